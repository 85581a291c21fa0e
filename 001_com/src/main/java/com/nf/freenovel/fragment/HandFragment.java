/*
 * Lists Fabulous.Data entries for the current user, ten per page, and appends a page each time the
 * user pulls up. Setup happens only when checkIsRealLogin returns true. It then reads the user id
 * from App, wires HandAdapter to mlist, attaches a MyMessagePresnet and asks for page 0. The
 * answer arrives in gainFabulousLogList, which fills mlist and switches the LoadSir status view.
 * onLoadSirReload repeats the request for the current pageNo.
 */
package com.nf.freenovel.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.HandAdapter;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.Fabulous;
import com.nf.freenovel.contract.MyMessageContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.MyMessagePresnet;
import com.nf.freenovel.utils.util.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HandFragment extends BaseFragment implements MyMessageContract.IView {
    @BindView(R.id.rc_hand)
    RecyclerView rcHand;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private HandAdapter handAdapter;

    private MyMessagePresnet presnet;
    /**
     * Passed to HandAdapter in initView. gainFabulousLogList changes this list in place and then
     * calls notifyDataSetChanged.
     */
    List<Fabulous.Data> mlist = new ArrayList<>();
    String userId;
    /**
     * Zero-based page index. While it is 0, a response replaces the list; higher values append to
     * it.
     */
    int pageNo = 0;

    @Override
    protected boolean setShowLoadSir() {
        return checkIsRealLogin();
    }

    @Override
    protected void onLoadSirReload() {
        getData();
    }

    private void getData() {
        // Page size is fixed at ten. pageNo is turned into text by concatenation, so page 2 is
        // sent as "2".
        presnet.gainFabulousLogList(userId, pageNo + "", "10");
    }

    @Override
    protected void initView() {
        // Without a login nothing is set up: presnet, handAdapter and userId stay null and no
        // request is sent.
        if (checkIsRealLogin()) {
            userId = ((App) getActivity().getApplication()).getCurrentUserId();
            handAdapter = new HandAdapter(getContext(), mlist);
            rcHand.setAdapter(handAdapter);
            rcHand.setLayoutManager(new LinearLayoutManager(getContext()));

            presnet = new MyMessagePresnet();
            presnet.attchView(this);
            getData();
            mRefrshLoad(userId);
        }
    }

    private void mRefrshLoad(String userId) {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo rises before the request, so the first pull-up asks for page 1 and its
                // entries are appended. finishLoadMore runs at once, not when the page arrives.
                ++pageNo;
                getData();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hand;
    }

    @Override
    public String getPageName() {
        return "获赞";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presnet)
            presnet.dettchView();
        // Removes the anonymous load-more listener, which refers to this fragment, and the
        // layout's child views.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnLoadMoreListener(null);
            mRefreshLayout.removeAllViews();
        }
    }

    @Override
    protected BasePresenter setPresenter() {
        // No presenter comes from the base class; this fragment creates and attaches its own in
        // initView.
        return null;
    }

    @Override
    public void memberNotice(MemberNotice memberNotice, String msg) {

    }

    @Override
    public void onMemberEvaluateList(BookEvaluateBean bookEvaluateBean, String msg) {

    }

    @Override
    public void gainFabulousLogList(Fabulous fabulous, String msg) {
        // The first page replaces the list; later pages are appended to it.
        if (fabulous != null && fabulous.getData() != null) {
            loadService.showCallback(SuccessCallback.class);
            // Only page 0 clears mlist. A load at page 0 starts the list over, while later pages
            // extend it.
            if (pageNo == 0) {
                mlist.clear();
            }
            mlist.addAll(fabulous.getData());
            handAdapter.notifyDataSetChanged();
        } else if (fabulous == null) {
            loadService.showCallback(ErrorCallback.class);
        } else {
            loadService.showCallback(SuccessCallback.class);
        }
    }
}
