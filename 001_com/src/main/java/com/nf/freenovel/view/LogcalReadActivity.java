/*
 * Hosts a reader screen for a book passed in through the launching Intent. initView connects the
 * PageView's PageLoader to the touch handling, the catalogue drawer, the background grid and the
 * settings controls, then reads saved chapter records from the local database on an IO thread and
 * hands them to the loader. The loader's onCategoryFinish callback fills the catalogue list. The
 * isSorted flag is shared by the sort button, the catalogue button and row clicks, and it decides
 * whether a row maps to a chapter index directly or mirrored. Toolbar and bottom menus slide in
 * and out with animations loaded on first use; onPause saves the reading record and onDestroy
 * deletes the book cache directory.
 */
package com.nf.freenovel.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmetor.glreader.Contextutil;
import com.welmetor.glreader.FileUtils;
import com.welmetor.glreader.ReadSettingManager;
import com.welmetor.glreader.bean.BookContentBean;
import com.welmetor.glreader.bean.BookInfoBean;
import com.welmetor.glreader.bean.ChapterBean;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.BookChapterBean;
import com.welmetor.glreader.db.roomentity.CollBookBean;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.CommentActivity;
import com.nf.freenovel.adapter.ChapterListAdapter;
import com.nf.freenovel.adapter.ReadBgAdapter;
import com.nf.freenovel.bean.ReadBgBean;
import com.nf.freenovel.bean.event.EventAddBookShelf;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.constants.Constant;
import com.nf.freenovel.dialog.LoadingDialog;
import com.nf.freenovel.localreader.page.PageLoader;
import com.nf.freenovel.localreader.page.PageView;
import com.nf.freenovel.localreader.page.TxtChapter;
import com.nf.freenovel.presenter.BookShelfListPresenterImpl;
import com.nf.freenovel.presenter.ReadPresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.SystemUtil;
import com.nf.freenovel.view.share.GlShare;

import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing CancelAdapt opts this screen out of the AutoSize library's screen-density
 * adaptation, so the reader lays out with the device's own metrics.
 */
public class LogcalReadActivity extends BaseActivity<ReadPresenter> implements CancelAdapt {

    /**
     * True means catalogue rows follow the loader's chapter order; false after the sort button
     * reverses chapterList, so row r then stands for chapter size - 1 - r.
     */
    private boolean isSorted = true;
    /**
     * Overwritten in initView by the Intent extra, and set to an empty string when that extra is
     * missing or empty.
     */
    private String mBookId = "1";
    /**
     * Seeded from the saved settings in initView and flipped by the night button; while it is true
     * the background grid refuses changes.
     */
    private boolean isNightMode = false;
    private PageLoader pageLoader;

