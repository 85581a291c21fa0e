/*
 * Robolectric tests of HistoryActivity: paging, reading a book again, and deleting entries. Each
 * test logs in through Shelf, records reads in a fixed order with Shelf.read, and only then builds
 * the activity, which loads the history from the backend. Checks compare the list's text views and
 * serverHistory, the first page (pageNo 0, size 20) of the backend's reading list.
 */
package com.nf.freenovel.shelf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.HistoryActivity;
import com.nf.freenovel.view.ReadActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.nf.freenovel.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 阅读历史 (opened from 我的 and from the shelf): the books the user read, paged, read again and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Set by each test before the list and view helpers are called.
     */
    private HistoryActivity history;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private RecyclerView list() {
        return history.findViewById(R.id.rc_history);
    }

    private TextView view(int id) {
        return history.findViewById(id);
    }

    /**
     * Returns book ids in the backend's order from page 0 with size 20; a history with no entries
     * gives an empty list.
     */
    private static List<String> serverHistory(String userId) {
        List<String> ids = new ArrayList<>();
        JsonArray data = TestBackend.post("app/personal/readingBookList", "userId", userId, "pageNo", "0", "pageSize", "20")
                .getAsJsonArray("data");
        data.forEach(e -> ids.add(e.getAsJsonObject().get("bookId").getAsString()));
        return ids;
    }

    @Test
    public void theReadBooksShowFiveAtATimeLastReadFirstAndATapReadsTheBook() {
        String user = Shelf.logIn(RuntimeEnvironment.getApplication());
        // Six reads in this order: the list shows the last read first and holds only five, so 1001
        // waits for the next page.
        for (String book : new String[]{"1001", "1002", "1003", "1004", "1005", "1006"}) {
            Shelf.read(user, book);
        }
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("阅读历史", view(R.id.title).getText().toString());
        await(() -> Shelf.texts(list(), R.id.like_tv_Name).equals(Arrays.asList("潮汐城", "第七颗卫星", "逆风快递员", "老街修表铺", "万象炉")));
        // Each row also shows the chapter that was read, as here for the most recent book.
        assertEquals("第一章 城底", Shelf.texts(list(), R.id.like_tv_num).get(0));

        ((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> Shelf.texts(list(), R.id.like_tv_Name).size() == 6);
        assertEquals("青岚剑录", Shelf.texts(list(), R.id.like_tv_Name).get(5));

        // Two clicks enter and then leave manage mode, so the tap below opens the reader instead
        // of selecting the row.
        view(R.id.saveTv).performClick();
        view(R.id.saveTv).performClick();
        Shelf.texts(list(), R.id.like_tv_Name);
        list().getChildAt(0).performClick();
        Intent read = shadowOf(history).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // Row 0 is the most recently read book, 1006.
        assertEquals("1006", read.getStringExtra("1"));
    }

    @Test
    public void manageDeletesTheChosenEntriesAndAnEmptyHistorySaysSo() {
        String user = Shelf.logIn(RuntimeEnvironment.getApplication());
        for (String book : new String[]{"1007", "1008", "1009"}) {
            Shelf.read(user, book);
        }
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        await(() -> list().getAdapter().getItemCount() == 3);

        view(R.id.saveTv).performClick();
        assertEquals("完成", view(R.id.saveTv).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.leftTv).getVisibility());
        view(R.id.tx_delete).performClick();
        // With nothing chosen, clicking delete does not remove anything and leaves the button
        // disabled.
        assertFalse("nothing chosen: the button turns off", view(R.id.tx_delete).isEnabled());
        assertEquals(3, list().getAdapter().getItemCount());

        Shelf.texts(list(), R.id.like_tv_Name);
        // Row 1 is the middle book, 1008, so deleting it leaves 1009 and then 1007.
        list().getChildAt(1).performClick();
        assertEquals("删除（1）", view(R.id.tx_delete).getText().toString());
        view(R.id.tx_delete).performClick();
        assertEquals(Arrays.asList("晚风与你", "落花听雨阁"), Shelf.texts(list(), R.id.like_tv_Name));
        await(() -> serverHistory(user).equals(Arrays.asList("1009", "1007")));

        view(R.id.leftTv).performClick();
        // leftTv selects both remaining entries.
        assertEquals("删除（2）", view(R.id.tx_delete).getText().toString());
        view(R.id.tx_delete).performClick();
        // Deleting the last entries leaves manage mode and shows the empty-history text; the
        // backend list also ends up empty.
        assertEquals("管理", view(R.id.saveTv).getText().toString());
        assertEquals("暂无阅读历史", view(R.id.tv_empty).getText().toString());
        await(() -> serverHistory(user).equals(Collections.emptyList()));
    }
}
