/*
 * Exercises the 我的 tab, the settings screen and the account-and-security screens against the test
 * backend under Robolectric. The Account rule and the helpers statically imported from it log a
 * user in on this device or elsewhere, open activities, tap labelled views and dialogs, and ask
 * for the SMS code sent to a phone or the last request of a given kind. TestBackend.post sets up
 * server state before the screens open and reads it back afterwards. TestBackend.await idles the
 * main looper until a network reply has been applied.
 */
package com.nf.freenovel.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.*;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.utils.util.MySp;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.util.UUID;

import static com.nf.freenovel.TestBackend.await;
import static com.nf.freenovel.account.Account.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/**
 * The 我的 tab's header and entries, 设置 -> 账号与安全 (binding the stand-in's WeChat account or a
 * phone, taking over the account either had of its own) and 退出登录.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The openid that the first WeChat test registers as a separate account, then binds to the
     * logged-in user, and finally looks up again to see which user it belongs to.
     */
    private static final String WECHAT = "o_test_wechat_user_0001";
    /**
     * JUnit rule holding the login and backend helpers; as an instance field it is created anew
     * for each test.
     */
    @Rule
    public final Account account = new Account();

    @Test
    public void theHeaderShowsWhatTheServerHolds() {
        String id = account.loginHere().getUser().getId();
        // Profile fields are written straight to the server, so the header can show them only by
        // loading them from it; gender "1" must come back as 女 under the SPUtils key Gender, and
        // the birthday must be stored under BIRSDAY exactly as sent.
        TestBackend.post("app/personal/upMemberInfo", "userId", id, "nickname", "远方书友", "signature", "读书中",
                "gender", "1", "birthday", "2000-02-03", "email", "x@y.cn");
        MainActivity main = myTab(open(MainActivity.class));
        await(() -> "远方书友".equals(text(main, R.id.tx_name)));
        assertEquals("读书中", text(main, R.id.tx_content));
        assertEquals("女", SPUtils.getInstance().getString("Gender"));
        assertEquals("2000-02-03", SPUtils.getInstance().getString("BIRSDAY"));
    }

    @Test
    public void eachEntryOpensItsScreenAndAGuestLogsInFirst() {
        MainActivity main = myTab(open(MainActivity.class));
        // rows has one more entry than screens, and the loop stops at screens.length, so buyvipCL
        // is clicked separately below, where the VIP title of the started screen is checked. For a
        // guest, both my_ConstraintLayout and img_login must lead to LoginActivity.
        int[] rows = {R.id.tx_message, R.id.tx_star, R.id.tx_eye, R.id.tx_history, R.id.tx_feed_back, R.id.tx_set,
                R.id.my_ConstraintLayout, R.id.img_login, R.id.buyvipCL};
        Class<?>[] screens = {MessageActivity.class, StarActivity.class, EyeActivity.class, HistoryActivity.class,
                FeedBackHelpActivity.class, SetActivity.class, LoginActivity.class, LoginActivity.class};
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each click is checked
            // against its own intent.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.buyvipCL).performClick();
        assertEquals("VIP", text(next(main, BuyVIpActivity.class), R.id.title));
    }

    @Test
    public void loggingOutReturnsToAGuest() {
        account.loginHere();
        SetActivity set = open(SetActivity.class);
        set.findViewById(R.id.exitApp).performClick();
        dialog("是否确认退出登录").findViewById(R.id.btn_sure).performClick();
        // NEW_TASK together with CLEAR_TASK starts the main screen in a fresh task, and the
        // settings screen itself must be finishing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(set).peekNextStartedActivity().getFlags());
        assertTrue(set.isFinishing());
        assertNull(MySp.getUser(set));
        assertFalse(loggedIn(set));
        MainActivity main = myTab(next(set, MainActivity.class));
        assertTrue(main.findViewById(R.id.tx_login).isShown());
        assertFalse("a guest has nothing to log out of", open(SetActivity.class).findViewById(R.id.exitApp).isShown());
    }

    @Test
    public void aWeChatWithItsOwnAccountIsTakenOverAndTheSameOneRefused() {
        LoginBean me = account.loginHere();
        // Logging in with WECHAT first gives that openid an account of its own, so binding it
        // below goes through the dialog that warns the platform will cancel that account.
        TestBackend.post("app/memberLogin/weChatLogin", "openid", WECHAT, "nickname", "微信测试用户");
        SetActivity set = open(SetActivity.class);
        tap(set, "账号与安全");
        AccountSafeActivity safe = next(set, AccountSafeActivity.class);
        assertEquals(me.getUser().getTelephone(), text(safe, R.id.tv_phonecode));
        assertEquals("立即绑定", text(safe, R.id.tv_wechat));

        tap(safe, "微信");
        tap(dialog("如需继续绑定，平台将注销该账号"), "确定");
        await(() -> "微信绑定成功".equals(getTextOfLatestToast()));
        assertEquals("已绑定", text(safe, R.id.tv_wechat));
        assertEquals(WECHAT, MySp.getUser(safe).getUser().getFlag1());
        // A second weChatLogin with the same openid returns the user the openid now belongs to,
        // which must be the logged-in user's id.
        assertEquals("the stand-in moved the WeChat to this account", me.getUser().getId(),
                TestBackend.post("app/memberLogin/weChatLogin", "openid", WECHAT).getAsJsonObject("user").get("id").getAsString());

        // A freshly opened screen must read the binding back as 已绑定; tapping the row again asks to
        // switch to the same WeChat, and that ends in the 换绑微信失败 dialog.
        safe = open(AccountSafeActivity.class);
        assertEquals("已绑定", text(safe, R.id.tv_wechat));
        tap(safe, "微信");
        tap(dialog("确定要换绑到当前的微信\"微信测试用户\"吗?"), "确定");
        dialog("换绑微信失败");
    }

    @Test
    public void aWeChatOfNoOtherAccountBindsAtOnceAndTheNextBindAsksFirst() {
        account.loginHere();
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        tap(safe, "微信");
        await(() -> "微信绑定成功".equals(getTextOfLatestToast()));
        assertEquals("已绑定", text(safe, R.id.tv_wechat));
        tap(safe, "微信");
        tap(dialog("确定要换绑到当前的微信\"微信测试用户\"吗?"), "确定");
        dialog("换绑微信失败");
    }

    @Test
    public void aStoredLoginWithoutItsUserStillSendsTheBind() {
        // The stored login's JSON holds only data and no user, so the screen shows 未绑定; the bind
        // request is still sent, and the reply opens the 用户或微信不存在 dialog.
        MySp.setUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"data\":\"token\"}", LoginBean.class));
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        assertEquals("未绑定", text(safe, R.id.tv_wechat));
        tap(safe, "微信");
        dialog("用户或微信不存在");
    }

    @Test
    public void aPhoneIsBoundByItsSmsCode() {
        // A random openid yields a new user without a phone, so the phone row offers 立即绑定.
        LoginBean me = new Gson().fromJson(TestBackend.post("app/memberLogin/weChatLogin", "openid", "bind-" + UUID.randomUUID()), LoginBean.class);
        MySp.setUser(RuntimeEnvironment.getApplication(), me);
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        assertEquals("立即绑定", text(safe, R.id.tv_phonecode));
        tap(safe, "手机号");
        ShadowActivity.IntentForResult started = shadowOf(safe).getNextStartedActivityForResult();
        // BindPhoneActivity is built from the intent the safe screen started for a result, because
        // Robolectric does not launch started activities on its own.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started.intent).setup().get();

        String phone = newPhone();
        type(bind, R.id.bind_phoneEt, phone);
        bind.findViewById(R.id.countDownTv).performClick();
        type(bind, R.id.checkCodeEt, account.code(phone));
        // The last sendVCode request must end with the phone and codeType=2.
        assertTrue(account.last("sendVCode").endsWith(phone + " codeType=2"));
        bind.findViewById(R.id.commitBt).performClick();
        await(bind::isFinishing);
        assertEquals("手机号绑定成功", getTextOfLatestToast());
        // The safe screen must show the new phone even though the result it receives is
        // RESULT_CANCELED with no data.
        shadowOf(safe).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(phone, text(safe, R.id.tv_phonecode));
        assertEquals("the stand-in keeps the phone", me.getUser().getId(), account.loginElsewhere(phone).getUser().getId());
    }

    @Test
    public void thePhoneChecksAndTakingOverTheAccountOfAPhone() {
        LoginBean me = account.loginHere();
        String other = newPhone();
        account.loginElsewhere(other);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        View send = bind.findViewById(R.id.countDownTv), commit = bind.findViewById(R.id.commitBt);
        // The checks run in this order: an empty phone on send, the user's own phone on send, a
        // three-digit code on commit, then a four-digit phone on commit, and each is refused with
        // its own toast.
        send.performClick();
        assertEquals("请填写正确的手机号", getTextOfLatestToast());
        type(bind, R.id.bind_phoneEt, me.getUser().getTelephone());
        send.performClick();
        assertEquals("不可绑定当前手机号码!", getTextOfLatestToast());
        type(bind, R.id.checkCodeEt, "123");
        commit.performClick();
        assertEquals("请正确填写验证码", getTextOfLatestToast());
        type(bind, R.id.bind_phoneEt, "1234");
        commit.performClick();
        assertEquals("请正确填写手机号", getTextOfLatestToast());

        type(bind, R.id.bind_phoneEt, other);
        send.performClick();
        String code = account.code(other);
        // This picks a code that differs from the one sent: 111111 when the real code is 000000,
        // otherwise 000000.
        type(bind, R.id.checkCodeEt, code.equals("000000") ? "111111" : "000000");
        commit.performClick();
        // Right after commit, and before the reply has been handled, the button must be disabled.
        assertFalse("one request at a time", commit.isEnabled());
        tap(dialog("验证码错误或已过期"), "好的");
        type(bind, R.id.checkCodeEt, code);
        commit.performClick();
        // other already belongs to an account created elsewhere, so binding it asks to cancel that
        // account; afterwards, logging in with that phone must return this user's id.
        tap(dialog("如需继续绑定，平台将注销该账号"), "确定");
        await(bind::isFinishing);
        assertEquals("手机号绑定成功", getTextOfLatestToast());
        assertEquals(other, MySp.getUser(bind).getUser().getTelephone());
        assertEquals(me.getUser().getId(), account.loginElsewhere(other).getUser().getId());
    }
}
