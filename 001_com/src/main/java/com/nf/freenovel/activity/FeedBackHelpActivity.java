/*
 * A help screen that shows question categories in a two-column grid above a list of FAQ entries.
 * It has two buttons: one opens the feedback form and one opens the feedback history. `initView`
 * attaches the `faqPresenter` and `questionPresenter` fields and fires both requests through
 * `reqstData`; each `onSuccess` fills its own adapter.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.QuestionAdapter;
import com.nf.freenovel.adapter.QuestionTypeAdapter;
import com.nf.freenovel.bean.FAQBean;
import com.nf.freenovel.bean.QuestionBean;
import com.nf.freenovel.contract.FAQContract;
import com.nf.freenovel.contract.QuestionContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.FAQPresenterImpl;
import com.nf.freenovel.presenter.QuestionPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//意见反馈帮助
public class FeedBackHelpActivity extends BaseActivity<FAQPresenterImpl> implements FAQContract.IView, QuestionContract.IView {
    @BindView(R.id.tx_feed_back)
    TextView txFeedBack;

    @BindView(R.id.tx_feed_back_history)
    TextView txFeedBackHistory;
    @BindView(R.id.rc_question)
    RecyclerView rcQuestion;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.titlebar_fatherContiner)
    LinearLayout myTitleFL;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.feedBack_Root)
    LinearLayout fatherCOntainer;

    private QuestionAdapter questionAdapter;
    private QuestionTypeAdapter questionTypeAdapter;
    private List<Object> mlist = new ArrayList<>();

    @Override
    protected FAQPresenterImpl setPresenter() {
        // This instance goes to the base class; the requests in this screen go through the
        // separate `faqPresenter` created in `initView`.
        return new FAQPresenterImpl();
    }

    @Override
    protected void onLoadSirReload() {
        // Retrying repeats both requests.
        reqstData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        //设置状态栏字体颜色
        ImmersionBar.with(this).titleBar(getBaseAppBar()).navigationBarColor(R.color.white).init();
        //改为标题栏
        fatherCOntainer.removeView(myTitleFL);
        // The title container is taken out of the page body and placed in the base app bar, so it
        // shows as the screen's title bar.
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitleFL);


        faqPresenter = new FAQPresenterImpl();
        questionPresenter = new QuestionPresenterImpl();
        // Both presenters are attached before `reqstData` so their results can reach this view.
        faqPresenter.attchView(this);
        questionPresenter.attchView(this);
        reqstData();
        title.setText("反馈与帮助");
        initListview();
        txFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(FeedBackActivity.class);
            }
        });
        txFeedBackHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(FeedBackHistoryActivity.class);
            }
        });
    }

    private void reqstData() {
        questionPresenter.getQuestion("0");
        faqPresenter.getFaq("1");
    }

    private void initListview() {
        questionAdapter = new QuestionAdapter();
        rcQuestion.setLayoutManager(new LinearLayoutManager(this));
        rcQuestion.setAdapter(questionAdapter);
        questionTypeAdapter = new QuestionTypeAdapter();
        // Question categories are laid out two per row.
        rcType.setLayoutManager(new GridLayoutManager(this, 2));
        rcType.setAdapter(questionTypeAdapter);
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_help;
    }

    @Override
    protected void destoryData() {

    }

    @Override
    public void onSuccess(FAQBean info) {
        // Only the FAQ response switches the page to its success state; the category response just
        // fills the grid.
        loadService.showCallback(SuccessCallback.class);
        List<FAQBean.DataBean> data = info.getData();
        questionAdapter.setmDatas(data);
    }

    @Override
    public void onSuccess(QuestionBean info) {
        List<QuestionBean.DataBean> data = info.getData();
        questionTypeAdapter.setmList(data);
    }


    @Override
    public void onErr(String msg) {
        // Either request failing shows the error page; retrying fires both again.
        loadService.showCallback(ErrorCallback.class);
    }

    /**
     * Assigned and attached in `initView`, and detached in `onDestroy`.
     */
    private FAQPresenterImpl faqPresenter;
    private QuestionPresenterImpl questionPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are detached so responses that arrive after destruction do not reach
        // this activity.
        if (null != faqPresenter) {
            faqPresenter.dettchView();
        }
        if (null != questionPresenter) {
            questionPresenter.dettchView();
        }
    }
}
