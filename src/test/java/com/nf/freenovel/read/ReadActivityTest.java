/*
 * Tests reading an online book in ReadActivity under Robolectric on a 240x320 dp screen with
 * native graphics. Reader, a test helper, registers a guest, opens a book by id or by intent, and
 * exposes the activity, the PageLoader and the saved {chapter, page} position. Pages turn with
 * taps on either side or with volume keys sent through onKeyDown. Several tests poll the backend's
 * continue-read record, updated in the background, to confirm which chapter was reported as last
 * read. Other tests cover the chapter cache, the catalogue drawer in both orders, reloading after
 * a login event, the error status, and a book whose catalogue, details and text are already in
 * Room.
 */
package com.nf.freenovel.read;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.constants.Constant;
import com.nf.freenovel.view.ReadActivity;
import com.welmetor.glreader.FileUtils;
import com.welmetor.glreader.PageLoader;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.DetailsBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an online book: pages, turning, the catalogue drawer, and the position kept for the next
 * opening. On this small screen a chapter of the seed books takes more than one page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h320dp")
public class ReadActivityTest {


    /**
     * Waits until the stand-in has this chapter as the guest's last read one (the progress goes up
     * in the background).
     */
    private static void awaitLastRead(String guest, String chapter) {
        // Polls continueRead until its data is an object naming this chapter; non-object data,
        // such as before any reading is reported, keeps the wait going.
        TestBackend.await(() -> {
            JsonElement book = TestBackend.post("app/bookCity/continueRead", "userId", guest).get("data");
            return book.isJsonObject() && chapter.equals(book.getAsJsonObject().get("chapterName").getAsString());
        });
    }

