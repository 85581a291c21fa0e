/*
 * Builds MainActivity under Robolectric and checks its tab switching by looking up tab fragments
 * by class in the support fragment manager. The classify fragment is only added once its tab is
 * first chosen, and switching hides the fragment it leaves rather than removing it.
 */
package com.nf.freenovel;

import androidx.fragment.app.Fragment;

import com.nf.freenovel.fragment.BookCityFragment;
import com.nf.freenovel.fragment.ClassifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first fragment the manager holds that is an instance of cls, or null when there
     * is none.
     */
    private static Fragment tab(MainActivity activity, Class<?> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndTheShelfTileLeadsToTheBookCity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work so the fragment transactions posted during setup have
        // committed before they are checked.
        shadowOf(getMainLooper()).idle();
        Fragment bookCity = tab(activity, BookCityFragment.class);
        assertTrue(bookCity.isVisible());
        assertNull(tab(activity, ClassifyFragment.class));

        activity.findViewById(R.id.tab_classify).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(tab(activity, ClassifyFragment.class).isVisible());
        assertTrue(bookCity.isHidden());

        activity.onBookrack();
        shadowOf(getMainLooper()).idle();
        assertFalse(bookCity.isHidden());
        assertTrue(tab(activity, ClassifyFragment.class).isHidden());
    }
}
