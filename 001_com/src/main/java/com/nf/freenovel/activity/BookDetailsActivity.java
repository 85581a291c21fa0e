/*
 * Builds and runs a book's detail screen. On creation it attaches six presenters and reads the
 * book id from intent extra "1". It restores the download button from the local download record,
 * then requests the details, the review count, the first review page and the chapter list, which
 * come back through the view callbacks. The details fill the labels and drive the collection and
 * bookshelf checkboxes, and bookshelf changes are written into the local details copy only for
 * downloaded books. Downloading enqueues a unique WorkManager job named by the book id, and a
 * LiveData observer on that same name updates the download button and stores the details once the
 * job succeeds.
 */
package com.nf.freenovel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhouwei.library.CustomPopWindow;
import com.welmetor.glreader.BookRecordBean;
import com.welmetor.glreader.bean.BookInfoBean;
import com.welmetor.glreader.bean.DownLoadRecordBean;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.gyf.immersionbar.ImmersionBar;
import com.hedgehog.ratingbar.RatingBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.Convertor;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.CatalogAdapter;
import com.nf.freenovel.adapter.CommentAdapter;
import com.nf.freenovel.bean.BookContentList;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.event.EventAddBookShelf;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.contract.BookShelfListContract;
import com.nf.freenovel.contract.CollectionContract;
import com.nf.freenovel.contract.DetailsContract;
import com.nf.freenovel.contract.DownloadChaptersContract;
import com.nf.freenovel.contract.EvaluateContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.loadsir.EmptyCallback;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.presenter.BookShelfListPresenterImpl;
import com.nf.freenovel.presenter.CollectionPresenterImpl;
import com.nf.freenovel.presenter.DetailsPresenterImpl;
import com.nf.freenovel.presenter.DownloadChaptersPresenter;
import com.nf.freenovel.presenter.EvaluatePresenterImpl;
import com.nf.freenovel.presenter.ReadPresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.DownLoadNovelWorker;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.NoFastClickUtils;
import com.nf.freenovel.utils.util.NumberUtils;
import com.nf.freenovel.view.ReadActivity;
import com.nf.freenovel.view.share.GlShare;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements six view contracts so that every presenter reports back into this same activity.
 * Several callbacks share the name onSuccess and are told apart only by their parameter type.
 */
