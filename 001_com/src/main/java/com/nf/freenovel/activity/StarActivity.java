/*
 * Shows the signed-in user's collected books in a paged RecyclerView and lets them remove several
 * at once in a manage mode. initView moves the title bar into the base app bar, wires the adapter
 * and buttons, chooses the user id and starts the first fetch. Presenter results come back through
 * onSuccess, onErr and onDelCollectionSuccess, which switch the LoadSir page state. In manage mode
 * the selection lives in each DataBean's select flag, while index counts flagged items and
 * isSelectAll records whether all are flagged; itemClick, selectAllMain and deleteSelected keep
 * these three in step and then call setBtnBackground to refresh the delete button.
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
import com.nf.freenovel.contract.CollectionContract;
import com.nf.freenovel.loadsir.EmptyCallback;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.presenter.CollectionPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.view.ReadActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StarActivity extends BaseActivity<CollectionPresenterImpl> implements CollectionContract.IView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rc_star)
    RecyclerView rcStar;
    private CollectionPresenterImpl collectionPresenter;
    private ColltionAdapter starAdapter;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.star_root)
    RelativeLayout fatherCOntainer;
    @BindView(R.id.titlebar_fatherContiner)
    LinearLayout myTitleFL;

    @BindView(R.id.saveTv)
    TextView mManagerTv;
    @BindView(R.id.leftTv)
    TextView allSelectTv;
    @BindView(R.id.titleBar_backIv)
    ImageView mBackIv;
    /**
     * True while the manage mode is on, so item taps toggle selection instead of opening the
     * reader.
     */
    private boolean editorStatus = false;
    @BindView(R.id.tx_delete)
    TextView txDelete;
    /**
     * Decides what the next selectAllMain call does: false selects every item, true clears every
     * item.
     */
    private boolean isSelectAll = false;
    /**
     * Number of items whose select flag is set; drives the delete button's enabled state and the
     * count in its label.
     */
    private int index = 0;
    /**
     * Page requested by the next fetch; starts at 0 and is raised by one before each load-more
     * request of pageSize (5) items.
     */
    private int pageNo = 0;
    private int pageSize = 5;
    /**
     * Adapter position of the book last tapped outside manage mode, read by onActivityResult.
     */
    private int swapPostion;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private String userId;

    @Override
    protected void destoryData() {

    }

    @Override
    protected void onLoadSirReload() {
        loadService.showCallback(LoadingCallback.class);
        collectionPresenter.getCollection(userId, pageNo, pageSize);
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_star;
    }

    @Override
    protected CollectionPresenterImpl setPresenter() {
        return new CollectionPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(getBaseAppBar()).navigationBarColor(R.color.white).init();
        // The title container is detached from the layout root before being added to the app bar,
        // because a View may have only one parent and addView on an attached view throws
        // IllegalStateException.
        fatherCOntainer.removeView(myTitleFL);
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitleFL);

        // Every fetch and delete call in this class goes through this instance, and onDestroy
        // detaches it.
        collectionPresenter = new CollectionPresenterImpl();
        collectionPresenter.attchView(this);
        title.setText("我的收藏");
        starAdapter = new ColltionAdapter();
        starAdapter.setOnItemClickListener(new ColltionAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<CollectionBean.DataBean> myBeans) {
                if (editorStatus) {
                    itemClick(myBeans, position);
                } else {
                    // An online type of 0 shows a toast instead of opening the reader; otherwise
                    // the book id is passed under the extra key "1" with request code 10086.
                    if (myBeans.get(position).getOnlineType() == 0){
                        MyToast.showCenter("此书已下架，无法观看...");
                    }else {
                        Intent intent = new Intent(StarActivity.this, ReadActivity.class);
                        intent.putExtra("1", myBeans.get(position).getBookId());
                        startActivityForResult(intent, 10086);
                    }
                    swapPostion = position;
                }
            }

            @Override
            public void onItemLongClickListener(int position, List<CollectionBean.DataBean> myBeans) {

            }
        });
        rcStar.setLayoutManager(new LinearLayoutManager(this));
        rcStar.setAdapter(starAdapter);

        // The user id comes from getAllUserId when checkIsRealLogin is true, else from
        // getCurrentUserId; deleteSelected picks it the same way.
        if (checkIsRealLogin()){
             userId = ((App) getApplication()).getAllUserId();
        }else {
            userId =((App) getApplication()).getCurrentUserId();
        }
        mManagerTv.setVisibility(View.VISIBLE);
        mManagerTv.setText("管理");
        mManagerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text holds the mode: "管理" enters manage mode and switches the
                // adapter to mode 1; any other text leaves it through complete.
                if (mManagerTv.getText().toString().equals("管理")) {
                    mManagerTv.setText("完成");
                    editorStatus = true;
                    mBackIv.setVisibility(View.GONE);
                    allSelectTv.setVisibility(View.VISIBLE);
                    //更新RecyclerView，1 为编辑（删除）模式
                    starAdapter.setEditMode(1);
                    txDelete.setVisibility(View.VISIBLE);
                } else {
                    complete();
                }
            }
        });
        allSelectTv.setText("全选");

        allSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label is flipped here; selectAllMain chooses select or clear from
                // isSelectAll, not from this text.
                if (allSelectTv.getText().toString().equals("全选")) {
                    allSelectTv.setText("取消");
                } else {
                    allSelectTv.setText("全选");
                }
                selectAllMain();
            }
        });
        txDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // Sets the text of the empty page's tv_empty view, shown whenever EmptyCallback is.
        loadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView emptyTV = view.findViewById(R.id.tv_empty);
                emptyTV.setText("暂无收藏书籍");
            }
        });
        onLoadSirReload();
        mRefrshLoad();
    }

    /**
     * Returns the views to normal mode: adapter mode 0, label back to "管理", back arrow shown,
     * select-all and delete hidden.
     */
    private void complete() {
        // 0 为普通模式
        starAdapter.setEditMode(0);
        mManagerTv.setText("管理");
        allSelectTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        txDelete.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code and swaps the item at swapPostion with the first
        // one; for example, returning after tapping position 3 puts that book at 0 and the former
        // first book at 3.
        Collections.swap(starAdapter.getDatas(), swapPostion, 0);
        starAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every item's flag to the opposite of isSelectAll and sets index to the list size or 0;
     * with 5 items none selected, all become flagged, index is 5 and the label reads "删除（5）".
     */
    private void selectAllMain() {
        if (starAdapter == null) {
            return;
        }

        if (!isSelectAll) {
            int size = starAdapter.getDatas().size();
            for (int i = 0; i < size; i++) {
                CollectionBean.DataBean myBean = starAdapter.getDatas().get(i);
                myBean.setSelect(true);
            }
            index = starAdapter.getDatas().size();
            isSelectAll = true;
        } else {
            int size = starAdapter.getDatas().size();
            for (int i = 0; i < size; i++) {
                CollectionBean.DataBean myBean = starAdapter.getDatas().get(i);
                myBean.setSelect(false);
            }
            index = 0;
            isSelectAll = false;
        }
        starAdapter.notifyDataSetChanged();
        setBtnBackground(index);
    }

    private void setBtnBackground(int beSelectItemNum) {
        // The button is enabled only for a non-zero count, and the label carries the count, e.g. 3
        // gives "删除（3）".
        if (beSelectItemNum != 0) {
            txDelete.setEnabled(true);
        } else {
            txDelete.setEnabled(false);
        }

        txDelete.setText("删除（" + beSelectItemNum + "）");
    }

    @Override
    public void onSuccess(CollectionBean collectionBean) {
        // The success page is shown first and then replaced by the empty page if the adapter holds
        // no items after setmLists.
        loadService.showCallback(SuccessCallback.class);
        starAdapter.setmLists(collectionBean.getData());
        if (starAdapter.getDatas().size() == 0) {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void onAddCollectionSuccess(boolean success) {

    }

    @Override
    public void onErr(String msg) {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onDelCollectionSuccess(boolean success) {
        if (success) {
            MyToast.showCenter("删除成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != collectionPresenter) {
            collectionPresenter.dettchView();
        }
    }

    private void mRefrshLoad() {
        // Pull-to-refresh is off, so paging forward through load-more is the only gesture here.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request, and finishLoadMore is called straight away
                // rather than when the response arrives.
                pageNo++;
                collectionPresenter.getCollection(userId, pageNo, pageSize);
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Toggles one item's flag and moves index by one; selecting the last unselected item makes
     * index equal the list size, which sets isSelectAll and the label "取消". Example: 3 items, 2
     * selected, tapping the third gives index 3. Deselecting always clears isSelectAll and
     * restores "全选".
     */
    private void itemClick(List<CollectionBean.DataBean> list, int postion) {
        CollectionBean.DataBean item = list.get(postion);
        if (!item.isSelect()) {
            index++;
            item.setSelect(true);
            if (index == list.size()) {
                isSelectAll = true;
                allSelectTv.setText("取消");
            }
        } else {
            item.setSelect(false);
            index--;
            isSelectAll = false;
            allSelectTv.setText("全选");
        }
        setBtnBackground(index);
        starAdapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        // Nothing counted as selected: the button is disabled and no request is made.
        if (index == 0) {
            txDelete.setEnabled(false);
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // An explicit Iterator is used so items can be removed while walking the list without a
        // ConcurrentModificationException.
        for (Iterator<CollectionBean.DataBean> iterator = starAdapter.getDatas().iterator(); iterator.hasNext(); ) {
            CollectionBean.DataBean item = iterator.next();
            if (item.isSelect()) {
                // Each id is followed by a comma, so ids 12 and 15 give "12,15,".
                buffer.append(item.getBookId() + ",");
                iterator.remove();
                index--;
            }
        }
        // The delete request is sent only when at least one item was removed.
        if (buffer.length() > 0) {
            String userId;
            if (checkIsRealLogin()){
                userId = ((App) getApplication()).getAllUserId();
            }else {
                userId = ((App) getApplication()).getCurrentUserId();
            }
            collectionPresenter.delCollection(userId,buffer.toString());
        }

        // Counters reset; the plain "0" text is replaced at once by setBtnBackground, which shows
        // "删除（0）" and disables the button.
        index = 0;
        txDelete.setText(String.valueOf(0));
        setBtnBackground(index);
        // When the list is emptied, manage mode is left and the empty page shown.
        if (starAdapter.getDatas().size() == 0) {
            complete();
            loadService.showCallback(EmptyCallback.class);
        }
        starAdapter.notifyDataSetChanged();
    }
}
