/*
 * Shows the account-and-security screen: phone and WeChat binding states are read from the user
 * saved by MySp and written into two labels, and the two public handlers lead either to a
 * phone-binding activity or to a WeChat authorization. A completed authorization stores openId and
 * nickName in fields, then either a switch-confirmation dialog (when already bound) or a direct
 * bind request goes out through BindAccountPresentent. The presenter reports back through the
 * IView callbacks. A plain success saves openId as flag1 of the stored user and refreshes the
 * label, while an "already registered" reply opens a dialog that can send a second,
 * registered-account bind. The presenter is attached in initView and detached in destoryData.
 */
package com.nf.freenovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.User;
import com.nf.freenovel.contract.BindAccountContract;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.BindAccountPresentent;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.MyToast;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Description:我的安全
 */
public class AccountSafeActivity extends BaseActivity implements BindAccountContract.IView {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_phonecode)
    TextView phoneCodeTv;
    @BindView(R.id.tv_wechat)
    TextView wechatTv;
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;


    /**
     * Created and attached in initView. beginBind and the registered-account dialog send their
     * requests through it.
     */
    private BindAccountPresentent bindAccountPresentent;


    /**
     * Texts last put into the two labels. showCustomDialog checks weChatName for the bound text to
     * choose between the switch dialog and a direct bind.
     */
    private String phoneName, weChatName;
    /**
     * Set from the WeChat profile in pullWechat's onComplete. openId is what both bind requests
     * send and what is saved as flag1 on success.
     */
    private String openId, nickName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Lays the title frame out against the status bar and makes the navigation bar white.
        ImmersionBar.with(this).titleBar(titleBar)
                .navigationBarColor(R.color.white).init();
        title.setText("账号与安全");
        bindAccountPresentent=new BindAccountPresentent();
        bindAccountPresentent.attchView(this);
        initData();
    }

    /**
     * Derives both labels from the stored user. A non-empty flag1 means WeChat is bound, a
     * telephone is shown as is, and empty values show the bind-now text. With no user at all, both
     * labels read unbound. It is called again from onActivityResult, so a phone bound in
     * BindPhoneActivity shows on return.
     */
    private void initData() {
        if (MySp.getUser(this).getUser() != null) {
            if (!TextUtils.isEmpty(MySp.getUser(this).getUser().getFlag1())) {
                weChatName = "已绑定";
            } else {
                weChatName = "立即绑定";
            }
            if (!TextUtils.isEmpty(MySp.getUser(this).getUser().getTelephone())) {
                phoneName = MySp.getUser(this).getUser().getTelephone();
            } else {
                phoneName = "立即绑定";
            }
        } else {
            phoneName = "未绑定";
            weChatName = "未绑定";
        }
        wechatTv.setText(weChatName);
        phoneCodeTv.setText(phoneName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitysafe;
    }


    @Override
    protected void destoryData() {
        if (bindAccountPresentent != null) {
            bindAccountPresentent.dettchView();
        }
    }

    /**
     * Request code 0 is never checked; onActivityResult refreshes the labels for any result.
     */
    public void bindPhone(View view) {
        startActivityForResult(new Intent(AccountSafeActivity.this, BindPhoneActivity.class), 0);

    }

    /**
     * Authorization runs first; the binding choice is made only in pullWechat's onComplete.
     */
    public void bindWechat(View view) {
        pullWechat();
    }

    /**
     * Kept in a field so the positive button of the same dialog can dismiss it.
     */
    BaseCircleDialog failDialog;

    /**
     * The decision reads the field this.weChatName, which holds the current label text. The
     * parameter of the same name carries the WeChat nickname shown in the switch dialog.
     */
    private void showCustomDialog(String weChatName, String openId) {
        if (this.weChatName.equals("已绑定")) {
            showSwitchWechat(weChatName, openId);
        } else {
            beginBind();

        }
    }

    /**
     * Shown by beginBind when the newly authorized openId equals the stored flag1. It is not
     * cancelable, so only its button closes it.
     */
    private void showScitchWechatFail() {
        failDialog = new CircleDialog.Builder()
                .setTitle("换绑微信失败")
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                })
                .setText("要换绑的微信号与当前的微信号相同,小哇无法为您换绑。请在微信中先切换您要绑定的微信号，再回到牛哇小说当前页面更换绑定微信！")
                .configText(params -> {

                })
                .setPositive("了解", v -> failDialog.dismiss())
                .show(getSupportFragmentManager());
    }

    /**
     * Cancel only closes the dialog. Confirm goes to beginBind, which still rejects an unchanged
     * account.
     */
    private void showSwitchWechat(String weChatName, String openId) {
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("换绑微信")
                .configDialog(params -> {
                })
                .setText("确定要换绑到当前的微信\"" + weChatName + "\"吗?")
                .configText(params -> {
                })
                .setNegative("取消", null)
                .setPositive("确定", v -> beginBind())
                .show(getSupportFragmentManager());
    }

    /**
     * Requires openId from a completed authorization. An openId equal to the stored flag1 means
     * the same WeChat account, so no request is sent. With no stored user the bind is sent.
     */
    private void beginBind() {
        User user = MySp.getUser(this).getUser();
        if (user != null && openId.equals(user.getFlag1())) {
            showScitchWechatFail();
        } else {
            // Sends the authorized openId together with the current user id held by App.
            bindAccountPresentent.bindWechat(openId, ((App) getApplication()).getCurrentUserId());
        }
    }


    private void showChangeWechat(String weChatName, String openId, LinkedTreeMap linkedTreeMap) {
        String vipExpireDate = (String) linkedTreeMap.get("vipExpireDate");
        String Integral = (String) linkedTreeMap.get("integral");
        // Gson stores JSON numbers in a LinkedTreeMap as Double, hence the cast; a value of 1
        // marks a member.
        double isvip = (double) linkedTreeMap.get("isVip");
        boolean allowwork = false;
        if (isvip == 1) {
            allowwork = true;
        }

        // For a member, the text lists the expiry as item ① and the points as item ②. Otherwise
        // the points alone are item ①.
        String text = "您要绑定的手机号已注册为平台账号" + (allowwork ? "\n①该账号已购买会员服务，到期时间(" + (TextUtils.isEmpty(vipExpireDate) ? "" : vipExpireDate) + ")\n②" : "\n①") + "该账号剩余积分(" + Integral + ")。如需继续绑定，平台将注销该账号，并且清空上述权益数据。该账号原有（书架、收藏、发表）过的评论及获赞数据，将迁移至绑定账号。";
        boolean finalAllowwork = allowwork;
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                })
                .setTitle("提示")
                .setBodyView(
                        R.layout.dialog_texttv,
                        holder -> {
                            TextView tv = holder.findViewById(R.id.contentTv);
                            tv.setText(text);
                            SpannableStringBuilder spanStr = new SpannableStringBuilder(tv.getText().toString());
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
                            // Example: for text containing 积分(120)。, the start is the index of
                            // "分(" plus 2 (the first digit) and the end is the index of ")。", so
                            // exactly "120" is coloured. EXCLUSIVE_EXCLUSIVE keeps text inserted
                            // at either edge uncoloured.
                            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                                    text.indexOf("分(") + 2, text.indexOf(")。"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The expiry span runs from after "间(" to "\n②". That marker exists
                            // only in the member text, so without this guard indexOf would give
                            // -1.
                            if (finalAllowwork) {
                                spanStr.setSpan(span,
                                        text.indexOf("间(") + 2, text.indexOf("\n②"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tv.setText(spanStr);
                        })
                .configText(params -> {
                })
                .setNegative("取消", null)
                .setPositive("确定", v -> {
                    // Confirming sends the registered-account bind with the same openId and
                    // current user id.
                    bindAccountPresentent.bindingRegisteredWechat(openId, ((App) getApplication()).getCurrentUserId());
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Asks the Umeng SDK for the WeChat profile. Only onComplete continues the flow; error and
     * cancel just show a toast.
     */
    private void pullWechat() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // "uid" is the value that gets bound and compared with flag1.
                String openid = data.get("uid");
                String screen_name = data.get("name");
                openId = openid;
                nickName = screen_name;
                String iconUrl = data.get("iconurl");
                String sex = data.get("gender");
                // The fields are set before this call because beginBind and the bind callbacks
                // read openId and nickName from them.
                showCustomDialog(screen_name, openid);
                // Removes the stored WeChat authorization, so the next tap asks WeChat again and
                // can pick up a different account, as the same-account dialog tells the user to
                // do.
                deleteAuthor();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                MyToast.showCenter("微信授权失败，请更换其他登录方式!");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                MyToast.showCenter("很遗憾，您取消了微信登录!");
            }
        });
    }

    /**
     * All four callbacks are empty, so the outcome of the removal is ignored.
     */
    private void deleteAuthor() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {


            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {


            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {


            }
        });

    }

    /**
     * Shows a server message in a non-cancelable dialog whose button only closes it.
     */
    private void showToast(String msg) {
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("绑定结果")
                .configDialog(params -> {
                })
                .setText(msg)
                .configText(params -> {
                })
                .setPositive("好的", v -> {
                })
                .show(getSupportFragmentManager());
    }


    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }


    /**
     * Returns no base presenter; this screen drives its own BindAccountPresentent instead.
     */
    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return null;
    }

    /**
     * Routes by message text. An already-registered reply carries the other account's data as a
     * LinkedTreeMap and opens the merge dialog. A success message, or success text in the data,
     * marks WeChat bound and saves openId as flag1, so later initData and beginBind see it. Any
     * other message is shown in a dialog, and a null result or empty message does nothing.
     */
    @Override
    public void onBindWechatSuccess(Result result) {
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            if (result.getMessage().contains("微信号已注册为独立用户")) {
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) result.getData();
                showChangeWechat(nickName, openId, linkedTreeMap);
            } else if (result.getMessage().contains("微信绑定成功") || result.getData() instanceof String && ((String) result.getData()).equals("微信绑定成功")) {
                MyToast.showCenter("微信绑定成功");
                weChatName = "已绑定";
                wechatTv.setText(weChatName);
                LoginBean loginBean = MySp.getUser(this);
                loginBean.getUser().setFlag1(openId);
                MySp.setUser(this, loginBean);
            } else {
                showToast(result.getMessage());
            }
        }

    }

    /**
     * A failure is only logged; the label stays as it was.
     */
    @Override
    public void onBindWechatFail(String msg) {
        Log.e(TAG, "onBindWechatFail: " + msg);

    }

    /**
     * Only status 0 is handled, and the data is then cast to String. The stored user is updated
     * only when that text reports success, but the text is toasted either way.
     */
    @Override
    public void onBindRegWechatSuccess(Result result) {
        if (result.getStatus() == 0) {
            if (((String) result.getData()).contains("微信绑定成功")) {
                LoginBean loginBean = MySp.getUser(this);
                User user = loginBean.getUser();
                user.setFlag1(openId);
                loginBean.setUser(user);
                MySp.setUser(this, loginBean);
                weChatName = "已绑定";
                wechatTv.setText(weChatName);
            }
            MyToast.showCenter((String) result.getData());

        }
    }

    @Override
    public void onBindWechatRegFail(String msg) {
        MyToast.showCenter(msg);
    }

    /**
     * The phone callbacks stay empty here. Phone binding happens in BindPhoneActivity, and its
     * effect is picked up in onActivityResult.
     */
    @Override
    public void onBindPhoneSuccess(Result result) {

    }

    @Override
    public void onBindPhoneFail(String msg) {

    }

    @Override
    public void onBindRegPhoneSuccess(Result result) {

    }

    @Override
    public void onBindPhoneRegFail(String msg) {

    }


    /**
     * Any return from BindPhoneActivity re-reads the stored user, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
        Log.e(TAG, "onActivityResult: ======");
    }
}
