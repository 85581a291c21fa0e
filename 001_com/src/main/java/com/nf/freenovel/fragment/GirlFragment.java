/*
 * Shows two lists on one screen: a two-column grid filled by a popularity request, and a vertical
 * list filled by a like request that adds a page each time the user pulls up. initView reads the
 * stored user id and builds both adapters and RecyclerViews. It then attaches the fragment as the
 * view of a PopularbityPresenter and a LikePresenterImpl, and sends the first request of each.
 * Results come back through the two onSuccess overloads, which hand the data to the matching
 * adapter. Both presenters are detached again in onDestroyView.
 */
package com.nf.freenovel.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GirlFragment extends BaseFragment<PopularbityPresenter> implements PopularityContract.IView, LikeContract.IView {
    @BindView(R.id.rc_rank)
    RecyclerView rcRank;
    @BindView(R.id.tx_refresh)
    TextView txRefresh;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rc_like)
    RecyclerView rcLike;

    private RecomRankAdapter recomRankAdapter;
    private List<PopularityBean> mlist = new ArrayList<>();
    private PopularbityPresenter popularbityPresenter;
    private LikePresenterImpl likePresenter;
    private List<Object> mlikeList = new ArrayList<>();
    private RecomLikeAdapter recomLikeAdapter;
    /**
     * Index of the last like page requested. It starts at 0 and is raised by one before each
     * load-more request, so the first pull-up asks for page 1.
     */
    private int page;
    /**
     * User id sent with every like request. It is an empty string, not null, when nothing is
     * stored.
     */
    private String loginid;

    @Override
    protected PopularbityPresenter setPresenter() {
        return new PopularbityPresenter();
    }

    @Override
    protected void initView() {
        // MySp.getUser is called up to three times here. If it returns null, or holds no user
        // object, loginid becomes "".
        loginid = (MySp.getUser(getContext()) == null || MySp.getUser(getContext()).getUser() == null) ? "" : MySp.getUser(getContext()).getUser().getId();
        popularbityPresenter = new PopularbityPresenter();
        likePresenter = new LikePresenterImpl();
        popularbityPresenter.attchView(this);
        likePresenter.attchView(this);
        recomRankAdapter = new RecomRankAdapter();
        // Two columns, scrolling vertically.
        rcRank.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        rcRank.setAdapter(recomRankAdapter);
        recomLikeAdapter = new RecomLikeAdapter();
        rcLike.setLayoutManager(new LinearLayoutManager(getContext()));
        rcLike.setAdapter(recomLikeAdapter);
        popularbityPresenter.getPopularity("2");
        // Page 0 of five; load-more asks for the pages after it.
        likePresenter.getLike("0", loginid, 0, 5);
        mRefrshLoad();
    }

    private void mRefrshLoad() {
        // Only pull-up loading is active. Pull-down refresh is off, so no gesture reloads the like
        // list from page 0.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page rises before the request, so successive pulls send 1, 2, 3 and so on.
                // finishLoadMore runs right away rather than when the response arrives.
                page++;
                likePresenter.getLike("0", loginid, page, 5);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_girl;
    }

    @Override
    public String getPageName() {
        return "女生";
    }

    @Override
    protected boolean setShowLoadSir() {
        // No LoadSir status layer is used here, which is why onLoadSirReload is empty.
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    public void onSuccess(PopularityBean popularityBean) {
        ArrayList<PopularityBean.DataBean> data = popularityBean.getData();
        recomRankAdapter.setmDatas(data);

    }

    @Override
    public void onSuccess(LikeBean likeBean) {
        List<LikeBean.DataBean> data = likeBean.getData();
        // A null data list leaves the adapter unchanged. Each non-null page is passed whole to
        // setmDatas.
        if (data != null)
            recomLikeAdapter.setmDatas(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view torn down before initView created the presenters.
        if (popularbityPresenter != null)
            popularbityPresenter.dettchView();
        if (likePresenter != null)
            likePresenter.dettchView();
    }

    @Override
    public void onErr(String msg) {

    }

    @Override
    public void onContinueReadResult(ContinueRead bean, String errMsg) {

    }
}
