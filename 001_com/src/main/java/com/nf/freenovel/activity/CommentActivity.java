/*
 * Sets up a list screen for one book's comments. It reads the book id and grade from the launching
 * intent, gives the RecyclerView a vertical linear layout, and raises a page counter on each
 * load-more gesture from the refresh layout. The back button in the title bar closes the screen.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nf.freenovel.R;
import com.nf.freenovel.adapter.CommentAdapter;
import com.nf.freenovel.bean.CommentBean;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity<BasePresenter<ReadContract.View>> {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_loading)
    RelativeLayout loading;
    /**
     * Page index, starting at 1.
     */
    private int mPage = 1;
    private int mBookId;
    private int mGrade;

    /**
     * Intent extra keys that a launching screen must use. A missing extra reads as 0 for both the
     * book id and the grade.
     */
    public static final String BOOKID = "bookid";
    public static final String GRADE = "grade";

    private List<CommentBean.ResultBean> mAllList = new ArrayList<>();
    private CommentAdapter commentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBookId = getIntent().getIntExtra(BOOKID, 0);
        mGrade = getIntent().getIntExtra(GRADE, 0);

        // Without a layout manager the RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter grows by one per load-more gesture, for example from 1 to 2 on the
                // first pull, and nothing here resets it.
                mPage++;
                destoryData();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.ll_comment})
    public void onClick(View v) {
        // Switches on the clicked view's id; an id with no case passes through with no action.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }
}
