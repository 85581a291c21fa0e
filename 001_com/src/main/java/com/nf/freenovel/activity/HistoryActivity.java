/*
 * Shows the user's reading history page by page and lets them open a book or, in manage mode,
 * select entries and delete them. initView wires the title bar, the manage, select-all and delete
 * controls, and the adapter, then requests page 0; each load-more increments pageNo and requests
 * the next page. Several pieces of state are shared: the selected count index, the isSelectAll
 * flag and each entry's select flag. itemClick, selectAllMain and deleteSelected keep these in
 * step, and setBtnBackground shows index on the delete button. Deletion removes the selected
 * entries from the list first, then sends their book ids to the presenter in a single comma-joined
 * string.
 */
package com.nf.freenovel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.Transport;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.ColltionAdapter;
import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.ReadingContract;
import com.nf.freenovel.loadsir.EmptyCallback;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.ReadingPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.view.ReadActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HistoryActivity extends BaseActivity<ReadingPresenterImpl> implements ReadingContract.IView {

    @BindView(R.id.rc_history)
    RecyclerView rcHistory;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.history_root)
    RelativeLayout fatherCOntainer;
    @BindView(R.id.titlebar_fatherContiner)
    LinearLayout myTitleFL;
    @BindView(R.id.saveTv)
    TextView mManagerTv;
    @BindView(R.id.leftTv)
    TextView allSelectTv;
    @BindView(R.id.titleBar_backIv)
    ImageView mBackIv;
    @BindView(R.id.tx_delete)
    TextView txDelete;

    private String userId;
    /**
     * Zero-based page index; it only grows through load-more and is never reset here.
     */
    private int pageNo = 0;
    private int pageSize = 5;
    private ReadingPresenterImpl readingPresenter;
    private ColltionAdapter colltionAdapter;
    private boolean editorStatus = false;
    private boolean isSelectAll = false;

    /**
     * Number of entries currently selected; it drives the delete button's label and enabled state.
     */
    private int index = 0;
    /**
     * Position of the entry last opened in the reader; onActivityResult reads it. It defaults to
     * 0, which makes that swap a no-op.
     */
    private int swapPostion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected void onLoadSirReload() {
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Results return through onSuccess or onErr on this activity.
        readingPresenter.getReading(userId, pageNo, pageSize);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(getBaseAppBar()).navigationBarColor(R.color.white).init();
        fatherCOntainer.removeView(myTitleFL);
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitleFL);
        readingPresenter = new ReadingPresenterImpl();
        readingPresenter.attchView(this);
        title.setText("阅读历史");
        allSelectTv.setText("全选");
        allSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label flips on its own text, while selectAllMain flips on isSelectAll;
                // itemClick and deleteSelected set both together so they stay matched.
                if (allSelectTv.getText().toString().equals("全选")) {
                    allSelectTv.setText("取消");
                } else {
                    allSelectTv.setText("全选");
                }
                selectAllMain();
            }
        });

        mManagerTv.setVisibility(View.VISIBLE);
        mManagerTv.setText("管理");
        mManagerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the mode flag: "管理" enters manage mode, and any other text
                // leaves it through complete.
                if (mManagerTv.getText().toString().equals("管理")) {
                    mManagerTv.setText("完成");
                    editorStatus = true;
                    // In manage mode the back icon is hidden and the select-all and delete
                    // controls take its place.
                    mBackIv.setVisibility(View.GONE);
                    allSelectTv.setVisibility(View.VISIBLE);
                    // Passes 1 to the adapter on entering manage mode; complete passes 0.
                    colltionAdapter.setEditMode(1);
                    txDelete.setVisibility(View.VISIBLE);
                } else {
                    complete();
                }
            }
        });

        colltionAdapter = new ColltionAdapter(true);
        colltionAdapter.setOnItemClickListener(new ColltionAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<CollectionBean.DataBean> dataBeanList) {
                // In manage mode a tap toggles selection; otherwise it opens the reader.
                if (editorStatus) {
                    itemClick(dataBeanList, position);
                } else {
                    Intent intent = new Intent(HistoryActivity.this, ReadActivity.class);
                    // The book id travels under extra key "1"; request code 10086 is not checked
                    // in onActivityResult.
                    intent.putExtra("1", dataBeanList.get(position).getBookId());
                    startActivityForResult(intent, 10086);
                    // Saved so that returning from the reader can move this entry to the top.
                    swapPostion = position;
                }
            }

            @Override
            public void onItemLongClickListener(int position, List<CollectionBean.DataBean> dataBeanList) {

            }
        });
        txDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        rcHistory.setLayoutManager(new LinearLayoutManager(this));
        rcHistory.setAdapter(colltionAdapter);
        // Same user id rule as deleteSelected: the all-user id when logged in, otherwise the
        // current user id.
        if (checkIsRealLogin()) {
            userId = ((App) getApplication()).getAllUserId();
        } else {
            userId = ((App) getApplication()).getCurrentUserId();
        }
        getDataFromNet();
        // Load-more is wired after page 0 has been requested.
        mRefrshLoad();
        // Replaces the empty page's text with a reading-history message each time the empty page
        // is shown.
        loadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView emptyTv = view.findViewById(R.id.tv_empty);
                emptyTv.setText("暂无阅读历史");
            }
        });
    }

    /**
     * Restores only the normal controls; entry select flags and index keep their values.
     */
    private void complete() {
        editorStatus = false;
        colltionAdapter.setEditMode(0);
        mManagerTv.setText("管理");
        allSelectTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        txDelete.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The swap exchanges two entries rather than moving one: opening position 3 of [A,B,C,D]
        // gives [D,B,C,A]. It runs for every request and result code.
        Collections.swap(colltionAdapter.getDatas(),swapPostion,0);
        colltionAdapter.notifyDataSetChanged();
    }

    private void mRefrshLoad() {
        // Pull-to-refresh is off; only load-more is active.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getDataFromNet();
                // The spinner is finished right after the request is sent, not when its data
                // arrives.
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public void onSuccess(CollectionBean collectionBean) {
        // A null or empty page leaves the adapter's data untouched.
        if (collectionBean != null && collectionBean.getData() != null && collectionBean.getData().size() > 0) {
            colltionAdapter.setmLists(collectionBean.getData());
            loadService.showCallback(SuccessCallback.class);
        }
        // The empty page appears only when the adapter holds no rows, so an empty later page keeps
        // the earlier rows visible.
        if (colltionAdapter.getDatas().size() == 0) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void onDelResult(Result result) {

    }

    @Override
    public void onErr(String err) {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected ReadingPresenterImpl setPresenter() {
        // Returns null; this screen uses readingPresenter instead.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readingPresenter != null)
            readingPresenter.dettchView();
    }

    private void itemClick(List<CollectionBean.DataBean> dataBeanList, int position) {
        CollectionBean.DataBean dataBean = dataBeanList.get(position);
        // Selecting raises index, and when it reaches the list size the screen switches to
        // select-all. For example, with 3 rows, the third selection makes index 3, which equals
        // the size, so the label becomes "取消". Unselecting any entry always drops select-all.
        if (!dataBean.isSelect()) {
            index++;
            dataBean.setSelect(true);
            if (index == dataBeanList.size()) {
                isSelectAll = true;
                allSelectTv.setText("取消");
            }
        } else {
            dataBean.setSelect(false);
            index--;
            isSelectAll = false;
            allSelectTv.setText("全选");
        }
        setBtnBackground(index);
        colltionAdapter.notifyDataSetChanged();

    }

    //全选按钮的逻辑处理
    private void selectAllMain() {
        if (colltionAdapter == null) {
            return;
        }
        // Works on the adapter's whole list: it marks every entry and sets index to the list size,
        // or clears them all and sets index to 0.
        if (!isSelectAll) {
            for (int i = 0, j = colltionAdapter.getDatas().size(); i < j; i++) {
                colltionAdapter.getDatas().get(i).setSelect(true);
            }
            index = colltionAdapter.getDatas().size();
            isSelectAll = true;
        } else {
            for (int i = 0, j = colltionAdapter.getDatas().size(); i < j; i++) {
                colltionAdapter.getDatas().get(i).setSelect(false);
            }
            index = 0;
            isSelectAll = false;
        }
        //刷新列表和删除的颜色
        colltionAdapter.notifyDataSetChanged();
        setBtnBackground(index);

    }

    /**
     * 删除集合中的数据
     * 遍历集合ArrayList先用iterator得到迭代器的对象，再用其remove()方法删除集合中的元素，而用List的remove()方法在迭代时删除会出现java.util.ConcurrentModificationException异常。因为遍历中的Iterator根本不知道有其他的Iterator，所以会出现不安全的行为（会抛异常）来停止整个过程；而使用Iterator的remove()就不会出现ConcurrentModificationException异常。
     */
    //数据的删除和选中
    private void deleteSelected() {
        // With nothing selected, the button is only disabled and nothing is removed.
        if (index == 0) {
            txDelete.setEnabled(false);
        } else {
            StringBuffer collentionIDs = new StringBuffer();
            for (Iterator<CollectionBean.DataBean> it = colltionAdapter.getDatas().iterator(); it.hasNext(); ) {
                CollectionBean.DataBean dataBean = it.next();
                if (dataBean.isSelect()) {
                    // Each selected id is followed by a comma, so two ids give a string like
                    // "12,34," with a trailing comma.
                    collentionIDs.append(dataBean.getBookId() + ",");//选中的id
                    // Entries are removed here, before the server call and whatever its outcome.
                    it.remove();
                    index--;
                }
            }
            // The request is sent only when at least one marked entry was found.
            if (collentionIDs.length() > 0) {
                String strUserId = null;
                if (checkIsRealLogin()) {
                    strUserId = ((App) getApplication()).getAllUserId();
                } else {
                    strUserId = ((App) getApplication()).getCurrentUserId();
                }
                readingPresenter.delReadingHistory(strUserId, collentionIDs.toString());
            }
            // The counter and select-all are reset after the loop, whatever values they reached.
            index = 0;
            isSelectAll = false;
            allSelectTv.setText("全选");
            // The next call overwrites this text with the count form for 0.
            txDelete.setText(String.valueOf(0));
            setBtnBackground(index);
            // When every entry has been deleted, the screen leaves manage mode and shows the empty
            // page.
            if (colltionAdapter.getDatas().size() == 0) {
                complete();
                loadService.showCallback(EmptyCallback.class);
            }
            colltionAdapter.notifyDataSetChanged();
        }
    }


    private void setBtnBackground(int index) {
        // The button is enabled only while index is non-zero, and its label carries the count:
        // index 2 gives "删除（2）".
        if (index != 0) {
            txDelete.setEnabled(true);
        } else {
            txDelete.setEnabled(false);
        }
        txDelete.setText("删除（" + index + "）");
    }
}
