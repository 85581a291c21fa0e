/*
 * Shows a novel one chapter at a time in a page view driven by a page loader, with a chapter
 * drawer, a bottom settings panel and an add-to-shelf prompt. initView reads the book id from the
 * intent, restores the stored reading settings, wires the listeners and then calls getData.
 * getData either converts the local database rows through the presenter or asks the presenter to
 * fetch the book. When setBookInfo arrives it fills the drawer and opens the book in the loader.
 * Chapters the loader asks for go through initLoadChapters and end in onBookSuccess, which puts
 * the text into mContentList (the same map the loader reads) and on disk, then lets a
 * still-loading page open it. isSorted, the reversible chapterList and mBookInfoBean's shelf flags
 * are state shared by the click handlers and callbacks.
 */
package com.nf.freenovel.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmetor.glreader.Contextutil;
import com.welmetor.glreader.FileUtils;
import com.welmetor.glreader.PageLoader;
import com.welmetor.glreader.ReadSettingManager;
import com.welmetor.glreader.bean.BookContentBean;
import com.welmetor.glreader.bean.BookInfoBean;
import com.welmetor.glreader.bean.ChapterBean;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.CommentActivity;
import com.nf.freenovel.adapter.ChapterListAdapter;
import com.nf.freenovel.adapter.ReadBgAdapter;
import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.bean.ReadBgBean;
import com.nf.freenovel.bean.event.EventAddBookShelf;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.constants.Constant;
import com.nf.freenovel.contract.BookShelfListContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.dialog.LoadingDialog;
import com.nf.freenovel.localreader.page.PageView;
import com.nf.freenovel.presenter.BookShelfListPresenterImpl;
import com.nf.freenovel.presenter.ReadPresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.SystemUtil;
import com.nf.freenovel.view.share.GlShare;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读页面
 */