public class BookDetailsActivity extends BaseActivity<DetailsPresenterImpl> implements DetailsContract.IView, EvaluateContract.IView, CollectionContract.IView, BookShelfListContract.IView, ReadContract.View, DownloadChaptersContract.View {
    @BindView(R.id.cb_download)
    CheckBox cbDownload;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.details_img)
    ImageView details_img;
    @BindView(R.id.details_name)
    TextView details_name;
    @BindView(R.id.details_author)
    TextView details_author;
    @BindView(R.id.paihang)
    TextView paihang;
    @BindView(R.id.tx_more)
    TextView txMore;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.rc_comment)
    RecyclerView rcComment;
    @BindView(R.id.isEnd)
    TextView isEnd;
    @BindView(R.id.tx_comment)
    TextView txComment;
    @BindView(R.id.ll_catalog)
    LinearLayout llCatalog;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.detail_wanjietv)
    TextView wanjieTv;
    @BindView(R.id.detail_updateTimeTv)
    TextView updatetimeTv;
    @BindView(R.id.details_pingfen)
    TextView details_pingfen;
    @BindView(R.id.details_person)
    TextView details_person;
    @BindView(R.id.details_ten)
    TextView details_ten;
    @BindView(R.id.details_renqizhi)
    TextView renqizhiTv;
    @BindView(R.id.details_person_ten)
    TextView details_person_ten;
    @BindView(R.id.img_setmore)
    ImageView imgSetmore;
    @BindView(R.id.cb_add_bookrack)
    CheckBox cbAddBookrack;
    @BindView(R.id.detail_container)
    FrameLayout loadContent;
    private EvaluatePresenterImpl evaluatePresenter;
    private CommentAdapter commentAdapter;
    /**
     * Zero-based review page index. Page 0 replaces the review list and any higher page appends to
     * it; it goes back to 0 after a review is posted.
     */
    private int page = 0;
    /**
     * True while the intro text is expanded to 8 lines, false while it is collapsed to 5.
     */
    private boolean isBriefOpen = false;
    private CustomPopWindow popWindow;
    /**
     * Score sent with a new review, as a string holding twice the star count; "10" matches the
     * default of 5 stars.
     */
    private String starCountScore = "10";
    /**
     * Latest text of the comment box, updated on every keystroke; while it is empty, submitting
     * sends nothing.
     */
    private String content = "";
    private CollectionPresenterImpl collectionPresenter;
    /**
     * Collected state as last reported by the server. The collect toggle uses it to choose between
     * add and delete, and it changes only in the success callbacks.
     */
    boolean collectionResult;
    private BookShelfListPresenterImpl bookShelfListPresenter;
    /**
     * True once the book is shown as on the shelf; the shelf toggle uses it to choose between
     * delete and add.
     */
    private boolean ischeck;
    /**
     * Book id from intent extra "1"; it is also the unique work name and the key for every local
     * database lookup and insert here.
     */
    private String mBookid;
    /**
     * Set in onSuccess(DetailsBean). Sharing, the catalog dialog and startWork all read it, so
     * they rely on the details having arrived first.
     */
    private DetailsBean.DataBean data;
    private String isSearch;
    private DetailsPresenterImpl detailsPresenter;
    private String paihangStr;
    private String baseGradeId;
    private ReadPresenter readPresenter;
    /**
     * Replaced whenever a chapter list arrives. The sort toggle reverses this list in place, so
     * the order it leaves behind is what later readers of the field see.
     */
    List<ChapterBean.DataBean> mCatlogList = new ArrayList<>();
    private DownloadChaptersPresenter downloadChaptersPresenter;
    /**
     * Whole details response, kept so that it can be written to the local database with updated
     * bookshelf flags.
     */
    private DetailsBean detailsBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadSirReload() {
        getDataFromNet();
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_details;
    }

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(toolbar).navigationBarColor(R.color.white).init();
        evaluatePresenter = new EvaluatePresenterImpl();
        // Each presenter gets this activity as its view so results come back here; all six are
        // detached again in onDestroy.
        evaluatePresenter.attchView(this);
        collectionPresenter = new CollectionPresenterImpl();
        collectionPresenter.attchView(this);
        bookShelfListPresenter = new BookShelfListPresenterImpl();
        bookShelfListPresenter.attchView(this);
        // The bound views, such as rcComment just below, are used only after this bind call.
        ButterKnife.bind(this);
        // The book id travels under the extra key "1"; the reading screen is started with the same
        // key.
        mBookid = getIntent().getStringExtra("1");
        isSearch = getIntent().getStringExtra("isSearch");
        detailsPresenter = new DetailsPresenterImpl();
        detailsPresenter.attchView(this);
        readPresenter = new ReadPresenter();
        readPresenter.attchView(this);
        downloadChaptersPresenter = new DownloadChaptersPresenter();
        downloadChaptersPresenter.attchView(this);
        commentAdapter = new CommentAdapter();
        // The adapter receives the login state once, at creation, and is not updated later on this
        // screen.
        commentAdapter.setIfLogined(checkIsRealLogin());
        rcComment.setLayoutManager(new LinearLayoutManager(this));
        rcComment.setAdapter(commentAdapter);
        commentAdapter.setLikeCallBack(new CommentAdapter.likeCallBack() {
            @Override
            public void likePoint(boolean isFouse, String commentId) {
                if (checkIsRealLogin()) {
                    // A like sends "1" and an unlike sends "2" with the comment id; logged-out
                    // users are sent to login instead.
                    evaluatePresenter.upFabulous(((App) getApplication()).getCurrentUserId(), commentId, isFouse ? "1" : "2");
                } else {
                    startLoginAct();
                }
            }

        });
        // Order here: click handlers, load-more, download state from the database, then the
        // network requests.
        initClick();
        mRefrshLoad();
        initDownLoad();
        getDataFromNet();
        //监听下载工作结果
        initWorkMgrListener();
    }

    private void initWorkMgrListener() {
        // Observing with this activity as lifecycle owner ties the updates to the screen's
        // lifecycle.
        WorkManager.getInstance(BookDetailsActivity.this)
                .getWorkInfosForUniqueWorkLiveData(mBookid)
                .observe(this, new Observer<List<WorkInfo>>() {
                    @Override
                    public void onChanged(List<WorkInfo> workInfos) {
                        // Only the first WorkInfo in the list is read; an empty or null list
                        // changes nothing.
                        if (workInfos != null && workInfos.size() > 0) {
                            Log.e(TAG, "onChanged: " + workInfos.size());
                            WorkInfo workStatus = workInfos.get(0);
                            switch (workStatus.getState()) {
                                case ENQUEUED:
                                    cbDownload.setText("下载中...");
                                    Log.e("调试_临时_log", "任务入队");
                                    break;
                                case RUNNING:
                                    Log.e("调试_临时_log", "正在运行");
                                    Log.e("调试_临时_log", "正在运行 = " + workStatus.getProgress().getString("Progress"));
                                    // The worker reports progress text under the key "Progress".
                                    // When that text is "已下载", the icon also switches to the
                                    // finished one.
                                    if (!TextUtils.isEmpty(workStatus.getProgress().getString("Progress"))) {
                                        cbDownload.setText(workStatus.getProgress().getString("Progress"));
                                        if (workStatus.getProgress().getString("Progress").equals("已下载")) {
                                            setDrawableTop(cbDownload, R.drawable.ic_download_normal, ConvertUtils.dp2px(40), ConvertUtils.dp2px(40));
                                        }
                                    }
                                    break;
                                case SUCCEEDED:
                                    Log.e("调试_临时_log", "成功");
                                    // The "data" output is only logged; it does not affect the UI.
                                    String outputData = workStatus.getOutputData().getString("data");
                                    Log.e("调试_临时_log", "this_data = " + outputData);
                                    cbDownload.setText("已下载");
                                    cbDownload.setTextColor(getResources().getColor(R.color.black_99));
                                    setDrawableTop(cbDownload, R.drawable.ic_download_normal, ConvertUtils.dp2px(40), ConvertUtils.dp2px(40));
                                    // The reader opens a book offline only when its details are stored too.
                                    saveDetailInDb(detailsBean);
                                    break;
                                // FAILED, CANCELLED and BLOCKED only log, so the button keeps
                                // whatever text and enabled state it had.
                                case FAILED:
                                    //下载失败
                                    Log.e("调试_临时_log", "失败");
                                    break;
                                case CANCELLED:
                                    Log.e("调试_临时_log", "取消");
                                    break;
                                case BLOCKED:
                                    Log.e("调试_临时_log", "堵塞");
                                    break;
                            }
                        }

                    }
                });
    }

    private void initDownLoad() {
        // A stored download record decides the initial state. Status 1 shows as in progress and
        // any other status shows as finished. With any record present the button is disabled; with
        // no record it stays enabled.
        DownLoadRecordBean downLoadRecordBean = DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById(mBookid);
        if (downLoadRecordBean != null) {
            if (downLoadRecordBean.getDownLoadStatus() == 1) {
                cbDownload.setText("下载中...");
                pageProgress++;
            } else {
                cbDownload.setText("已下载");
                setDrawableTop(cbDownload, R.drawable.ic_download_normal, ConvertUtils.dp2px(40), ConvertUtils.dp2px(40));
            }
            cbDownload.setEnabled(false);
        }
    }

    private void getDataFromNet() {
        // The loading layer stays until onSuccess(DetailsBean) or onErr swaps it.
        loadService.showCallback(LoadingCallback.class);
        // Logged-in users also send the temporary user id; everyone else sends null in its place.
        if (checkIsRealLogin()) {
            detailsPresenter.getDetails(mBookid, ((App) getApplication()).getCurrentUserId(), ((App) getApplication()).getTempUserId(), isSearch);
        } else {
            detailsPresenter.getDetails(mBookid, ((App) getApplication()).getCurrentUserId(), null, isSearch);
        }
        // These requests are fired together, and their results may arrive in any order.
        getEnvaluateCount();
        getEnvaulate(page, pageSize);
        getCatlog();
    }

    private void getCatlog() {
        // Chapters are requested in "asc" order, so mCatlogList starts out ascending.
        readPresenter.getChapterList(String.valueOf(mBookid), ((App) getApplication()).getCurrentUserId(), "asc");
    }

    /**
     * Maps a DetailsBean to a layer: null gives the error layer, null data gives the empty layer,
     * and anything else gives success. The empty layer's text is replaced with a busy message.
     */
    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getDataFromNet();
            }
        }, new Convertor<DetailsBean>() {
            @Override
            public Class<? extends Callback> map(DetailsBean detailsBean) {
                if (detailsBean == null)
                    return ErrorCallback.class;
                if (detailsBean.getData() == null) {
                    return EmptyCallback.class;
                } else {
                    return SuccessCallback.class;
                }
            }
        }).setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView txEmpty = view.findViewById(R.id.tv_empty);
                txEmpty.setText("服务繁忙o(╥﹏╥)o");
            }
        });
    }

    boolean isShow = true;

    /**
     * Flips isShow on every call, so results alternate: with isShow starting true, the first call
     * returns ic_people and the second returns notnet.
     */
    private int getRadomImage() {
        isShow = !isShow;
        return isShow ? R.drawable.notnet : R.drawable.ic_people;
    }

    private void getEnvaluateCount() {
        detailsPresenter.getBookEvaluateCount(mBookid);
    }

    /**
     * Passes the page index and page size straight to the evaluate presenter along with the
     * current user id.
     */
    private void getEnvaulate(int pageIndex, int pageCount) {
        evaluatePresenter.getEvaluate(((App) getApplication()).getCurrentUserId(), mBookid, pageIndex, pageCount);
    }


    private void initClick() {
        initmore();
        // Sets the initial bookshelf icon before any details arrive; onSuccess later overrides it.
        setDrawableTop(cbAddBookrack, R.drawable.ic_bookrack, ConvertUtils.dp2px(40), ConvertUtils.dp2px(40));
        //分享
        imgSetmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                GlShare glShare = new GlShare(BookDetailsActivity.this,txComment);
                glShare.setDataBean(data);
                glShare.setReportParams(mBookid, ((App) getApplication()).getCurrentUserId());
                glShare.show();
            }
        });
        cbRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookDetailsActivity.this, ReadActivity.class);
                // Starts the reader with the book id under "1"; onActivityResult only calls
                // through to super, so the result is not used.
                intent.putExtra("1", mBookid);
                startActivityForResult(intent, 0);
            }
        });
        rcComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookDetailsActivity.this, ReadActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * 刷新书架
     */
    private void refreshBookShelfByEventBus() {
        // Posts an empty event so subscribers that show the bookshelf reload it. Both shelf
        // callbacks post it whether or not the change succeeded.
        EventRefreshBookShelf eventRefreshBookShelf = new EventRefreshBookShelf();
        EventBus.getDefault().post(eventRefreshBookShelf);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void initmore() {
        // Toggles the intro between 5 and 8 visible lines; the expand arrow is shown only while it
        // is collapsed.
        rlMore.setOnClickListener(v -> {
            if (isBriefOpen) {
                txMore.setMaxLines(5);
                imgMore.setVisibility(View.VISIBLE);
                isBriefOpen = false;
            } else {
                txMore.setMaxLines(8);
                imgMore.setVisibility(View.GONE);
                isBriefOpen = true;
            }
        });
    }

    private void mRefrshLoad() {
        // Each load-more advances page before requesting, so the first one asks for page 1 with 10
        // items. The loader is finished at once, without waiting for the response.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getEnvaulate(page, pageSize);
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    public void catalogClick(View view) {
        // The saved reading chapter is read once before the dialog opens; it is -1 when there is
        // no reading record.
        int bookRecordPosition = getBookRecordPosition();
        new CircleDialog.Builder()
                .configDialog(params -> {
                    params.backgroundColorPress = Color.CYAN;
                    params.animStyle = R.style.dialogWindowAnim;
                })
                .setBodyView(R.layout.activity_catalog, (CircleViewHolder holder) -> {
                    RecyclerView rcCatalog = holder.findViewById(R.id.rc_catalog);
                    CheckBox cbSort = holder.findViewById(R.id.cb_sort);
                    TextView startTitle = holder.findViewById(R.id.startTitle);
                    // Header text comes from data, for example "完结 共120章 更新于<date>", so this needs
                    // the details to be loaded.
                    startTitle.setText((data.getIsEnd() == 1 ? "完结" : "连载")+ " 共" + data.getChapterCount() + "章 更新于" + data.getLastUpdate());
                    CatalogAdapter catalogAdapter = new CatalogAdapter(BookDetailsActivity.this, mCatlogList, mBookid);
                    rcCatalog.setLayoutManager(new LinearLayoutManager(BookDetailsActivity.this));
                    rcCatalog.setAdapter(catalogAdapter);
                    // The current chapter is highlighted only when the chapter list is non-empty.
                    if (mCatlogList.size() > 0) {
                        catalogAdapter.setCheckTextColor(bookRecordPosition + "");
                    }
                    onSort(cbSort, catalogAdapter, bookRecordPosition);
                })
                .setWidth(1.0f)
                .setMaxHeight(0.8f)
                .setGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager());
    }

    /**
     * Returns the chapter stored in the reading record for this book, or -1 when no record exists.
     */
    private int getBookRecordPosition() {
        int position = -1;
        BookRecordBean bookRecordBean = DbManager.getInstance().getBookRecordBeanDao().getBookRecordById(mBookid + "");
        if (bookRecordBean != null) {
            position = bookRecordBean.getChapter();
        }
        return position;
    }

    /**
     * Each toggle reverses mCatlogList in place and refills the adapter. Checked highlights index
     * pos; unchecked highlights the mirrored index size-1-pos. For example, with 100 chapters and
     * pos 3, unchecked highlights 96.
     */
    private void onSort(CheckBox cbSort, CatalogAdapter catalogAdapter, int pos) {
        cbSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbSort.setText("正序");
                    Collections.reverse(mCatlogList);
                    Log.i(TAG, "onClick: " + mCatlogList);
                    catalogAdapter.addList(mCatlogList, false);
                    catalogAdapter.setCheckTextColor(pos + "");
                } else {
                    cbSort.setText("倒序");
                    Collections.reverse(mCatlogList);
                    Log.i(TAG, "onClick: " + mCatlogList);
                    catalogAdapter.addList(mCatlogList, true);
                    catalogAdapter.setCheckTextColor((mCatlogList.size() - 1 - pos) + "");
                }
            }
        });
    }

    /**
     * Only a really logged-in user gets the comment popup; anyone else is sent to the login
     * screen.
     */
    public void commentClick(View view) {
        if (checkIsRealLogin()) {
            clicked();
        }else {
            startLoginAct();
        }
    }


    private void clicked() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_comment, null);
        // The popup is anchored at the bottom over txComment, dims the background to 0.7, and is
        // focusable so the text box can take input.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create()
                .showAtLocation(txComment, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dissmiss();
            }
        });
        view.findViewById(R.id.tx_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text closes the popup without sending anything; otherwise the score and
                // the text are sent. The popup closes in both cases.
                if (!TextUtils.isEmpty(content)) {
                    evaluatePresenter.setEvaluate(((App) getApplication()).getCurrentUserId(), mBookid, starCountScore, content);
                }
                popWindow.dissmiss();
            }
        });
        EditText editText = view.findViewById(R.id.ed_comment);
        // Cleared on every opening so that content always matches the new, empty text box.
        content = "";
        TextView txNum = view.findViewById(R.id.tx_num);
        editText.setTextIsSelectable(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "onTextChanged: " + charSequence);
                content = charSequence.toString();
                // The counter shows the current length against 1000; for example, 25 characters
                // shows "25/1000". Nothing here blocks longer text.
                txNum.setText(charSequence.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        RatingBar ratingBar = view.findViewById(R.id.ratingbar);
        // The default of 5 stars and the score "10" are set together so that an untouched rating
        // still sends a full score.
        ratingBar.setStar(5);
        starCountScore = "10";
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Stars are doubled and truncated to an int: 3.5 stars gives "7" and 4 stars gives
                // "8".
                starCountScore = String.valueOf((int) (ratingCount * 2));
            }
        });
    }

    @Override
    protected DetailsPresenterImpl setPresenter() {
        // The base class gets its own instance; this screen's detail requests go through the
        // detailsPresenter field instead.
        return new DetailsPresenterImpl();
    }

    @Override
    public void onSuccess(DetailsBean bean) {
        // Stored even when null, so later shelf updates skip saving until a real response arrives.
        this.detailsBean = bean;
        if (bean != null) {
            // data is replaced only by a non-null bean; otherwise it keeps its earlier value.
            data = bean.getData();
        }
        if (data != null) {
            // Hides the loading or error layer and shows the page content.
            loadService.showCallback(SuccessCallback.class);
            Glide.with(BookDetailsActivity.this).load(data.getCover()).apply(new RequestOptions().placeholder(R.drawable.bg_logcalbackground)).into(details_img);
            details_name.setText(data.getName());
            txMore.setText(data.getIntro());
            details_author.setText(bean.getData().getAuthor());
            String isEndStr = data.getIsEnd() == 1 ? "完结" : "连载";
            String sizeStr = "·" + NumberUtils.amountConversion(data.getTotalWordsNumber()) + "字";
            // An empty price adds nothing. A price of zero, such as "0.0" or "0.00", shows as free.
            // Otherwise it shows as "·<price>元/章".
            String priceStr = TextUtils.isEmpty(data.getChapterPrice()) ? "" : (Double.parseDouble(data.getChapterPrice()) == 0 ? "·免费" : ("·" + data.getChapterPrice() + "元/章"));
            // Builds the summary line "<grade>·<完结 or 连载>·<words>字<price part>", for example
            // "<grade>·连载·<words>字·免费".
            String str = data.getBaseGradeName() + "·" + isEndStr + sizeStr + priceStr;
            isEnd.setText(str);
            paihangStr = data.getBaseGradeName();
            baseGradeId = data.getBaseGradeId();
            // Shows the grade name and the popularity rank, for example rank 5 gives "...当前排行第5名".
            paihang.setText(data.getBaseGradeName() + "榜好书，当前排行第" + data.getPopularityRanking() + "名");
            details_pingfen.setText("" + data.getBookScore());
            details_person.setText(data.getScorePeopleCount() + "人评分");
            details_ten.setText("" + data.getScore());
            //设为热闹度
            String per = data.getReadingVolume() + "";
            renqizhiTv.setText("人气值");
            details_person_ten.setText(per);
            updatetimeTv.setText("更新于" + data.getLastUpdate());
            wanjieTv.setText(isEndStr + " 共" + data.getChapterCount() + "章");
            // An ISCollection value above 0 means the book is collected.
            this.collectionResult = data.getISCollection() > 0;
            Log.e(TAG, "onSuccess: " + collectionResult);
            // The checked state is set before the listener is attached, so the initial state does
            // not send a request.
            cbCollect.setChecked(collectionResult);
            cbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The choice between add and delete follows collectionResult, the server
                    // state, not the new checked value.
                    if (!collectionResult) {
                        collectionPresenter.addCollection(((App) getApplication()).getCurrentUserId(), mBookid);
                    } else {
                        // Deleting uses getAllUserId when the user is really logged in and
                        // getCurrentUserId otherwise. Adding always uses getCurrentUserId.
                        String userId = checkIsRealLogin()?((App) getApplication()).getAllUserId():((App) getApplication()).getCurrentUserId();
                        collectionPresenter.delCollection(userId, mBookid);
                    }
                }
            });
            // An ISBookshelf value of 1 or more means the book is on the shelf.
            if (data.getISBookshelf() >= 1) {
                hadAddBookShelf();
            } else {
                setAddBookShelfStatus();
            }
            cbAddBookrack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   // Taps that NoFastClickUtils counts as too fast are ignored.
                   if (!NoFastClickUtils.isFastClick()){
                        if (ischeck) {
                            // Removal resets the button before the server answers; adding waits
                            // for onAddBookShelfSuccess to update the button.
                            setAddBookShelfStatus();
                            String userId = checkIsRealLogin()?((App) getApplication()).getAllUserId():((App) getApplication()).getCurrentUserId();
                            bookShelfListPresenter.delBookshelf(userId, mBookid);
                        } else {
                            bookShelfListPresenter.addBookshelf(((App) getApplication()).getCurrentUserId(), mBookid);
                        }
                   }
                }
            });
        } else {
            // A response with null data shows the empty layer instead of the page.
            loadService.showCallback(EmptyCallback.class);
        }
    }

    /**
     * Marks the book as off the shelf in the kept details, saves them (only downloaded books are
     * written), and resets the button to its "add" look with ischeck false.
     */
    private void setAddBookShelfStatus() {
        if (detailsBean != null) {
            detailsBean.getData().setISBookshelf(0);
            saveDetailInDb(detailsBean);
        }
        cbAddBookrack.setText("加入书架");
        cbAddBookrack.setTextColor(Color.BLACK);
        setDrawableTop(cbAddBookrack, R.drawable.ic_bookrack, ConvertUtils.dp2px(50), ConvertUtils.dp2px(50));
        ischeck = false;
    }

    /**
     * Writes the details, keyed by this book id, only when a download record exists; a null bean
     * is ignored.
     */
    private void saveDetailInDb(DetailsBean bean) {
        if (bean == null) {
            return;
        }
        if (DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById(mBookid) != null) {
            bean.setBookid(mBookid);
            DbManager.getInstance().getBookdetailDao().insert(bean);
        }
    }

    @Override
    public void onSuccess(BookEvaluateBean bean) {
        // A null review list changes nothing. Page 0 replaces the list, and later pages go through
        // the three-argument form, which appends.
        List<BookEvaluateBean.DataBean> comments = bean.getData();
        if (comments != null) {
            if (page == 0) {
                commentAdapter.setmList(comments, false);
            } else {
                commentAdapter.setmList(comments, false, true);
            }
        }
    }

    @Override
    public void onErr(String err) {
        // Shows the error layer over the whole page; its reload runs getDataFromNet again.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onBookEvaluateCountSuccess(int count) {
        // For example, a count of 12 shows "书评(12)".
        txComment.setText("书评(" + count + ")");
    }

    /**
     * After a successful shelf removal, the kept details get ISBookshelf 0 and are saved again.
     */
    @Override
    public void onDelSuccess(boolean success) {
        if (success) {
            MyToast.showCenter("已取消加入");
            if (detailsBean != null) {
                detailsBean.getData().setISBookshelf(0);
                saveDetailInDb(detailsBean);
            }
        }
        refreshBookShelfByEventBus();
    }

    @Override
    public void onAddBookShelfSuccess(boolean success) {
        // A successful add reuses hadAddBookShelf, which also disables the button; a failure
        // leaves the button as it was.
        if (success) {
            MyToast.showCenter("加入书架成功");
            hadAddBookShelf();
        } else {
            MyToast.showCenter("加入书架失败,稍后重试..");
        }
        refreshBookShelfByEventBus();
    }

    @Override
    public void onAddCollectionSuccess(boolean success) {
        // Success sets collectionResult so the next toggle deletes. Failure only restores the icon
        // and leaves the checked state as the user set it.
        if (success) {
            MyToast.showCenter("收藏成功");
            collectionResult = true;
            cbCollect.setBackgroundResource(R.drawable.ic_collect_yes);
        } else {
            cbCollect.setBackgroundResource(R.drawable.ic_collect_no);
            MyToast.showCenter("书籍添加收藏失败,请稍后重试..");
        }
    }

    @Override
    public void onDelCollectionSuccess(boolean success) {
        // Success clears collectionResult so the next toggle adds; failure puts the collected icon
        // back.
        if (success) {
            MyToast.showCenter("取消收藏");
            collectionResult = false;
            cbCollect.setBackgroundResource(R.drawable.ic_collect_no);
        } else {
            cbCollect.setBackgroundResource(R.drawable.ic_collect_yes);
            MyToast.showCenter("书籍取消收藏失败,请稍后重试..");
        }
    }

    @Override
    public void onUpFabulousSuccess() {

    }

    @Override
    public void onSuccess(CollectionBean bean) {

    }

    @Override
    public void onSuccess(BookshelfListBean bean) {

    }


    @Override
    public void onSuccess() {
        Log.e(TAG, "onSuccess: ");
    }


    @Override
    public void onEvaluateResult(boolean success) {
        // After a review is posted, the first page and the count are reloaded, so the list
        // restarts at page 0.
        if (success) {
            MyToast.showCenter("感谢您的评论");
            page = 0;
            getEnvaulate(page, pageSize);
            getEnvaluateCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every presenter is detached so that late responses do not reach this destroyed screen;
        // the adapter is released and any open popup is dismissed.
        if (detailsPresenter != null) {
            detailsPresenter.dettchView();
        }
        if (readPresenter != null) {
            readPresenter.dettchView();
        }
        if (downloadChaptersPresenter != null) {
            downloadChaptersPresenter.dettchView();
        }
        if (evaluatePresenter != null) {
            evaluatePresenter.dettchView();
        }
        if (collectionPresenter != null) {
            collectionPresenter.dettchView();
        }
        if (bookShelfListPresenter != null) {
            bookShelfListPresenter.dettchView();
        }
        if (commentAdapter != null) {
            commentAdapter.onRelease();
        }
        if (popWindow != null) {
            popWindow.dissmiss();
            popWindow = null;
        }
    }


    /**
     * Runs on the main thread whenever an EventAddBookShelf is posted, and shows the book as
     * added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addBookShelf(EventAddBookShelf eventAddBookShelf) {
        hadAddBookShelf();
    }

    /**
     * 已经加入书架
     */
    private void hadAddBookShelf() {
        // Sets ISBookshelf to 1 and saves the details. Disabling the button afterwards means it
        // cannot be toggled again on this screen.
        if (detailsBean != null){
            detailsBean.getData().setISBookshelf(1);
            saveDetailInDb(detailsBean);
        }
        cbAddBookrack.setText("已加入");
        cbAddBookrack.setTextColor(getResources().getColor(R.color.black_99));
        setDrawableTop(cbAddBookrack, R.drawable.ic_bookrack_normal, ConvertUtils.dp2px(50), ConvertUtils.dp2px(50));
        ischeck = true;
        cbAddBookrack.setEnabled(false);
    }

    private void setDrawableTop(CheckBox cb, int source, int x, int y) {
        // The drawable is fixed at left 0, top 10px, right and bottom 30dp, so it is 30dp wide and
        // 10px shorter than 30dp.
        Drawable drawable = getResources().getDrawable(source);
        drawable.setBounds(0, 10, ConvertUtils.dp2px(30), ConvertUtils.dp2px(30));
        cb.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void OnSuccess(List<ChapterBean.DataBean> chapters) {
        // The new chapter list replaces mCatlogList and is cached locally on every load, whether
        // or not the book is downloaded.
        mCatlogList = chapters;
        saveChapterListIndb(chapters);
    }

    //目录存数据库
    private void saveChapterListIndb(List<ChapterBean.DataBean> list) {
        // Wraps the list in a ChapterBean keyed by this book id before inserting it.
        ChapterBean chapterBean = new ChapterBean();
        chapterBean.setBookid(mBookid);
        chapterBean.setData(list);
        DbManager.getInstance().getChapterDao().insert(chapterBean);
    }

    /**
     * 下载章节
     */


    public void downLoadChapter(View view) {

        // Any existing download record, in progress or finished, makes the tap do nothing.
        DownLoadRecordBean downLoadRecordBean = DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById(mBookid);
        //当没有下载记录时,才准许再次点击
        if (downLoadRecordBean != null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Lets the connectivity checks below run on this thread without StrictMode
            // thread-policy penalties.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        if (NetworkUtils.isConnected() && NetworkUtils.isAvailable()) {
            // The button is disabled before enqueueing so a second tap cannot queue again; the
            // observer then updates its text.
            cbDownload.setEnabled(false);
            startWork(true);
        } else {
            MyToast.showCenter("网络不佳,稍后重试...");
        }
    }

    private void startWork(boolean isDownLoad) {
        // The chapter count from the details becomes pageTotalCount; the value -1 stops here
        // without enqueueing.
        pageTotalCount = data.getChapterCount();
        if (pageTotalCount == -1) {
            return;
        }
        // Empty constraints mean the job has no network or battery requirements.
        Constraints constraints = new Constraints.Builder().build();
        // The worker receives the book id, the chapter total and the "point" flag, which is true
        // from downLoadChapter.
        Data data = new Data.Builder()
                .putString("mBookid", mBookid)
                .putInt("pageTotalCount", pageTotalCount)
                .putBoolean("point", isDownLoad)
                .build();
        OneTimeWorkRequest downloadWorkRequest = new OneTimeWorkRequest.Builder(DownLoadNovelWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .build();
        //作为一个特殊的任务
        WorkManager
                .getInstance(BookDetailsActivity.this)
                .enqueueUniqueWork(mBookid, ExistingWorkPolicy.KEEP, downloadWorkRequest);
    }

    /**
     * pageSize is the review page size, 10. pageTotalCount stays -1 until startWork copies the
     * chapter count.
     */
    int pageSize = 10;
    int pageTotalCount = -1;
    int pageTotalNo = 0;
    int pageProgress = 0;

    /**
     * Returns a/b as a percentage with two decimals, for example 3 and 8 give "37.50". The
     * division is done in float, so a b of 0 does not throw.
     */
    public static String txfloat(int a, int b) {
        DecimalFormat df = new DecimalFormat("0.00");
        float j = (float) a / b * 100;
        return df.format(j);
    }

    public void jumpPopDetail(View view) {
        // Opens the ranking list for this book's grade, titled "<grade>人气榜".
        Intent popIn = new Intent(BookDetailsActivity.this, PopularityListDetailAct.class);
        popIn.putExtra("baseGradeId", baseGradeId);
        popIn.putExtra("poplist", paihangStr + "人气榜");
        startActivity(popIn);
    }

    public void jumpAuthor(View view) {
        // Opens the same list screen with the author's name in place of a grade id; the title
        // still uses the grade name.
        Intent authorIn = new Intent(BookDetailsActivity.this, PopularityListDetailAct.class);
        authorIn.putExtra("author", details_author.getText().toString().trim());
        authorIn.putExtra("poplist", paihangStr + "人气榜");
        startActivity(authorIn);
    }

    /**
     * Callbacks from the reading and download contracts that take no action on this screen.
     */
    @Override
    public void OnSuccess(BookContentList bean) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onBookSuccess(BookContent.Data bean, String bookTitle) {

    }

    @Override
    public void setBookInfo(BookInfoBean bookInfoBean, List<com.welmetor.glreader.bean.ChapterBean> list) {

    }

    @Override
    public void onError(String err) {

    }
}
