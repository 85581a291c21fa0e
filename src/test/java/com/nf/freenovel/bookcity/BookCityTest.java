/*
 * Runs MainActivity under Robolectric as a guest and checks the 书城 pages against the test backend.
 * page finds a pager page by its title, list and text read that page's views, and names measures
 * and lays out a RecyclerView so that its rows exist to be read. Each test calls start, which
 * stores the activity that page reads, and then waits with TestBackend.await while replies arrive
 * on the main looper. Some tests first post to the backend to create a guest with reading
 * progress, and the continue-reading tests count showings in SPUtils under a key made from today's
 * date.
 */
package com.nf.freenovel.bookcity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nf.freenovel.App;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.SearchActivity;
import com.nf.freenovel.bean.event.EventRefreshBoyFragment;
import com.nf.freenovel.fragment.BoyFragment;
import com.nf.freenovel.fragment.GirlFragment;
import com.nf.freenovel.fragment.RecomFragment;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.ReadActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.nf.freenovel.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 书城 tab: its three pages (推荐 / 男生 / 女生) filled from the backend stand-in, as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCityTest {
    private MainActivity activity;

    /**
     * Runs before each test: the backend must be running, and a fixed ANDROID_ID makes every
     * request from this device carry the same device id, which
     * aGuestAccountIsMadeOnceForThisDevice relies on.
     */
    @Before
    public void startServer() {
        TestBackend.start();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "book-city-device");
    }

    /**
     * Sets the activity field that page reads, so page must only be called after start.
     */
    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The page under the tab with this title. */
    private BoyFragment page(String title) {
        // Pages are matched by title rather than position, and the matching page is cast to
        // BoyFragment, so a page of any other type makes the cast throw.
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                return (BoyFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            }
        }
        // An unknown title fails the test, with the title as the message.
        throw new AssertionError(title);
    }

    private static RecyclerView.Adapter<?> list(BoyFragment page, int id) {
        return ((RecyclerView) page.getView().findViewById(id)).getAdapter();
    }

    private static String text(BoyFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The names a grid shows, read from its laid-out rows. */
    private static List<String> names(BoyFragment page, int listId, int nameId) {
        RecyclerView rv = page.getView().findViewById(listId);
        // A RecyclerView has no child rows until it has been measured and laid out; only the rows
        // that fit into 1080 by 5000 pixels are created and read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    @Test
    public void aGuestAccountIsMadeOnceForThisDevice() {
        start();
        // The guest id is stored under tempUserId once the reply to the guest request has been
        // handled.
        await(() -> MySp.getString(activity, "tempUserId") != null);
        String guest = ((App) activity.getApplication()).getTempUserId();
        assertEquals(guest, ((App) activity.getApplication()).getCurrentUserId());
        assertNotNull(EventBus.getDefault().getStickyEvent(EventRefreshBoyFragment.class));

        // A second guest request is sent and the stored id is cleared before its reply is handled,
        // so the id read afterwards comes from that second reply, and it must repeat the first id
        // for the same ANDROID_ID.
        activity.requestTempUser();
        MySp.putString(activity, "tempUserId", null);
        await(() -> MySp.getString(activity, "tempUserId") != null);
        assertEquals("the same device gets the same guest", guest, MySp.getString(activity, "tempUserId"));
    }

    @Test
    public void recommendPageShowsTheSelectionAndTheHighScores() {
        start();
        BoyFragment recommend = page("推荐");
        // Both the rank list and the high-score grid must hold four books once their replies have
        // been applied.
        await(() -> list(recommend, R.id.rc_rank).getItemCount() == 4 && list(recommend, R.id.hightRecRv).getItemCount() == 4);
        assertFalse("牛哇精选's first book is the big card", text(recommend, R.id.like_tv_Name).isEmpty());
        assertTrue(text(recommend, R.id.like_tv_num).endsWith("字"));

        recommend.getView().findViewById(R.id.boyfragmentRl).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the book under the extra key "1".
        assertNotNull(detail.getStringExtra("1"));

        // 换一批 brings other books; a second tap within a second is ignored
        List<String> first = names(recommend, R.id.hightRecRv, R.id.tv_mName);
        // Advancing the clock two seconds first puts the first tap outside the one-second window;
        // the second tap, made immediately after it, falls inside that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        recommend.getView().findViewById(R.id.gaofen_refresh).performClick();
        recommend.getView().findViewById(R.id.gaofen_refresh).performClick();
        await(() -> !names(recommend, R.id.hightRecRv, R.id.tv_mName).equals(first));
        List<String> second = names(recommend, R.id.hightRecRv, R.id.tv_mName);
        // The backend's first page of four high-score books is fetched directly, and the refreshed
        // grid must begin with the name of that page's first book.
        JsonObject page1 = TestBackend.post("app/bookCity/highScoreBook", "pageNo", "1", "pageSize", "4");
        assertEquals(page1.getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString(), second.get(0));
    }

    @Test
    public void boyAndGirlPagesShowTheirPopularityLists() {
        start();
        BoyFragment boys = page("男生");
        BoyFragment girls = page("女生");
        // Each page loads its own list; 青岚剑录 must appear only among the boys' names, and 落花听雨阁
        // among the girls'.
        await(() -> list(boys, R.id.hightRecRv).getItemCount() > 0 && list(girls, R.id.hightRecRv).getItemCount() > 0);
        assertEquals("人气榜", text(boys, R.id.gaofenTv));
        List<String> boyNames = names(boys, R.id.hightRecRv, R.id.tv_mName);
        List<String> girlNames = names(girls, R.id.hightRecRv, R.id.tv_mName);
        assertTrue(boyNames.contains("青岚剑录"));
        assertFalse(girlNames.contains("青岚剑录"));
        assertTrue(girlNames.contains("落花听雨阁"));
    }

    @Test
    public void guessYouLikeChangesAndLoadsMore() {
        start();
        BoyFragment recommend = page("推荐");
        RecyclerView.Adapter<?> likes = list(recommend, R.id.rc_like);
        await(() -> likes.getItemCount() > 0);
        List<String> before = names(recommend, R.id.rc_like, R.id.like_tv_Name);

        // Two seconds pass before tx_refresh is tapped, so the tap lies outside the one-second
        // guard, and the list of names must then change.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        recommend.getView().findViewById(R.id.tx_refresh).performClick();
        await(() -> !names(recommend, R.id.rc_like, R.id.like_tv_Name).equals(before));

        int shown = likes.getItemCount();
        ((SmartRefreshLayout) recommend.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> likes.getItemCount() > shown);
    }

    @Test
    public void theRecommendAndGirlPagesLoadTheNextFiveGuesses() {
        start();
        // RecomFragment and GirlFragment are added straight into main_container with commitNow, so
        // their views exist at once; each must first show five guesses and then ten after one
        // load-more.
        for (Fragment page : new Fragment[]{new RecomFragment(), new GirlFragment()}) {
            activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, page).commitNow();
            RecyclerView.Adapter<?> likes = ((RecyclerView) page.getView().findViewById(R.id.rc_like)).getAdapter();
            await(() -> likes.getItemCount() == 5);
            ((SmartRefreshLayout) page.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
            await(() -> likes.getItemCount() == 10);
        }
    }

    @Test
    public void continueReadingCardShowsOnceAndOpensTheReader() {
        JsonObject guest = TestBackend.post("app/memberLogin/saveTempMember", "equipmentType", "0", "equipmentNo", "continue-test", "jpushId", "");
        String guestId = guest.getAsJsonObject("data").get("id").getAsString();
        // This guest gets progress 0.5 in book 1003 at chapter 100302, and the continue-reading
        // card must show that book.
        TestBackend.post("app/bookShelf/upReadingProgress", "userId", guestId, "bookId", "1003", "chapterId", "100302", "readingProgress", "0.5");
        // The guest id is stored under tempUserId before the activity starts, so the app loads
        // this guest's reading progress.
        MySp.putString(RuntimeEnvironment.getApplication(), "tempUserId", guestId);

        start();
        BoyFragment recommend = page("推荐");
        View card = recommend.getView().findViewById(R.id.bottom_continue);
        // Today's count reaches 1 before the card appears; the card stays hidden until the looper
        // has advanced another 1000 ms.
        await(() -> shownToday() == 1);
        assertNotEquals("the card waits a second", View.VISIBLE, card.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("老街修表铺", text(recommend, R.id.details_name));
        assertTrue(text(recommend, R.id.details_author).startsWith("上次阅读到"));

        recommend.getView().findViewById(R.id.continueTv).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader receives the book id under the extra key "1", and tapping continue must hide
        // the card.
        assertEquals("1003", read.getStringExtra("1"));
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void theCardHidesAfterSixSecondsAndNotOnceTwentyWereShownToday() {
        JsonObject guest = TestBackend.post("app/memberLogin/saveTempMember", "equipmentType", "0", "equipmentNo", "continue-limit", "jpushId", "");
        String guestId = guest.getAsJsonObject("data").get("id").getAsString();
        TestBackend.post("app/bookShelf/upReadingProgress", "userId", guestId, "bookId", "1004", "chapterId", "100401", "readingProgress", "0.1");
        MySp.putString(RuntimeEnvironment.getApplication(), "tempUserId", guestId);
        start();
        View card = page("推荐").getView().findViewById(R.id.bottom_continue);
        await(() -> shownToday() == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, card.getVisibility());
        // After a further 5000 ms, six seconds in total, the card must be GONE.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, card.getVisibility());

        // With 20 stored under today's key and App.hasShowContinue cleared, the next start is held
        // back only by the daily limit, so even three seconds later the card must not be visible.
        com.blankj.utilcode.util.SPUtils.getInstance().put(today(), 20);
        App.hasShowContinue = false;
        activity.finish();
        start();
        View again = page("推荐").getView().findViewById(R.id.bottom_continue);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(View.VISIBLE, again.getVisibility());
    }

    private static String today() {
        try {
            // The SPUtils key for today is the date string that DateUtils builds from the current
            // time; a ParseException from it is rethrown as an unchecked exception.
            return com.nf.freenovel.utils.util.DateUtils.dateTimeToDateString(new java.util.Date());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many continue-reading cards were counted today. */
    private static int shownToday() {
        return com.blankj.utilcode.util.SPUtils.getInstance().getInt(today(), 0);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndDownloadsTheApk() {
        start();
        // The update dialog appears without any tap, after start, once the version reply has
        // arrived; the test waits until it is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("牛哇更新啦!", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        // Tapping commit must start an ACTION_VIEW intent of the apk MIME type, recorded on the
        // application's shadow, and must leave a non-empty file named after the package in the
        // cache directory.
        update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        await(() -> {
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(activity.getCacheDir(), activity.getPackageName() + ".apk").length() > 0);
    }

    @Test
    public void searchIconOpensSearch() {
        start();
        // The search icon sits on the activity rather than on a page, so it is found through the
        // activity.
        activity.findViewById(R.id.img_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