    private ChapterListAdapter chapterListAdapter;
    private ReadSettingManager readSettingManager;
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.tv_item_chapter_name)
    TextView chapterCountTv;
    @BindView(R.id.pageview)
    PageView localPageview;
    @BindView(R.id.tv_word_size)
    TextView tvWordSize;
    @BindView(R.id.read_tv_sort)
    TextView mSortTv;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ll_drawerLayout)
    LinearLayout llDrawerLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_btm_night)
    TextView tvBtmNight;
    @BindView(R.id.ll_toolbar)
    RelativeLayout llToolbar;
    @BindView(R.id.ll_btm)
    LinearLayout llBtm;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    private BookInfoBean mBookInfoBean;
    private String type;
    /**
     * Built fresh in onCategoryFinish and null until then, which is why the sort button checks it
     * before reversing.
     */
    private List<ChapterBean> chapterList;
    private int mAotuPaid;

    // 菜单栏动画
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    @BindView(R.id.rv_bg)
    RecyclerView rvBg;
    @BindView(R.id.rg_fanye)
    RadioGroup rgFanye;
    @BindView(R.id.rb_fugai)
    RadioButton rbFuGai;
    @BindView(R.id.rb_wu)
    RadioButton rbWu;
    @BindView(R.id.rb_fangzhen)
    RadioButton rbFangZhen;
    @BindView(R.id.ll_mulu)
    LinearLayout llMulu;
    private CollBookBean mCollBook;

    private LoadingDialog loadingDialog;
    private int lastChapterId;
    private ReadBgAdapter readBgAdapter;
    private boolean isLocal;

    /**
     * Chapter content keyed by chapter id; initLoadChapters treats a chapter as a cache candidate
     * only when it has an entry here, and onDestroy clears it.
     */
    private HashMap<Integer, BookContentBean> mContentList = new HashMap<>();
    private List<ReadBgBean> readBgBeanList = new ArrayList<>();
    /**
     * One colour resource per cell of the five-column background grid; settingBgArray holds the
     * theme index passed to the loader for the cell at the same position, so both arrays must stay
     * the same length.
     */
    private int[] readBgArray = {R.color.read_bg_1, R.color.read_bg_2, R.color.read_bg_3, R.color.read_bg_4, R.color.read_bg_5};
    private int[] settingBgArray = {0, 1, 2, 3, 4};
    private boolean isFirstRead = true;
    private BookShelfListPresenterImpl bookShelfListPresenter;

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_read;
    }

    @Override
    protected ReadPresenter setPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Initialises the reader library's context holder with the application context before the
        // settings manager and page loader are fetched below.
        Contextutil.init(getApplicationContext());

        SystemUtil.setStatusBarFullTransparent(this);
        SystemUtil.StatusBarLightMode(this);
        hideSystemBar();
        initTopMenu();

        loadingDialog = new LoadingDialog(this);

        // The book id comes from the extra keyed "1"; a null or empty value becomes "", which the
        // share, comment and bookshelf calls then pass along unchanged.
        mBookId = getIntent().getStringExtra("1");
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        if (TextUtils.isEmpty(mBookId)) {
            mBookId = "";
        }
        Log.e(TAG, "mBookId: " + mBookId);
        readSettingManager = ReadSettingManager.getInstance();
        isNightMode = readSettingManager.isNightMode();
        readSettingManager.getPageMode();
        // The saved size is shown as a plain integer label, and the plus and minus buttons later
        // parse that label back as the current size.
        int textSize = readSettingManager.getTextSize();
        tvWordSize.setText("" + textSize);

        // The book must be present in the Intent: the page loader is built from it, and the
        // database query at the end of this method dereferences its id.
        mCollBook = getIntent().getParcelableExtra("extra_coll_book");
        pageLoader = localPageview.getPageLoader(mCollBook);

        // onTouch returns false when the touch closed a visible menu and true otherwise; a tap on
        // the centre area toggles the menus instead.
        localPageview.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                return !hideReadMenu();
            }

            @Override
            public void center() {
                toggleMenu();
            }

            @Override
            public void prePage() {
            }

            @Override
            public void nextPage() {
            }

            @Override
            public void cancel() {
            }
        });

        initReadBg();
        setCategory();
        toggleNightMode();

        // A row click closes the drawer and any open menu, then jumps. Example: with 10 chapters
        // reversed, row 0 maps to chapter 10 - 1 - 0 = 9.
        chapterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onDrawerClose();

                hideReadMenu();
                // After 倒序 the rows are reversed, so the row maps back to the chapter index.
                pageLoader.skipToChapter(isSorted ? position : adapter.getData().size() - 1 - position);
            }
        });

        // Locked closed so a swipe cannot open the drawer; it opens only through openDrawer from
        // the catalogue button or the drawer callbacks.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
                drawerLayout.setClickable(true);
                onDrawerOpen();
            }

            @Override
            public void onDrawerClosed(View view) {
                onDrawerClose();
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });


        pageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {

            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {

            }

            @Override
            public void onPageCountChange(int count) {

            }

            @Override
            public void onPageChange(int pos) {

            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {

            }
        });
        // This listener holds the catalogue logic: each chapter list the loader finishes is turned
        // into rows for the drawer.
        pageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                Log.e(TAG, "onChapterChange:aaa " + pos);
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                // The catalogue lists the book's chapters by their titles.
                chapterList = new ArrayList<>();
                for (TxtChapter chapter : chapters) {
                    ChapterBean chapterBean = new ChapterBean();
                    chapterBean.setSubhead(chapter.getTitle());
                    chapterList.add(chapterBean);
                }
                chapterListAdapter.setNewData(chapterList);
            }

            @Override
            public void onPageCountChange(int count) {

            }

            @Override
            public void onPageChange(int pos) {
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {
            }

        });

        rgFanye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });
        // Saved chapter records for this book are queried on an IO thread and delivered on the
        // main thread. On success they are attached to the loader's book and the chapter list is
        // rebuilt. If the Maybe fails or completes without a value, the loader is left as it was.
        DbManager.getInstance().getBookChapterBeanDao().getBookRecordListByIdMaybe(mCollBook.get_id()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<List<BookChapterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<BookChapterBean> recordBean) {
                        pageLoader.getCollBook().setBookChapters(recordBean);
                        pageLoader.refreshChapterList();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The status bar is made fully transparent in initView, so the toolbar and catalogue header
     * are padded down by its height to keep their content out from under it.
     */
    private void initTopMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            llToolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            llMulu.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
    }


    /**
     * Builds one grid item per colour and marks the item whose index equals the saved background
     * theme. The click handler then moves that mark and applies the new theme.
     */
    private void initReadBg() {
        for (int i = 0; i < readBgArray.length; i++) {
            ReadBgBean readBgBean = new ReadBgBean();
            if (i == readSettingManager.getReadBgTheme()) {
                readBgBean.setOpt(true);
            } else {
                readBgBean.setOpt(false);
            }
            readBgBean.setItemColor(readBgArray[i]);
            readBgBeanList.add(readBgBean);
        }

        rvBg.setLayoutManager(new GridLayoutManager(this, 5));
        readBgAdapter = new ReadBgAdapter(readBgBeanList);
        rvBg.setAdapter(readBgAdapter);
        readBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In night mode the grid only shows a toast and keeps the current selection.
                if (isNightMode) {
                    MyToast.showCenter("夜间模式不能切换背景颜色");
                    return;
                }
                // Every item is cleared before the clicked one is marked, so exactly one cell
                // stays selected; notifyDataSetChanged redraws all five.
                for (int i = 0; i < readBgBeanList.size(); i++) {
                    readBgBeanList.get(i).setOpt(false);
                }
                readBgBeanList.get(position).setOpt(true);
                readBgAdapter.notifyDataSetChanged();

                pageLoader.setBgColor(settingBgArray[position]);
            }
        });
    }

    /**
     * The adapter starts with no data; rows arrive later from onCategoryFinish.
     */
    private void setCategory() {
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        chapterListAdapter = new ChapterListAdapter(null);
        recyclerView.setAdapter(chapterListAdapter);
    }

    /**
     * The label names the mode the button would switch to, so it reads "日间" while night mode is
     * on.
     */
    private void toggleNightMode() {
        if (isNightMode) {
            tvBtmNight.setText("日间");
        } else {
            tvBtmNight.setText("夜间");
        }
    }

    /**
     * Handles every toolbar, bottom-bar and settings button in one place, keyed by view id.
     */
    @OnClick({R.id.read_tv_sort, R.id.tv_toolbar_share, R.id.tv_toolbar, R.id.tv_btm_mulu, R.id.tv_btm_comment, R.id.tv_btm_night, R.id.tv_btm_setting, R.id.tv_word_jia, R.id.tv_word_jian})
    public void onClick(View view) {
        switch (view.getId()) {
            // 分享书
            case R.id.tv_toolbar_share:
                GlShare glShare = new GlShare(this, tvBtmNight);
                glShare.setReportParams(mBookId, ((App) getApplication()).getCurrentUserId());
                glShare.show();
                break;
            case R.id.tv_toolbar:// 添加书架
                showBookShelfDialog();
                break;
            case R.id.read_tv_sort:
                // With no catalogue yet there is nothing to reverse, so the flag is left
                // untouched.
                if (chapterList == null || chapterList.size() == 0) {
                    return;
                }
                // The highlight is computed for the new order. Example: with 10 chapters and the
                // current chapter 2, switching to reversed marks row 10 - 1 - 2 = 7, and switching
                // back marks row 2. The row count is the same before and after the reverse.
                isSorted = !isSorted;
                if (isSorted) {
                    chapterListAdapter.setCheckTextColor(pageLoader.getChapterPos() + "");
                } else {
                    chapterListAdapter.setCheckTextColor(chapterListAdapter.getData().size() - 1 - pageLoader.getChapterPos() + "");
                }
                mSortTv.setText(mPresenter.getSortText());
                Collections.reverse(chapterList);//集合反转
                chapterListAdapter.setNewData(chapterList);
                break;
            case R.id.tv_btm_comment:// 评论
                if (mBookInfoBean == null) {
                    return;
                }
                Intent intentComment = new Intent(this, CommentActivity.class);
                intentComment.putExtra("bookid", mBookId);
                intentComment.putExtra("grade", mBookInfoBean.getUser_grade());
                startActivity(intentComment);
                break;
            case R.id.tv_btm_mulu:// 目录
                if (recyclerView != null) {
                    // The highlight and scroll apply only when the current chapter index lies
                    // inside the catalogue. The offset of half the screen height minus 100dp puts
                    // the row near the middle. The drawer opens either way.
                    if (pageLoader.getChapterPos() < chapterListAdapter.getData().size()) {
                        // After 倒序 the current chapter's row is mirrored, as in read_tv_sort above.
                        int row = isSorted ? pageLoader.getChapterPos() : chapterListAdapter.getData().size() - 1 - pageLoader.getChapterPos();
                        chapterListAdapter.setCheckTextColor(row + "");
                        if (mLayoutManager != null && mLayoutManager instanceof LinearLayoutManager) {
                            mLayoutManager.scrollToPositionWithOffset(row, ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(100));
                        }
                        chapterListAdapter.notifyDataSetChanged();
                    }
                }
                onDrawerOpen();
                break;
            case R.id.tv_btm_night:// 夜间
                // Flips the flag, refreshes the button label, then passes the new mode to the
                // loader for rendering.
                if (isNightMode) {
                    isNightMode = false;
                } else {
                    isNightMode = true;
                }
                toggleNightMode();
                pageLoader.setNightMode(isNightMode);
                break;
            case R.id.tv_btm_setting:
                // Makes sure the animations exist before the settings panel first slides.
                initMenuAnim();
                if (llSetting.getVisibility() == View.VISIBLE) {
                    llSetting.startAnimation(mBottomOutAnim);
                    llSetting.setVisibility(View.GONE);
                } else {
                    llSetting.startAnimation(mBottomInAnim);
                    llSetting.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_word_jia:
                // The next size is the label value plus one; anything above 26 is refused with a
                // toast and nothing changes. Example: label 26 gives 27, which is rejected.
                int add = 1 + Integer.valueOf(tvWordSize.getText().toString());
                if (add > 26) {
                    MyToast.showCenter("已经是最大字体");
                    return;
                }
                tvWordSize.setText("" + add);
                pageLoader.setTextSize(add);
                break;
            case R.id.tv_word_jian:
                // Mirror of the plus button: the label value minus one, with anything below 14
                // refused. Example: label 14 gives 13, which is rejected.
                int cut = Integer.valueOf(tvWordSize.getText().toString()) - 1;
                if (cut < 14) {
                    MyToast.showCenter("已经是最小字体");
                    return;
                }
                tvWordSize.setText("" + cut);
                pageLoader.setTextSize(cut);
                break;
        }
    }

    private void showBookShelfDialog() {
        // The prompt appears only when book info is loaded and its bookshelf flag is 0; in every
        // other case the screen simply finishes.
        if (mBookInfoBean != null && mBookInfoBean.getIsbookshelf() == 0) {
            // This assigns a static field of the dialog library, so the iOS style also applies to
            // dialogs shown later elsewhere.
            DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
            MessageDialog.build(this)
                    .setTitle("温馨提示:")
                    .setBackgroundColor(Color.RED)
                    .setMessage("建议您添加到书架，方便下次阅读")
                    .setOkButton("添加到书架", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Adds the book through the presenter and posts EventAddBookShelf
                            // carrying the book id, so subscribers elsewhere can update before
                            // this screen goes back.
                            bookShelfListPresenter.addBookshelf(((App) getApplication()).getCurrentUserId(), mBookId);

                            EventAddBookShelf eventAddBookShelf = new EventAddBookShelf();
                            eventAddBookShelf.setContent(mBookId);
                            EventBus.getDefault().post(eventAddBookShelf);
                            onBackPressed();
                            return false;
                        }
                    })
                    .setCancelButton("不添加", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            onBackPressed();
                            return false;
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    private void onDrawerOpen() {
        drawerLayout.openDrawer(llDrawerLayout);
    }


    private void onDrawerClose() {
        drawerLayout.closeDrawer(llDrawerLayout);
    }

    /**
     * @return 是否隐藏菜单栏
     */
    private boolean hideReadMenu() {

        if (llToolbar.getVisibility() == View.VISIBLE) {
            toggleMenu();
            return true;
        }
        return false;
    }

    /**
     * When hiding, the slide-out animations start before the views go GONE. When showing, the
     * views become VISIBLE first so that the slide-in is drawn.
     */
    private void toggleMenu() {
        initMenuAnim();

        if (llToolbar.getVisibility() == View.VISIBLE) {// 正显示
            llToolbar.startAnimation(mTopOutAnim);
            llBtm.startAnimation(mBottomOutAnim);

            llToolbar.setVisibility(View.GONE);
            llBtm.setVisibility(View.GONE);

            hideSystemBar();
        } else {// 不显示 ，去 显示
            llToolbar.setVisibility(View.VISIBLE);
            llBtm.setVisibility(View.VISIBLE);

            llToolbar.startAnimation(mTopInAnim);
            llBtm.startAnimation(mBottomInAnim);

            showSystemBar();
        }

    }


    /**
     * 初始化菜单动画
     */
    private void initMenuAnim() {
        // The four animations are assigned together, so checking one of them is enough to load
        // them only once. The two slide-out animations are shortened to 200 ms.
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    /**
     * 章节已缓存时打开章节
     */
    public void finishChapters() {

        // Opens the chapter only while the loader is in its loading state, so repeated calls do
        // not reopen a chapter that is already shown.
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            pageLoader.openChapter();
        }
    }

    public void errorChapters() {
        // Like finishChapters, this reports an error only while the loader is still loading.
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            pageLoader.chapterError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 保存阅读记录
        pageLoader.saveRecord();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideSystemBar();
    }

    @Override
    public void onBackPressed() {
        // 已登录且书籍未加入书架时不返回
        if (mBookInfoBean == null || mBookInfoBean.getIs_shelf() != 0 || TextUtils.isEmpty(Constant.TOKEN)) {
            super.onBackPressed();
        }

    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected void onDestroy() {

        // Deletes the book cache directory, so chapter files cached while reading do not outlive
        // this screen.
        FileUtils.deleteFile(Constant.BOOK_CACHE_PATH);

        mContentList.clear();
        localPageview = null;
        if (bookShelfListPresenter != null) {
            bookShelfListPresenter.dettchView();
        }
        super.onDestroy();
    }

    /**
     * Sorts chapters into those that can open from the cache and those that must be fetched. A
     * chapter counts as cached only if mContentList has an entry for it and its file exists;
     * otherwise its id is queued. The cache check parses mBookId as an integer, so it expects a
     * numeric id.
     */
    private void initLoadChapters(List<ChapterBean> chapterBeanList) {
        final List<String> ids = new ArrayList<>();
        for (int i = 0; i < chapterBeanList.size(); i++) {
            BookContentBean bookContentBean = mContentList.get(chapterBeanList.get(i).getChapterid());
            if (bookContentBean != null) {
                boolean isCached = FileUtils.isChapterCached(Integer.valueOf(mBookId), chapterBeanList.get(i).getChapterid(), chapterBeanList.get(i).getSubhead());
                if (isCached) {
                    Log.e(TAG, "initLoadChapters: 缓存" + i);
                    finishChapters();
                } else {// 网络
                    Log.e(TAG, "initLoadChapters: 网络" + i);
                    ids.add(String.valueOf(chapterBeanList.get(i).getChapterid()));
                }
            } else {// 网络
                Log.e(TAG, "initLoadChapters: 网络" + i);
                ids.add(String.valueOf(chapterBeanList.get(i).getChapterid()));
            }
        }
        // concatMap sleeps 300 ms on the IO thread before each id, which spaces out the requests
        // one after another. Example: three ids are issued at about 300, 600 and 900 ms. Each
        // request is then made on the main thread.
        Observable.fromIterable(ids)
                // 生产事件，处理耗时操作
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Thread.sleep(300);
                        return Observable.just(s);
                    }
                })
                // 观察者在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String chapterId) {

                        mPresenter.getChapterContent(((App) getApplication()).getCurrentUserId(), String.valueOf(mBookId), chapterId);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /*
     * 刷新书架
     */
    private void refreshBookShelfByEventBus() {
        // Posts a bare EventRefreshBookShelf so that subscribers reload the bookshelf.
        EventRefreshBookShelf eventMsg = new EventRefreshBookShelf();
        EventBus.getDefault().post(eventMsg);
    }

    private void hideSystemBar() {
    }

    private void showSystemBar() {
    }


}
