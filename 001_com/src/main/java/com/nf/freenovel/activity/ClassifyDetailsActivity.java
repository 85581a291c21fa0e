/*
 * Shows a paged list of books for one classification id, narrowed by word count, progress, sort
 * order and a single tag. Every filter change stores a code in one of four shared fields and calls
 * requestData, which resets the page to 0 and asks GradeBookListPresenterImpl for the list.
 * Load-more raises the page and sends the same four fields again. A second presenter,
 * GradePresenterImpl, fetches the tag names that fill the TagFlowLayout. Both presenters are
 * attached in initView and detached in onDestroy.
 */
package com.nf.freenovel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.SearchBookListAdapter;
import com.nf.freenovel.bean.GradeBean;
import com.nf.freenovel.bean.GradeBookListBean;
import com.nf.freenovel.contract.GredeBookListContract;
import com.nf.freenovel.contract.GredeContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.GradeBookListPresenterImpl;
import com.nf.freenovel.presenter.GradePresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.view.flowview.FlowLayout;
import com.nf.freenovel.view.flowview.TagAdapter;
import com.nf.freenovel.view.flowview.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页分类
 */

public class ClassifyDetailsActivity extends BaseActivity<GradeBookListPresenterImpl> implements GredeBookListContract.IView, GredeContract.IView {