    private static boolean volume(Reader r, int keyCode) {
        // Sends a key-down straight to the activity; the result is whether the activity handled
        // it.
        return r.activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void theBookOpensInPagesAndTurnsOnIntoTheNextChapter() throws IOException {
        String guest = Reader.newGuest();
        Reader r = Reader.open("1001");
        // The first page is rendered, handed to Reader.save as an image, and kept for comparison
        // after the turn.
        Bitmap first = r.screen();
        Reader.save(first, "read-first-page.png");
        assertArrayEquals(new int[]{0, 0}, r.savedPosition("1001"));
        awaitLastRead(guest, "第一章 雷雨夜");
        // While the reader is open, chapter 100101 of book 1001 is in the file cache.
        assertTrue(FileUtils.isChapterCached(1001, 100101, "第一章 雷雨夜"));

        // a tap on the right-hand side turns to page 2 of the same chapter, the left-hand side back
        r.tap(0.9f, 0.5f);
        assertArrayEquals(new int[]{0, 1}, r.savedPosition("1001"));
        assertFalse(r.screen().sameAs(first));
        r.tap(0.1f, 0.5f);
        assertArrayEquals(new int[]{0, 0}, r.savedPosition("1001"));
        // Volume up on the book's first page has nowhere to go, so onKeyDown returns false.
        assertFalse(volume(r, KeyEvent.KEYCODE_VOLUME_UP));

        // the volume key turns on past the chapter's last page to the first page of 第二章
        int pages = 0;
        // Presses are counted until the chapter index leaves 0. A chapter of N pages takes N
        // presses, the last one entering chapter 1, so with 3 pages the count is 3 and going back
        // lands on page 2.
        while (r.loader.getChapterPos() == 0) {
            assertTrue(volume(r, KeyEvent.KEYCODE_VOLUME_DOWN));
            pages++;
        }
        assertTrue(pages > 1);
        // The next chapter arrives asynchronously, so the test waits for its page before reading
        // the position.
        r.awaitPage();
        assertArrayEquals(new int[]{1, 0}, r.savedPosition("1001"));
        awaitLastRead(guest, "第二章 断剑有灵");
        // and back to the last page of 第一章
        assertTrue(volume(r, KeyEvent.KEYCODE_VOLUME_UP));
        assertArrayEquals(new int[]{0, pages - 1}, r.savedPosition("1001"));

        // leaving the reader drops its chapter cache
        r.close();
        assertFalse(FileUtils.isChapterCached(1001, 100101, "第一章 雷雨夜"));
    }

    @Test
    public void reopeningABookStartsAtTheSavedPage() {
        String guest = Reader.newGuest();
        Reader r = Reader.open("1004");
        // Presses until chapter 1 starts, then one more press, giving {1, 1}.
        while (r.loader.getChapterPos() == 0) {
            volume(r, KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        r.awaitPage();
        volume(r, KeyEvent.KEYCODE_VOLUME_DOWN);
        int[] position = {1, 1};
        assertArrayEquals(position, r.savedPosition("1004"));
        r.close();

        // 书城's continue-reading card opens the book with its id only
        awaitLastRead(guest, "第二章 下雨天");
        // Opened with the book id only, the reader restores chapter 1 page 1 from the saved
        // position.
        Reader again = Reader.open("1004");
        assertEquals(1, again.loader.getChapterPos());
        assertArrayEquals(position, again.savedPosition("1004"));
        again.close();

        // a chapter picked in the detail page's catalogue (chapterId = its index) wins
        Reader picked = Reader.open(new Intent(Reader.app(), ReadActivity.class).putExtra("1", "1004").putExtra("chapterId", "2"));
        // chapterId 2 starts at page 0 of chapter index 2 although {1, 1} was saved.
        assertArrayEquals(new int[]{2, 0}, picked.savedPosition("1004"));
    }

    /**
     * Opens the catalogue drawer, renders twice, and lays the list out at its current size so its
     * rows can be read through getChildAt.
     */
    private static RecyclerView openCatalogue(Reader r) {
        // A middle tap toggles the menu, so it is tapped only when the toolbar is hidden.
        if (r.activity.findViewById(R.id.ll_toolbar).getVisibility() != View.VISIBLE) {
            r.tap(0.5f, 0.5f);
        }
        r.click(R.id.tv_btm_mulu);
        r.screen();
        r.screen();
        DrawerLayout drawer = r.activity.findViewById(R.id.drawerLayout);
        assertTrue(drawer.isDrawerOpen(r.activity.findViewById(R.id.ll_drawerLayout)));
        RecyclerView list = r.activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_item_chapter_name)).getText().toString();
    }

    @Test
    public void theCatalogueJumpsToAChapterInEitherOrder() {
        String guest = Reader.newGuest();
        Reader r = Reader.open("1001");
        RecyclerView list = openCatalogue(r);
        assertEquals("第一章 雷雨夜", row(list, 0));
        // Row 2 jumps to chapter index 2 and hides the menu again.
        list.getChildAt(2).performClick();
        r.awaitPage();
        assertEquals(2, r.loader.getChapterPos());
        assertEquals(View.GONE, r.activity.findViewById(R.id.ll_toolbar).getVisibility());
        awaitLastRead(guest, "第三章 出山");

        // 倒序 lists the last chapter first; its rows still open their own chapters
        openCatalogue(r);
        r.click(R.id.read_tv_sort);
        // After the switch to reverse order the button reads 正序.
        assertEquals("正序", ((TextView) r.activity.findViewById(R.id.read_tv_sort)).getText().toString());
        list = openCatalogue(r);
        assertEquals("第四章 试剑台", row(list, 0));
        list.getChildAt(0).performClick();
        r.awaitPage();
        assertEquals(3, r.loader.getChapterPos());
        awaitLastRead(guest, "第四章 试剑台");
        // reading on keeps the book's order
        while (r.loader.getChapterPos() == 3) {
            volume(r, KeyEvent.KEYCODE_VOLUME_UP);
        }
        r.awaitPage();
        awaitLastRead(guest, "第三章 出山");
        list = openCatalogue(r);
        // In the reversed list of four chapters, the current index 2 sits at row 1 (4 - 1 - 2) and
        // is drawn in the blue_88 highlight colour.
        assertEquals(ContextCompat.getColor(r.activity, R.color.blue_88),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_chapter_name)).getCurrentTextColor());

