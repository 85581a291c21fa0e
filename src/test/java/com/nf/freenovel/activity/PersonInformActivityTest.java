/*
 * Robolectric tests of PersonInformActivity against a profile seeded before each test: the login
 * bean in MySp holds the id and nickname, and the SPUtils keys nickName, PERSONSIGN, Gender,
 * BIRSDAY and EMAIL hold what the form shows. Some tests call the activity's onSuccess and
 * onUploadMemberInfo callbacks directly with answers built by Gson. Others log in on TestBackend
 * through realLogin, tap 保存 or pick an avatar, wait for the answer and read the profile back with
 * getUserInfo. The sticky EventRefreshUser that an avatar upload posts is removed after each test.
 */
package com.nf.freenovel.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ShangChuanBean;
import com.nf.freenovel.bean.UserInfo;
import com.nf.freenovel.bean.event.EventRefreshUser;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.DateUtils;
import com.nf.freenovel.utils.util.MySp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 -> header -> 个人信息 (real login): the fields filled from the stored profile, the input checks,
 * the pickers, what a server answer stores, and 保存 / the avatar upload through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInformActivityTest {

    @Before
    public void login() {
        // The login bean has id u1 and nickname 登录名; withoutAStoredNameTheLoginNameShows expects
        // that name once the SPUtils name is emptied.
        MySp.setUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"status\":0,\"data\":\"token\",\"user\":{\"id\":\"u1\",\"nickname\":\"登录名\",\"gender\":0}}",
                LoginBean.class));
        SPUtils.getInstance().put("nickName", "书虫");
        SPUtils.getInstance().put("PERSONSIGN", "爱看书");
        SPUtils.getInstance().put("Gender", "女");
        SPUtils.getInstance().put("BIRSDAY", "1990-05-06");
        SPUtils.getInstance().put("EMAIL", "a@b.cn");
    }

    @After
    public void clearSticky() {
        // EventBus.getDefault is shared by the whole process, so a sticky event left by one test
        // would still be returned by getStickyEvent in the next.
        EventBus.getDefault().removeStickyEvent(EventRefreshUser.class);
    }

    /**
     * A real login as LoginActivity stores it, here through the WeChat login of the backend.
     */
    private static LoginBean realLogin() {
        TestBackend.start();
        // A random openId registers a fresh account each time, so the profile one test writes on
        // the server cannot meet another test's.
        LoginBean bean = BaseModel.serverApi.regWechatLogin("person-" + UUID.randomUUID(), "微信名", "", "0", "1", "test", "")
                .blockingFirst();
        // Stored as the current user; callers keep the returned id to read the profile back from
        // the server.
        MySp.setUser(RuntimeEnvironment.getApplication(), bean);
        return bean;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredProfile() {
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        assertEquals("个人信息", text(activity, R.id.title));
        assertEquals("书虫", text(activity, R.id.nickNameEt));
        assertEquals("爱看书", text(activity, R.id.signEt));
        // The stored Gender 女 checks the female button and leaves the male one unchecked.
        assertTrue(((RadioButton) activity.findViewById(R.id.femaleRb)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.maleRb)).isChecked());
        assertEquals("1990-05-06", text(activity, R.id.birthdayTv));
        assertEquals("a@b.cn", text(activity, R.id.emailEt));
    }

    @Test
    public void withoutAStoredNameTheLoginNameShows() {
        // An empty stored name makes the form fall back to the login bean's nickname.
        SPUtils.getInstance().put("nickName", "");
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        assertEquals("登录名", text(activity, R.id.nickNameEt));
    }

    @Test
    public void anEmptyNameIsRefused() {
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nickNameEt)).setText("  ");
        activity.findViewById(R.id.saveBt).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The button stays enabled here, unlike in saveSendsTheProfileAndStoresIt, where a sent
        // request disables it.
        assertTrue("nothing was sent", activity.findViewById(R.id.saveBt).isEnabled());
    }

    @Test
    public void theBirthdayComesFromTheDatePicker() {
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        activity.findViewById(R.id.birthdayTv).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals("starts at the stored birthday", 1990, dialog.getDatePicker().getYear());
        // DatePicker months count from 0, so the stored month 05 reads as 4; likewise
        // updateDate(2001, 0, 2) below becomes 2001-01-02.
        assertEquals(4, dialog.getDatePicker().getMonth());
        assertEquals(6, dialog.getDatePicker().getDayOfMonth());
        dialog.updateDate(2001, 0, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback that writes the new text.
        shadowOf(getMainLooper()).idle();
        assertEquals("2001-01-02", text(activity, R.id.birthdayTv));
    }

    @Test
    public void theAvatarRowPicksAnImageAndCopiesItForTheUpload() throws Exception {
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        ((View) activity.findViewById(R.id.personHeadIv).getParent()).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BaseActivity.PHOTO, started.requestCode);
        // The started intent carries the actual GET_CONTENT request in EXTRA_INTENT, the way a
        // chooser intent does.
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = new File(activity.getFilesDir(), "picked.png");
        // Any bytes will do, since the test only checks that they reach portrait.jpg in the cache
        // dir unchanged.
        byte[] bytes = "not really a png".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), bytes);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertArrayEquals(bytes, Files.readAllBytes(new File(activity.getCacheDir(), "portrait.jpg").toPath()));
    }

    @Test
    public void anUploadedAvatarIsStoredAndAnnounced() {
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        // Calls the upload callback directly, with the portrait URL carried in the answer's data
        // field.
        activity.onSuccess(new Gson().fromJson("{\"status\":0,\"data\":\"http://127.0.0.1/p1.png\"}", ShangChuanBean.class));
        assertEquals("http://127.0.0.1/p1.png", MySp.getUser(activity).getUser().getPortrait());
        assertEquals("http://127.0.0.1/p1.png", EventBus.getDefault().getStickyEvent(EventRefreshUser.class).getContent());
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedProfileIsStoredForTheMyTab() {
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nickNameEt)).setText("新名字");
        ((EditText) activity.findViewById(R.id.signEt)).setText("新签名");
        activity.findViewById(R.id.maleRb).performClick();
        ((EditText) activity.findViewById(R.id.emailEt)).setText("c@d.cn");
        // A status 0 answer with true counts as success: each edited field goes to SPUtils and the
        // login bean, the unedited birthday keeps 1990-05-06, and the screen finishes with
        // RESULT_OK.
        activity.onUploadMemberInfo(new Gson().fromJson("{\"status\":0}", Result.class), true);
        assertEquals("新名字", SPUtils.getInstance().getString("nickName"));
        assertEquals("新签名", SPUtils.getInstance().getString("PERSONSIGN"));
        assertEquals("男", SPUtils.getInstance().getString("Gender"));
        assertEquals("1990-05-06", SPUtils.getInstance().getString("BIRSDAY"));
        assertEquals("c@d.cn", SPUtils.getInstance().getString("EMAIL"));
        assertEquals("新名字", MySp.getUser(activity).getUser().getNickname());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSaveKeepsTheScreenAndTheStoredProfile() {
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nickNameEt)).setText("新名字");
        // A null answer with false shows the failure toast, leaves SPUtils at 书虫 and keeps the
        // screen open.
        activity.onUploadMemberInfo(null, false);
        assertEquals("保存失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("书虫", SPUtils.getInstance().getString("nickName"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveSendsTheProfileAndStoresIt() throws Exception {
        String userId = realLogin().getUser().getId();
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nickNameEt)).setText("新名字");
        ((EditText) activity.findViewById(R.id.signEt)).setText("新签名");
        activity.findViewById(R.id.maleRb).performClick();
        activity.findViewById(R.id.birthdayTv).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2001, 0, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.emailEt)).setText("c@d.cn");
        activity.findViewById(R.id.saveBt).performClick();
        // Disabled right after the tap, so a second tap cannot send a second request before the
        // answer arrives.
        assertFalse("one tap sends one request", activity.findViewById(R.id.saveBt).isEnabled());
        // The request runs asynchronously, and the activity finishes only after a successful
        // answer, so waiting on isFinishing waits for that answer.
        TestBackend.await(activity::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新名字", SPUtils.getInstance().getString("nickName"));
        assertEquals("新签名", SPUtils.getInstance().getString("PERSONSIGN"));
        assertEquals("男", SPUtils.getInstance().getString("Gender"));
        assertEquals("2001-01-02", SPUtils.getInstance().getString("BIRSDAY"));
        assertEquals("c@d.cn", SPUtils.getInstance().getString("EMAIL"));
        assertEquals("新名字", MySp.getUser(activity).getUser().getNickname());

        // Reading the profile back from the server shows that each field was sent, not only stored
        // on the device.
        UserInfo.DataBean server = BaseModel.serverApi.getUserInfo(userId, null).blockingFirst().getData();
        assertEquals("新名字", server.getNickname());
        assertEquals("新签名", server.getSignature());
        // The male button was checked, and the server holds gender 0 for it.
        assertEquals(0, server.getGender());
        // The server keeps the birthday as a string of milliseconds; formatting it back as
        // yyyy-MM-dd gives the picked date.
        assertEquals("2001-01-02", DateUtils.dateFormat(new Date(Long.parseLong(server.getBirthday())), "yyyy-MM-dd"));
        assertEquals("c@d.cn", server.getEmail());
    }

    @Test
    public void aPickedAvatarIsUploadedAndShownOnTheMyTab() throws Exception {
        String userId = realLogin().getUser().getId();
        PersonInformActivity activity = Robolectric.buildActivity(PersonInformActivity.class).setup().get();
        ((View) activity.findViewById(R.id.personHeadIv).getParent()).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        File picked = new File(activity.getFilesDir(), "me.png");
        Files.write(picked.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload runs in the background, and the success toast shows it has finished.
        TestBackend.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        String portrait = BaseModel.serverApi.getUserInfo(userId, null).blockingFirst().getData().getPortrait();
        // The server's portrait path contains upload/portrait/, and the same string must be in the
        // stored user and in the sticky event.
        assertTrue(portrait, portrait.contains("upload/portrait/"));
        assertEquals(portrait, MySp.getUser(activity).getUser().getPortrait());
        assertEquals(portrait, EventBus.getDefault().getStickyEvent(EventRefreshUser.class).getContent());
    }
}
