/*
 * Settings screen that shows the cache size, clears the cache, logs the user out and checks for a
 * newer app version. Clear-cache and logout share one AlertDialog whose content and button
 * listeners are rebuilt on each tap, so the dialog acts for whichever handler opened it last.
 * Version checks go through an UpdateAppPresenterImpl that is attached in initView and detached in
 * destoryData. Its reply lands in onSuccess, which can hand off to the version-checker library
 * together with a custom dialog.
 */
package com.nf.freenovel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.event.UpdateApp;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.contract.UpdateAppContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.UpdateAppPresenterImpl;
import com.nf.freenovel.utils.NetWorkManager;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.BaseDialog;
import com.nf.freenovel.utils.util.DataCleanManager;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.SoftReference;
import java.util.Map;

public class SetActivity extends BaseActivity<BasePresenter<ReadContract.View>> implements UpdateAppContract.IView {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    private AlertDialog dialog;
    /**
     * Holds this activity and supplies the context used to build the shared dialog in initView.
     */
    private SoftReference<Context> softReference;
    @BindView(R.id.exitApp)
    TextView exitApp;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    private UpdateAppPresenterImpl updateAppPresenter;
    /**
     * Null until a response passes the version check in onSuccess; it then holds that request's
     * builder.
     */
    private DownloadBuilder downloadBuilder;

    public SetActivity() {
        softReference = new SoftReference<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        // No base presenter is used; update checks go through updateAppPresenter instead.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        title.setText("设置");
        // The label is left empty if reading the cache size failed, because getCacheSize returns
        // an empty string on error.
        tvCache.setText(getCacheSize());
        // A single dialog is created here and reused by both clearClick and exitClick.
        dialog = new AlertDialog.Builder(softReference.get()).create();
        // Logout is hidden whenever checkIsRealLogin reports no real login.
        if (!checkIsRealLogin()) {
            exitApp.setVisibility(View.GONE);
        }

        updateAppPresenter = new UpdateAppPresenterImpl();
        // Attaching lets onSuccess and onErr reach this activity; destoryData detaches it.
        updateAppPresenter.attchView(this);
    }

    private void setDialogCenter() {
        Window window = dialog.getWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 95% of the display width, e.g. a 1080 px display gives (int) 1026.0 = 1026
        // px.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.95d);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void destoryData() {
        // This is null if initView never ran, and the guard avoids a NullPointerException during
        // teardown.
        if (updateAppPresenter != null) {
            updateAppPresenter.dettchView();
        }
    }

    public void aboutClick(View v) {
        intent(SetAboutActivity.class);
    }

