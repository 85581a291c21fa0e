/*
 * Drives EyeActivity under Robolectric: each test builds the activity, may seed or read the MySp
 * key "like", taps one of the two choice rows, then checks the stored string and which arrow
 * drawable each row shows. It also checks that the activity finishes only after the paused main
 * looper advances 300 ms. The last test logs in on TestBackend first and polls the server until
 * the user's preference reads 1.
 */
package com.nf.freenovel.activity;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.utils.util.MySp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 -> 阅读偏好: the choice is stored in MySp "like", sent to the server, and the screen closes
 * after 300 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeActivityTest {

    /**
     * Returns the resource id the view's background was inflated from, so an arrow can be compared
     * with an R.mipmap id instead of with Drawable objects.
     */
    private static int arrowOf(EyeActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void girlIsStoredAndTheScreenCloses() {
        EyeActivity activity = Robolectric.buildActivity(EyeActivity.class).setup().get();
        assertEquals("阅读偏好", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.girlRl).performClick();
        assertEquals("女生", MySp.getString(activity, "like"));
        assertEquals(R.mipmap.red_arrow, arrowOf(activity, R.id.girlSamllImage));
        assertEquals(R.mipmap.normal_arow, arrowOf(activity, R.id.boySamllImage));
        // Right after the tap the finish is still pending; only advancing the paused main looper
        // by 300 ms runs it.
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boyReplacesAStoredGirl() {
        // Seeded before the activity is built, so the screen already marks the girl row when it
        // opens.
        MySp.putString(RuntimeEnvironment.getApplication(), "like", "女生");
        EyeActivity activity = Robolectric.buildActivity(EyeActivity.class).setup().get();
        assertEquals("the stored choice is shown", R.mipmap.red_arrow, arrowOf(activity, R.id.girlSamllImage));
        activity.findViewById(R.id.boyRl).performClick();
        assertEquals("男生", MySp.getString(activity, "like"));
        assertEquals(R.mipmap.bluearrow, arrowOf(activity, R.id.boySamllImage));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingStoredShowsNoChoice() {
        EyeActivity activity = Robolectric.buildActivity(EyeActivity.class).setup().get();
        assertNull(MySp.getString(activity, "like"));
        assertEquals(R.mipmap.normal_arow, arrowOf(activity, R.id.girlSamllImage));
        assertEquals(R.mipmap.normal_arow, arrowOf(activity, R.id.boySamllImage));
    }

    @Test
    public void theChoiceReachesTheServer() {
        TestBackend.start();
        // A random openId makes the login a new account on each run, and repeating the same call
        // later logs into that same account to read its preference back.
        String openId = "eye-" + UUID.randomUUID();
        MySp.setUser(RuntimeEnvironment.getApplication(),
                BaseModel.serverApi.regWechatLogin(openId, "微信名", "", "0", "1", "test", "").blockingFirst());
        EyeActivity activity = Robolectric.buildActivity(EyeActivity.class).setup().get();
        activity.findViewById(R.id.girlRl).performClick();
        // The save reaches the server asynchronously, so await keeps repeating the login until the
        // returned user's preference equals 1, the value expected after the girl row.
        TestBackend.await(() -> BaseModel.serverApi.regWechatLogin(openId, "微信名", "", "0", "1", "test", "")
                .blockingFirst().getUser().getPreference() == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
