/*
 * Writes a TXT file, builds the CollBookBean a shelf entry would pass, and starts
 * LogcalReadActivity with it under "extra_coll_book", waiting until the page loader reports
 * STATUS_FINISH. The other methods act on that running activity: taps dispatched straight to the
 * PageView turn pages or toggle the menus, click and text work on views by id, and storedTitles
 * and savedPosition read the chapter list and reading record stored under the book id. Each action
 * idles the main looper, so posted work has run before the next read.
 */
package com.nf.freenovel.localreader;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.localreader.page.PageLoader;
import com.nf.freenovel.localreader.page.PageView;
import com.nf.freenovel.localreader.utils.MD5Utils;
import com.nf.freenovel.view.LogcalReadActivity;
import com.welmetor.glreader.BookRecordBean;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.BookChapterBean;
import com.welmetor.glreader.db.roomentity.CollBookBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local reader as the shelf opens it (extra_coll_book: the book as FileSystemActivity stored it).
 */
final class LocalReader {

    final ActivityController<LogcalReadActivity> controller;
    final LogcalReadActivity activity;
    final PageView pageView;
    final PageLoader loader;
    /**
     * Keeping the bean lets a test build a new LocalReader on the same book after the old activity
     * is destroyed.
     */
    final CollBookBean book;

    LocalReader(CollBookBean book) {
        this.book = book;
        controller = Robolectric.buildActivity(LogcalReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogcalReadActivity.class).putExtra("extra_coll_book", book)).setup();
        activity = controller.get();
        pageView = activity.findViewById(R.id.pageview);
        loader = pageView.getPageLoader(book);
        // The constructor waits here until loading has finished, so chapters are split and a page
        // is ready before any test step runs.
        TestBackend.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
    }

    static LocalReader open(String name, String text, Charset charset) throws IOException {
        // The file always goes under Books/ in external storage, and an existing file of that name
        // is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), "Books/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
        CollBookBean book = new CollBookBean();
        // The id is derived from the absolute path in the same way as the import test expects. The
        // title drops the last four characters, so names must end in ".txt" or another
        // four-character suffix.
        book.set_id(MD5Utils.strToMd5By16(file.getAbsolutePath()));
        book.setTitle(name.substring(0, name.length() - 4));
        book.setCover(file.getAbsolutePath());
        book.setLocal(true);
        return new LocalReader(book);
    }

    /** Chapters of several pages each on a small screen. */
    static String chapters(String... titles) {
        StringBuilder text = new StringBuilder();
        // Each title line ends in "\n" while the body lines, indented with full-width spaces, end
        // in "\r\n", so both line endings occur. For example, chapters("A", "B") gives 26 lines.
        for (String title : titles) {
            text.append(title).append('\n');
            for (int i = 0; i < 12; i++) {
                text.append("　　山路弯弯，他背着行囊一步一步往前走，天色渐渐暗了下来。\r\n");
            }
        }
        return text.toString();
    }

    List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the chapter rows stored under this book's id in the order the query returns them;
        // blockingGet waits for the result.
        for (BookChapterBean chapter : DbManager.getInstance().getBookChapterBeanDao().getBookRecordListByIdMaybe(book.get_id()).blockingGet()) {
            titles.add(chapter.getTitle());
        }
        return titles;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap at mid height, at this share of the page's width. */
    void tap(float x) {
        // DOWN and UP at the same point and time make a tap with no drag; x is a fraction of the
        // width, such as 0.1 near the left, 0.5 in the middle and 0.9 near the right.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, pageView.getWidth() * x, pageView.getHeight() / 2f, 0);
            pageView.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Turns on into the next chapter; gives the pages turned. */
    int turnThroughChapter() {
        int chapter = loader.getChapterPos();
        int pages = 0;
        // Counts right-side taps until the chapter index changes. Started on a chapter's first
        // page, the result is that chapter's page count. The loop only ends on a chapter change,
        // so callers must start in a chapter that has a following one.
        for (; loader.getChapterPos() == chapter; pages++) {
            tap(0.9f);
        }
        return pages;
    }

    /** The stored chapter and page: the reader leaves the foreground (which saves them) and comes back. */
    int[] savedPosition() {
        // Pausing makes the activity store its record, which is read by book id. Resuming returns
        // the activity to the foreground so later taps still reach it. The result is {chapter,
        // page}.
        controller.pause();
        BookRecordBean record = DbManager.getInstance().getBookRecordBeanDao().getBookRecordById(book.get_id());
        controller.resume();
        return new int[]{record.getChapter(), record.getPagePos()};
    }
}
