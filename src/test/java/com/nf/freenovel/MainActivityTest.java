/*
 * Drives MainActivity under Robolectric to check its bottom tabs. The tab helper looks up a tab's
 * fragment among those the support fragment manager holds. The tests click tab views or call
 * onBookrack, idling the main looper after each step so that fragment transactions have run before
 * the assertions. One test switches from the book city to classify and back. The other recreates
 * the activity and then waits, through TestBackend.await, until both tabs' lists are filled from
 * the backend.
 */
package com.nf.freenovel;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.fragment.BookCityFragment;
import com.nf.freenovel.fragment.ClassifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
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
     * Returns the first attached fragment that is an instance of cls, or null when there is none;
     * the first test relies on that null to show that the classify tab is created only on its
     * first click.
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
        // Fragment transactions and posted work run only when the main looper is idled, so each
        // step is followed by idle() before visibility is checked.
        shadowOf(getMainLooper()).idle();
        Fragment bookCity = tab(activity, BookCityFragment.class);
        assertTrue(bookCity.isVisible());
        assertNull(tab(activity, ClassifyFragment.class));

        activity.findViewById(R.id.tab_classify).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(tab(activity, ClassifyFragment.class).isVisible());
        assertTrue(bookCity.isHidden());

        // onBookrack is called directly rather than through a view; afterwards the book city
        // fragment must be shown again and classify hidden.
        activity.onBookrack();
        shadowOf(getMainLooper()).idle();
        assertFalse(bookCity.isHidden());
        assertTrue(tab(activity, ClassifyFragment.class).isHidden());
    }

    @Test
    public void afterTheAppIsRestoredTheBookCityAndClassifyPagesShowTheirLists() {
        TestBackend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_classify).performClick();
        shadowOf(getMainLooper()).idle();
        App.hasShowContinue = false; // a new process starts without it
        // recreate destroys the activity and builds a new one from its saved state, so the
        // fragment manager comes back holding the two tabs it had before.
        MainActivity activity = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        // Exactly two tab fragments must remain; a recreated activity that added a fresh pair on
        // top of the restored ones would count four.
        assertEquals("the restored tabs, none added again", 2, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookCityFragment || f instanceof ClassifyFragment).count());
        RecyclerView boys = tab(activity, ClassifyFragment.class).getView().findViewById(R.id.rc_boy);
        // await keeps idling the looper for up to 30 seconds, because the list is filled by a
        // network reply that is delivered on the main looper.
        TestBackend.await(() -> boys.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.tab_book_city).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView likes = tab(activity, BookCityFragment.class).getView().findViewById(R.id.rc_like);
        TestBackend.await(() -> likes.getAdapter().getItemCount() > 0);
    }
}
