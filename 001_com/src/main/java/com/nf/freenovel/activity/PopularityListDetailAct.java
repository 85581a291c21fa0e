/*
 * Shows a book list in one of two modes picked from the launching intent: a ranking list titled by
 * "poplist", or one author's works when "author" is non-empty. The activity builds its own
 * HotPresenterImpl, attaches itself as the view and requests a single page (page 0, 30 books) with
 * the author and "baseGradeId" extras. Results come back through onSuccess or onErr, which switch
 * the LoadSir status and fill HotBookAdapter. Load-more is enabled, but both its listener and each
 * success close it with "no more data", and pageNo never changes, so only the first page is ever
 * requested. The presenter is detached in onDestroy.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.HotBookAdapter;
import com.nf.freenovel.api.HeightScoreBean;
import com.nf.freenovel.bean.HotBookBean;
import com.nf.freenovel.contract.HotBookContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.HotPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class PopularityListDetailAct extends BaseActivity<BasePresenter<HotBookContract.IView>> implements HotBookContract.IView {

    /**
     * The presenter that getData uses; it is created and attached in initView and detached in
     * onDestroy, separate from the one returned by setPresenter.
     */
    private HotPresenterImpl hotPresenter;

    /**
     * Left empty, so high-score results are ignored by this screen.
     */
    public void onHigScoreErr(String msg) {
    }

    public void onHigScoreSuccess(HeightScoreBean bean) {
    }

    @Override
    public void onSuccess(HotBookBean data) {

        // Closes the load-more footer in the no-more-data state on every success, so the list
        // never asks for a further page.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        // Replaces the loading or error placeholder with the real content.
        loadService.showCallback(SuccessCallback.class);
        // Hands the received book list to the adapter for display.
        hotBookAdapter.addDatas(data.getData());

        // The count label is written only while hisworkTv's own visibility flag is VISIBLE; for
        // example, 12 returned books give the text "(12本)".
        if (hisworkTv.getVisibility() == View.VISIBLE) {
            if (data != null && data.getData() != null) {
                hisworkTv.setText("(" + data.getData().size() + "本)");
            }

        }
    }

    @Override
    public void onErr(String msg) {
        // Any failure swaps the content for the error placeholder; onLoadSirReload below sends the
        // same request again.
        loadService.showCallback(ErrorCallback.class);
    }

    @BindView(R.id.icon)
    ImageView iconIv;

    @BindView(R.id.title)
    TextView mTitleTv;

    @BindView(R.id.hiswork)
    TextView hisworkTv;

    @BindView(R.id.authorTv)
    TextView authorTv;

    @BindView(R.id.rc_search_content)
    RecyclerView rcHotBook;

    private HotBookAdapter hotBookAdapter;

    /**
     * Ranking-list name from the intent, shown as the title when no author is given.
     */
    String poplist;
    private String author;
    /**
     * Passed unchanged to the presenter together with author on every request.
     */
    String baseGradeId;

    @BindView(R.id.serarch_container)
    LinearLayout serarch_container;
    @BindView(R.id.titlebar_fatherContiner)
    LinearLayout myTitleFL;
    @BindView(R.id.authorContainer)
    ConstraintLayout constraintLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hisworkLL)
    LinearLayout hisworkLl;

    /**
     * Fixed request paging: page 0 with 30 items; neither value is changed after start.
     */
    private int pageNo = 0;
    private int seachPageSize = 30;


    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected void onLoadSirReload() {
        getData();
    }


    @Override
    protected BasePresenter<HotBookContract.IView> setPresenter() {
        return new HotPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The layout's own title row is moved into the base app bar: it is removed from its parent
        // first, because Android throws IllegalStateException when adding a view that already has
        // a parent.
        ImmersionBar.with(this).titleBar(getBaseAppBar()).navigationBarColor(R.color.white).init();
        serarch_container.removeView(myTitleFL);
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitleFL);

        hotPresenter = new HotPresenterImpl();
        // Must be attached before getData runs, so the presenter has a view to report results to.
        hotPresenter.attchView(this);

        // 区分是否是点击的详情还是点击的作者详情
        author = getIntent().getStringExtra("author");
        baseGradeId = getIntent().getStringExtra("baseGradeId");
        // A missing or empty "author" extra selects ranking mode in the branch below.
        poplist=getIntent().getStringExtra("poplist");

        // Loads a bundled image, cropped to a circle, as the avatar.
        Glide.with(this).load(R.mipmap.niuwa).apply(new RequestOptions().circleCrop()).into(iconIv);


        // The request is started on a new background thread, while the rest of initView keeps
        // running on the calling thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                getData();
            }
        }.start();

        initClick();
        hotBookAdapter = new HotBookAdapter();
        // Ranking mode hides the author header and count row and lets the adapter show sort
        // positions; author mode shows them, blanks the title and turns sorting off.
        if (TextUtils.isEmpty(author)) {
            mTitleTv.setText(poplist);
            constraintLayout.setVisibility(View.GONE);
            hisworkLl.setVisibility(View.GONE);
            hotBookAdapter.setShowSort(true);
            // title 标题

        } else {
            // 作者
            authorTv.setText(author);
            hisworkLl.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.VISIBLE);
            mTitleTv.setText("");
            hotBookAdapter.setShowSort(false);
        }
        rcHotBook.setLayoutManager(new LinearLayoutManager(this));
        rcHotBook.setAdapter(hotBookAdapter);

    }

    private void getData() {
        // author may be null in ranking mode; page and size are always 0 and 30.
        hotPresenter.getHotBokk(author, baseGradeId, pageNo, seachPageSize);
    }


    private void initClick() {

        mRefrshLoad();
    }

    private void mRefrshLoad() {
        // Pull-to-refresh is off; load-more stays on, but its listener ends it at once with
        // no-more-data.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poplist_detail;
    }

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked for null in case the activity is destroyed before initView has created the
        // presenter.
        if (hotPresenter != null) {
            hotPresenter.dettchView();
        }
    }
}
