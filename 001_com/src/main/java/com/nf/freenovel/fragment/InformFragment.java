/*
 * Shows the current user's notices from a local database, and refreshes that store from the server
 * at start and on every pull-up. initView wires InformAdapter to mlist, attaches a
 * MyMessagePresnet and reads what is already stored through slectDb, then asks the server for
 * notices. memberNotice writes each response through MemberNoticeDao and reads the whole table
 * back into mlist. Tapping a notice opens a detail screen for a result, and onActivityResult then
 * swaps the tapped entry with the first one.
 */
package com.nf.freenovel.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.dao.MemberNoticeDao;
import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.InfoDetailsActivity;
import com.nf.freenovel.adapter.InformAdapter;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.Fabulous;
import com.nf.freenovel.contract.MyMessageContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.MyMessagePresnet;
import com.nf.freenovel.utils.util.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InformFragment extends BaseFragment implements MyMessageContract.IView {
    @BindView(R.id.rc_inform)
    RecyclerView rcInform;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private InformAdapter informAdapter;
    private MyMessagePresnet presnet;
    /**
     * Obtained after DbManager is initialised in initView. Every insert and read of notices in
     * this fragment goes through it.
     */
    private MemberNoticeDao dao;
    /**
     * Handed to InformAdapter at construction. slectDb clears and refills it in place, and
     * onActivityResult reorders it.
     */
    private List<MemberNotice.Data> mlist = new ArrayList<>();
    int pageNo = 0;

    private int swapPostion = -1; //我的消息中点击通知条目后要记录点击的位置，以便刷新时将其数据置顶

    @Override
    protected void initView() {
        informAdapter = new InformAdapter(null, mlist);
        informAdapter.setOnItemClickListener(new InformAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<MemberNotice.Data> list) {
                Intent intent = null;
                // infoType 0 opens InfoDetailsActivity with the whole notice as a Serializable
                // extra. Any other value opens BookDetailsActivity with only the book id. Both
                // screens get the book id as a string under key "1".
                if (list.get(position).getInfoType() == 0) {
                    intent = new Intent(getActivity(), InfoDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberNotice", mlist.get(position));
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("1", mlist.get(position).getBookId() + "");
                } else {
                    intent = new Intent(getActivity(), BookDetailsActivity.class);
                    intent.putExtra("1", mlist.get(position).getBookId() + "");
                }
                // The position is recorded after the start call; the swap later relies on mlist
                // not having been reordered meanwhile. Started from the fragment so that its own
                // onActivityResult gets the result.
                startActivityForResult(intent, 10086);
                swapPostion = position; //当点击了item，要记录下点击的item的位置，以便刷新数据
            }

            @Override
            public void onItemLongClickListener(int position, List<MemberNotice.Data> list) {

            }
        });
        rcInform.setAdapter(informAdapter);
        rcInform.setLayoutManager(new LinearLayoutManager(getContext()));

        presnet = new MyMessagePresnet();
        presnet.attchView(this);
        String userId = ((App) getActivity().getApplication()).getCurrentUserId();

        DbManager.getInstance().init(getActivity().getApplicationContext());
        dao = DbManager.getInstance().getMemberNoticeDao();

        // Stored notices are requested before the server is asked, so saved entries can appear
        // without waiting for the network.
        slectDb();

        presnet.memberNotice(userId);
        mRefrshLoad(userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bounds check skips the swap when nothing was tapped (-1) or the list has shrunk
        // below the recorded position. It runs for any request or result code. Example: tap
        // position 3 of five items, return, and items 3 and 0 trade places while 1, 2 and 4 stay
        // put.
        if (mlist != null && mlist.size() > 0 && swapPostion >= 0 && swapPostion < mlist.size()) {
            /**
             * 点击启动通知详情后返回刷新当前数据,交换点击以后的数据到第一个
             * swapPostion : 点击的位置
             * */
            Collections.swap(mlist,swapPostion,0);
            // The whole list is reported as changed because two rows moved.
            informAdapter.notifyDataSetChanged();
        }
    }

    private void initMockData() {
        MemberNotice memberNotice = new MemberNotice();
        MemberNotice.Data mockData = new MemberNotice.Data();
        mockData.setBookId(1);
        mockData.setContent("精彩绝伦的剧情，等你来独");
        mockData.setTitle("测试推荐书籍");
        mockData.setCreateDate("2021-05-14 14:11:02");
        mockData.setSubContent("沸腾年代，优秀的小说");
        mockData.setBookCover("http://203.0.113.10:8080/upload/bookCover/b0d34a61668a441aa69f5ef4431e3525.jpg");
        mockData.setInfoType(1);
        mockData.setBookId(1);

        MemberNotice.Data mockData2 = new MemberNotice.Data();
        mockData2.setBookId(1);
        mockData2.setContent("清凉夏日套餐，你值得拥有，快来抢购吧");
        mockData2.setTitle("清凉夏日套餐来袭");
        mockData2.setCreateDate("2021-05-13 12:11:52");
        mockData2.setSubContent("夏日套餐");
        mockData2.setInfoType(0);
        mockData2.setBookCover("");
        mockData2.setBookId(1);

        List<MemberNotice.Data> mockDataList = new ArrayList<>();
        mockDataList.add(mockData);
        mockDataList.add(mockData2);
        memberNotice.setData(mockDataList);
        dao.insertList(mockDataList);

        slectDb();
    }

    private void mRefrshLoad(String userId) {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the same request as the first load, with no page index.
                // finishLoadMore is called immediately after it.
                presnet.memberNotice(userId);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void gainFabulousLogList(Fabulous fabulous, String msg) {

    }

    @Override
    public void memberNotice(MemberNotice memberNotice, String msg) {
        if (memberNotice != null && memberNotice.getData() != null) {
            if (memberNotice.getData().size() == 0) {
                // An empty response tells the refresh layout there is no more data. The empty list
                // is still passed to insertList, and the table is read again.
                mRefreshLayout.setNoMoreData(true);
            }
            // New notices are written first and the full table is then read back. mlist therefore
            // holds stored and new notices together, in the order getAll returns them, replacing
            // any earlier swap.
            dao.insertList(memberNotice.getData());
            slectDb();
        }
    }

    /**
     * Reads all stored notices on an io thread and delivers them on the main thread, where
     * onSuccess replaces the contents of mlist. A Maybe that completes empty calls onComplete
     * instead and leaves mlist untouched. Errors are ignored.
     */
    private void slectDb() {
        dao.getAll().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<List<MemberNotice.Data>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<MemberNotice.Data> dataList) {
                mlist.clear();
                mlist.addAll(dataList);
                informAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {


        return R.layout.fragment_inform;
    }

    @Override
    protected BasePresenter setPresenter() {
        // No presenter comes from the base class; presnet is created in initView.
        return null;
    }

    @Override
    public String getPageName() {
        return "通知";
    }

    @Override
    protected boolean setShowLoadSir() {
        // No LoadSir status layer is used, so onLoadSirReload stays empty.
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before initView created the adapter or
        // presenter.
        if (informAdapter != null)
            informAdapter.onDestory();
        if (null != presnet)
            presnet.dettchView();
    }

    @Override
    public void onMemberEvaluateList(BookEvaluateBean bookEvaluateBean, String msg) {

    }
}
