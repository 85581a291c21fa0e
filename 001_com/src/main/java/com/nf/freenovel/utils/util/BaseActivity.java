/*
 * Builds a shared screen shell: the base layout holds a toolbar and app bar, and each subclass's
 * layout is inflated into its content frame. onCreate wires, in order, the layout, the toolbar,
 * optional LoadSir empty and loading views over that frame, a progress dialog, ButterKnife
 * binding, EventBus registration, the presenter from setPresenter, the subclass's initView, and
 * left-edge swipe-back. onDestroy undoes the EventBus registration and calls destoryData. It also
 * forces portrait, resets a non-default font scale, picks an AutoSize design height from the
 * screen height, and offers helpers for navigation, the keyboard, photo paths, version info and a
 * login check.
 */
package com.nf.freenovel.utils.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.LoginActivity;
import com.nf.freenovel.contract.IBaseView;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.view.WDPage;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends SwipeBackActivity implements CustomAdapt {
    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so setSmalToolBarVisiablity
     * only works after binding.
     */
    @BindView(R.id.myLinearToolBar)
    LinearLayout smalToolBar;
    /**
     * Assigned from setPresenter after binding and EventBus registration, so it is already set
     * when initView runs.
     */
    protected T mPresenter;
    private FrameLayout viewContent;
    public Dialog mLoadDialog;
    private SwipeBackLayout mSwipeBackLayout;
    public Toolbar toolbar;
    /**
     * Values for getFilePath's takeType: PHOTO means a gallery pick, CAMERA means a capture to a
     * known path.
     */
    public final static int PHOTO = 0, CAMERA = 1;

    public static final String UPDATETIME = "updatetime";
    public static final String WANJIE = "wanjie";
    /**
     * Extra key under which startDetailsActivity stores the book id as an int.
     */
    public static final String BOOKID = "1";
    public static final String NOVELTITLE = "novelTitle";

    private String menuStr;
    private String menuStr2;
    private int menuResId;
    private int menuResId2;

    private TextView tvTitle;

    public void setSmalToolBarVisiablity(int visibility) {
        smalToolBar.setVisibility(visibility);
    }

    @BindView(R.id.baseAppBarLayout)
    AppBarLayout baseAppBar;

    public AppBarLayout getBaseAppBar() {
        return baseAppBar;
    }

    /**
     * Because isBaseOnWidth returns false, AutoSize reads this as the design height. A screen
     * height of 1920 or less gives 640, and 2340 gives 800.
     */
    @Override
    public float getSizeInDp() {
        Log.e(TAG, "getSizeInDp: " + ScreenUtils.getScreenDensityDpi() + ",hei:" + ScreenUtils.getScreenHeight());
        if (ScreenUtils.getScreenHeight() <= 1920) {
            return 640;
        } else {
            return 800;
        }
    }


    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    //设置所有view的基类view，加载的不再操作当前activity，旨在操作内容
    public Object setLoadContent() {
        return viewContent;
    }

    /**
     * Stays null unless setShowLoadSir returns true.
     */
    public LoadService loadService;
    protected abstract boolean setShowLoadSir();
    /**
     * Set to the runtime simple class name only at the end of onCreate, so it is still null at the
     * earlier log calls.
     */
    public String TAG;
    public void cancelLoadDialog(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base layout must be set first, because viewContent, toolbar and tv_title are looked
        // up inside it.
        setContentView(R.layout.activity_base);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        viewContent = findViewById(R.id.viewContent);
        // Passing viewContent as root attaches the subclass layout as its child.
        LayoutInflater.from(this).inflate(getLayoutId(), viewContent);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default action-bar title is hidden, so titles are shown through tvTitle by
        // setTitle(String).
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvTitle = findViewById(R.id.tv_title);

       Log.e(TAG, "onCreate: 111111111");

        // isShowToolBar returns false here, so the toolbar is gone unless a subclass overrides it.
        if (isShowToolBar()) {
           Log.e("TAG", "onCreate: x显示");
            toolbar.setVisibility(View.VISIBLE);

        } else {
           Log.e("TAG", "onCreate: bu显示");
            toolbar.setVisibility(View.GONE);
        }

        //空布局，不用时不用设置
        if (setShowLoadSir()) {
            // On reload, the loading callback is shown first and then the subclass refetches in
            // onLoadSirReload.
            loadService = LoadSir.getDefault().register(setLoadContent(), new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    loadService.showCallback(LoadingCallback.class);
                    onLoadSirReload();
                }
            });
        }

        // The dialog is created before initView so subclasses can show mLoadDialog while
        // initialising.
        initLoad();

        // Binding has to follow the inflation above, since both bound views must already exist in
        // the window.
        ButterKnife.bind(this);
        // EventBus refuses to register a class with no @Subscribe method, and eixt gives every
        // subclass one. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mPresenter = setPresenter();
        initView(savedInstanceState);

        initSwipeBack();
       // TAG is assigned inside the log call itself.
       Log.e("currentactivity", TAG = getClass().getSimpleName());

    }

    /**
     * The back arrow shown here reaches onOptionsItemSelected as android.R.id.home.
     */
    protected void setToolbarShowBack(boolean showBackBtn) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBackBtn);
        getSupportActionBar().setDisplayShowHomeEnabled(showBackBtn);
    }

    public void setToolBarbackIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    protected void onToolbarFinsh() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs onBackPressed and then the onToolbarFinsh hook, so the hook runs after
        // back handling has already begun. The item still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            onToolbarFinsh();
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void onLoadSirReload();//空布局重新加载

    public boolean isShowToolBar() {
        return false;
    }

    /**
     * This overloads rather than overrides Activity.setTitle, so only String arguments land here.
     * tvTitle exists only after onCreate.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    protected abstract int getLayoutId();

    /*绑定或初始化view*/
    protected abstract void initView(Bundle savedInstanceState);

    protected abstract T setPresenter();

    /*销毁数据*/
    protected abstract void destoryData();

    /**
     * Empty subscriber for posted EventBus objects; it exists so registration succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eixt(EventBus eventBus) {
    }

    //当前前台activity
    private static BaseActivity<BasePresenter<IBaseView>> mForegroundActivity;

    public static BaseActivity<BasePresenter<IBaseView>> getForegroundActivity() {
        return mForegroundActivity;
    }

    //设置mPresenter
    public void setmPresenter(T mPresenter) {
        this.mPresenter = mPresenter;
    }

    public T getmPresenter() {
        return mPresenter;
    }

    /**
     * The receiving screen must read BOOKID as an int extra.
     */
    protected void startDetailsActivity(int bookid) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, BookDetailsActivity.class);
        intent.putExtra(BOOKID, bookid);
        startActivity(intent);
    }

    /*******************友盟统计*****************/

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*******************左滑返回*****************/
    private void initSwipeBack() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }


    /*******************actiity跳转*****************/

    public void intent(Class intent_class) {
        Intent intent = new Intent(this, intent_class);
        startActivity(intent);
    }

    public void intent(Class intent_class, Bundle bundle) {
        Intent intent = new Intent(this, intent_class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /*******************加载对话框*****************/

    private void initLoad() {
        mLoadDialog = new ProgressDialog(this);
        mLoadDialog.setCanceledOnTouchOutside(false);
    }

    /*******************打电话*****************/
    private void callphone(String mobile) {
        Uri uri = Uri.parse("tel:" + mobile);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    /*******************返回*****************/
    public void back(View view) {
        finish();
    }

    /**
     * Setting the hidden state affects later focus changes. The explicit hide needs a focused
     * view's window token, so it is skipped when nothing has focus.
     */
    protected void hideSoftInput() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destoryData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WDPage.fullScreen(this, true);
    }

    /**
     * 选取照片返回的路径处理
     */
    public String getFilePath(String captureImgPath, int takeType, Intent data) {

        String picPath = null;
        String str_photoPath;
        if (takeType == CAMERA) {
            str_photoPath = captureImgPath;
            if (str_photoPath != null) {
                picPath = str_photoPath;
            }
        } else if (takeType == PHOTO) {
            Cursor cursor = managedQuery(data.getData(),
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            str_photoPath = cursor.getString(column_index);
            if (str_photoPath != null) {
                picPath = str_photoPath;
            }
            // The cursor comes from managedQuery, and it is closed here only when SDK_INT is below
            // 14.
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
        return picPath;
    }

    /**
     * Returns an empty string if the lookup throws NameNotFoundException.
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 系统配置变化时检查字体缩放
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    // 字体缩放不为默认值时恢复默认配置
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 前往登录页面
     */
    public void startLoginAct() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 检查是否为真正的登录用户
     */
    public boolean checkIsRealLogin() {

        if (MySp.getUser(App.getContext()) == null || MySp.getUser(App.getContext()).getData() == null) {
            return false;
        } else {
            return true;
        }

    }

}
