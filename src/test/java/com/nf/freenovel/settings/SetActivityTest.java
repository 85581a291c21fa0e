/*
 * Tests the settings screen opened from the 我的 tab: the cache size and clearing it through a
 * confirm dialog, the about screen with its two agreement pages, and both results of the update
 * check. Controls are tapped by their labels through Steps.tap, and dialogs are read from
 * ShadowDialog.getLatestDialog, since they do not belong to the activity's own view tree.
 */
package com.nf.freenovel.settings;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.PrivacyPolicyActivity;
import com.nf.freenovel.activity.SetAboutActivity;
import com.nf.freenovel.activity.SetActivity;
import com.nf.freenovel.bean.event.UpdateApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.nf.freenovel.settings.Steps.tap;
import static com.nf.freenovel.settings.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 设置: clearing the cache, 关于我们 with the agreements, the update check. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Every test starts here, and fromMyTab starts the backend before the screen loads.
     */
    private static SetActivity open() {
        return Steps.fromMyTab(R.id.tx_set, SetActivity.class);
    }

    @Test
    public void clearingTheCacheEmptiesBothCacheFoldersAfterConfirming() throws Exception {
        // Storage is reported as mounted before the activity opens, because the external cache
        // file counts toward the expected total.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File inner = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        File outer = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "b.bin");
        inner.getParentFile().mkdirs();
        // 3072 + 2048 = 5120 bytes, which at 1024 bytes per KB shows as "5.00KB".
        Files.write(inner.toPath(), new byte[3072]);
        Files.write(outer.toPath(), new byte[2048]);
        SetActivity activity = open();
        assertEquals("5.00KB", text(activity, R.id.tv_cache));

        tap(activity, "清除缓存");
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否确认清除缓存", text(confirm, R.id.tv_msg));
        // Cancelling first shows the dialog can be dismissed; clearing happens only through
        // btn_sure after a second tap.
        confirm.findViewById(R.id.btn_cancle).performClick();
        tap(activity, "清除缓存");
        confirm.findViewById(R.id.btn_sure).performClick();
        assertEquals("0KB", text(activity, R.id.tv_cache));
        // inner's grandparent is the cache dir itself, so the img subfolder must be gone as well
        // as its file, and the external cache must hold nothing.
        assertEquals(0, inner.getParentFile().getParentFile().list().length + outer.getParentFile().list().length);
    }

    @Test
    public void aboutShowsTheVersionAndBothAgreements() {
        tap(open(), "关于我们");
        SetAboutActivity about = Steps.opened(SetAboutActivity.class);
        assertEquals("版本v2.0.20", text(about, R.id.about_version));
        // Both labels open PrivacyPolicyActivity, whose title matches the label tapped, and the
        // WebView added as the first child of web_view_container loads the same asset page in both
        // cases.
        for (String page : new String[]{"用户协议", "隐私条款"}) {
            tap(about, page);
            PrivacyPolicyActivity agreement = Steps.opened(PrivacyPolicyActivity.class);
            assertEquals(page, text(agreement, R.id.title));
            WebView web = (WebView) ((FrameLayout) agreement.findViewById(R.id.web_view_container)).getChildAt(0);
            assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogOtherwiseAToast() {
        SetActivity activity = open();
        tap(activity, "检查更新");
        // The check answers asynchronously, so this waits until a dialog exists and is showing.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View update = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("牛哇更新啦!", text(update, R.id.tv_title));

        // The no-update branch is reached by handing onSuccess a hand-built response whose
        // newVersion is "20", skipping the network.
        activity.onSuccess(new Gson().fromJson("{\"data\":{\"newVersion\":\"20\"}}", UpdateApp.class));
        assertEquals("没有发现新版本", ShadowToast.getTextOfLatestToast());
    }
}
