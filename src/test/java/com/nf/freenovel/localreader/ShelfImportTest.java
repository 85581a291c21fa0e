/*
 * Runs the whole import path. A GBK file is written and the shelf fragment is hosted in a plain
 * AppCompatActivity. Its import button starts FileSystemActivity, where the only file is chosen
 * and added, and the shelf's list then grows by one with the new book first. Clicking that book
 * must start LogcalReadActivity carrying the stored bean with the file path as cover. Robolectric
 * only records started activities, so each Intent is taken from the host's shadow and the next
 * activity is built from it by hand.
 */
package com.nf.freenovel.localreader;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.fragment.BookRackFragment;
import com.nf.freenovel.view.LogcalReadActivity;
import com.welmetor.glreader.db.roomentity.CollBookBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shelf's import button through to the imported book on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfImportTest {

    @Before
    public void setUp() {
        // Io work runs on the calling thread, so the scan and the database writes finish within
        // each looper idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Reads the name text of laid-out row i.
     */
    private static String bookName(RecyclerView rack, int i) {
        return ((TextView) rack.getChildAt(i).findViewById(R.id.tx_name)).getText().toString();
    }

    @Test
    public void anImportedBookShowsOnTheShelfAndOpensInTheLocalReader() throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Books/归程.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("第一章 出发\n天刚亮。\n第二章 到达\n城门在望。\n".getBytes(Charset.forName("GBK")));
        }
        // Write permission is granted before the shelf is shown, so the import click runs with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookRackFragment shelf = new BookRackFragment();
        // commitNow attaches the fragment at once; the idle then runs its first load, and before
        // records the item count that load produced.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        shadowOf(getMainLooper()).idle();
        RecyclerView rack = shelf.getView().findViewById(R.id.rc_rack);
        int before = rack.getAdapter().getItemCount();

        shelf.getView().findViewById(R.id.img_import).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FileSystemActivity.class.getName(), intent.getComponent().getClassName());
        FileSystemActivity fileSystem = Robolectric.buildActivity(FileSystemActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView files = fileSystem.findViewById(R.id.rv_file_system);
        // Only one file was written, so row 0 is that file.
        files.getChildAt(0).performClick();
        fileSystem.findViewById(R.id.btn_add_shelf).performClick();
        shadowOf(getMainLooper()).idle();

        // the shelf reloaded on EventRefreshBookShelf: the book comes before the "add a book" tile
        assertEquals(before + 1, rack.getAdapter().getItemCount());
        assertEquals("归程", bookName(rack, 0));
        rack.getChildAt(0).performClick();
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals(LogcalReadActivity.class.getName(), read.getComponent().getClassName());
        // The bean travels as a Parcelable extra under the same key that LocalReader uses to open
        // a book.
        CollBookBean book = read.getParcelableExtra("extra_coll_book");
        assertEquals(file.getAbsolutePath(), book.getCover());
    }
}
