/*
 * Runs a two-step phone login and a WeChat login. In the first step the number typed in
 * phonecodeEt goes to loginPresenter for validation. On success, onValidatePhoneSuccess swaps the
 * phone panel for the code panel, starts the countdown and asks sendCodePresenter to send an SMS;
 * tvCommit then submits the six-digit code from pc1 through getLogin. Both login paths need the
 * agreement checkbox ticked. A successful LoginBean is stored through MySp and leads to
 * MainActivity.
 */
package com.nf.freenovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lwjfork.code.CodeEditText;
import com.nf.freenovel.App;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.SaveTempMember;
import com.nf.freenovel.bean.SendCodeBean;
import com.nf.freenovel.contract.LoginContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.contract.SendCodeContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.LoginPresenterImpl;
import com.nf.freenovel.presenter.SendCodePresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.NoFastClickUtils;
import com.nf.freenovel.utils.util.TimeCount;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login screen with two phases: phone entry (llLogin) and SMS code entry (llCode), plus WeChat
 * login. The phase is tracked by enteringPhone and by tvCommit reading "提交".
 */
public class LoginActivity extends BaseActivity implements SendCodeContract.IView, LoginContract.IView {

    @BindView(R.id.ed_code)
    EditText phonecodeEt;
    @BindView(R.id.tx_user)
    TextView txUser;
    @BindView(R.id.tx_privacy)
    TextView txPrivacy;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.pc_1)
    CodeEditText pc1;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_commit)
    Button tvCommit;
    @BindView(R.id.tv_time)
    Button tvTime;
    @BindView(R.id.last_code)
    TextView last_code;
    @BindView(R.id.login_cb)
    CheckBox loginCb;
    @BindView(R.id.bottomLL)
    LinearLayout linearLayout;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingIndicatorView;

    //声明计时器变量
    private TimeCount timeCount;
    /**
     * Device ID read once in initView. It is stored in MySp under "androidId" and sent with both
     * the SMS-code login and the WeChat registration.
     */
    private String androidId;
    /**
     * Current full text of the pc1 code box, overwritten on every change. It stays null until the
     * user types, and the submit branch treats null as empty.
     */
    private String verificationCode;


    //发送验证码
    private SendCodePresenterImpl sendCodePresenter;
    //登录
    private LoginPresenterImpl loginPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * True until onValidatePhoneSuccess runs. While it is true, a tap on tvCommit validates the
     * phone number instead of submitting a code; the commit handler tests this flag before it
     * checks the button label.
     */
    boolean enteringPhone = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The ID is logged and saved before the already-logged-in check below, so it is stored
        // even when this screen closes at once.
        androidId = Settings.System.getString(App.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        MySp.putString(this, "androidId", androidId);
        Log.i("AndroidId", androidId);

        // Both presenters report back through this activity's contract callbacks, so they are
        // attached before any request can be sent.
        sendCodePresenter = new SendCodePresenterImpl();
        loginPresenter = new LoginPresenterImpl();
        sendCodePresenter.attchView(this);
        loginPresenter.attchView(this);

        ImmersionBar.with(this).titleBar(toolbar).navigationBarColor(R.color.white).init();
        setSmalToolBarVisiablity(View.GONE);
        getSwipeBackLayout().setEnableGesture(false);
        //判断是否真正登录
        if (checkIsRealLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }


        // Runs for 60000 ms with a tick every 1000 ms and is bound to tvTime. It is started after
        // phone validation and again on each resend.
        timeCount = new TimeCount(60000, 1000, tvTime);

        // Starts disabled; only the watcher below enables it, once a valid 11-character number is
        // typed.
        tvCommit.setEnabled(false);
        phonecodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 13812345678 has length 11 and passes checkPhone, so the button is
                // enabled. 12345678901 also has 11 characters but fails the check, so a toast
                // appears and the button stays grey.
                if (s.toString().length() == 11 && checkPhone(s.toString())) {
                    tvCommit.setEnabled(true);
                    tvCommit.setBackground(getDrawable(R.drawable.bg_btn_login));
                } else if (s.toString().length() == 11 && !checkPhone(s.toString())) {
                    MyToast.showCenter("请输入正确的手机号!");
                    tvCommit.setBackground(getDrawable(R.drawable.bg_btn_login_normal));
                    tvCommit.setEnabled(false);
                } else if (!(tvCommit.getText().toString()).equals("提交")) {//防止点击提交收变成灰色按键如果phoe不为11 tvCommit取提交
                    tvCommit.setBackground(getDrawable(R.drawable.bg_btn_login_normal));
                    tvCommit.setEnabled(false);
                }
            }
        });


        tvCommit.setOnClickListener(v -> {
            // The agreement check runs first, so its toast and shake play even on rapid taps;
            // after that, a fast repeat click is dropped.
            if (!checkloginCb() || NoFastClickUtils.isFastClick()) {
                return;
            }
            // Phone step: only the trimmed number goes to validatePhone. The answer arrives in
            // onValidatePhoneSuccess or onValidateErr, and each of these hides the spinner again.
            if (enteringPhone && phonecodeEt.getText().toString() != null && !phonecodeEt.getText().toString().isEmpty()) {
                // 验证手机号是否注册过
                loadingIndicatorView.setVisibility(View.VISIBLE);
                loginPresenter.validatePhone(phonecodeEt.getText().toString().trim());
            } else if (tvCommit.getText().toString().equals("提交")) {//验证码登录
                if (!TextUtils.isEmpty(verificationCode)) {
                    // Example: a code of 123456 is sent. 12345 shows the six-digit toast, and an
                    // empty or null code shows the other toast.
                    if (verificationCode.length() == 6) {
                        String code = verificationCode.trim();
                        String phone = phonecodeEt.getText().toString();
                        loadingIndicatorView.setVisibility(View.VISIBLE);
                        // The arguments are the code, the phone, a fixed "0", the device ID and
                        // the push registration ID. The reply comes to onSuccess(LoginBean) or
                        // onErr.
                        loginPresenter.getLogin(
                                code,
                                phone,
                                "0",
                                androidId,
                                JPushInterface.getRegistrationID(getApplicationContext()));
                    } else {
                        MyToast.showCenter("请填写六位短信验证码");
                    }
                } else {
                    MyToast.showCenter("请填写正确验证码");
                }
            }
        });

        tvTime.setOnClickListener(v -> {
            // Resending works only while tvTime shows "重新获取"; any other label makes the tap do
            // nothing. A resend passes "0" as the second argument, while the first send uses the
            // value returned by phone validation.
            if (tvTime.getText().toString().equals("重新获取")) {
                sendCodePresenter.gethSendCode(phonecodeEt.getText().toString().trim(), "0");
                timeCount.start();
            }
        });


        pc1.setOnTextChangedListener(new CodeEditText.OnTextChangedListener() {
            @Override
            public void onCodeChanged(CharSequence text) {
                Log.e(TAG, "onCodeChanged: " + text.toString());
                // Each keystroke replaces the stored code, so deleting digits shortens it and the
                // submit check sees the current length.
                verificationCode = text.toString();

            }

            @Override
            public void onInputCompleted(CharSequence text) {
                // Completion is only logged; the code is still submitted only through tvCommit.
                Log.e(TAG, "onCodeChangedresult: " + text.toString());
            }
        });


        initToolBar();
        // Revokes any stored WeChat authorisation each time the screen opens.
        deleteAuthor();
    }

    private void initToolBar() {
        setTitle("登录");
    }


    /**
     * Returns whether the agreement box is ticked. When it is not, the method also shows a toast
     * and shakes the bottom row, so callers simply return on false.
     */
    private boolean checkloginCb() {
        if (loginCb.isChecked()) {
            return true;
        } else {
            ToastUtils.showShort("请您勾选\"同意《用户协议》《隐私条款》\"");
            startBottomAnimal();
            return false;
        }
    }


    /**
     * Shakes the bottom agreement row horizontally between +30 and -30 px. CycleInterpolator(2)
     * makes the 700 ms run swing back and forth twice.
     */
    private void startBottomAnimal() {
        /**
         * TranslateAnimation 左右晃动
         * 前两个参数表示 X座标开始点到结束点
         * 后两个参数表示 Y座标开始点到结束点
         */
        TranslateAnimation translateAnimation = new TranslateAnimation(30, -30, 0, 0);
        //设置一个动画时长
        translateAnimation.setDuration(700);
        //设置一个重复周期
        translateAnimation.setInterpolator(new CycleInterpolator(2));
        //启动动画 （控件调用startAnimation(anim)方法来启动动画）
        linearLayout.startAnimation(translateAnimation);
    }

    @Override
    protected void destoryData() {
        // cancel stops the ticks, then onFinish is called by hand for its effect on tvTime. The
        // Umeng instance is released last.
        timeCount.cancel();
        timeCount.onFinish();
        UMShareAPI.get(this).release();
    }


    @Override
    protected void onLoadSirReload() {

    }


    /**
     * Opens CodeActivity only when a phone number has been typed; the number itself is not passed
     * along.
     */
    public void codeClick(View view) {
        if (phonecodeEt.getText().toString() != null && !phonecodeEt.getText().toString().isEmpty()) {
            intent(CodeActivity.class);
        }
    }

    /**
     * No base-class presenter is used, because this screen creates and attaches its two presenters
     * itself.
     */
    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }


    @Override
    public void onSuccess(SendCodeBean sendCodeBean) {
        // A message appears only for status 0, using the data field as the text; any other status
        // is ignored here.
        if (sendCodeBean.getStatus() == 0) {
            MyToast.showCenter(sendCodeBean.getData());
        }
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        // The device ID is written into the bean and the user is saved before the status is
        // checked, so a failed login still overwrites the stored user.
        loadingIndicatorView.setVisibility(View.GONE);
        loginBean.setEquipmentNo(androidId);
        MySp.setUser(this, loginBean);
        // On status 0 the WeChat authorisation is revoked, MainActivity is opened, the login and
        // first-login flags are set, and this screen closes. Any other status shows the server
        // message and keeps the screen open.
        if (loginBean.getStatus() == 0) {
            deleteAuthor();
            intent(MainActivity.class);//登陆成功，需要跳转跳到的页面
            MySp.setLogin(this, true);//登陆成功时设置为ture
            MySp.setFirstLogin(true);//第一次登陆时设为ture
            finish();
        } else {
            MyToast.showCenter(loginBean.getMessage());
        }
    }

    /**
     * 微信解绑，撤销微信第三方授权
     */
    private void deleteAuthor() {
        // All four callbacks are empty, so the outcome of the revocation is not acted on.
        UMShareAPI.get(this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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

    @Override
    public void onErr(String msg) {
        // Hides the spinner without changing the step, so the user can tap again.
        Log.e(TAG, "onErr: " + msg);
        loadingIndicatorView.setVisibility(View.GONE);
    }

    @Override
    public void onValidatePhoneSuccess(String paramName) {
        loadingIndicatorView.setVisibility(View.GONE);
        // Setting this label is what the commit handler and the text watcher later test to detect
        // the code step.
        tvCommit.setText("提交");
        //显示手机号尾号
        String phone = phonecodeEt.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            // Shows the last four digits: for 13812345678, substring(7, 11) gives 5678. The length
            // guard keeps substring from throwing on shorter input.
            last_code.setText("已发送到尾号" + phone.substring(7, 11));
        }
        llLogin.setVisibility(View.GONE);
        llCode.setVisibility(View.VISIBLE);
        timeCount.start();
        // Cleared before the SMS request, so the next tap on tvCommit counts as a code submission.
        enteringPhone = false;
        // The paramName returned by validation becomes the second argument of the code request.
        sendCodePresenter.gethSendCode(phonecodeEt.getText().toString().trim(), paramName);

    }

    @Override
    public void onValidateErr() {
        // Only the spinner is hidden; the phone step and the button state are kept.
        loadingIndicatorView.setVisibility(View.GONE);
    }

    public void backfinsht(View view) {
        finish();
    }

    /**
     * 用户协议
     */
    public void userAgreementClick(View view) {
        // Both agreement links open PrivacyPolicyActivity and differ only in the "key" extra.
        Bundle bundle = new Bundle();
        bundle.putString("key", "userAgreement");
        intent(PrivacyPolicyActivity.class, bundle);
    }

    /**
     * 隐私条款
     */
    public void privacyAgreementClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("key", "privacyAgreement");
        intent(PrivacyPolicyActivity.class, bundle);
    }

    /**
     * 验证手机号是否正确的方法
     */
    public static boolean checkPhone(String mobile) {
        // Accepts exactly 11 characters: a leading 1, a two-character branch, then eight digits.
        // For 13812345678 the branch is 38. 12345678901 fails because 2 starts no branch.
        Pattern p = Pattern.compile("^[1](([3-9][\\d])|([4][5,6,7,8,9])|([6][5,6])|([7][3,4,5,6,7,8])|([9][8,9]))[\\d]{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the bundle to the Umeng SDK after the base class has written into it.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onTempCustomrsRegResult(SaveTempMember temp, String accountId) {
    }

    /**
     * 微信登录
     */
    public void weChatLogin(View view) {
        if (!checkloginCb()) {
            return;
        }
        MyToast.showCenter("微信授权中...");
        // The authorisation state is only logged; getPlatformInfo is called either way.
        boolean authorize = UMShareAPI.get(this).isAuthorize(LoginActivity.this, SHARE_MEDIA.WEIXIN);
        Log.e(TAG, "weChatLogin: " + authorize);
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                //授权成功
                String openid = map.get("uid");
                String screen_name = map.get("name");
                String headimgurl = map.get("iconurl");
                String gender = map.get("gender");

                //请求微信注册接口
                loginPresenter.regWechatInfo(openid, screen_name, headimgurl, gender, "0", androidId
                        , JPushInterface.getRegistrationID(getApplicationContext()));

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                MyToast.showCenter("微信授权失败，请更换其他登录方式!");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                MyToast.showCenter("很遗憾，您取消了微信登录!");
            }
        });

    }


    @Override
    public boolean isShowToolBar() {
        // Turns on the back arrow with a custom icon before telling the base class to show the
        // toolbar.
        setToolbarShowBack(true);
        setToolBarbackIcon(R.drawable.ic_btn_left);
        return true;
    }


    @Override
    protected void onToolbarFinsh() {
        // Closes the screen after the base class has handled the toolbar back tap.
        super.onToolbarFinsh();
        finish();
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 集成友盟必调用方法
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
