package com.nf.freenovel.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.utils.util.MySp;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in's console during a test (its SMS gateway prints the codes there, and each
 * request in one line), members made on the stand-in as from another device, and the screens.
 */
final class Account extends ExternalResource {
    /**
     * Captured when the rule is built, so after restores the stream that was current at that
     * point.
     */
    private final PrintStream original = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private int read;

    @Override
    protected void before() {
        // Every byte goes both to the real console and to the buffer. Multi-byte UTF-8 characters
        // arrive one byte at a time and are only decoded when the whole buffer is read back.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                printed.write(b);
            }
        }, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    private String printed() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The last line printed that holds the text. */
    String last(String text) {
        // Without DOTALL, .* stops at line breaks, so each match is exactly one line; the text is
        // quoted so its characters match literally. Returns an empty string when no line held the
        // text.
        Matcher m = Pattern.compile(".*" + Pattern.quote(text) + ".*").matcher(printed());
        String line = "";
        while (m.find()) {
            line = m.group().trim();
        }
        return line;
    }

    /** The next code printed for the phone, read as the user reads the SMS. */
    String code(String phone) {
        // On every poll the matcher is reset to the output printed so far and searches from read,
        // the end of the previous code taken. This way two codes sent to one phone come back in
        // order. Because output only grows, read never passes its length.
        Matcher m = Pattern.compile("SMS to " + phone + ": verification code (\\d{6})").matcher("");
        TestBackend.await(() -> m.reset(printed()).find(read));
        read = m.end();
        return m.group(1);
    }

    static String newPhone() {
        // nextInt gives 0 to 99999999, zero-padded to eight digits after 139, so 42 becomes
        // 13900000042 and the number always has eleven digits.
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    LoginBean loginElsewhere(String phone) {
        // Requests a code with codeType 0 and logs in with equipmentNo "other", leaving the app's
        // stored login untouched.
        TestBackend.post("app/memberLogin/sendVCode", "telephone", phone, "codeType", "0");
        return new Gson().fromJson(TestBackend.post("app/memberLogin/login", "code", code(phone), "telephone", phone,
                "equipmentType", "0", "equipmentNo", "other", "jpushId", ""), LoginBean.class);
    }

    /** Stored as LoginActivity stores a login. */
    LoginBean loginHere() {
        LoginBean user = loginElsewhere(newPhone());
        MySp.setUser(RuntimeEnvironment.getApplication(), user);
        MySp.setLogin(RuntimeEnvironment.getApplication(), true);
        return user;
    }

    static boolean loggedIn(Context context) {
        return context.getSharedPreferences("freenovel", Context.MODE_PRIVATE).getBoolean("login", false);
    }

    static <T extends Activity> T open(Class<T> cls) {
        TestBackend.start();
        return Robolectric.buildActivity(cls).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the started intent; when nothing was started it is null and getComponent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static MainActivity myTab(MainActivity main) {
        main.findViewById(R.id.tab_my).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text, or the row that holds it. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches views that merely contain the text, regardless of case,
        // so only exact matches are kept and get(0) throws when none is left. From the match,
        // parents are climbed to the first clickable view.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        View v = found.get(0);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The dialog on top once it shows the text. */
    static View dialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Polls for up to 30 s, idling the main looper each time, until the latest showing dialog
        // holds the text.
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
