/*
 * Startup screen that gates the app on the user agreement: initView shows the Policy rule dialog,
 * and its answer decides everything else. Agreeing runs the application's initSdk, puts a
 * MainFragment into mainContainer and queues a message that, two seconds later, removes that
 * fragment, opens WelSelectActivity and finishes this activity. Declining just finishes. The
 * EasyPermissions callbacks form a loop over STORAGE_AND_PHONE: a plain denial asks again, a
 * permanent one opens the app settings dialog, and coming back from that dialog checks again.
 */
package com.nf.freenovel.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivemex.addex.api.MKAdCommon;
import com.mivemex.addex.api.MKAdLoader;
import com.mivemex.addex.api.MKWelcomeAd;
import com.mivemex.addex.api.MKWelcomeAdListener;
import com.db.policylib.PermissionPolicy;
import com.db.policylib.Policy;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.fragment.MainFragment;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MyToast;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity<BasePresenter<ReadContract.View>> implements Policy.RuleListener, Policy.PolicyClick, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Set by initFragment and removed by the handler. rule() always calls initFragment before
     * queuing the message, so the handler never sees it null on that path.
     */
    private MainFragment mainFragment;

    /**
     * Checked and requested together by getPermission, so the "all granted" toast needs both
     * permissions.
     */
    private static final String[] STORAGE_AND_PHONE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Shared by the permission request and the settings dialog, which lets onActivityResult
     * recognise the return from settings.
     */
    private static final int RC_STORAGE_PHONE_PERM = 110;
    /**
     * Created with the activity, so messages run on the thread that built it. The message's what
     * value is ignored: any message triggers the hand-off.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // commitAllowingStateLoss lets the removal go through even if the delay ends after the
            // activity's state was saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().remove(mainFragment).commitAllowingStateLoss();
            startActivity(new Intent(WelcomeActivity.this, WelSelectActivity.class));
            finish();
            return true;
        }
    });

    /**
     * Permission entries passed to both the request call and the settings dialog.
     */
    List policies;
    /**
     * Body text of the agreement dialog shown by initRule.
     */
    private String text ="欢迎您使用牛哇阅读！\n牛哇阅读《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n如您同意，请点击“同意”开始接受我们的服务。";
    private void showTips() {
        policies = new ArrayList<>();
        PermissionPolicy policy = new PermissionPolicy();
        policy.setPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        policy.setTitle("存储权限");
        policy.setDes("缓存图片和视频，降低流量消耗。");
        policy.setIcon(R.mipmap.icon_storage);
        policy.setRequest(true);

        PermissionPolicy tel = new PermissionPolicy();
        tel.setPermission(Manifest.permission.READ_PHONE_STATE);
        tel.setTitle("定位权限");
        tel.setDes("获取位置，精准推荐阅读。");
        tel.setIcon(R.mipmap.icon_tel);
        tel.setRequest(false);

        if (!Policy.getInstance().hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            policies.add(policy);
        }

        if (!Policy.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            policies.add(tel);
        }

        getPermission();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * If any denied permission is marked "never ask again", the request cannot be shown, so the
     * app settings dialog is opened with RC_STORAGE_PHONE_PERM. Otherwise the request is made
     * again at once, so a plain denial keeps re-asking.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show(requestCode, policies, this);
        } else {
            getPermission();
        }
    }

    /**
     * Both permissions must be held for the toast; otherwise the request goes out under
     * RC_STORAGE_PHONE_PERM and its result arrives in onPermissionsGranted or onPermissionsDenied.
     */
    public void getPermission(){
        if (EasyPermissions.hasPermissions(this, STORAGE_AND_PHONE)) {
            MyToast.showCenter("获取到所有的权限");
        } else {
            EasyPermissions.requestPermissions(this, "权限", RC_STORAGE_PHONE_PERM, policies, STORAGE_AND_PHONE);
        }
    }

    /**
     * Returning from the settings screen re-runs the check, because the user may have changed the
     * grants there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_STORAGE_PHONE_PERM) {
            getPermission();
        }
    }

    /**
     * Both dismissal paths, the policy cancel and the rationale refusal, show the same warning and
     * make no further request.
     */
    @Override
    public void policyCancelClick(int result) {
        MyToast.showCenter("必要的授权权限被禁止，部分功能将无法正常使用");
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        MyToast.showCenter("必要的授权权限被禁止，部分功能将无法正常使用");
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Disables the swipe-back gesture, then shows the agreement dialog. Nothing else on this
     * screen starts until that dialog calls rule().
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        initRule();
    }


    /**
     * No presenter is used on this screen.
     */
    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }


    @Override
    protected void onLoadSirReload() {

    }


    /**
     * Drops any queued message, so the delayed hand-off to WelSelectActivity does not run after
     * teardown.
     */
    @Override
    protected void destoryData() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Passes this activity as the listener, so the user's answer comes back through rule().
     */
    private void initRule(){
        Policy.getInstance().showRuleDialog(this,"欢迎来到牛哇阅读",text,R.color.blue,this);
    }

    /**
     * On agreement the SDK setup runs first, then the fragment is shown, then the 2000 ms hand-off
     * is queued. On refusal the activity finishes with nothing initialised.
     */
    @Override
    public void rule(boolean isAgree) {
        if(isAgree){
            Log.e("TAG", "rule: ");
            ((App) getApplication()).initSdk();
            initFragment();
            handler.sendEmptyMessageDelayed(0, 2000);
        }else {
            finish();
        }
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }


    private void welcomeViewCreate() {
        MKWelcomeAd mkWelcomeAd = new MKWelcomeAd();
        mkWelcomeAd.setSlotId("YOUR_SLOT_ID");
        mkWelcomeAd.setViewGroup(findViewById(R.id.mainContainer));
        mkWelcomeAd.setListener(new WelcomeAdListener(this));

        try {
            MKAdLoader.loadAd(mkWelcomeAd, 5000, this);
        } catch (Exception e) {
            Log.e("MKAdLoader--", e.toString());
        }
    }

    private static void jumpAct(WelcomeActivity activity) {
        activity.startActivity(new Intent(activity, WelSelectActivity.class));
        activity.finish();
    }

    private static class WelcomeAdListener implements MKWelcomeAdListener {
        private WelcomeActivity activity;
        private String TAG = "WelcomeAdListener";

        private WelcomeAdListener(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFail(String slotId, MKAdCommon.ErrCode code) {
            Log.d(TAG, "---------------------" + slotId + " fail");
            jumpAct(activity);
        }

        @Override
        public void onView(String slotId) {
            Log.d(TAG, "---------------------" + slotId + " view");
        }

        @Override
        public void onClick(String slotId) {
            Log.d(TAG, "---------------------" + slotId + " click");
        }

        @Override
        public void onDestory(String slotId) {
            jumpAct(activity);
        }

        /**
         * app下载状态变动回调
         */
        @Override
        public void onDownloadStatusChange(String slotId, MKAdCommon.MKDownloadStatus downloadStatus, int progress) {
            Log.d(TAG, "---------------------" + slotId + ": " + downloadStatus.name() + ", " + progress);
        }

        @Override
        public void onSkipViewStatusChange(String slotId, int value) {
            Log.d(TAG, "---------------------" + value);
        }
    }

    private void initAd() {
        try {
            MKAdLoader.init(R.mipmap.niuwa, this);
        } catch (Exception e) {
            Log.d(TAG, "", e);
        }
    }

    /**
     * replace clears whatever is already in mainContainer. The reference is kept so the handler
     * can remove exactly this fragment later.
     */
    private void initFragment() {
        mainFragment = MainFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, mainFragment).commitAllowingStateLoss();
    }

    /**
     * Both click handlers open PrivacyPolicyActivity and differ only in the "key" extra:
     * "userAgreement" here, "privacyAgreement" in twoClick.
     */
    @Override
    public void oneClick() {
        Bundle bundle = new Bundle();
        bundle.putString("key", "userAgreement");
        intent(PrivacyPolicyActivity.class, bundle);
    }

    @Override
    public void twoClick() {
        Bundle bundle = new Bundle();
        bundle.putString("key", "privacyAgreement");
        intent(PrivacyPolicyActivity.class, bundle);

    }
}
