/*
 * Exercises WelcomeActivity's first-run flow: the rule dialog it shows on setup, what agreeing and
 * refusing do, and the two agreement links in the dialog text that open PrivacyPolicyActivity.
 * Dialogs are read through Robolectric's ShadowDialog, and timed steps are driven by advancing the
 * main looper's virtual clock. The link test also builds PrivacyPolicyActivity from each captured
 * intent. It checks the title and the WebView's loaded URL, then opens the same asset from the
 * app's assets to show the file exists.
 */
package com.nf.freenovel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nf.freenovel.R;
import com.nf.freenovel.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: the rule dialog of the welcome screen and the agreement pages it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Returns the most recent dialog Robolectric recorded and fails unless it is still showing;
     * the activity argument is not read.
     */
    private AlertDialog ruleDialog(WelcomeActivity activity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text starts with the
     * prefix. It returns null when nothing matches, which would surface in the caller as a
     * NullPointerException.
     */
    private TextView findText(View v, String start) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), start);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeShowsTheStartPictureThenThePreferencePicker() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = ruleDialog(activity);
        assertEquals("欢迎来到牛哇阅读", shadowOf(dialog).getTitle().toString());

        // Agreeing and then draining the looper must put MainFragment into mainContainer while no
        // other activity has started yet.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof MainFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two more seconds of virtual time must move on to WelSelectActivity and finish the
        // welcome screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseClosesTheWelcomeScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Refusing must finish the activity without starting any other screen.
        ruleDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Searches the dialog's decor view by text prefix, because the message TextView is found
        // only by its content here, not by an id.
        TextView text = findText(ruleDialog(activity).getWindow().getDecorView(), "欢迎您使用");
        // Exactly two ClickableSpans are expected, in text order: the user agreement first, then
        // the privacy terms.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Links are clicked in reverse order, and each intent is popped right after its click, so
        // every captured intent belongs to the link just tapped.
        links[1].onClick(text);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("privacyAgreement", privacy.getStringExtra("key"));
        links[0].onClick(text);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("userAgreement", user.getStringExtra("key"));

        // Built from the captured user-agreement intent, so its "key" extra decides which title
        // the page shows.
        ActivityController<PrivacyPolicyActivity> page = Robolectric.buildActivity(PrivacyPolicyActivity.class, user).setup();
        assertEquals("用户协议", ((TextView) page.get().findViewById(R.id.title)).getText().toString());
        ViewGroup container = page.get().findViewById(R.id.web_view_container);
        // The WebView is taken as the first child of web_view_container rather than looked up by
        // an id.
        WebView web = (WebView) container.getChildAt(0);
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        // the page that URL names is in the app's package, as the WebView would read it
        try (InputStream in = page.get().getAssets().open("agreement.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户协议与隐私政策</title>"));
        }

        // The privacy intent opens the same activity class with a different title, so the "key"
        // extra alone selects the page.
        PrivacyPolicyActivity other = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals("隐私条款", ((TextView) other.findViewById(R.id.title)).getText().toString());
    }
}
