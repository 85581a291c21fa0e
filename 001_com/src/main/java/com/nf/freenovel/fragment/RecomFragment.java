/*
 * Builds the recommendation page from two presenters: PopularbityPresenter fills a two-column
 * ranking grid, and LikePresenterImpl fills a vertical "like" list. initView reads the stored user
 * id, attaches both presenters and sets up the lists and refresh layout. It then requests ranking
 * data and the first page of likes. Each reply arrives in its own onSuccess overload and replaces
 * the matching adapter's data. Loading more requests the next like page, and onDestroyView
 * detaches both presenters.
 */
package com.nf.freenovel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nf.freenovel.R;
import com.nf.freenovel.adapter.RecomLikeAdapter;
import com.nf.freenovel.adapter.RecomRankAdapter;
import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.LikeBean;
import com.nf.freenovel.bean.PopularityBean;
import com.nf.freenovel.contract.LikeContract;
import com.nf.freenovel.contract.PopularityContract;
import com.nf.freenovel.presenter.LikePresenterImpl;
import com.nf.freenovel.presenter.PopularbityPresenter;
import com.nf.freenovel.utils.util.BaseFragment;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecomFragment extends BaseFragment<PopularbityPresenter> implements PopularityContract.IView, LikeContract.IView {

    private RecomRankAdapter recomRankAdapter;
    private List<PopularityBean> mlist = new ArrayList<>();
    private List<Object> mlikeList = new ArrayList<>();
    private RecomLikeAdapter recomLikeAdapter;
    @BindView(R.id.rc_rank)
    RecyclerView rcRank;
    @BindView(R.id.tx_refresh)
    TextView txRefresh;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.rc_like)
    RecyclerView rcLike;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected PopularbityPresenter setPresenter() {
        return new PopularbityPresenter();
    }

    /**
     * Id of the cached user, or an empty string when MySp holds no user; it is sent with every
     * like request.
     */
    private String loginid;

    @Override
    protected void initView() {
        // Guards against both a missing LoginBean and a LoginBean without a user before reading
        // the id.
        loginid = MySp.getUser(getContext()) != null && MySp.getUser(getContext()).getUser() != null ? MySp.getUser(getContext()).getUser().getId() : "";
        likePresenter = new LikePresenterImpl();
        popularbityPresenter = new PopularbityPresenter();
        popularbityPresenter.attchView(this);
        likePresenter.attchView(this);
        recomRankAdapter = new RecomRankAdapter();
        // Two items per row, scrolling vertically.
        rcRank.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        rcRank.setAdapter(recomRankAdapter);
        recomLikeAdapter = new RecomLikeAdapter();
        rcLike.setLayoutManager(new LinearLayoutManager(getContext()));
        rcLike.setAdapter(recomLikeAdapter);
        mRefrshLoad();
        popularbityPresenter.getPopularity("1");
        // Page 0 of five; load-more asks for the pages after it.
        likePresenter.getLike("0", loginid, 0, 5);
    }

    private PopularbityPresenter popularbityPresenter;
    private LikePresenterImpl likePresenter;
    /**
     * Like page index. It starts at 0, the page initView requests, and only grows, so the first
     * load-more asks for page 1 and the next for page 2.
     */
    private int page;

    /**
     * 刷新加载
     */
    private void mRefrshLoad() {
        // Pull-to-refresh is off while load-more is on, so in practice only the load-more listener
        // below fires.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mlist.clear();
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                likePresenter.getLike("0", loginid, page, 5);
                // The footer is closed as soon as the request is sent, without waiting for the
                // reply.
                refreshlayout.finishLoadMore();
            }
        });
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recom;
    }

    @Override
    public String getPageName() {
        return "推荐";
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    public void onSuccess(PopularityBean popularityBean) {
        ArrayList<PopularityBean.DataBean> data = popularityBean.getData();
        // Replaces the grid's items with the ranking list from the reply.
        recomRankAdapter.setmDatas(data);
    }

    @Override
    public void onErr(String err) {
        MyToast.showCenter("失败");
    }

    @Override
    public void onSuccess(LikeBean likeBean) {
        List<LikeBean.DataBean> data = likeBean.getData();
        // A null list leaves the current items in place; the toast is shown either way.
        if (data != null) {
            recomLikeAdapter.setmDatas(data);
        }
        MyToast.showCenter("成功");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached when the view is destroyed, pairing with the attach calls
        // in initView.
        if (popularbityPresenter != null) {
            popularbityPresenter.dettchView();
        }
        if (likePresenter != null) {
            likePresenter.dettchView();
        }
    }

    @Override
    public void onContinueReadResult(ContinueRead continueRead, String message) {
    }
}