    public void clearClick(View view) {
        dialog.show();
        setDialogCenter();
        if (dialog.getWindow() == null) return;
        // Setting the content view again on every call drops the listeners left by the other
        // handler, so both buttons are rebound below.
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView tvName = dialog.findViewById(R.id.tv_name);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        Button btnCancle = dialog.findViewById(R.id.btn_cancle);
        Button btnSure = dialog.findViewById(R.id.btn_sure);
        tvMsg.setText("是否确认清除缓存");
        btnCancle.setText("取消");
        btnCancle.setTextColor(Color.parseColor("#FFA6A7A8"));
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache is cleared first so the label re-reads the size after deletion.
                cleanCache();
                tvCache.setText(getCacheSize());
                dialog.dismiss();
            }
        });
    }

    private String getCacheSize() {
        // Stays empty if DataCleanManager throws, so callers always get a non-null string.
        String totalCacheSize = "";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCacheSize;
    }

    /**
     * 清理缓存
     */
    private void cleanCache() {
        DataCleanManager.clearAllCache(this);
    }

    public void exitClick(View v) {
        dialog.show();
        setDialogCenter();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView tvName = dialog.findViewById(R.id.tv_name);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        Button btnCancle = dialog.findViewById(R.id.btn_cancle);
        Button btnSure = dialog.findViewById(R.id.btn_sure);
        tvMsg.setText("是否确认退出登录");
        btnCancle.setText("取消");
        btnCancle.setTextColor(Color.parseColor("#FFA6A7A8"));
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Revokes WeChat authorization, then restarts at MainActivity with NEW_TASK and
                // CLEAR_TASK, which removes every activity in the task so that Back cannot return
                // to settings.
                deleteAuthor();
                Intent intent = new Intent(SetActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // finish() only schedules teardown, so the login flag, stored user and first-login
                // flag are still reset here on this activity.
                MySp.setLogin(SetActivity.this, false);
                MySp.setUser(SetActivity.this, null);
                MySp.setFirstLogin(true);
                dialog.dismiss();
            }
        });
    }

    private void deleteAuthor() {
        // All result callbacks are empty, so a failed revoke is not reported and logout goes on
        // regardless.
        UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    public void accountAndSafe(View v) {
        // Users without a real login are sent to login instead of the account screen.
        if (checkIsRealLogin())
            startActivity(new Intent(SetActivity.this, AccountSafeActivity.class));
        else startLoginAct();
    }

    public void checkUpdateApp(View view) {
        // The package name identifies the app to the update service; the reply arrives in
        // onSuccess or onErr.
        updateAppPresenter.checkUpdateApp("com.nf.freenovel");
    }

    @Override
    public void onSuccess(UpdateApp updateApp) {
        // newVersion is parsed as an int and compared with 20: "21" starts the update flow, "20"
        // or lower shows the no-new-version toast, and a non-numeric value throws
        // NumberFormatException.
        if (Integer.parseInt(updateApp.getData().getNewVersion()) > 20) {
            // Builds a request to the latest-version endpoint; the library fetches it and reports
            // to the listener below.
            downloadBuilder = AllenVersionChecker
                    .getInstance()
                    .requestVersion()
                    .setRequestUrl(NetWorkManager.HOST + "app/personal/latestVersion")
                    .request(new RequestVersionListener() {
                        @Override
                        public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                            Log.e(TAG, "onRequestVersionSuccess: " + result);
                            // The dialog text and download URL come from the updateApp response
                            // already received, not from result, which is only logged.
                            return crateUIData("牛哇更新啦!", updateApp.getData().getUpdateDescription(), updateApp.getData().getApkUrl());
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {
                            Log.e(TAG, "onRequestVersionSuccess: " + message);
                        }
                    });
            // A no-op force-update listener is set only when getForceUpdate() is not 0 (forced).
            if (updateApp.getData().getForceUpdate() != 0) downloadBuilder.setForceUpdateListener(() -> {
            });
            // A forceUpdate of 0 means not forced, and that is what makes the dialog show its
            // cancel button.
            downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(updateApp.getData().getForceUpdate() == 0));
            // Starts the library's request, using this activity as the context.
            downloadBuilder.executeMission(this);

        } else {
            MyToast.showCenter("没有发现新版本");
        }
    }

    /**
     * Presenter errors are ignored, so a failed check shows nothing to the user.
     */
    @Override
    public void onErr(String errstr) {

    }

    /**
     * Packs the title, content and download URL into the UIData that the library passes to the
     * version dialog.
     */
    private UIData crateUIData(String title, String content, String downLoadUrl) {
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downLoadUrl);
        uiData.setContent(content);
        return uiData;
    }

    private CustomVersionDialogListener createCustomDialogTwo(boolean canceledOnTouchOutside) {
        // The library calls this with a context and the UIData bundle to get the dialog it should
        // show.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_update_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            TextView title = baseDialog.findViewById(R.id.tv_title);

            // The content and title come from the UIData built in crateUIData.
            textView.setText(versionBundle.getContent());
            title.setText(versionBundle.getTitle());

            ImageButton imageButton = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // the cancel button is only shown when the update is not forced
            if (canceledOnTouchOutside) imageButton.setVisibility(View.VISIBLE);
            else imageButton.setVisibility(View.GONE);

            // Outside touches never dismiss the dialog, whatever the parameter's value; the
            // parameter only toggles the cancel button.
            baseDialog.setCanceledOnTouchOutside(false);

            Window window = baseDialog.getWindow();
            // Gravity is set only when the dialog has a window with attributes; otherwise it keeps
            // its default placement.
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    params.gravity = Gravity.CENTER;
                }
            }

            return baseDialog;
        };

    }
}
