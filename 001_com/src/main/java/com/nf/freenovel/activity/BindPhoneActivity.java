/*
 * Lets a logged-in user bind a new phone number. It checks the typed number, requests a
 * verification code while a Handler runs a 60-second resend countdown, then submits the code and
 * number through the bind presenter. Results come back through the BindAccountContract callbacks.
 * A plain success saves the new telephone in the stored user and closes the screen. A reply saying
 * the number already belongs to another account opens a confirm dialog that submits again through
 * bindingRegisteredTelephone. phoneNum and seconds are the shared state, and destoryData detaches
 * both presenters and drops pending countdown messages.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import com.mylhyl.circledialog.CircleDialog;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.SendCodeBean;
import com.nf.freenovel.bean.User;
import com.nf.freenovel.contract.BindAccountContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.contract.SendCodeContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.BindAccountPresentent;
import com.nf.freenovel.presenter.SendCodePresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 绑定手机页面
 */
public class BindPhoneActivity extends BaseActivity implements BindAccountContract.IView, SendCodeContract.IView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bind_phoneEt)
    AppCompatEditText editText;
    @BindView(R.id.checkCodeEt)
    AppCompatEditText checkCodeEt;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.countDownTv)
    TextView countDownTv;
    @BindView(R.id.commitBt)
    Button commitBt;

    /**
     * Both presenters are created and attached in initView; this screen manages them itself, and
     * setPresenter returns null.
     */
    private BindAccountPresentent bindAccountPresentent;
    private SendCodePresenterImpl sendCodePresenter;
    /**
     * Holds the number the last code was requested for. bindSuccess saves this value and the
     * registered-account dialog submits it, so the input field is not read again at that point.
     */
    private String phoneNum;
    /**
     * Seconds left in the resend countdown; each tick lowers it by one, and the end message puts
     * it back to 60.
     */
    private int seconds = 60;

    /**
     * Runs the countdown on the thread that creates the activity: message 0 is one tick and
     * message 1 ends the countdown.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                // Each tick schedules the next one itself, so one sendEmptyMessage(0) from
                // countDown keeps the chain going until seconds reaches 0.
                Message msg = handler.obtainMessage();
                seconds--;
                countDownTv.setText(seconds + "秒后重新获取");
                countDownTv.setTextColor(getColor(R.color.black_66));
                // Trace: the first tick turns 60 into 59 at once. The sixtieth tick, 59 seconds
                // later, shows 0 and schedules message 1, which restores the resend label one
                // second after that, about 60 seconds in all.
                if (seconds == 0) {
                    msg.what = 1;
                } else {
                    msg.what = 0;
                }
                handler.sendMessageDelayed(msg, 1000);

            } else if (message.what == 1) {
                // Resetting to 60 lets the next countDown start a full countdown, and the resend
                // label text is what countDown checks before it allows a new request.
                seconds = 60;
                countDownTv.setText("重新发送");
                countDownTv.setTextColor(getColor(R.color.orange));
            }
            return false;
        }
    });

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pads the status bar area with the title frame and sets a white navigation bar.
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        title.setText("账号与安全");
        bindAccountPresentent = new BindAccountPresentent();
        bindAccountPresentent.attchView(this);
        sendCodePresenter = new SendCodePresenterImpl();
        sendCodePresenter.attchView(this);
        initData();

        // Both inputs re-evaluate the submit button color on every edit, so the color follows the
        // phone number and the code together.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeLoginBtnBackground();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeLoginBtnBackground();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setHint(editText, "请输入用户名...");
        setHint(checkCodeEt, "请输入验证码...");
    }

    /**
     * Applies a 13 density-independent-pixel size span over the whole hint text, then sets the
     * hint color to the line color.
     */
    private void setHint(AppCompatEditText editText, String hint) {
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
        editText.setHintTextColor(getColor(R.color.line));
    }

    /**
     * 修改登录按钮的颜色
     */
    private void changeLoginBtnBackground() {
        // Orange means the trimmed number passes checkPhoneNuber and the trimmed code has exactly
        // 4 or 6 characters; a 5-character code keeps the button gray. The color is only visual:
        // commit runs its own checks and accepts any code of 4 or more characters.
        if (checkPhoneNuber(editText.getText().toString().trim())) {
            if (checkCodeEt.getText().toString().trim().length() == 4 || checkCodeEt.getText().toString().trim().length() == 6) {
                setCommitBtnOrange();
            } else {
                setCommitBtnGray();
            }
        } else {
            setCommitBtnGray();
        }
    }

    private void setCommitBtnOrange() {
        commitBt.setBackground(getDrawable(R.drawable.bindphone_orange));
    }

    private void setCommitBtnGray() {
        commitBt.setBackground(getDrawable(R.drawable.gray_button_background));
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    @Override
    protected void destoryData() {
        // Null checks are needed because the presenters are only created in initView.
        if (bindAccountPresentent != null) {
            bindAccountPresentent.dettchView();
        }
        if (sendCodePresenter != null) {
            sendCodePresenter.dettchView();
        }
        // Clearing all pending messages ends the self-rescheduling countdown, which would
        // otherwise keep writing to countDownTv after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    private void initData() {


    }

    /**
     * 错误提示框
     */
    private void showToast(String message) {
        // Modal result dialog that cannot be closed by touching outside or by back, only by its
        // single confirm button, which does nothing more.
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("绑定结果")
                .configDialog(params -> {

                }).setText(message).configText(params -> {

                })
                .setPositive("好的", v -> {

                })

                .show(getSupportFragmentManager());
    }

    /**
     * 提示是否继续
     */
    private void showChangeWechat(LinkedTreeMap result) {
        // Expects the reply data as a Gson map with vipExpireDate and integral as strings and
        // isVip as a number. Gson turns JSON numbers into Double, hence the compare with 1.0, and
        // a missing isVip fails on unboxing.
        String expireDate = (String) result.get("vipExpireDate");
        String integral = (String) result.get("integral");//剩余积分
        boolean isVip = ((Double) result.get("isVip")).doubleValue() == 1.0;//是否是vip 0否 1是
        String vipExpStr = "";
        // The membership sentence is added only when isVip is 1; an empty expiry date still gives
        // the sentence, with empty parentheses.
        if (isVip) {
            vipExpStr = "该账号已购买会员服务，到期时间(" +
                    (TextUtils.isEmpty(expireDate) ? "" : expireDate)
                    + ")";
        }
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                })

                .setTitle("提示")
                .setText("您要绑定的手机号已注册为平台账号，" + vipExpStr + "剩余积分" + integral + "。如需继续绑定，平台将注销该账号，" +
                        "并清空上述权益数据。该账号原有书架、收藏、发表过的评论及获赞数据，将迁移至绑定账号。")
                .configText(params -> {
                })
                .setNegative("取消", null)
                .setPositive("确定", v -> {
                    // Confirming asks the presenter to bind phoneNum, the number the code was sent
                    // to, to the current user id.
                    bindAccountPresentent.bindingRegisteredTelephone(((App) getApplication()).getCurrentUserId(), phoneNum);
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void onBindPhoneSuccess(Result result) throws JSONException {
        // Routes by the server message text. The already-registered message opens the confirm
        // dialog with the reply data, the bind-success message saves the number and closes the
        // screen, and any other message appears in the result dialog. A null result or an empty
        // message shows nothing.
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            if (result.getMessage().contains("手机号已注册为独立用户")) {
                showChangeWechat((LinkedTreeMap) result.getData());
            } else if (result.getMessage().contains("手机号绑定成功")) {
                bindSuccess(result);
                MyToast.showCenter("手机号绑定成功");
                finish();
            } else {
                showToast(result.getMessage());
            }

        }
        // Whatever the outcome, the button is made orange and enabled again, undoing the gray,
        // disabled state that commit set.
        setCommitBtnOrange();
        commitBt.setEnabled(true);
    }

    @Override
    public void onBindPhoneFail(String msg) {
        // A failure only restores the button so the user can submit again; msg is not shown.
        setCommitBtnOrange();
        commitBt.setEnabled(true);
    }

    @Override
    public void onBindPhoneRegFail(String msg) {

    }

    @Override
    public void onBindWechatSuccess(Result result) {

    }

    @Override
    public void onBindWechatFail(String msg) {

    }

    @Override
    public void onBindWechatRegFail(String msg) {

    }

    @Override
    public void onBindRegPhoneSuccess(Result result) {
        // A registered-account bind result is handled the same way as a plain phone bind.
        bindSuccess(result);
    }

    @Override
    public void onBindRegWechatSuccess(Result result) {

    }

    /**
     * 绑定成功 更改本地数据
     */
    private void bindSuccess(Result result) {
        // Status 0 expects the data to be a string. When it contains the bind-success text, the
        // stored login record gets the new telephone and is written back through MySp before the
        // screen closes. With status 0 the data string is always shown as a toast; any other
        // status shows the message in the result dialog.
        if (result.getStatus() == 0) {
            if (((String) result.getData()).contains("手机号绑定成功")) {
                LoginBean userBean = MySp.getUser(this);
                User user = userBean.getUser();
                user.setTelephone(phoneNum);
                userBean.setUser(user);
                MySp.setUser(this, userBean);
                finish();
            }
            MyToast.showCenter((String) result.getData());
        } else {
            showToast(result.getMessage());
        }
    }

    /**
     * Requests a code only when the number is valid, differs from the stored telephone, and the
     * label shows the first-time or resend text. During a countdown the label shows the seconds
     * text instead, so taps are ignored.
     */
    public void countDown(View v) {
        if (checkPhoneNuber(editText.getText().toString().trim())) {
            if (checkIsOwn() && (countDownTv.getText().toString().contains("获取验证码") || countDownTv.getText().toString().contains("重新发送"))) {
                // The countdown starts before the request is sent, so the label changes at once
                // and blocks a second tap.
                handler.sendEmptyMessage(0);
                phoneNum = editText.getText().toString().trim();
                sendCodePresenter.gethSendCode(editText.getText().toString().trim(), "2");
            }
        } else {
            MyToast.showCenter("请填写正确的手机号");
        }
    }

    /**
     * 检查是否使用的是当前手机号绑定，是则提示并返回false
     */
    private boolean checkIsOwn() {
        // An empty stored telephone passes; otherwise an exact match with the trimmed input shows
        // a toast and returns false.
        if (!TextUtils.isEmpty(MySp.getUser(this).getUser().getTelephone())) {
            if (MySp.getUser(this).getUser().getTelephone().equals(editText.getText().toString().trim())) {
                MyToast.showCenter("不可绑定当前手机号码!");
                return false;
            }
        }
        return true;
    }

    private boolean checkPhoneNuber(String content) {
        // Requires 11 characters: a leading 1, a two-character group, then eight digits. The first
        // alternative alone accepts any digit from 3 to 9 followed by any digit. For example,
        // 13812345678 matches and 12345678901 fails at its second character.
        String regex = "^[1](([3-9][\\d])|([4][5,6,7,8,9])|([6][5,6])|([7][3,4,5,6,7,8])|([9][8,9]))[\\d]{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public void commit(View v) {
        if (checkPhoneNuber(editText.getText().toString().trim())) {
            if (checkCodeEt.getText().toString().trim().length() >= 4 && !TextUtils.isEmpty(checkCodeEt.getText().toString().trim())) {
                // Sends the code, the number and the current user id, in that order.
                bindAccountPresentent.bindPhone(checkCodeEt.getText().toString().trim(),
                        editText.getText().toString().trim(), ((App) getApplication()).getCurrentUserId());
                // Graying and disabling the button blocks a second request until
                // onBindPhoneSuccess or onBindPhoneFail restores it.
                setCommitBtnGray();
                commitBt.setEnabled(false);
            } else {
                MyToast.showCenter("请正确填写验证码");
            }
        } else {
            MyToast.showCenter("请正确填写手机号");
        }
    }

    @Override
    public void onSuccess(SendCodeBean bean) {


    }

    @Override
    public void onErr(String msg) {
        // Only a toast; the countdown started in countDown keeps running, so a retry waits until
        // the resend label returns.
        MyToast.showCenter("获取验证码失败,请稍后重试...");


    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }
}
