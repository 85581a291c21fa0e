package com.nf.freenovel.account;

import android.content.ContentResolver;
import android.provider.Settings;
import android.widget.CheckBox;

import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.CodeActivity;
import com.nf.freenovel.activity.LoginActivity;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.utils.util.MySp;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static com.nf.freenovel.TestBackend.await;
import static com.nf.freenovel.account.Account.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * 我的 -> 登录 with the SMS code the stand-in printed or with WeChat, and the checks on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The toast shown whenever the agreement is unchecked, for both the code login and WeChat.
     */
    private static final String AGREE = "请您勾选\"同意《用户协议》《隐私条款》\"";
    @Rule
    public final Account account = new Account();

    private static LoginActivity fill(LoginActivity login, boolean agree, String phone) {
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(agree);
        type(login, R.id.ed_code, phone);
        return login;
    }

    private static void commit(LoginActivity login) {
        // Moves the clock past the one-second guard on the commit button, since a second tap
        // within a second does nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void theSmsCodeLogsInAndTheMyTabShowsTheUser() {
        // the device's id; a device answers it through Settings.System too, Robolectric does not
        ContentResolver device = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(device, Settings.Secure.ANDROID_ID, "login-device");
        Settings.System.putString(device, Settings.Secure.ANDROID_ID, "login-device");
        MainActivity main = myTab(open(MainActivity.class));
        main.findViewById(R.id.img_login).performClick();
        String phone = newPhone();
        // A fresh number is unregistered, so its code request uses codeType 0, whereas a
        // registered one uses codeType 1.
        LoginActivity login = fill(next(main, LoginActivity.class), true, phone);
        commit(login);
        type(login, R.id.pc_1, account.code(phone));
        // substring(7) of an eleven-digit number keeps the last four digits, for example
        // 13900000042 gives 0042.
        assertEquals("已发送到尾号" + phone.substring(7), text(login, R.id.last_code));
        commit(login);
        await(login::isFinishing);
        assertTrue(account.last("sendVCode").endsWith(phone + " codeType=0"));
        // The login request carries the device id set above as equipmentNo and the JPush
        // registration id.
        assertTrue(account.last("Login/login").endsWith(phone + " equipmentType=0 equipmentNo=login-device jpushId="
                + JPushInterface.getRegistrationID(login)));

        LoginBean user = MySp.getUser(login);
        assertEquals(phone, user.getUser().getTelephone());
        assertTrue(loggedIn(login));
        main = myTab(next(login, MainActivity.class));
        // A new member's name is expected to default to 书友 followed by the member id.
        assertEquals("书友" + user.getUser().getId(), text(main, R.id.tx_name));
        assertFalse(main.findViewById(R.id.tx_login).isShown());
        // Once logged in, opening LoginActivity finishes it at once.
        assertTrue("a logged-in user goes on to the main screen", open(LoginActivity.class).isFinishing());
    }

    @Test
    public void theChecksBeforeTheCodeIsSent() {
        // Seven digits with the agreement unchecked leave commit disabled; the eleven digits typed
        // next are rejected with a toast.
        LoginActivity login = fill(open(LoginActivity.class), false, "1391234");
        assertFalse(login.findViewById(R.id.tv_commit).isEnabled());
        type(login, R.id.ed_code, "12345678901");
        assertEquals("请输入正确的手机号!", getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.tv_commit).isEnabled());
        type(login, R.id.ed_code, newPhone());
        commit(login);
        assertEquals(AGREE, getTextOfLatestToast());
        assertNotNull("the agreement shakes", login.findViewById(R.id.bottomLL).getAnimation());
        // No validatePhone line was printed, so the missing agreement stopped the flow before any
        // request.
        assertEquals("", account.last("validatePhone"));
    }

    @Test
    public void theCodeChecksTheServersAnswerTheResendAndTheHelpPage() {
        String phone = newPhone();
        account.loginElsewhere(phone);
        LoginActivity login = fill(open(LoginActivity.class), true, phone);
        commit(login);
        String code = account.code(phone);
        assertTrue("a registered number", account.last("sendVCode").endsWith(phone + " codeType=1"));
        await(() -> String.valueOf(getTextOfLatestToast()).startsWith("验证码已发送"));

        commit(login);
        assertEquals("请填写正确验证码", getTextOfLatestToast());
        // Clearing the toast lets null prove that the next tap, made without the one-second
        // advance, showed nothing.
        ShadowToast.reset();
        login.findViewById(R.id.tv_commit).performClick();
        assertNull("a second tap within a second does nothing", getTextOfLatestToast());
        type(login, R.id.pc_1, "12345");
        commit(login);
        assertEquals("请填写六位短信验证码", getTextOfLatestToast());
        // Picks a code sure to be wrong, 111111 if the real code is 000000, otherwise 000000.
        type(login, R.id.pc_1, code.equals("000000") ? "111111" : "000000");
        commit(login);
        await(() -> "验证码错误或已过期".equals(getTextOfLatestToast()));
        assertFalse(login.checkIsRealLogin());

        // Sixty seconds let the countdown end so 重新获取 can be tapped; the resend uses codeType 0
        // even for this registered number.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        tap(login, "重新获取");
        account.code(phone);
        assertTrue("the resend", account.last("sendVCode").endsWith(phone + " codeType=0"));
        tap(login, "收不到验证码？");
        CodeActivity help = next(login, CodeActivity.class);
        tap(help, "先去首页逛逛");
        next(help, MainActivity.class);
    }

    @Test
    public void weChatNeedsTheAgreementAndLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, "微信登录");
        assertEquals(AGREE, getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        tap(login, "微信登录");
        // The authorising toast shows first, then the activity finishes once the login is stored.
        assertEquals("微信授权中...", getTextOfLatestToast());
        await(login::isFinishing);
        assertEquals("o_test_wechat_user_0001", MySp.getUser(login).getUser().getFlag1());
        assertTrue(loggedIn(login));
        next(login, MainActivity.class);
    }
}
