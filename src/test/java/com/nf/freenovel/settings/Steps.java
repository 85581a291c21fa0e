/*
 * Shared steps for the settings tests: fromMyTab hosts MyFragment in a bare AppCompatActivity and
 * clicks one of its rows, opened turns the intent a click started into a running activity of the
 * expected class, and tap, text and layout find, read and lay out views. Robolectric only records
 * started activities, so every navigation goes through opened, and both opened and tap idle the
 * main looper so posted work has run before the caller checks the screen.
 */
package com.nf.freenovel.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nf.freenovel.TestBackend;
import com.nf.freenovel.fragment.MyFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps: the 我的 tab, the screen a tap opened, taps by label, texts, list rows. */
final class Steps {

    /**
     * commitNow adds MyFragment synchronously, so its row can be found and clicked straight after.
     */
    static <T extends Activity> T fromMyTab(int row, Class<T> screen) {
        TestBackend.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        host.findViewById(row).performClick();
        return opened(screen);
    }

    static <T extends Activity> T opened(Class<T> screen) {
        // Fails with an assertion if the next started activity is of another class, and with a
        // NullPointerException if nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the new screen sees the extras the click put in.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Taps the clickable control that shows just this text. */
    static void tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches parts of the text and ignores case, so only exact matches are
        // kept; the cast assumes each match is a TextView, and found.get(0) throws if none is
        // left.
        found.removeIf(v -> !label.equals(((TextView) v).getText().toString()));
        View v = found.get(0);
        // The label may sit inside a non-clickable child, so the click goes to the nearest
        // clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays a list out so that its rows exist. */
    static <V extends View> V layout(V list) {
        // Exactly 1080 wide; height spec 0 is UNSPECIFIED with no size, leaving the height to the
        // list's own measuring before layout creates its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }
}
