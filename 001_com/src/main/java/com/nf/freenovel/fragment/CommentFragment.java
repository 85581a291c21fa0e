/*
 * Lists the current user's book comments in pages of 20, loaded through MyMessagePresnet, and a
 * pull-up load-more asks for the next page. Everything is set up only when checkIsRealLogin
 * passes; otherwise no adapter or presenter exists and no LoadSir view is used. Replies arrive in
 * onMemberEvaluateList, which switches LoadSir between success and error. onDestroy detaches the
 * presenter and releases the adapter and the refresh layout.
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
import com.nf.freenovel.adapter.CommentAdapter;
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

public class CommentFragment extends BaseFragment implements MyMessageContract.IView {
    @BindView(R.id.rc_comment)
    RecyclerView rcComment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private CommentAdapter commentAdapter;
    private MyMessagePresnet myMessagePresnetl;
    /**
     * Page index, sent as a string. It starts at 0 and only ever increases, and reloads do not
     * reset it.
     */
    int pageNo = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected boolean setShowLoadSir() {
        // LoadSir views are used only for a logged-in user, matching the branch in initView that
        // builds the list.
        if (checkIsRealLogin()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onLoadSirReload() {
        // A reload reads the user id again and requests the current pageNo, not page 0.
        String userId = ((App) (getActivity().getApplication())).getCurrentUserId();
        getData(userId);
    }


    private void getData(String userId) {
        // Page number and page size go out as strings: the first call sends "0" and "20".
        myMessagePresnetl.memberEvaluateList(userId, pageNo + "", "20");
    }

    @Override
    protected void initView() {


        // Without a real login nothing is built and these fields stay null; the null checks in
        // onDestroy rely on that.
        if (checkIsRealLogin()) {
            commentAdapter = new CommentAdapter(false);
            rcComment.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            rcComment.setAdapter(commentAdapter);
            myMessagePresnetl = new MyMessagePresnet();
            myMessagePresnetl.attchView(this);

            String userId = ((App) (getActivity().getApplication())).getCurrentUserId();
            getData(userId);
            // The listener captures the user id read here, so later pages request this id even if
            // the current user changes.
            mRefrshLoad(userId);
        }


    }

    private void mRefrshLoad(String userId) {
        // Pull-down refresh is off; only pulling up to load more is enabled.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, so the first load-more asks for page 1.
                pageNo++;
                getData(userId);
                // finishLoadMore runs right after the request is sent rather than when the reply
                // arrives, so the footer closes at once.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and adapter exist only after a logged-in initView, so each release step
        // checks for null first.
        if (myMessagePresnetl != null) {
            myMessagePresnetl.dettchView();
        }
        if (commentAdapter != null) {
            commentAdapter.onRelease();
        }
        if (mRefreshLayout != null) {
            // Removing the listener stops the layout from holding this fragment through the
            // anonymous class.
            mRefreshLayout.setOnLoadMoreListener(null);
            mRefreshLayout.removeAllViews();
        }
    }

    @Override
    public String getPageName() {
        return "评论";
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void onMemberEvaluateList(BookEvaluateBean bean, String msg) {
        // A null bean shows the error view; otherwise the bean's data list goes to the adapter
        // with both flags set to true.
        if (bean != null) {
            loadService.showCallback(SuccessCallback.class);
            commentAdapter.setmList(bean.getData(), true, true);

        } else {
            loadService.showCallback(ErrorCallback.class);
        }

    }

    /**
     * Required by MyMessageContract.IView; this page ignores these replies.
     */
    @Override
    public void gainFabulousLogList(Fabulous bean, String msg) {

    }

    /**
     * Also required by the contract and left empty here.
     */
    @Override
    public void memberNotice(MemberNotice bean, String msg) {

    }
}
