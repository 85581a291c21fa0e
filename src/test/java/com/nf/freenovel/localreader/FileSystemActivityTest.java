/*
 * Drives FileSystemActivity under Robolectric against files written to external storage, then
 * checks what it lists, what it stores as a CollBookBean, and which shelf-refresh events and
 * toasts follow. setUp runs RxJava io work on the calling thread, opens the database and registers
 * the test on the default EventBus, so onRefreshBookShelf collects each EventRefreshBookShelf;
 * tearDown undoes the registration and the scheduler hook. Each test writes its files before
 * open() builds the activity, because the scan starts during setup and the looper idle that
 * follows delivers its result. shownNames and row read file names from the list's laid-out rows.
 */
package com.nf.freenovel.localreader;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.localreader.utils.MD5Utils;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.CollBookBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Importing local TXT files into the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSystemActivityTest {

    /**
     * Two title lines with one body line each; the first test writes this text once as UTF-8 and
     * once as GBK, so the same content is listed under both encodings.
     */
    private static final String TEXT = "第一章 出发\n天刚亮，他就上路了。\n第二章 到达\n傍晚时分，城门在望。\n";

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test
     * and holds only events posted while this instance is registered.
     */
    private final List<EventRefreshBookShelf> shelfRefreshes = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation and needs it to be public; it is only reached
     * between register in setUp and unregister in tearDown.
     */
    @Subscribe
    public void onRefreshBookShelf(EventRefreshBookShelf event) {
        shelfRefreshes.add(event);
    }

    @Before
    public void setUp() {
        // The scan runs on the io scheduler; here it runs at once, its result still goes through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The shelf opens the database before it opens this screen.
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Registration has to happen before the activity is opened, or the event posted by the add
        // button would be missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Dropping the trampoline handler here keeps it from leaking into later test classes that
        // expect the normal io scheduler.
        RxJavaPlugins.reset();
    }

    /**
     * The path is relative to the external storage root, and mkdirs on the parent lets a path such
     * as "Books/x.txt" create its folder. An existing file is overwritten, and the file is
     * returned so a caller can derive the book id from its absolute path.
     */
    private static File write(String path, String text, Charset charset) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
        return file;
    }

    /**
     * setup() runs the activity through create, start and resume; the idle then runs the
     * main-looper tasks the scan queued, so the list is filled when this returns.
     */
    private static FileSystemActivity open() {
        FileSystemActivity activity = Robolectric.buildActivity(FileSystemActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Only laid-out children are read, so rows scrolled out of view would not appear; the tests
     * write at most three files.
     */
    private static List<String> shownNames(FileSystemActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_file_system);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    /**
     * A missing name throws instead of returning null, so the test fails with that name in its
     * message.
     */
    private static View row(FileSystemActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_file_system);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_file_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aChosenTxtFileIsAddedToTheShelf() throws IOException {
        // Three files are written: one UTF-8, one GBK and one inside a dot-folder. The asserts
        // below expect only the first two to be listed, so the hidden folder is not scanned.
        write("Download/旅途.txt", TEXT, StandardCharsets.UTF_8);
        File gbk = write("Books/归程.txt", TEXT, Charset.forName("GBK"));
        write(".hidden/隐藏.txt", TEXT, StandardCharsets.UTF_8);

        FileSystemActivity activity = open();
        List<String> names = shownNames(activity);
        assertEquals(2, names.size());
        assertTrue(names.contains("旅途.txt"));
        assertTrue(names.contains("归程.txt"));
        TextView addButton = activity.findViewById(R.id.btn_add_shelf);
        // With nothing chosen, the button shows a count of zero and is disabled.
        assertEquals("加入书架(0)", addButton.getText().toString());
        assertFalse(addButton.isEnabled());

        View row = row(activity, "归程.txt");
        // Clicking the row, not the checkbox, checks the box and raises the count on the button to
        // 1.
        row.performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.cb_file)).isChecked());
        assertEquals("加入书架(1)", addButton.getText().toString());
        addButton.performClick();
        // The idle lets the insert's result reach the main thread before the database, the event
        // list and the toast are read.
        shadowOf(getMainLooper()).idle();

        // The book is looked up by the id MD5Utils.strToMd5By16 gives for the file's absolute
        // path; the second test relies on the same key to store a book in advance.
        CollBookBean book = DbManager.getInstance().getCollBookBeanDao().getCollBookById(MD5Utils.strToMd5By16(gbk.getAbsolutePath()));
        assertNotNull(book);
        // The stored title is the file name without ".txt", the cover field holds the file path,
        // and lastRead is filled at import. Exactly one row, one refresh event and a success toast
        // follow, and the button count drops back to 0.
        assertEquals("归程", book.getTitle());
        assertEquals(gbk.getAbsolutePath(), book.getCover());
        assertTrue(book.isLocal());
        assertNotNull(book.getLastRead());
        assertEquals(1, DbManager.getInstance().getCollBookBeanDao().getAll().blockingGet().size());
        assertEquals(1, shelfRefreshes.size());
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("加入书架(0)", addButton.getText().toString());
    }

    @Test
    public void aFileAlreadyOnTheShelfIsSkipped() throws IOException {
        File file = write("Download/旅途.txt", TEXT, StandardCharsets.UTF_8);
        // A book with the id this file would get is stored first, with a known lastRead, to see
        // whether importing again overwrites it.
        CollBookBean shelved = new CollBookBean();
        shelved.set_id(MD5Utils.strToMd5By16(file.getAbsolutePath()));
        shelved.setTitle("旅途");
        shelved.setCover(file.getAbsolutePath());
        shelved.setLocal(true);
        shelved.setLastRead("2020-01-01 08:00:00");
        DbManager.getInstance().getCollBookBeanDao().insert(shelved);

        FileSystemActivity activity = open();
        row(activity, "旅途.txt").performClick();
        activity.findViewById(R.id.btn_add_shelf).performClick();
        shadowOf(getMainLooper()).idle();

        // The unchanged lastRead shows the row was not rewritten. No refresh event is posted, and
        // the toast reports that the chosen books are already on the shelf.
        assertEquals("2020-01-01 08:00:00", DbManager.getInstance().getCollBookBeanDao().getCollBookById(shelved.get_id()).getLastRead());
        assertTrue(shelfRefreshes.isEmpty());
        assertEquals("所选书籍已在书架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTxtFileShowsAHint() {
        // No file is written in this test, so the scan finds none: the state text is shown and the
        // adapter holds no items.
        FileSystemActivity activity = open();
        TextView state = activity.findViewById(R.id.tv_file_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("没有找到TXT文件", state.getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_file_system)).getAdapter().getItemCount());
    }
}