        // the drawer's header leads to the book's detail page
        r.click(R.id.ll_mulu);
        Intent details = shadowOf(r.activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The detail page gets the book id under key "1".
        assertEquals("1001", details.getStringExtra("1"));
    }

    @Test
    public void afterALoginThePageLoadsItsChapterAgain() {
        Reader.newGuest();
        Reader r = Reader.open("1002");
        // The login event is a one-element String array holding Constant.EB_LOGIN; the test passes
        // once the page is loaded again.
        EventBus.getDefault().post(new String[]{Constant.EB_LOGIN});
        r.awaitPage();
    }

    @Test
    public void aBookTheServerCannotGiveShowsAnErrorAndItsContentsStayUnsorted() throws Exception {
        Reader.newGuest();
        // Every bookDetail request is dropped while the resource is open, so this start ends in
        // STATUS_ERROR.
        try (AutoCloseable network = TestBackend.drop("app/bookShelf/bookDetail", form -> true)) {
            Reader failed = Reader.start("1001");
            TestBackend.await(() -> failed.loader.getPageStatus() == PageLoader.STATUS_ERROR);
        }
        // a book the server does not have
        Reader r = Reader.start("9999");
        TestBackend.await(() -> r.loader.getPageStatus() == PageLoader.STATUS_ERROR);
        TextView sort = r.activity.findViewById(R.id.read_tv_sort);
        String order = sort.getText().toString();
        r.tap(0.5f, 0.5f);
        r.click(R.id.tv_btm_mulu);
        r.click(R.id.read_tv_sort);
        // With no catalogue loaded, the sort button keeps its label.
        assertEquals(order, sort.getText().toString());
    }

    @Test
    public void aDownloadedBookReadsItsDetailsCatalogueAndTextFromTheDatabase() {
        String guest = Reader.newGuest();
        // what 下载 leaves in Room: the catalogue, the details and every chapter's text
        Gson gson = new Gson();
        // Catalogue and details are stored under bookid 1003, and the chapter texts come from page
        // 0 with up to 20 chapters.
        ChapterBean chapters = gson.fromJson(TestBackend.post("app/bookShelf/chapterList", "userId", guest, "bookId", "1003", "sel", "asc"), ChapterBean.class);
        chapters.setBookid("1003");
        DbManager.getInstance().getChapterDao().insert(chapters);
        JsonObject detail = TestBackend.post("app/bookShelf/bookDetail", "userId", guest, "bookId", "1003");
        DetailsBean details = gson.fromJson(detail, DetailsBean.class);
        details.setBookid("1003");
        DbManager.getInstance().getBookdetailDao().insert(details);
        List<BookContent.Data> texts = gson.fromJson(TestBackend.post("app/bookShelf/downloadChapterList", "bookId", "1003", "pageNo", "0", "pageSize", "20").get("data"),
                new TypeToken<List<BookContent.Data>>() {
                }.getType());
        DbManager.getInstance().getBookContentDao().insertList(texts);

        Reader r = Reader.open("1003");
        // muluTv shows 老街修表铺 from the stored details.
        assertEquals("老街修表铺", ((TextView) r.activity.findViewById(R.id.muluTv)).getText().toString());
        while (r.loader.getChapterPos() == 0) {
            volume(r, KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        r.awaitPage();
        // Turning into chapter 100302 caches it from the stored text.
        assertTrue(FileUtils.isChapterCached(1003, 100302, "第二章 上海牌"));
        // no chapter text was asked of the server (each one read there adds to the book's heat)
        assertEquals(detail.getAsJsonObject("data").get("readingVolume"),
                TestBackend.post("app/bookShelf/bookDetail", "userId", guest, "bookId", "1003").getAsJsonObject("data").get("readingVolume"));
        awaitLastRead(guest, "第二章 上海牌");
    }
}