public class ReadActivity extends BaseActivity<ReadPresenter> implements ReadContract.View, CancelAdapt, BookShelfListContract.IView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initView from pageView with mContentList. Page turns, page mode, text size,
     * background, night mode and chapter jumps all go through it.
     */
    private PageLoader pageLoader;
    @BindView(R.id.pageview)
    com.welmetor.glreader.PageView pageView;
    PageView localPageview;
    @BindView(R.id.tv_word_size)
    TextView tvWordSize;
    @BindView(R.id.rg_fanye)
    RadioGroup rgFanye;
    @BindView(R.id.rb_fugai)
    RadioButton rbFuGai;
    @BindView(R.id.rb_fangzhen)
    RadioButton rbFangZhen;
    @BindView(R.id.rb_wu)
    RadioButton rbWu;
    @BindView(R.id.tv_btm_night)
    TextView tvBtmNight;
    @BindView(R.id.ll_btm)
    LinearLayout llBtm;
    @BindView(R.id.rv_bg)
    RecyclerView rvBg;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.muluTv)
    TextView muluTv;
    @BindView(R.id.tv_item_chapter_name)
    TextView chapterCountTv;
    @BindView(R.id.authorTv)
    TextView authorTv;
    @BindView(R.id.read_iv)
    ImageView readIv;
    @BindView(R.id.ll_mulu)
    LinearLayout llMulu;
    @BindView(R.id.ll_toolbar)
    RelativeLayout llToolbar;
    @BindView(R.id.read_tv_sort)
    TextView mSortTv;
    @BindView(R.id.ll_drawerLayout)
    LinearLayout llDrawerLayout;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.read_addBookShlf)
    CheckBox addBookShelfCb;
    private ChapterListAdapter chapterListAdapter;
    private LinearLayoutManager mLayoutManager; // 目录
    /**
     * isSorted is true while adapter rows follow the loader's chapter order and false after each
     * 倒序 toggle. Every conversion between a row and a chapter index checks it. isLocal comes from
     * the "isLocal" intent extra.
     */
    private boolean isSorted = true, isLocal;
    //小说id
    private String mBookId = "1";
    //是否开启夜间模式
    private boolean isNightMode = false;
    //预加载的章节内容
    private HashMap<Integer, BookContentBean> mContentList = new HashMap<>();
    private List<ReadBgBean> readBgBeanList = new ArrayList<>();
    //颜色数组
    private int[] readBgArray = {R.color.read_bg_1, R.color.read_bg_2, R.color.read_bg_3, R.color.read_bg_4, R.color.read_bg_5};
    private int[] settingBgArray = {0, 1, 2, 3, 4};
    private ReadBgAdapter readBgAdapter;
    /**
     * Set only by the first type-1 progress report, together with clearing isFirstRead, so later
     * type-1 reports are not sent.
     */
    private int lastChapterId;           // 上次阅读章节
    private boolean isFirstRead = true;  //是否是首次阅读
    private BookInfoBean mBookInfoBean;
    /**
     * Null until setBookInfo. It is then the list given to the adapter, and the sort button
     * reverses it in place.
     */
    private List<ChapterBean> chapterList;
    private String type;
    private ReadPresenter mPresenter;
    private Animation mBottomInAnim;
    private ReadSettingManager readSettingManager;
    private Animation mBottomOutAnim;
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private int mAotuPaid;
    private BookShelfListPresenterImpl bookShelfListPresenter;
    /**
     * String form of the last sort value the loader reported in onReadingProgress.
     */
    private String chapterSort;
    private LoadingDialog loadingDialog;
    /**
     * Holds each chapter-loading subscription, and onDestroy disposes them, so ids still waiting
     * in the delay stream are not delivered after the page is gone.
     */
    private CompositeDisposable mLoadDisposables = new CompositeDisposable();


    /**
     * initView builds and attaches a separate ReadPresenter kept in mPresenter, and that instance
     * is the one this class calls.
     */
    @Override
    protected ReadPresenter setPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * The order matters. setCategory must run before the adapter's click listener is set, or
     * chapterListAdapter would be null. getData comes last so that every listener and the loader
     * exist before book data arrives.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Contextutil.init(getApplicationContext());
        mPresenter = new ReadPresenter();
        mPresenter.attchView(this);
        bookShelfListPresenter = new BookShelfListPresenterImpl();
        bookShelfListPresenter.attchView(this);
        SystemUtil.setStatusBarFullTransparent(this);
        SystemUtil.StatusBarLightMode(this);
        hideSystemBar();
        initTopMenu();
        loadingDialog = new LoadingDialog(this);
        mBookId = getIntent().getStringExtra("1");
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        if (TextUtils.isEmpty(mBookId)) mBookId = "";
        Log.e("TAG", "mBookId: " + mBookId);

        readSettingManager = ReadSettingManager.getInstance();
        isNightMode = readSettingManager.isNightMode();
        // The page-mode listener on rgFanye is attached further down, so checking the stored mode
        // here does not call setPageMode again. An unknown mode leaves all three buttons
        // unchecked.
        switch (readSettingManager.getPageMode()) {
            case ReadSettingManager.PAGE_MODE_SIMULATION:
                //仿真
                rbFangZhen.setChecked(true);
                break;
            case ReadSettingManager.PAGE_MODE_COVER:
                //覆盖
                rbFuGai.setChecked(true);
                break;
            case ReadSettingManager.PAGE_MODE_NONE:
                //无
                rbWu.setChecked(true);
                break;
        }
        int textSize = readSettingManager.getTextSize();
        // This label is the value the +/- size buttons parse, so it must always hold a plain
        // integer.
        tvWordSize.setText("" + textSize);

        //获取页面加载器
        pageLoader = pageView.getPageLoader(this, mContentList);
        pageLoader.setAutoPaid(mAotuPaid);
        // Type 1 is reported to the presenter only once per activity, on the first call. Type 2 is
        // reported on every call. Any other type only updates chapterSort. For example, type 1 for
        // chapter 42 at 0.3 sends once, and a second type-1 call sends nothing.
        pageLoader.setOnReadingProgress(new PageLoader.OnReadingProgress() {
            @Override
            public void onReadingProgress(int chapterId, float percent, int sort, int type) {
                Log.e(TAG, "chapterId: " + chapterId + ",progress:" + percent + ",sort" + sort);
                chapterSort = sort + "";
                if (type == 1) {
                    if (isFirstRead) {
                        isFirstRead = false;
                        lastChapterId = chapterId;
                        mPresenter.upReadingProgress(((App) getApplication()).getCurrentUserId(), mBookId, chapterId + "", percent + "", type + "", sort + "");
                        Log.e(TAG, "onReadingProgress: 第一次加载");
                    }
                } else if (type == 2) {
                    mPresenter.upReadingProgress(((App) getApplication()).getCurrentUserId(), mBookId, chapterId + "", percent + "", type + "", sort + "");
                }
            }
        });
        initReadBg();
        setCategory();
        // Only sets the night button's label and icon from the stored isNightMode.
        toggleNightMode();

        //目录列表条目点击监听器
        chapterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 阅读界面跳转到指定章节
                onDrawerClose();
                hideReadMenu();
                // After 倒序 the rows are reversed, so the row maps back to the chapter index.
                pageLoader.skipToChapter(isSorted ? position : adapter.getData().size() - 1 - position);
            }
        });
        setMuluWidth();
        //禁止手势滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //添加抽屉滑动监听器
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerLayout.setClickable(true);
                onDrawerOpen();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                onDrawerClose();
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        //阅读器页面触摸监听器
        pageView.setTouchListener(new com.welmetor.glreader.PageView.TouchListener() {
            @Override
            public void center() {
                toggleMenu();
            }

            @Override
            public boolean onTouch() {
                // Returns false when this touch was used to close a visible menu, and true when no
                // menu was open.
                return !hideReadMenu();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void nextPage() {

            }

            @Override
            public void prePage() {

            }

            @Override
            public void expense() {
                Log.e(TAG, "expense: ------------");
                if (!TextUtils.isEmpty(Constant.TOKEN)) {
                    if (pageLoader.chapterBtn != null) {
                        if (pageLoader.chapterBtn.contains("充值")) {
                        }
                    }
                }
            }
        });
        //阅读页面改变监听器
        pageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                //更改章节
                Log.e(TAG, "onChapterChange:aaa " + pos);
            }

            @Override
            public void onLoadChapter(List<ChapterBean> chapters, int pos) {
                // Sends whatever chapters the loader asks for into the cache, database and network
                // lookup.
                initLoadChapters(chapters);
            }
        });
        //翻页方式监听器
        rgFanye.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_wu and any unmatched id fall through to PAGE_MODE_NONE.
                int mode = ReadSettingManager.PAGE_MODE_NONE;
                switch (checkedId) {
                    case R.id.rb_fugai:
                        mode = ReadSettingManager.PAGE_MODE_COVER;
                        break;
                    case R.id.rb_fangzhen:
                        mode = ReadSettingManager.PAGE_MODE_SIMULATION;
                        break;
                }
                pageLoader.setPageMode(mode);
            }
        });
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages. The loader's boolean is returned as the handled flag, so false
        // lets the system treat the key as usual.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                //上一页，
                return pageLoader.skipToPrePage();
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //下一页
                return pageLoader.skipToNextPage();
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void setMuluWidth() {
        int width = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素）
        int height = ScreenUtils.getScreenHeight(); // 屏幕高（像素）
        ViewGroup.LayoutParams layoutParams = llDrawerLayout.getLayoutParams();
        // Integer division: a 1080 px screen gives 1080/4*3 = 810 px, and 1081 px also gives 810.
        layoutParams.width = width / 4 * 3;
        layoutParams.height = height;
        llDrawerLayout.setLayoutParams(layoutParams);
        // The book header in the drawer opens the details page for the same book id.
        llMulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadActivity.this, BookDetailsActivity.class);
                intent.putExtra("1", mBookId);
                startActivity(intent);
            }
        });
        // Setting a null listener still makes the panel clickable, so taps on its empty area are
        // consumed by the panel.
        llDrawerLayout.setOnClickListener(null);
    }

    //获取小说信息 目录
    private void getData() {
        // Both the chapter row and the details row must exist locally for the offline path.
        // Otherwise the book is requested, with the temporary user id passed only for a real
        // login.
        com.welmetor.glreader.db.roomentity.ChapterBean chapterBean = DbManager.getInstance().getChapterDao().getChapterBeanById(mBookId);
        DetailsBean detailsBean = DbManager.getInstance().getBookdetailDao().getDetailsBeanById(mBookId);
        Log.e(TAG, "getData: " + mBookId);
        if (chapterBean != null && detailsBean != null) {
            mPresenter.convert(detailsBean, chapterBean);
        } else {
            if (checkIsRealLogin()) {
                mPresenter.getReadBody(mBookId, ((App) getApplication()).getCurrentUserId(), ((App) getApplication()).getTempUserId());
            } else {
                mPresenter.getReadBody(mBookId, ((App) getApplication()).getCurrentUserId(), null);
            }

        }
    }

    /**
     * 初始化顶部标题栏
     */
    private void initTopMenu() {
        // 沉浸式状态栏下，顶部留出状态栏的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //延伸状态,将标题上移
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = BarUtils.getStatusBarHeight();
            //目录
            Log.e(TAG, "initTopMenu: " + BarUtils.getStatusBarHeight());
            // Pushes the toolbar and drawer content below the transparent status bar by its
            // height.
            llToolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            llMulu.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
    }

    //初始化阅读界面背景
    private void initReadBg() {
        // Builds one bean per color, selecting the stored theme index. For example, theme 2
        // selects the third swatch.
        for (int i = 0; i < readBgArray.length; i++) {
            ReadBgBean bgBean = new ReadBgBean();
            if (i == readSettingManager.getReadBgTheme()) {
                bgBean.setOpt(true);
            } else {
                bgBean.setOpt(false);
            }
            bgBean.setItemColor(readBgArray[i]);
            readBgBeanList.add(bgBean);
        }
        rvBg.setLayoutManager(new GridLayoutManager(this, 5));
        readBgAdapter = new ReadBgAdapter(readBgBeanList);
        rvBg.setAdapter(readBgAdapter);

        readBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In night mode the tap returns before anything changes, so the selection and the
                // loader color stay as they were.
                if (isNightMode) {
                    MyToast.showCenter("夜间模式不能切换背景颜色");
                    return;
                }
                // Keeps exactly one swatch selected by clearing all before setting the tapped one.
                for (int i = 0; i < readBgBeanList.size(); i++) {
                    readBgBeanList.get(i).setOpt(false);
                }
                readBgBeanList.get(position).setOpt(true);
                readBgAdapter.notifyDataSetChanged();
                pageLoader.setBgColor(settingBgArray[position]);
            }
        });
    }

    //目录适配----
    private void setCategory() {
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts with no rows. setBookInfo supplies the chapter list later.
        chapterListAdapter = new ChapterListAdapter(null);
        recyclerView.setAdapter(chapterListAdapter);
    }

    /**
     * 黑夜模式
     */
    private void toggleNightMode() {
        if (isNightMode) {
            tvBtmNight.setText("日间");
            setTvDrawableLeft(tvBtmNight, R.mipmap.read_sun);
        } else {
            setTvDrawableLeft(tvBtmNight, R.mipmap.read_night);
            tvBtmNight.setText("夜间");
        }
    }

    /**
     * 设置tv的顶部图片
     */
    private void setTvDrawableLeft(TextView tv, int id) {
        // Despite the name, the drawable goes in the top slot. Bounds are set to its minimum size
        // because setCompoundDrawables draws with the bounds already on the drawable.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    @OnClick({R.id.tv_toolbar, R.id.tv_toolbar_share, R.id.tv_btm_mulu, R.id.tv_btm_setting, R.id.tv_btm_night, R.id.tv_btm_comment, R.id.tv_word_jian, R.id.tv_word_jia, R.id.read_tv_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_tv_sort:    // 排序
                // Before the book info has arrived there is no list to reverse.
                if (chapterList == null) return;
                isSorted = !isSorted;
                if (isSorted) {
                    // The highlight row is worked out before the list is reversed. With 100
                    // chapters and the reader on chapter 10, switching to reversed highlights row
                    // 89, and switching back highlights row 10.
                    chapterListAdapter.setCheckTextColor(pageLoader.getChapterPos() + "");
                } else {
                    chapterListAdapter.setCheckTextColor((chapterListAdapter.getData().size() - 1 - pageLoader.getChapterPos()) + "");
                }
                mSortTv.setText(mPresenter.getSortText());
                // Reverses the shared list in place, then hands it to the adapter again so the
                // rows redraw in the new order.
                Collections.reverse(chapterList);
                chapterListAdapter.setNewData(chapterList);
                break;
            case R.id.tv_btm_comment:// 留言
                // Needs the loaded book info for the user grade passed to the comment page.
                if (mBookInfoBean == null) return;
                Intent intent = new Intent(ReadActivity.this, CommentActivity.class);
                intent.putExtra("bookid", mBookId);
                intent.putExtra("grade", mBookInfoBean.getUser_grade());
                startActivity(intent);
                break;
            case R.id.tv_btm_mulu:
                if (recyclerView != null) {
                    // When the loader's position is beyond the adapter rows, nothing is
                    // highlighted or scrolled, but the drawer still opens.
                    if (pageLoader.getChapterPos() < chapterListAdapter.getData().size()) {
                        // After 倒序 the current chapter's row is mirrored, as in read_tv_sort above.
                        int row = isSorted ? pageLoader.getChapterPos() : chapterListAdapter.getData().size() - 1 - pageLoader.getChapterPos();
                        chapterListAdapter.setCheckTextColor(row + "");
                        if (mLayoutManager != null) {
                            if (mLayoutManager instanceof LinearLayoutManager) {
                                // Puts the current row near mid-screen. On a 1920 px screen at
                                // density 3 the offset is 960 - 300 = 660 px from the top.
                                mLayoutManager.scrollToPositionWithOffset(row, ScreenUtils.getScreenHeight() / 2 - SizeUtils.dp2px(100));
                            }
                        }
                        chapterListAdapter.notifyDataSetChanged();
                    }
                }

                onDrawerOpen();
                break;
            case R.id.tv_btm_night://夜间模式
                if (isNightMode) {
                    isNightMode= false;
                } else {
                    isNightMode = true;
                }
                toggleNightMode();
                pageLoader.setNightMode(isNightMode);
                break;
            case R.id.tv_btm_setting:
                //显示或者隐藏 阅读界面设置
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
                // The size is kept within 14 to 26 inclusive. At 26, pressing + computes 27, shows
                // the toast and leaves both the label and the loader unchanged.
                int size = Integer.valueOf(tvWordSize.getText().toString()) + 1;
                if (size > 26) {
                    MyToast.showCenter("已经是最大字体");
                    return;
                }
                tvWordSize.setText("" + size);
                pageLoader.setTextSize(size);
                break;
            case R.id.tv_word_jian:
                int smallerSize = Integer.valueOf(tvWordSize.getText().toString()) - 1;
                if (smallerSize < 14) {
                    MyToast.showCenter("已经是最小字体");
                    return;
                }
                tvWordSize.setText("" + smallerSize);
                pageLoader.setTextSize(smallerSize);
                break;
            case R.id.tv_toolbar:
                showBookShelfDialog();
                break;
            case R.id.tv_toolbar_share:
                GlShare glShare = new GlShare(this, tvBtmNight);
                glShare.setReportParams(mBookId, ((App) getApplication()).getCurrentUserId());
                glShare.show();
                break;
        }
    }

    /**
     * Leaves at once when book info is unknown or isbookshelf is nonzero. Otherwise it asks first,
     * and both dialog buttons end the page.
     */
    private void showBookShelfDialog() {
        if (mBookInfoBean == null || mBookInfoBean.getIsbookshelf() != 0) {
            finish();
            return;
        }
        // This assigns a static setting, so later dialogs built with this library use the same
        // style.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        MessageDialog.build(this).setTitle("温馨提示:")
                .setBackgroundColor(Color.RED)
                .setMessage("建议您添加到书架，方便下次阅读")
                .setOkButton("添加到书架", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        addBookShlef();
                        // Leaves at once, not through onBackPressed, which would ask again while
                        // is_shelf is still 0.
                        finish();
                        return false;
                    }
                })
                .setCancelButton("不添加", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        finish();
                        return false;
                    }
                })
                .show();
    }

    /**
     * Sends the add request and posts EventAddBookShelf with the book id immediately, without
     * waiting for the result. onAddBookShelfSuccess later updates the UI and the flags.
     */
    private void addBookShlef() {
        bookShelfListPresenter.addBookshelf(((App) getApplication()).getCurrentUserId(), mBookId);
        EventAddBookShelf eventAddBookShelf = new EventAddBookShelf();
        eventAddBookShelf.setContent(mBookId);
        EventBus.getDefault().post(eventAddBookShelf);
    }

    //打开目录
    private void onDrawerOpen() {
        drawerLayout.openDrawer(llDrawerLayout);
    }

    //关闭目录
    private void onDrawerClose() {
        drawerLayout.closeDrawer(llDrawerLayout);
    }

    @Override
    public void onError() {
        errorChapters();
    }

    /**
     * mBookInfoBean must already be set, and cid must be numeric. The adapter row with the same
     * chapter id is marked paid and lends its subhead, which is also part of the cache file name.
     */
    @Override
    public void onBookSuccess(BookContent.Data bean, String cid) {
        BookContentBean contentBean = new BookContentBean();
        contentBean.setArticleid(mBookInfoBean.getArticleid());
        contentBean.setChapterid(Integer.valueOf(cid));
        contentBean.setContent(bean.getContent());

        contentBean.setSort(bean.getSort());
        contentBean.setPrice(998);
        contentBean.setRemain(10086);

        for (int j = 0; j < chapterListAdapter.getData().size(); j++) {
            if (chapterListAdapter.getData().get(j).getChapterid() == Integer.parseInt(cid)) {
                //设置本章可以看
                chapterListAdapter.getData().get(j).setIs_paid(1);
                contentBean.setSubhead(chapterListAdapter.getData().get(j).getSubhead());
            }
        }

        // The loader holds these same chapter objects, so it sees the changed paid flag.
        chapterListAdapter.notifyDataSetChanged();

        //存储到缓存中
        FileIOUtils.writeFileFromString(FileUtils.getBookContentFile(Integer.parseInt(mBookId), contentBean.getChapterid(), contentBean.getSubhead()), contentBean.getContent());
        mContentList.put(contentBean.getChapterid(), contentBean);
        // The content is placed in the shared map before finishChapters so that a loading page can
        // open it.
        finishChapters();
    }

    @Override
    public void setBookInfo(BookInfoBean bookInfoBean, List<ChapterBean> chapterBeanList) {
        Log.e(TAG, "setBookInfo: bug----");
        this.mBookInfoBean = bookInfoBean;
        // An isbookshelf above 0 counts as on the shelf. The checkbox is then disabled, so it
        // cannot be unchecked.
        boolean isBookshelfBook = bookInfoBean.getIsbookshelf() > 0;
        Log.e(TAG, "onSuccess: " + isBookshelfBook);
        addBookShelfCb.setChecked(isBookshelfBook);
        if (isBookshelfBook) {
            addBookShelfCb.setTextColor(getColor(R.color.black_99));
            addBookShelfCb.setEnabled(false);
            addBookShelfCb.setBackground(getDrawable(R.drawable.ic_bookrack_normal));
        } else {
            addBookShelfCb.setTextColor(Color.BLACK);
            addBookShelfCb.setBackground(getDrawable(R.drawable.ic_bookrack));
            addBookShelfCb.setEnabled(true);
        }
        // Attached after the initial setChecked, so restoring the state does not send a request.
        // Any later change of the check calls addBookShlef.
        addBookShelfCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addBookShlef();
            }
        });
        muluTv.setText(bookInfoBean.getTitle());
        pageLoader.setBookInfo(bookInfoBean);
        this.chapterList = chapterBeanList;
        String content = "";
        // isEnd equal to 1 gives "完结 ", and anything else gives "连载 ". For example, a finished
        // book with 120 chapters shows "完结 共120章 ".
        if (1 == bookInfoBean.getIsEnd()) {
            content = "完结 ";
        } else {
            content = "连载 ";
        }
        chapterCountTv.setText(content + "共" + bookInfoBean.getChapterCount() + "章 ");
        chapterCountTv.setTextColor(getColor(R.color.title_color));
        authorTv.setText(bookInfoBean.getAuthor());
        Glide.with(getApplicationContext()).load(bookInfoBean.getImage()).into(readIv);
        // The adapter is filled before the loader opens the book, so the row lookups in
        // onBookSuccess find this list.
        chapterListAdapter.setNewData(chapterBeanList);
        pageLoader.openBook(chapterBeanList, Integer.parseInt(mBookId));
        String chapterId = getIntent().getStringExtra("chapterId");
        // An optional "chapterId" extra is parsed as an int and passed to skipToChapter, the same
        // call the drawer makes with list positions.
        if (!TextUtils.isEmpty(chapterId)) {
            //设置 选中的是第几章
            pageLoader.skipToChapter(Integer.parseInt(chapterId));
        }
    }

    @Override
    public void OnSuccess(List<com.welmetor.glreader.db.roomentity.ChapterBean.DataBean> dataBeanList) {

    }

    @Override
    public void onSuccess(BookshelfListBean bookshelfListBean) {

    }

    @Override
    public void onDelSuccess(boolean delSuccess) {

    }

    private void setDrawableTop(CheckBox checkBox, int drawableId, int color, int width) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // x,y,width,height 设置图片大小
        drawable.setBounds(0, 10, ConvertUtils.dp2px(30), ConvertUtils.dp2px(30));
        checkBox.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 隐藏阅读界面/书籍查看界面的菜单显示
     *
     * @return 是否隐藏成功
     */
    private boolean hideReadMenu() {
        // Returns true only when the toolbar was visible and the menu was toggled closed.
        if (llToolbar.getVisibility() == View.VISIBLE) {
            toggleMenu();
            return true;
        }
        return false;
    }

    /**
     * 切换菜单的显示与隐藏
     */
    private void toggleMenu() {
        // Showing makes the bars visible before their in-animations start. Hiding starts the
        // out-animations and then sets GONE.
        initMenuAnim();
        if (llToolbar.getVisibility() == View.VISIBLE) {
            //关闭
            llToolbar.startAnimation(mTopOutAnim);
            llBtm.startAnimation(mBottomOutAnim);
            llToolbar.setVisibility(View.GONE);
            llBtm.setVisibility(View.GONE);
            hideSystemBar();
        } else {

            llToolbar.setVisibility(View.VISIBLE);
            llBtm.setVisibility(View.VISIBLE);
            llToolbar.startAnimation(mTopInAnim);
            llBtm.startAnimation(mBottomInAnim);
            showSystemBar();
        }
    }

    private void hideSystemBar() {
    }

    private void showSystemBar() {
    }

    private void initMenuAnim() {
        // All four animations are loaded together, so a non-null mTopInAnim means the others exist
        // too.
        if (mTopInAnim != null) {
            return;
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        //退出的速度稍微快点
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    public void finishChapters() {
        // Acts only while the loader status is loading, so extra calls (for example one per cached
        // chapter) do nothing once the chapter has opened.
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            pageLoader.openChapter();
        }
    }

    public void errorChapters() {
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            pageLoader.chapterError();
        }

    }

    /**
     * event must have at least one element. After paying or logging in, preloaded content in
     * memory and on disk is dropped, the page is put back into loading and the current chapter is
     * loaded again; its finishChapters or errorChapters call then acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String[] event) {
        //跟新付费信息
        if (event[0].equals("eb_pay") || event[0].equals("eb_login")) {
            // With the map empty, initLoadChapters finds no in-memory content and sends the
            // chapter down the database or network path.
            mContentList.clear();//清空预加载的数据
            FileUtils.deleteFile(Constant.BOOK_CACHE_PATH);//清空预加载小说章节
            List<ChapterBean> chapterBeans = new ArrayList<>();
            // Requires the loader's chapter position to be a valid index into the adapter data.
            // After 倒序 the adapter's rows are mirrored, as in read_tv_sort.
            int pos = isSorted ? pageLoader.getChapterPos() : chapterListAdapter.getData().size() - 1 - pageLoader.getChapterPos();
            chapterBeans.add(chapterListAdapter.getData().get(pos));
            //将页面状态置为加载中
            pageLoader.mStatus = PageLoader.STATUS_LOADING;
            initLoadChapters(chapterBeans);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the reading record each time the page leaves the foreground.
        pageLoader.saveRecord();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideSystemBar();
    }

    @Override
    public void onBackPressed() {
        // While the book is off the shelf and a token is set, back shows the shelf prompt, whose
        // buttons leave the page. onAddBookShelfSuccess sets is_shelf to 1, which lets back through.
        if (mBookInfoBean != null && mBookInfoBean.getIs_shelf() == 0) {
            if (!TextUtils.isEmpty(Constant.TOKEN)) {
                showBookShelfDialog();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The chapter cache directory is deleted, so chapter files last only for this page's life.
        // The disposables are disposed before the presenters are detached.
        FileUtils.deleteFile(Constant.BOOK_CACHE_PATH);
        mContentList.clear();
        mLoadDisposables.dispose();
        pageView = null;
        if (bookShelfListPresenter != null) {
            bookShelfListPresenter.dettchView();
        }
        if (mPresenter != null) {
            mPresenter.dettchView();
        }
        super.onDestroy();

    }

    /**
     * 已经在阅读的时候也会陆续获取章节内容
     *
     * @param chapters 章节实体集合
     */
    private void initLoadChapters(List<ChapterBean> chapters) {
        Log.e(TAG, "initLoadChapters:1222221 ");
        List<String> chapterIds = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            BookContentBean bookContentBean = mContentList.get(chapters.get(i).getChapterid());
            if (bookContentBean != null && FileUtils.isChapterCached(Integer.valueOf(mBookId), chapters.get(i).getChapterid(), chapters.get(i).getSubhead())) {
                //如果已经缓存过了
                Log.e(TAG, "initLoadChapters: 缓存" + i);
                finishChapters();
            } else {
                //没有缓存过 从数据库或网络获取
                Log.e(TAG, "initLoadChapters: 网络" + i);
                chapterIds.add(String.valueOf(chapters.get(i).getChapterid()));
            }
        }

        // Ids are emitted in order on an io thread, and delivery runs on the main thread.
        Observable.fromIterable(chapterIds)
                .subscribeOn(Schedulers.io())           //订阅发生在子线程
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // concatMap waits for each delayed id before the next, so ids come about
                        // 300 ms apart: three ids take roughly 900 ms.
                        Thread.sleep(300);
                        return Observable.just(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //观察在主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mLoadDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull String id) {
                        Log.e(TAG, "initLoadChapters: " + id);
                        // A database hit goes straight to onBookSuccess. A miss asks the presenter
                        // for this chapter's content.
                        BookContent.Data bookContent = DbManager.getInstance().getBookContentDao().queryBookContent(id, mBookId);
                        if (bookContent != null) {
                            Log.e(TAG, "onNext: nullllllllllllllllllll" + id + "," + mBookId);
                            onBookSuccess(bookContent, id);
                        } else {
                            Log.e(TAG, "onNext: 从网络拿数据..." + id + "," + mBookId);
                            mPresenter.getChapterContent(((App) getApplication()).getCurrentUserId(), String.valueOf(mBookId), id);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void onErr(String message) {
    }

    /**
     * Sets both isbookshelf and is_shelf to 1, so neither the toolbar button nor back shows the
     * shelf prompt afterwards. mBookInfoBean must be set.
     */
    @Override
    public void onAddBookShelfSuccess(boolean isSuccess) {
        if (isSuccess) {
            addBookShelfCb.setEnabled(false);
            addBookShelfCb.setBackground(getDrawable(R.drawable.ic_bookrack_normal));

            mBookInfoBean.setIsbookshelf(1);
            mBookInfoBean.setIs_shelf(1);
            MyToast.showCenter("加入书架成功");
            refreshBookShelfByEventBus();
        }

    }

    /**
     * Posts a refresh event so that EventBus subscribers can reload the shelf.
     */
    private void refreshBookShelfByEventBus() {
        EventRefreshBookShelf eventRefreshBookShelf = new EventRefreshBookShelf();
        EventBus.getDefault().post(eventRefreshBookShelf);
    }
}