    @BindView(R.id.rc_hot_book)
    RecyclerView rcHotBook;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tg_classify)
    TagFlowLayout tgClassify;
    @BindView(R.id.rb_word_all)
    RadioButton rbWordAll;
    @BindView(R.id.rb_word_one)
    RadioButton rbWordOne;
    @BindView(R.id.rb_word_two)
    RadioButton rbWordTwo;
    @BindView(R.id.rb_word_three)
    RadioButton rbWordThree;
    @BindView(R.id.rg_word_count)
    RadioGroup rgWordCount;
    @BindView(R.id.rb_progress_all)
    RadioButton rbProgressAll;
    @BindView(R.id.rb_progress_end)
    RadioButton rbProgressEnd;
    @BindView(R.id.rb_progress_serial)
    RadioButton rbProgressSerial;
    @BindView(R.id.rb_progress_today)
    RadioButton rbProgressToday;
    @BindView(R.id.rg_progress)
    RadioGroup rgProgress;
    @BindView(R.id.rb_hot)
    RadioButton rbHot;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.rb_score)
    RadioButton rbScore;
    @BindView(R.id.rg_evaluate)
    RadioGroup rgEvaluate;
    @BindView(R.id.titlebar_fatherContiner)
    LinearLayout myTitleFL;
    @BindView(R.id.allLL)
    LinearLayout allLinear;
    @BindView(R.id.rootContainer)
    LinearLayout fatherCOntainer;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;

    private SearchBookListAdapter searchBookAdapter;
    /**
     * This is a separate instance from the one setPresenter returns. It is the one that carries
     * every list request and reply here.
     */
    private GradeBookListPresenterImpl bookListPresenter;
    private List<Object> mlist = new ArrayList<>();
    /**
     * The page number sent with each request. It is 0 for a fresh list and goes up by one per
     * load-more.
     */
    private int page = 0;
    private int pageSize = 10;
    private TagAdapter<String> tagAdapter;
    /**
     * Shared between the tag adapter and the tag-click listener. A click position is looked up in
     * this list.
     */
    final List<String> tagNames = new ArrayList<>();
    private GradePresenterImpl gradePresenter;
    /**
     * The classification id from the intent extra "1". It goes into both the tag request and every
     * list request.
     */
    private String gradeId = "";
    /**
     * Handed to setmData with each list reply. It is false after requestData and true after a
     * load-more.
     */
    private boolean isAddall = true;

    /**
     * Asks again for both the tag names and the first page, with whatever filters are currently
     * set.
     */
    @Override
    protected void onLoadSirReload() {
        //tag
        gradePresenter.getGrade(3, gradeId);
        //主列表
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_details;
    }

    @Override
    protected GradeBookListPresenterImpl setPresenter() {
        return new GradeBookListPresenterImpl();
    }


    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected void destoryData() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBar(getBaseAppBar())
                .navigationBarColor(R.color.white)
                .init();
        // A view can have only one parent, so the title row leaves its own container before it is
        // added to the base app bar.
        fatherCOntainer.removeView(myTitleFL);
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitleFL);
        bookListPresenter = new GradeBookListPresenterImpl();
        bookListPresenter.attchView(this);
        //title
        String classify = getIntent().getStringExtra("classify");
        gradeId = getIntent().getStringExtra("1");
        title.setText(classify);
        //初始化标签
        initFlow();
        //初始化选项
        initRadio();
        //recycleview
        searchBookAdapter = new SearchBookListAdapter(false);
        rcHotBook.setLayoutManager(new LinearLayoutManager(this));
        rcHotBook.setAdapter(searchBookAdapter);
        //刷新
        mRefrshLoad();
        // 列表
        requestData();
        //标签
        gradePresenter = new GradePresenterImpl();
        gradePresenter.attchView(this);
        // The tag request is made after the first list request, so the list can arrive before the
        // tags.
        gradePresenter.getGrade(3, gradeId);

    }


    // 刷新加载
    private void mRefrshLoad() {
        // Only pulling up to load more is enabled, and auto-load is on too. There is no
        // pull-to-refresh, so a fresh first page comes only from filter changes or a reload.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableHeaderTranslationContent(false);//内容是否跟随刷新头部移动
        mRefreshLayout.setEnableLoadMore(true);//是否启用加载功能
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isAddall = true;
                // Example: after requestData the page is 0, so the first load-more sends page 1
                // and the second sends page 2, each with pageSize 10.
                page = page + 1;
                bookListPresenter.getGradeBookList(numberScreen, isEnd, arrangement, tag, page, pageSize, gradeId);
                // The footer is closed right after the request is made, not when the reply
                // arrives.
                mRefreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * The four filter codes are shared by requestData and load-more. Each one is null until its
     * group is changed or when its "全部" option is picked.
     */
    String numberScreen, isEnd, arrangement, tag;

    private void initRadio() {
        //字数
        rbWordAll.setChecked(true);
        rgWordCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The code is chosen from the checked button's visible text. For example, the
                // label "100万-300万" becomes "2", and "全部" becomes null.
                int radioButtonId = rgWordCount.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(radioButtonId);
                numberScreen = radioButton.getText().toString();
                switch (numberScreen) {
                    case "全部":
                        numberScreen = null;
                        break;
                    case "100万字以下":
                        numberScreen = "1";
                        break;
                    case "100万-300万":
                        numberScreen = "2";
                        break;
                    case "300万以上":
                        numberScreen = "3";
                        break;
                }
                Log.i(TAG, "initRadio: -------" + numberScreen + "------" + isEnd + "------" + arrangement);
                requestData();
            }
        });
        //标签
        cbAll.setChecked(true);
        // Only checking the box acts: it clears the tag and reloads. Unchecking it, as onSelected
        // does, starts no request.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tag = null;
                    requestData();
                }

            }
        });
        //进度
        rbProgressAll.setChecked(true);
        rgProgress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = rgProgress.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(radioButtonId);
                isEnd = radioButton.getText().toString();
                // Progress labels map as follows: 连载中 to "0", 完结 to "1", 今日更新 to "2", and 全部 to
                // null.
                switch (isEnd) {
                    case "全部":
                        isEnd = null;
                        break;
                    case "连载中":
                        isEnd = "0";
                        break;
                    case "完结":
                        isEnd = "1";
                        break;
                    case "今日更新":
                        isEnd = "2";
                        break;
                }
                Log.i(TAG, "initRadio: -------" + numberScreen + "------" + isEnd + "------" + arrangement);
                requestData();
            }
        });
        //评价
        rbHot.setChecked(true);
        rgEvaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = rgEvaluate.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(radioButtonId);
                arrangement = radioButton.getText().toString();
                Log.i(TAG, "initRadio: -------" + numberScreen + "------" + isEnd + "------" + arrangement);
                // Sort labels map as follows: 热门 to "1", 最新 to "2", 评分 to "3", and 全部 to null. The
                // log line above prints the raw label, before it is mapped.
                switch (arrangement) {
                    case "全部":
                        arrangement = null;
                        break;
                    case "热门":
                        arrangement = "1";
                        break;
                    case "最新":
                        arrangement = "2";
                        break;
                    case "评分":
                        arrangement = "3";
                        break;
                }
                requestData();
            }
        });
    }

    //请求列表数据
    private void requestData() {
        // A filter change always starts over at page 0, with isAddall false, and keeps the other
        // three filters.
        isAddall = false;
        page = 0;
        bookListPresenter.getGradeBookList(numberScreen, isEnd, arrangement, tag, page, pageSize, gradeId);
    }


    /**
     * TAG标签
     */
    private void initFlow() {
        //构建适配器
        tgClassify.setMaxSelectCount(1);
        // The adapter reads the tagNames list, which onSuccess(GradeBean) fills later before
        // calling notifyDataChanged.
        tagAdapter = new TagAdapter<String>(tagNames) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The cast requires item_classify's root view to be a RadioButton.
                RadioButton tv = (RadioButton) LayoutInflater.from(getApplication()).inflate(R.layout.item_classify, tgClassify, false);
                tv.setText(s);
                return tv;

            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Choosing a tag takes the check off "全部". That checkbox's listener ignores
                // unchecking, so no extra request is made.
                cbAll.setChecked(false);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView) view).setTextColor(Color.parseColor("#ff6b7177"));

            }
        };
        tgClassify.setAdapter(tagAdapter);
        tgClassify.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // The tag row can also contain an entry named "全部". Clicking it clears the tag
                // filter, just as the checkbox does.
                tag = tagNames.get(position);
                if (!TextUtils.isEmpty(tag) && tag.equals("全部")) {
                    tag = null;
                }
                requestData();
            }
        });

    }

    public void clearClick(View view) {
        // Redraws every tag view from tagNames.
        tagAdapter.notifyDataChanged();
    }

    @Override
    public void onSuccess(GradeBookListBean gradeBookListBean) {
        // A list reply switches the page to its success state and passes the rows to the adapter
        // along with the current isAddall.
        loadService.showCallback(SuccessCallback.class);
        List<GradeBookListBean.DataBean> data = gradeBookListBean.getData();
        searchBookAdapter.setmData(data, isAddall);
    }

    @Override
    public void onSuccess(GradeBean gradeBean) {
        // With no tag data the whole tag row is hidden. Otherwise the names replace those of an
        // earlier reply (a reload asks again).
        if (gradeBean == null || gradeBean.getData() == null) {
            allLinear.setVisibility(View.GONE);
        } else {
            allLinear.setVisibility(View.VISIBLE);
            tagNames.clear();
            for (int i = 0; i < gradeBean.getData().size(); i++) {
                tagNames.add(gradeBean.getData().get(i).getName());
            }
            tagAdapter.notifyDataChanged();
        }


    }

    @Override
    public void onErr(String errorMsg) {
        // Switches the whole page to the error callback layout.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are created in initView, so each is detached only if it was assigned.
        if (bookListPresenter != null)
            bookListPresenter.dettchView();
        if (gradePresenter != null)
            gradePresenter.dettchView();
    }

}
