/*
 * Drives the favourites screen against the test backend. Favourites are added on the server
 * through addCollection before StarActivity is built, and then the rows, taps and manage-mode
 * deletion are checked. One test runs as a signed-in WeChat member. The other runs as a guest
 * account whose id is stored under tempUserId. After deleting, serverFavourites fetches the
 * server's own list to show that the deletion reached it.
 */
package com.nf.freenovel.shelf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.StarActivity;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.nf.freenovel.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的收藏 (opened from 我的): the favourites the stand-in stored, reading them and deleting them.
 */
@RunWith(RobolectricTestRunner.class)
public class StarActivityTest {
    /**
     * Built inside each test, after the favourites exist on the server, so that the first load
     * lists them.
     */
    private StarActivity star;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private RecyclerView list() {
        return star.findViewById(R.id.rc_star);
    }

    private TextView view(int id) {
        return star.findViewById(id);
    }

    /**
     * Adds the books one request at a time in argument order, so the last one given is the newest
     * favourite.
     */
    private static void collect(String userId, String... books) {
        for (String book : books) {
            TestBackend.post("app/personal/addCollection", "userId", userId, "bookId", book);
        }
    }

    /**
     * Book ids of the server's favourites for the user, in the endpoint's order, read as one page
     * of 20.
     */
    private static List<String> serverFavourites(String userId) {
        List<String> ids = new ArrayList<>();
        JsonArray data = TestBackend.post("app/personal/collectionBookList", "userId", userId, "pageNo", "0", "pageSize", "20")
                .getAsJsonArray("data");
        data.forEach(e -> ids.add(e.getAsJsonObject().get("bookId").getAsString()));
        return ids;
    }

    @Test
    public void theFavouritesShowAndOnlyBooksStillOnSaleOpenInTheReader() {
        String user = Shelf.logIn(RuntimeEnvironment.getApplication());
        // 旧港风声 was taken off sale after the user collected it
        collect(user, "1010", "1023", "1011");
        // The rows are expected newest favourite first: 1011, then 1023, then 1010.
        star = Robolectric.buildActivity(StarActivity.class).setup().get();
        assertEquals("我的收藏", view(R.id.title).getText().toString());
        await(() -> list().getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("星河旅店", "旧港风声", "云端咖啡馆"), Shelf.texts(list(), R.id.like_tv_Name));
        // The expected second line of row 0, book 1011.
        assertEquals("幻言·连载·更新至4章", Shelf.texts(list(), R.id.like_tv_num).get(0));

        // Row 1 is 1023, which is off sale: tapping it only shows a toast and starts no activity.
        list().getChildAt(1).performClick();
        assertEquals("此书已下架，无法观看...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(star).getNextStartedActivity());

        // Row 0 is 1011, still on sale, so it opens in the reader with its id under extra key "1".
        list().getChildAt(0).performClick();
        Intent read = shadowOf(star).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1011", read.getStringExtra("1"));
    }

    @Test
    public void aGuestDeletesAllFavouritesThroughManage() {
        // A random equipment number gives this test a guest account of its own.
        String guest = TestBackend.post("app/memberLogin/saveTempMember", "equipmentType", "0", "equipmentNo", "star-" + UUID.randomUUID())
                .getAsJsonObject("data").get("id").getAsString();
        // No member is signed in here, so the screen runs with the guest id stored under
        // tempUserId.
        MySp.putString(RuntimeEnvironment.getApplication(), "tempUserId", guest);
        collect(guest, "1001", "1002");
        star = Robolectric.buildActivity(StarActivity.class).setup().get();
        await(() -> list().getAdapter().getItemCount() == 2);

        // Manage mode first, then leftTv chooses both rows, so the delete button counts 2.
        view(R.id.saveTv).performClick();
        view(R.id.leftTv).performClick();
        assertEquals("删除（2）", view(R.id.tx_delete).getText().toString());
        view(R.id.tx_delete).performClick();
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals("暂无收藏书籍", view(R.id.tv_empty).getText().toString());
        // The success toast does not show at once, so it is awaited; the server list is then read
        // a single time.
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), serverFavourites(guest));
    }
}
