/*
 * Shows the user's bookshelf as a three-column grid built from two sources. The first is a remote
 * shelf list fetched through the presenter for the logged-in or guest id. The second is the
 * locally imported books read from the database, which are queried after the remote fetch whether
 * it succeeds or fails, so the local query is the step that ends the loading view. Tapping a book
 * opens a reader, first checking that a local book's file still exists, while a long press or the
 * edit checkbox switches to a selection mode. In that mode the index counter, the select-all flag
 * and each item's select flag are kept in step, and a confirmed deletion removes items from the
 * adapter list, the local database and the remote shelf.
 */
package com.nf.freenovel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.CollBookBean;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.HistoryActivity;
import com.nf.freenovel.adapter.BookRackAdapter;
import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.contract.BookShelfListContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.localreader.FileSystemActivity;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.BookShelfListPresenterImpl;
import com.nf.freenovel.utils.util.BaseFragment;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.view.LogcalReadActivity;
import com.nf.freenovel.view.ReadActivity;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookRackFragment extends BaseFragment implements BookShelfListContract.IView {
    /**
     * Request code sent with storage permission requests; both the static helper and the import
     * button use it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Mode values handed to the adapter through setEditMode: CHECK is normal browsing and EDIT
     * shows selection.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * True once every item is selected; it decides whether the select-all control selects or
     * clears all items.
     */
    private boolean isSelectAll = false;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    @BindView(R.id.rc_rack)
    RecyclerView rcRack;
    @BindView(R.id.btn_delete)
    CheckBox btnDelete;
    @BindView(R.id.fl_title)
    Toolbar flTitle;
    @BindView(R.id.importFatherLL)
    LinearLayout importFatherLL;
    @BindView(R.id.tx_delete)
    TextView txDelete;
    @BindView(R.id.tx_select_all)
    TextView txSelectAll;
    @BindView(R.id.tx_cancle)
    TextView txCancle;
    @BindView(R.id.img_history)
    TextView imgHistory;
    @BindView(R.id.img_import)
    TextView importIv;
    private BookRackAdapter bookRackAdapter;
    private BookShelfListPresenterImpl bookShelfListPresenter;
    private Disposable disposable;
    boolean flag;
    /**
     * Decides what a tap on an item does: true toggles its selection, false opens the book.
     */
    private boolean editorStatus = false;
    /**
     * Number of currently selected items; it feeds the delete label and gates whether deletion
     * proceeds.
     */
    private           int     index        = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_rack;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    public String getPageName() {
        return "书架";
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected void onLoadSirReload() {
        getBookShelfList();
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(flTitle).navigationBarColor(R.color.white).init();
        btnDelete.setEnabled(false);
        bookShelfListPresenter = new BookShelfListPresenterImpl();
        bookShelfListPresenter.attchView(this);
        // The database manager is initialised here, before getBookShelfList can reach the local
        // query that uses it.
        DbManager.getInstance().init(getContext().getApplicationContext());
        bookRackAdapter = new BookRackAdapter(getContext());
        // Stable ids, together with change animations turned off on the next line, stop the
        // default cross-fade when cells are rebound after a selection change.
        bookRackAdapter.setHasStableIds(true);
        rcRack.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((SimpleItemAnimator) rcRack.getItemAnimator()).setSupportsChangeAnimations(false);
        rcRack.setAdapter(bookRackAdapter);
        initClick();
        // Gives the adapter an empty list before any fetch result arrives.
        initData();
        getBookShelfList();

    }

    private void initData() {
        ArrayList<BookshelfListBean.DataBean> bookshelfListBeans = new ArrayList<>();
        bookRackAdapter.setList(bookshelfListBeans, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("fragment", "onResume: ");
    }

    /**
     * The remote list is fetched whenever there is an id to ask with (the user's, else the guest's);
     * otherwise only local books load.
     * In both cases the adapter is reset and the loading view stays until a callback replaces it.
     */
    private void getBookShelfList() {
        bookRackAdapter.resetData();
        loadService.showCallback(LoadingCallback.class);
        String userId = checkIsRealLogin() ? ((App) getActivity().getApplication()).getAllUserId() : ((App) getActivity().getApplication()).getTempUserId();
        if (!TextUtils.isEmpty(userId)) {
            bookShelfListPresenter.gethShelfList(userId);
        } else {
            getBookShelfListFromLocalDb();
        }

    }

    /**
     * Reads every saved local book and maps each one to a shelf item flagged as local, so the rest
     * of the fragment handles both sources with one item type.
     */
    private void getBookShelfListFromLocalDb() {
        Log.e("getCollBookBeanDao", "getBookShelfListFromLocalDb: ");
        // The query runs on the IO scheduler and its result arrives on the main thread, where the
        // adapter and views may be touched.
        DbManager.getInstance().getCollBookBeanDao().getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<List<CollBookBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(List<CollBookBean> collBookBeans) {
                Log.e("getCollBookBeanDao", "onSuccess: ");
                List<BookshelfListBean.DataBean> dataBeans = new ArrayList<>();
                for (int i = 0; i < collBookBeans.size(); i++) {
                    BookshelfListBean.DataBean dataBean = new BookshelfListBean.DataBean();
                    dataBean.setAdd(false);
                    dataBean.setName(collBookBeans.get(i).getTitle());
                    dataBean.setLocal(true);
                    dataBean.setBookId(collBookBeans.get(i).get_id());
                    // For a local book the cover value is later treated as a file path by the tap
                    // handler to check that the book still exists.
                    dataBean.setCover(collBookBeans.get(i).getCover());
                    dataBeans.add(dataBean);
                    Log.e(TAG, "onSuccess: " + collBookBeans.get(i).getTitle());
                }
                // Passes true here and false for the remote result; the adapter's handling of this
                // flag decides how the two batches are combined.
                bookRackAdapter.setList(dataBeans, true);
                // Re-evaluated after the list is set, so the edit checkbox becomes usable only
                // when the shelf holds books.
                setEdited();
                // Ends the loading view shown by getBookShelfList, on both the remote success path
                // and the remote error path.
                loadService.showSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // On a database error the error view appears; its reload goes through
                // onLoadSirReload and restarts the whole fetch.
                loadService.showCallback(ErrorCallback.class);
                Log.e("getCollBookBeanDao", "onError: ");
            }

            @Override
            public void onComplete() {
                Log.e("getCollBookBeanDao", "onComplete: ");
            }
        });
    }

    /**
     * Enables the edit checkbox only when the adapter holds at least one item; a null or empty
     * list disables it.
     */
    private void setEdited() {
        if (bookRackAdapter.getmDatas() != null && bookRackAdapter.getmDatas().size() > 0) {
            btnDelete.setEnabled(true);
        } else {
            btnDelete.setEnabled(false);
        }
    }


    private void initClick() {

        txSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllMain();
            }
        });
        // Checking the box enters edit mode and unchecking leaves it; complete and onHiddenChanged
        // uncheck it in code, which fires this listener as well.
        btnDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setEdited(true);
                } else {
                    setEdited(false);
                }
            }
        });

        txDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedBooks();

            }
        });

        bookRackAdapter.setOnItemClickListener(new BookRackAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, List<BookshelfListBean.DataBean> data) {
                // In edit mode a tap only toggles the item's selection and never opens a reader.
                if (editorStatus) {
                    itemClick(data, postion);
                } else {

                    // The shelf item is rebuilt as a CollBookBean for the readers; its name fills
                    // both title and author because the shelf item carries no separate author.
                    CollBookBean collBookBean = new CollBookBean();
                    collBookBean.setLocal(data.get(postion).isLocal());
                    collBookBean.set_id(data.get(postion).getBookId());
                    collBookBean.setCover(data.get(postion).getCover());
                    collBookBean.setAuthor(data.get(postion).getName());
                    collBookBean.setTitle(data.get(postion).getName());
                    if (collBookBean.isLocal()) {
                        // A missing or zero-length file at this path offers to delete the entry
                        // instead of opening a reader.
                        String cover = collBookBean.getCover();
                        File file = new File(cover);
                        if (!file.exists() || file.length() == 0) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(getResources().getString(R.string.nb_common_tip))
                                    .setMessage("文件不存在或者内容为空,是否删除?")
                                    .setPositiveButton(getResources().getString(R.string.nb_common_sure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //确定删除文件
                                            deleteBook(collBookBean);
                                            // Reloads the whole shelf so the deleted entry
                                            // disappears from the grid.
                                            getBookShelfList();
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.nb_common_cancel), null).show();
                        } else {
                            Intent intent = new Intent(getActivity(), LogcalReadActivity.class);
                            // The CollBookBean itself travels as an extra, so it must stay
                            // Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("extra_coll_book", collBookBean);

                            startActivity(intent);
                        }


                    } else {
                        BookshelfListBean.DataBean bean = data.get(postion);
                        Intent intent = new Intent(getActivity(), ReadActivity.class);
                        // The reader receives the book id under the key "1", together with the
                        // local flag.
                        intent.putExtra("1", bean.getBookId());
                        intent.putExtra("isLocal", bean.isLocal());
                        // Remembered so onActivityResult can bring this book to the front when the
                        // reader returns.
                        swapPostion = postion;
                        startActivityForResult(intent, 10086);
                    }


                }
            }

            @Override
            public void onItemLongClickListener(int postion, List<BookshelfListBean.DataBean> data) {
                // A long press first enters edit mode, which clears every selection and resets
                // index, and then selects the pressed item, so that item starts out as the only
                // one selected.
                setEdited(true);
                itemClick(data, postion);
            }
        });
        txCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });


        imgHistory.setOnClickListener(view -> {
            getActivity().startActivity(new Intent(getContext(), HistoryActivity.class));
        });
        importIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.showCenter("努力查找中...");
                // Only write permission is checked; when it is missing, a request is made and the
                // file browser is not opened on this tap.
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_EXTERNAL_STORAGE);
                } else {
                    startActivity(new Intent(getActivity(), FileSystemActivity.class));
                }

            }
        });
    }

    /**
     * Leaves edit mode. Unchecking btnDelete first fires its listener, and when the box was
     * checked that listener also runs setEdited(false), which restores the normal controls and
     * clears selections.
     */
    private void complete() {
        btnDelete.setChecked(false);
        flTitle.setVisibility(View.VISIBLE);
        txCancle.setVisibility(View.GONE);
        txSelectAll.setVisibility(View.GONE);
        txDelete.setVisibility(View.GONE);
        mEditMode = MYLIVE_MODE_CHECK;
        editorStatus = false;
        bookRackAdapter.setEditMode(mEditMode);
    }

    /**
     * Position of the last remote book opened through startActivityForResult.
     */
    private int swapPostion;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, and it swaps rather than moves: with books A, B, C
        // and D and C opened, the list becomes C, B, A, D.
        Collections.swap(bookRackAdapter.getmDatas(), swapPostion, 0);
        notifyData();
    }

    /**
     * Asks for both read and write storage when write access is not yet granted; it does nothing
     * when write access is already granted.
     */
    public static void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }


    /**
     * Toggles one item and keeps index in step. Selecting the last unselected item, for example
     * the fifth of five, brings index to 5, which equals the list size and sets the select-all
     * flag; deselecting any item clears that flag. The label and the grid are refreshed
     * afterwards.
     */
    private void itemClick(List<BookshelfListBean.DataBean> data, int postion) {
        BookshelfListBean.DataBean bean = data.get(postion);
        if (!bean.isSelect()) {
            index++;
            bean.setSelect(true);
            if (index == data.size()) {
                isSelectAll = true;
                txSelectAll.setText("取消");
            }
        } else {
            bean.setSelect(false);
            index--;
            isSelectAll = false;
            txSelectAll.setText("全选");
        }

        setBtnBackground(index);
        notifyData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e(TAG, "onHiddenChanged: hid");
        } else {
            Log.e(TAG, "onHiddenChanged: show");
            // When the fragment becomes visible again, any edit mode left over from before is
            // dropped, clearing selections and restoring the normal controls.
            setEdited(false);
            btnDelete.setChecked(false);
        }
    }

    /**
     * Swaps which toolbar controls are visible for the chosen mode. Both branches end by
     * unselecting every item and passing the mode to the adapter, so entering edit mode always
     * starts with nothing selected and index at 0.
     */
    private void setEdited(boolean isEdit) {

        if (isEdit) {
            txCancle.setVisibility(View.VISIBLE);
            txSelectAll.setVisibility(View.VISIBLE);
            txDelete.setVisibility(View.VISIBLE);
            importIv.setVisibility(View.GONE);
            imgHistory.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            importFatherLL.setVisibility(View.GONE);
            editorStatus = true;
            mEditMode = MYLIVE_MODE_EDIT;
            index = 0;
        } else {
            importFatherLL.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            txCancle.setVisibility(View.GONE);
            txSelectAll.setVisibility(View.GONE);
            txDelete.setVisibility(View.GONE);
            importIv.setVisibility(View.VISIBLE);
            imgHistory.setVisibility(View.VISIBLE);
            mEditMode = MYLIVE_MODE_CHECK;
            editorStatus = false;
            // Leaving edit mode also resets the select-all label and the delete count to zero.
            clearAll();
        }
        for (int i = 0; i < bookRackAdapter.getmDatas().size(); i++) {
            BookshelfListBean.DataBean bookshelfListBean = bookRackAdapter.getmDatas().get(i);
            bookshelfListBean.setSelect(false);
        }
        bookRackAdapter.setEditMode(mEditMode);
    }

    /**
     * Selects every item or, when all are already selected, clears them all, flipping isSelectAll
     * and its label each time.
     */
    private void selectAllMain() {

        if (bookRackAdapter == null) {
            return;
        }
        if (!isSelectAll) {
            for (int i = 0, j = bookRackAdapter.getmDatas().size(); i < j; i++) {
                BookshelfListBean.DataBean bean = bookRackAdapter.getmDatas().get(i);
                bean.setSelect(true);
            }
            index = bookRackAdapter.getmDatas().size() >= 1 ? bookRackAdapter.getmDatas().size() - 1 : bookRackAdapter.getmDatas().size();
            txDelete.setEnabled(true);
            txSelectAll.setText("取消");
            isSelectAll = true;
        } else {
            for (int i = 0, j = bookRackAdapter.getmDatas().size(); i < j; i++) {
                BookshelfListBean.DataBean bean = bookRackAdapter.getmDatas().get(i);
                bean.setSelect(false);
            }
            index = 0;
            txDelete.setEnabled(false);
            txSelectAll.setText("全选");
            isSelectAll = false;
        }
        notifyData();
        setBtnBackground(index);
    }

    /**
     * Asks for confirmation in a custom dialog before removing the selected books.
     */
    private void deleteSelectedBooks() {
        // With nothing selected, the delete control is disabled and no dialog appears.
        if (index == 0) {
            txDelete.setEnabled(false);
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .create();
        // The dialog is shown before its window is adjusted; the width becomes 95 percent of the
        // display width, so a display 1080 pixels wide gives 1026.
        dialog.show();
        Window window = dialog.getWindow();

        //设置弹窗的宽度和位置
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        if (dialog.getWindow() == null) {
            return;
        }
        // The pop_user layout replaces the dialog's content; its message view and its two buttons
        // are looked up below.
        dialog.getWindow()
                .setContentView(R.layout.pop_user);

        TextView msg = dialog
                .findViewById(R.id.tv_msg);
        Button btnCancle = dialog.findViewById(R.id.btn_cancle);
        Button btnSure = dialog.findViewById(R.id.btn_sure);
        if (msg == null || btnCancle == null || btnSure == null) {
            return;
        }
        msg.setText("确认删除书籍吗?");
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //批量删除书架,去除本地缓存
                StringBuffer stringBuffer = new StringBuffer();
                // An explicit iterator lets selected items be removed from the adapter's list
                // while walking it, since removing through the list directly would throw
                // ConcurrentModificationException. Items flagged as add are never removed.
                for (Iterator<BookshelfListBean.DataBean> iterator = bookRackAdapter.getmDatas().iterator(); iterator.hasNext(); ) {
                    BookshelfListBean.DataBean next = iterator.next();
                    if (next.isSelect() && !next.isAdd()) {
                        // Local books are also deleted from the database, one lookup and delete
                        // per book.
                        if (next.isLocal()) {
                            //从本地数据库中删除
                            deleteBookByid(next.getBookId());
                        }
                        // Every removed id, local or remote, is appended with a trailing comma, so
                        // ids 12 and 34 give "12,34,".
                        stringBuffer.append(next.getBookId()+",");
                        iterator.remove();
                        index--;
                    }
                }
                // The remote delete request is sent only when at least one item was removed.
                if (stringBuffer.length()>0){
                    // Deletion picks getCurrentUserId when not really logged in, while loading uses
                    // getTempUserId.
                    String userId = checkIsRealLogin() ? ((App) getActivity().getApplication()).getAllUserId() : ((App) getActivity().getApplication()).getCurrentUserId();
                    bookShelfListPresenter.delBookshelf(userId, stringBuffer.toString());
                }
                // The count resets to zero; the text set on the next line is then overwritten by
                // setBtnBackground.
                index = 0;
                txDelete.setText(String.valueOf(0));
                setBtnBackground(index);
                if (bookRackAdapter.getmDatas().size() == 1) {
                    txDelete.setVisibility(View.GONE);
                    btnDelete.setEnabled(false);
                    btnDelete.setChecked(false);
                }
                // A shelf emptied by the deletion leaves edit mode entirely.
                if (bookRackAdapter.getmDatas().size() == 0) {
                    complete();
                }

                notifyData();
                dialog.dismiss();
            }
        });

    }

    /**
     * Redraws every cell, since selection flags can change on many items at once.
     */
    private void notifyData() {
        bookRackAdapter.notifyDataSetChanged();
    }

    /**
     * Looks the record up by id and deletes it through the same DAO.
     */
    private void deleteBookByid(String id) {
        CollBookBean book = DbManager.getInstance().getCollBookBeanDao().getCollBookById(id);
        DbManager.getInstance().getCollBookBeanDao().delete(book);
    }

    /**
     * Enables the delete control for a nonzero count and writes the count into its label, so 3
     * gives 删除（3）.
     */
    private void setBtnBackground(int count) {
        if (count != 0) {
            txDelete.setEnabled(true);
        } else {
            txDelete.setEnabled(false);
        }

        txDelete.setText("删除（" + count + "）");


    }

    private void clearAll() {
        isSelectAll = false;
        txSelectAll.setText("全选");
        setBtnBackground(0);
    }

    /**
     * Presenter callback for the remote shelf: a null or empty list becomes an empty one, and the
     * local query then runs to bring in the imported books.
     */
    @Override
    public void onSuccess(BookshelfListBean data) {
        loadService.showCallback(SuccessCallback.class);

        List<BookshelfListBean.DataBean> dataBeans = new ArrayList<>();
        List<BookshelfListBean.DataBean> shelfBooks = data.getData();
        Log.e(TAG, "onSuccess:------------ ");
        if (shelfBooks != null && shelfBooks.size() > 0) {
            dataBeans.addAll(shelfBooks);
        }
        // Runs before setList, so it reflects whatever the adapter holds at this moment; the local
        // load calls it again after setting its own list.
        setEdited();
        bookRackAdapter.setList(dataBeans, false);
        getBookShelfListFromLocalDb();
    }

    @Override
    public void onErr(String err) {
        // A failed remote fetch still shows the local books, and that local load is what ends the
        // loading view.
        getBookShelfListFromLocalDb();
        Log.e("TAG", "onErr:--- ");
    }

    @Override
    public void onDelSuccess(boolean isSuccess) {

    }

    @Override
    public void onAddBookShelfSuccess(boolean isSuccess) {
        Log.e(TAG, "onAddBookShelfSuccess: fragment");
    }

    /**
     * Reloads the shelf each time an EventRefreshBookShelf is delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshBookShelf(EventRefreshBookShelf event) {
        Log.e(TAG, "RefreshBookShelf: 刷新书架");
        getBookShelfList();
    }

    /**
     * Only local books are removed from the database; any other book is left as it is.
     */
    private void deleteBook(CollBookBean collBook) {
        if (collBook.isLocal()) {
            DbManager.getInstance().getCollBookBeanDao().delete(collBook);
        }
    }
}
