/*
 * Shows a user's feedback history as a chat-style list that always begins with a local greeting
 * row, and opens the feedback form on request. initView moves the title layout into the base app
 * bar and builds the adapter over the shared list mlist. It then attaches its own
 * FeedBackPresenter, because the base presenter is null, picks the user id and requests the list.
 * onResult rebuilds mlist as the greeting plus the server rows, or shows the error page. Reloading
 * from the error page and returning from any started activity both request the list again.
 */
package com.nf.freenovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.ChatAdapter;
import com.nf.freenovel.bean.FeedBackHistoryBean;
import com.nf.freenovel.contract.FeedBackHistoryContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.FeedBackPresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedBackHistoryActivity extends BaseActivity<BasePresenter<ReadContract.View>> implements FeedBackHistoryContract.IView {

    @BindView(R.id.rc_chat)
    RecyclerView rcChat;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.titlebar_fatherContiner)
    LinearLayout myTitleFL;
    @BindView(R.id.FeedBackHistory_root)
    LinearLayout fatherCOntainer;

    private String userId;
    private ChatAdapter chatAdapter;
    private FeedBackPresenter presenter;
    private LinearLayoutManager manager;
    /**
     * Backing list owned by ChatAdapter as well; it is changed in place and the adapter notified,
     * so the reference must stay the same.
     */
    private List<FeedBackHistoryBean.Data> mlist = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(getBaseAppBar()).navigationBarColor(R.color.white).init();
        // The title layout must leave its first parent before addView, since a view can have only
        // one parent and addView would otherwise throw IllegalStateException.
        fatherCOntainer.removeView(myTitleFL);
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitleFL);
        title.setText("反馈历史");
        initLeftData();
        // Until the first result arrives the adapter shows only the greeting row added just above.
        chatAdapter = new ChatAdapter(getApplicationContext(),mlist);
        rcChat.setAdapter(chatAdapter);
        manager = new LinearLayoutManager(this);
        rcChat.setLayoutManager(manager);
        presenter = new FeedBackPresenter();
        // The view is attached before getData so the presenter has somewhere to deliver onResult.
        presenter.attchView(this);
        // Logged-in users are queried under the all-user id, others under the current user id.
        if (checkIsRealLogin()) {
            userId = ((App) getApplication()).getAllUserId();
        } else {
            userId = ((App) getApplication()).getCurrentUserId();
        }
        getData();
    }

    private void getData() {
        presenter.getFeedbackList(userId);
    }

    @Override
    protected void onLoadSirReload() {
        getData();
    }

    private void initLeftData(){
        // Builds the greeting row locally; it is not part of the server data.
        FeedBackHistoryBean.Data data = new FeedBackHistoryBean.Data();
        data.setReplyStatus(1);
        data.setReply("若您有任何问题或建议，可以点击下方“我要反馈”，及时向我们反映问题，获得更好的服务");
        try {
            // If formatting throws ParseException, the row is still added, just without a date.
            data.setCreateDate(DateUtils.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mlist.add(data);
    }

    public void feedBackClick(View view){
        // Uses request code 109, but onActivityResult reloads for any code, so this value is not
        // checked.
        startActivityForResult(new Intent(this,FeedBackActivity.class),109);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_history;
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a cancelled form.
        getData();
    }

    @Override
    public void onResult(FeedBackHistoryBean beanResult, String operation) {
        // A non-null but empty data list still counts as success and leaves only the greeting row.
        if (beanResult != null && beanResult.getData()!= null ){
            loadService.showCallback(SuccessCallback.class);
            mlist.clear();
            // Clearing and then re-adding the greeting keeps it first and stops server rows being
            // duplicated on reload.
            initLeftData();
            mlist.addAll(beanResult.getData());
            chatAdapter.notifyDataSetChanged();
            // The greeting guarantees at least one item, so the target position is never negative;
            // for example, with 3 server rows it scrolls to position 3.
            rcChat.scrollToPosition(chatAdapter.getItemCount()-1);
        }else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        // Returns null; this screen uses its own presenter field instead.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the presenter.
        if (presenter != null)
            presenter.dettchView();

    }

    //滚动到指定位置，并让列表从底部开始排列
    public void moveToPosition(LinearLayoutManager manager, int n) {
        // Places item n at the top edge with no offset, then lays the list out from the bottom.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }
}
