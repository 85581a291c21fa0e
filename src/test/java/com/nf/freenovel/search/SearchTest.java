/*
 * Each test starts the backend and gets a new temporary member, stored under tempUserId the way
 * the app stores it, so both histories start empty. open builds SearchActivity and waits until hot
 * books and hot words have loaded, and every helper reads its views from that activity, so open
 * comes first. search types into the box and fires the keyboard's search action; rows lays a list
 * out at a fixed size so its rows exist to read; tags reads the local history from the flow layout
 * and serverHistory reads the server's from searchList. Tests cover results, both histories, hot
 * book batches, deletion dialogs and cancel.
 */
package com.nf.freenovel.search;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.SearchActivity;
import com.nf.freenovel.utils.util.MySp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static com.nf.freenovel.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen as a guest of its own: keyword search, hot books and words, the server's and
 * the local search history, cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set for each test in newGuest; serverHistory and direct posts use it.
     */
    private String guest;
    /**
     * Set by open; the view helpers read from it, so they need open to have run.
     */
    private SearchActivity activity;

    /** A guest of this test only, stored as the app stores the one the server makes. */
    @Before
    public void newGuest() {
        // The backend has to be running before the first post.
        TestBackend.start();
        // A random equipmentNo makes the server create a new member, so no test sees another's
        // history.
        guest = TestBackend.post("app/memberLogin/saveTempMember", "equipmentType", "0",
                "equipmentNo", "search-" + UUID.randomUUID(), "jpushId", "")
                .getAsJsonObject("data").get("id").getAsString();
        MySp.putString(RuntimeEnvironment.getApplication(), "tempUserId", guest);
    }

    private SearchActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    private SearchActivity open(Intent intent) {
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Both hot lists load asynchronously; waiting here means every test starts with them
        // filled.
        await(() -> adapter(R.id.rc_hot_book).getItemCount() > 0 && adapter(R.id.rc_search_hot).getItemCount() > 0);
        return activity;
    }

    private EditText box() {
        return activity.findViewById(R.id.edit_query);
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void search(String keyword) {
        // the user taps the box (Robolectric keeps the activity's current focus apart)
        box().requestFocus();
        shadowOf(activity).setCurrentFocus(box());
        box().setText(keyword);
        // The search action goes through the box's editor action listener, the same path as the
        // keyboard's search key.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private RecyclerView.Adapter<?> adapter(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** The rows a list shows, laid out. */
    private List<View> rows(int listId) {
        RecyclerView rv = activity.findViewById(listId);
        // Measured and laid out at a fixed 1080 by 5000 px so the RecyclerView binds its rows;
        // only rows within that height become children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        // Children are only the rows laid out above, so a list is read in its shown order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private List<String> texts(int listId, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(listId)) {
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The local history tags. */
    private List<String> tags() {
        ViewGroup flow = activity.findViewById(R.id.fl_search_records);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each tag is a ViewGroup whose first child is the TextView holding the word.
            out.add(((TextView) ((ViewGroup) flow.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return out;
    }

    private List<String> serverHistory() {
        List<String> out = new ArrayList<>();
        // Entries come in the order the server returns them.
        JsonArray data = TestBackend.post("app/search/searchList", "userId", guest).getAsJsonArray("data");
        for (JsonElement e : data) {
            out.add(e.getAsJsonObject().get("content").getAsString());
        }
        return out;
    }

    private static void confirm(String message) {
        // The latest dialog is cast to the androidx AlertDialog, checked for its message and
        // accepted; idling the looper lets the deletion run before the test goes on.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void assertOpensBook(View row, String bookId) {
        row.performClick();
        // getNextStartedActivity takes the intent from the queue, so each check sees the start
        // that this click caused.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bookId, detail.getStringExtra("1"));
    }

    @Test
    public void aKeywordFromTheBookCityListsTheMatchesAndLandsInBothHistories() {
        // Search is opened from the main screen's search icon, so the intent it starts is the one
        // used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_search).performClick();
        open(shadowOf(main).getNextStartedActivity());

        search("林远舟");
        // Results arrive asynchronously; the count shows they are in.
        await(() -> adapter(R.id.rc_search_content).getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rc_search_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rc_search).getVisibility());
        assertEquals("hottest first", Arrays.asList("第七颗卫星", "潮汐城"), texts(R.id.rc_search_content, R.id.like_tv_Name));
        assertEquals(Arrays.asList("林远舟", "林远舟"), texts(R.id.rc_search_content, R.id.autor_zz));
        assertTrue(texts(R.id.rc_search_content, R.id.like_tv_num).get(0).endsWith("字"));

        // The keyword reaches the local tags and the server history separately, so each is
        // checked.
        await(() -> tags().equals(Arrays.asList("林远舟")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history_content).getVisibility());
        assertEquals(Arrays.asList("林远舟"), serverHistory());

        View first = rows(R.id.rc_search_content).get(0);
        assertOpensBook(first, "1005");
        // A second click starts the detail page again; this intent is checked for the isSearch
        // marker.
        first.performClick();
        assertEquals("isSearch", shadowOf(activity).getNextStartedActivity().getStringExtra("isSearch"));
    }

    @Test
    public void anUnknownOrEmptyKeywordSaysThereIsNoResult() {
        open();
        search("林远舟");
        await(() -> adapter(R.id.rc_search_content).getItemCount() == 2);

        // The toast is reset so the wait below only ends on a new toast.
        ShadowToast.reset();
        search("没有这本书");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("搜索结果不存在", ShadowToast.getTextOfLatestToast());
        // Idling lets the list drop its earlier rows before they are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals("the earlier results are gone", 0, ((ViewGroup) activity.findViewById(R.id.rc_search_content)).getChildCount());

        // an empty box is searched too, but not kept in the local history
        ShadowToast.reset();
        // The empty search still runs and gets the same toast, but the tag count stays at two.
        search("");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("搜索结果不存在", ShadowToast.getTextOfLatestToast());
        await(() -> tags().size() == 2);
        // Tags are shown newest first.
        assertEquals(Arrays.asList("没有这本书", "林远舟"), tags());
    }

    @Test
    public void hotBooksChangeByBatchAndHotWordsAndBooksOpenTheBook() {
        open();
        // A batch holds five hot books.
        assertEquals(5, adapter(R.id.rc_hot_book).getItemCount());
        List<String> batch = texts(R.id.rc_hot_book, R.id.like_tv_Name);
        // The hot word list is fetched with the same parameters to compare its first entry with
        // the first shown row.
        JsonArray words = TestBackend.post("app/search/hotSearchBookList", "userId", guest, "ids", "2").getAsJsonArray("data");
        List<String> hotWords = texts(R.id.rc_search_hot, R.id.tv_search);
        assertEquals(words.get(0).getAsJsonObject().get("name").getAsString(), hotWords.get(0));

        assertOpensBook(rows(R.id.rc_search_hot).get(0), words.get(0).getAsJsonObject().get("id").getAsString());
        // Page 0 of size 5 is the batch shown on opening.
        JsonArray page0 = TestBackend.post("app/bookCity/hotBookList", "pageNo", "0", "pageSize", "5").getAsJsonArray("data");
        assertOpensBook(rows(R.id.rc_hot_book).get(0), page0.get(0).getAsJsonObject().get("id").getAsString());

        // 换一批 brings the next five; a second tap within a second is ignored
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.tx_refresh).performClick();
        activity.findViewById(R.id.tx_refresh).performClick();
        await(() -> !texts(R.id.rc_hot_book, R.id.like_tv_Name).equals(batch));
        // The list equals page 1, not page 2, so the second tap was ignored.
        JsonArray page1 = TestBackend.post("app/bookCity/hotBookList", "pageNo", "1", "pageSize", "5").getAsJsonArray("data");
        assertEquals(page1.get(0).getAsJsonObject().get("name").getAsString(), texts(R.id.rc_hot_book, R.id.like_tv_Name).get(0));
    }

    @Test
    public void aServerHistoryItemSearchesItsWord() {
        // The search is made straight on the server, so only the server history holds the word
        // when the screen opens.
        TestBackend.post("app/search/searchBookList", "userId", guest, "keyword", "万象", "pageNo", "0", "pageSize", "10");
        open();
        await(() -> adapter(R.id.rc_search).getItemCount() == 1);
        assertEquals(Arrays.asList("万象"), texts(R.id.rc_search, R.id.search_content));
        assertTrue("no local history yet", tags().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history_content).getVisibility());

        // Clicking a server history row puts its word in the box and searches it, which adds the
        // local tag.
        rows(R.id.rc_search).get(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("万象", box().getText().toString());
        await(() -> tags().equals(Arrays.asList("万象")) && adapter(R.id.rc_search_content).getItemCount() == 1);
        assertEquals(Arrays.asList("万象炉"), texts(R.id.rc_search_content, R.id.like_tv_Name));
    }

    @Test
    public void aLocalTagSearchesAndALongPressDeletesItAfterConfirming() {
        open();
        search("苏含章");
        await(() -> adapter(R.id.rc_search_content).getItemCount() == 2);
        search("晚风");
        await(() -> adapter(R.id.rc_search_content).getItemCount() == 1 && tags().equals(Arrays.asList("晚风", "苏含章")));

        ViewGroup flow = activity.findViewById(R.id.fl_search_records);
        // Child 1 is the older tag, since the newest comes first.
        flow.getChildAt(1).performClick();
        assertEquals("苏含章", box().getText().toString());
        await(() -> adapter(R.id.rc_search_content).getItemCount() == 2);
        assertEquals(Arrays.asList("落花听雨阁", "镜中月"), texts(R.id.rc_search_content, R.id.like_tv_Name));

        // The long press on the newest tag asks first; accepting removes only the local tag.
        flow.getChildAt(0).performLongClick();
        confirm("确定要删除该条历史记录？");
        await(() -> tags().equals(Arrays.asList("苏含章")));
        assertTrue("the server keeps its own history", serverHistory().contains("晚风"));
    }

    @Test
    public void clearAllWipesTheLocalAndTheServerHistory() {
        open();
        search("潮汐");
        await(() -> tags().equals(Arrays.asList("潮汐")) && serverHistory().equals(Arrays.asList("潮汐")));

        // Clearing everything asks first and, once accepted, empties both the local tags and the
        // server history.
        activity.findViewById(R.id.clear_all_records).performClick();
        confirm("确定要删除全部历史记录？");
        await(() -> tags().isEmpty() && serverHistory().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history_content).getVisibility());
    }

    @Test
    public void cancelClearsTheResultsAndWithAnEmptyBoxClosesTheScreen() {
        open();
        search("逆风");
        await(() -> adapter(R.id.rc_search_content).getItemCount() == 1);

        // 取消 beside the box
        View cancel = ((ViewGroup) activity.findViewById(R.id.search_title)).getChildAt(1);
        // With text in the box, cancel empties it and hides the results, but the screen stays.
        cancel.performClick();
        assertEquals("", box().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rc_search_content).getVisibility());
        assertFalse(activity.isFinishing());

        // With the box now empty, cancel finishes the activity.
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }
}
