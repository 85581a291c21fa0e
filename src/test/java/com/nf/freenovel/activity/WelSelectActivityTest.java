/*
 * Drives WelSelectActivity under Robolectric and checks each way it hands over to MainActivity:
 * tapping a preference button, tapping skip, letting the countdown run out, or having a preference
 * already stored under the "like" key. Each test builds a fresh activity and advances the main
 * looper by a set amount of virtual time so delayed work runs. It then checks the stored
 * preference, and the shared assertOpensMain helper checks the started intent.
 */
package com.nf.freenovel.activity;

import android.content.Intent;

import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.MySp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading-preference picker after the welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelSelectActivityTest {

    /**
     * Pops the next started intent, which must target MainActivity. It then requires the queue to
     * be empty, so a second start fails the test, and requires the activity to be finishing.
     */
    private static void assertOpensMain(WelSelectActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull("MainActivity starts once", shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void girlStoresThePreferenceAndOpensMain() {
        WelSelectActivity activity = Robolectric.buildActivity(WelSelectActivity.class).setup().get();
        activity.findViewById(R.id.btn_girl).performClick();
        // Checked before the looper runs, so the lock must be applied synchronously inside the
        // click handler itself.
        assertFalse("buttons lock after the first tap", activity.findViewById(R.id.btn_skip).isEnabled());
        // Advances 300 ms of virtual time so work posted with a delay up to that length runs
        // before the preference and intent are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("女生", MySp.getString(activity, "like"));
        assertOpensMain(activity);
    }

    @Test
    public void skipOpensMainAndStoresNothing() {
        WelSelectActivity activity = Robolectric.buildActivity(WelSelectActivity.class).setup().get();
        activity.findViewById(R.id.btn_skip).performClick();
        shadowOf(getMainLooper()).idle();
        // A null read shows skip left the "like" key unset.
        assertNull(MySp.getString(activity, "like"));
        assertOpensMain(activity);
    }

    @Test
    public void countdownOpensMainAfterFiveSeconds() {
        WelSelectActivity activity = Robolectric.buildActivity(WelSelectActivity.class).setup().get();
        // At 4.5 s the label must show one second left and nothing has started yet: 5 s minus 4.5
        // s elapsed, counted in whole seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals("跳转 1", ((android.widget.Button) activity.findViewById(R.id.btn_skip)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One more second crosses the five-second mark, where the countdown itself must open
        // MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertOpensMain(activity);
    }

    @Test
    public void aStoredPreferenceSkipsThePicker() {
        // Stored in the application's preferences before the activity is built, so the check
        // already sees it during setup.
        MySp.putString(RuntimeEnvironment.getApplication(), "like", "男生");
        WelSelectActivity activity = Robolectric.buildActivity(WelSelectActivity.class).setup().get();
        // No looper idle is needed here: the start is expected to happen during setup itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
