/*
 * Robolectric tests of the shelf tab inside MainActivity, checked both on screen and on the
 * backend. Each test starts TestBackend and then seeds state: it logs in or makes a guest, adds
 * books through backend endpoints or the detail page, and inserts local books straight into Room
 * through DbManager. openShelf must run before any view helper, because it sets `main` and
 * `shelf`, which rack, names, tile and view all read. Results are checked in the rack's text views
 * and in serverShelf, which returns the backend's book ids.
 */
package com.nf.freenovel.shelf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.HistoryActivity;
import com.nf.freenovel.fragment.BookCityFragment;
import com.nf.freenovel.fragment.BookRackFragment;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.LogcalReadActivity;
import com.nf.freenovel.view.ReadActivity;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.CollBookBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.nf.freenovel.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 书架 tab: the shelf from the stand-in and from Room, opening, editing and deleting books.
 */
@RunWith(RobolectricTestRunner.class)
public class BookRackTest {
    /**
     * Both fields are set by openShelf and stay null until it runs.
     */
    private MainActivity main;
    private BookRackFragment shelf;

    @Before
    public void setUp() {
        // This runs before each test, so every test starts with the backend running.
        TestBackend.start();
    }


    /** MainActivity with the 书架 tab chosen, once the shelf has loaded. */
    private void openShelf() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_book_rack).performClick();
        // Idling the main looper lets the tab click's fragment transaction finish before the
        // fragment list is searched.
        shadowOf(getMainLooper()).idle();
        // If more than one BookRackFragment is attached, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookRackFragment) {
                shelf = (BookRackFragment) f;
            }
        }
        View content = ((ViewGroup) shelf.getView()).getChildAt(0);
        // The fragment's first child becomes visible once the shelf list has loaded, and this
        // waits for that.
        await(() -> content.getVisibility() == View.VISIBLE);
        // the local books come after the stand-in's list
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private RecyclerView rack() {
        return shelf.getView().findViewById(R.id.rc_rack);
    }

    private List<String> names() {
        return Shelf.texts(rack(), R.id.tx_name);
    }

    /**
     * Calls Shelf.texts and discards its result, then takes the i-th attached child view. The
     * index counts views in the rack as laid out, which can include the plus tile.
     */
    private View tile(int i) {
        Shelf.texts(rack(), R.id.tx_name);
        return rack().getChildAt(i);
    }

    private TextView view(int id) {
        return shelf.getView().findViewById(id);
    }

    /**
     * Both the Room id and the cover are set to the file path; BookRackTest later checks the local
     * reader's cover against that path. The row is marked local and inserted directly, skipping
     * the backend.
     */
    private static CollBookBean localBook(String title, String path) {
        CollBookBean book = new CollBookBean();
        book.set_id(path);
        book.setTitle(title);
        book.setCover(path);
        book.setLocal(true);
        DbManager.getInstance().getCollBookBeanDao().insert(book);
        return book;
    }

    /**
     * Returns bookIds in the order the backend lists them; an empty shelf gives an empty list.
     */
    private static List<String> serverShelf(String userId) {
        List<String> ids = new ArrayList<>();
        JsonArray data = TestBackend.post("app/bookShelf/findBookshelfList", "userId", userId).getAsJsonArray("data");
        data.forEach(e -> ids.add(e.getAsJsonObject().get("bookId").getAsString()));
        return ids;
    }

    @Test
    public void aBookAddedOnItsDetailPageShowsOnTheShelfOpensInTheReaderAndCanBeDeleted() {
        String user = Shelf.logIn(RuntimeEnvironment.getApplication());
        openShelf();
        // A freshly logged-in user starts with no named books on the shelf.
        assertEquals(Collections.emptyList(), names());

        Intent intent = new Intent(main, BookDetailsActivity.class).putExtra("1", "1003");
        BookDetailsActivity detail = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        TextView add = detail.findViewById(R.id.cb_add_bookrack);
        // the box acts once the book's details have arrived
        await(() -> ((TextView) detail.findViewById(R.id.details_name)).length() > 0);
        // After the name arrives, two more seconds of main-looper time let the detail page finish
        // setting up before the add box is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        add.performClick();
        // The open shelf picks up the added book without being reopened.
        await(() -> names().contains("老街修表铺"));
        // The expected progress is built from the backend's chapter count: with 12 chapters it
        // would be "1章/12章".
        assertEquals("1章/" + serverChapters("1003") + "章", Shelf.texts(rack(), R.id.tx_progress).get(0));

        tile(0).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1003", read.getStringExtra("1"));
        // The default here is true, so the assertion only passes if the intent carries isLocal
        // explicitly set to false.
        assertFalse(read.getBooleanExtra("isLocal", true));
        // The test launches the reader itself with the captured intent and waits until it shows
        // the book's title.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        TextView bookTitle = reader.findViewById(R.id.muluTv);
        await(() -> "老街修表铺".equals(bookTitle.getText().toString()));

        // A long press enters edit mode with that tile already selected, hence a count of 1 on the
        // delete button.
        Shelf.longPress(tile(0));
        assertEquals("删除（1）", view(R.id.tx_delete).getText().toString());
        view(R.id.tx_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除书籍吗?", ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm.findViewById(R.id.btn_sure).performClick();
        // The tile leaves the rack at once, but the backend removal finishes later, so that check
        // polls.
        assertEquals(Collections.emptyList(), names());
        await(() -> serverShelf(user).isEmpty());

        // the add tile now in the book's place is no book to select
        Shelf.longPress(tile(0));
        assertEquals(View.GONE, view(R.id.tx_delete).getVisibility());
    }

    private static int serverChapters(String bookId) {
        // The chapter count is simply the size of the backend's chapterList data array.
        return TestBackend.post("app/bookShelf/chapterList", "bookId", bookId).getAsJsonArray("data").size();
    }

    @Test
    public void aGuestsShelfShowsTheBookTheyAddedThenTheLocalBooksAndAMissingFileOffersToDeleteIt() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The fixed equipment number "shelf-guest" registers this guest, and storing its id as
        // tempUserId makes the app act as that guest.
        String guest = TestBackend.post("app/memberLogin/saveTempMember", "equipmentType", "0", "equipmentNo", "shelf-guest")
                .getAsJsonObject("data").get("id").getAsString();
        MySp.putString(app, "tempUserId", guest);
        Intent intent = new Intent(app, BookDetailsActivity.class).putExtra("1", "1003");
        BookDetailsActivity detail = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.details_name)).length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.cb_add_bookrack).performClick();
        // The detail page's add reaches the backend asynchronously, so the test polls until the
        // book appears before opening the shelf.
        await(() -> serverShelf(guest).contains("1003"));
        // This path is in the app's files directory but no file is ever written there, so the
        // local book points at a missing file.
        CollBookBean gone = localBook("旧稿", new File(app.getFilesDir(), "missing.txt").getAbsolutePath());
        openShelf();
        // The order shows online books listed before local ones.
        await(() -> names().equals(Arrays.asList("老街修表铺", "旧稿")));
        assertEquals("本地", Shelf.texts(rack(), R.id.tx_state).get(1));

        tile(1).performClick();
        // A missing file must not start any reader; the app shows a delete prompt instead.
        assertNull("no reader for a missing file", shadowOf(main).getNextStartedActivity());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("文件不存在或者内容为空,是否删除?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Accepting the prompt removes the Room row, and then the tile.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(DbManager.getInstance().getCollBookBeanDao().getCollBookById(gone.get_id()));
        await(() -> names().equals(Collections.singletonList("老街修表铺")));
    }

    @Test
    public void editModeCountsTheSelectionAndDeletesLocalAndOnlineBooks() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String user = Shelf.logIn(app);
        TestBackend.post("app/bookShelf/addBookshelf", "userId", user, "bookId", "1005");
        File txt = new File(app.getFilesDir(), "夜航.txt");
        // Writes a two-line UTF-8 text file, so this local book exists on disk, unlike the missing
        // one in the previous test.
        java.nio.file.Files.write(txt.toPath(), "第一章 起航\n夜里开船。\n".getBytes("UTF-8"));
        CollBookBean local = localBook("夜航", txt.getAbsolutePath());
        openShelf();
        await(() -> names().equals(Arrays.asList("第七颗卫星", "夜航")));

        // a local book with its file opens the local reader
        tile(1).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(LogcalReadActivity.class.getName(), read.getComponent().getClassName());
        // The local reader gets the book as a parcelable under "extra_coll_book", and its cover
        // carries the file path.
        assertEquals(txt.getAbsolutePath(), read.<CollBookBean>getParcelableExtra("extra_coll_book").getCover());

        // the edit box; nothing selected: the delete button is off and asks nothing
        shelf.getView().findViewById(R.id.btn_delete).performClick();
        assertEquals(View.VISIBLE, view(R.id.tx_select_all).getVisibility());
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.importFatherLL).getVisibility());
        // Tapping the same tile twice selects it and then deselects it, bringing the count back to
        // 0.
        tile(0).performClick();
        assertEquals("删除（1）", view(R.id.tx_delete).getText().toString());
        tile(0).performClick();
        assertEquals("删除（0）", view(R.id.tx_delete).getText().toString());
        assertFalse(view(R.id.tx_delete).isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.tx_delete).performClick();
        // Checking that the latest dialog is the same object proves the disabled delete button
        // opened no new dialog.
        assertTrue("no dialog for nothing", ShadowDialog.getLatestDialog() == before);

        // Select-all toggles: the first click selects both tiles and relabels itself, the second
        // click clears the selection.
        view(R.id.tx_select_all).performClick();
        assertEquals("删除（2）", view(R.id.tx_delete).getText().toString());
        assertEquals("取消", view(R.id.tx_select_all).getText().toString());
        view(R.id.tx_select_all).performClick();
        assertEquals("删除（0）", view(R.id.tx_delete).getText().toString());
        // A third click selects both again, so the confirmed delete removes the local Room row and
        // the online book together.
        view(R.id.tx_select_all).performClick();
        view(R.id.tx_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(Collections.emptyList(), names());
        assertNull(DbManager.getInstance().getCollBookBeanDao().getCollBookById(local.get_id()));
        await(() -> serverShelf(user).isEmpty());
    }

    @Test
    public void returningFromTheReaderPutsTheBookFirst() {
        String user = Shelf.logIn(RuntimeEnvironment.getApplication());
        // The order of these adds matters: the shelf first lists the book added last, 1004, ahead
        // of 1002.
        TestBackend.post("app/bookShelf/addBookshelf", "userId", user, "bookId", "1002");
        TestBackend.post("app/bookShelf/addBookshelf", "userId", user, "bookId", "1004");
        openShelf();
        assertEquals(Arrays.asList("逆风快递员", "万象炉"), names());

        tile(1).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals("1002", read.getStringExtra("1"));
        // Hands the main activity a cancelled result for the reader intent. The result code does
        // not matter; returning at all moves the opened book to the front.
        shadowOf(main).receiveResult(read, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("万象炉", "逆风快递员"), names());
    }

    @Test
    public void thePlusTileLeadsToTheBookCityAndTheHeaderToHistoryAndImport() {
        openShelf();
        // With no books placed by this test, tile 0 is the plus tile.
        tile(0).performClick();
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookCityFragment) {
                assertTrue(f.isVisible());
            }
        }
        // The plus tile switches MainActivity to the book-city fragment and hides the shelf
        // fragment rather than starting an activity.
        assertTrue(shelf.isHidden());

        view(R.id.img_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // import without the storage permission: it is asked for, no file list yet
        view(R.id.img_import).performClick();
        assertEquals("努力查找中...", ShadowToast.getTextOfLatestToast());
        // Robolectric records a permission request as a started activity with this action, so no
        // file list was opened.
        assertEquals("the system's permission prompt, not the file list", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
