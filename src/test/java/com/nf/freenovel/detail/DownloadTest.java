/*
 * Tests the book-detail download path under Robolectric. A click on the download checkbox enqueues
 * DownLoadNovelWorker through WorkManager, which stores the catalogue, the details and each
 * chapter's text in Room. The button's label and enabled state follow the stored
 * DownLoadRecordBean. Other tests check that a stored record or a missing network keeps work from
 * being queued, that a failing page leaves the record in progress at the last stored page, and
 * that reopening a version 1 database recreates the download table. The tests share the DbManager
 * singleton and poll for asynchronous results with TestBackend.await.
 */
package com.nf.freenovel.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.utils.util.DownLoadNovelWorker;
import com.welmetor.glreader.bean.DownLoadRecordBean;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail page's download button: DownLoadNovelWorker through WorkManager (TestApp runs its work
 * on the calling thread) into Room, for reading offline.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {


    /**
     * Runs a whole download of book 1010 as a guest, then checks that Room holds what reading
     * offline needs.
     */
    @Test
    public void theDownloadFillsRoomWithEveryChapterAndEndsAtDownloaded() {
        Detail.guest();
        BookDetailsActivity activity = Detail.open("1010");
        CheckBox download = activity.findViewById(R.id.cb_download);
        assertEquals("下载", download.getText().toString());

        // The button is disabled straight after the click while the worker runs; the label changes
        // to 已下载 only later, so the test polls for it.
        download.performClick();
        assertFalse(download.isEnabled());
        TestBackend.await(() -> "已下载".contentEquals(download.getText()));

        DbManager db = DbManager.getInstance();
        DownLoadRecordBean record = db.getDownLoadRecordDao().getDownLoadRecordById("1010");
        // Status 2 is what a finished download leaves in the record; the next test stores 1 for a
        // download still in progress.
        assertEquals(2, record.getDownLoadStatus());
        // what the reader opens with the backend stopped: the catalogue, the details and every text
        ChapterBean catalogue = db.getChapterDao().getChapterBeanById("1010");
        assertEquals(Detail.text(activity, R.id.details_name), db.getBookdetailDao().getDetailsBeanById("1010").getData().getName());
        // Every catalogue entry needs stored text under its chapter id and book id 1010, with a
        // matching name and non-empty content.
        for (ChapterBean.DataBean chapter : catalogue.getData()) {
            BookContent.Data text = db.getBookContentDao().queryBookContent(chapter.getId(), "1010");
            assertEquals(chapter.getName(), text.getName());
            assertTrue(text.getContent().length() > 0);
        }

        // A freshly opened page reads the stored record, so the button shows 已下载 and stays
        // disabled without starting a new download.
        CheckBox again = Detail.open("1010").findViewById(R.id.cb_download);
        assertEquals("已下载", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void aStoredRecordBlocksAnotherDownloadAndWithoutNetworkOnlyAToastShows() throws Exception {
        Detail.guest();
        // A status 1 record inserted before the page opens is read into the 下载中... label and a
        // disabled button.
        DownLoadRecordBean running = new DownLoadRecordBean();
        running.setBookId("1011");
        running.setDownLoadStatus(1);
        DbManager.getInstance().getDownLoadRecordDao().insert(running);
        BookDetailsActivity activity = Detail.open("1011");
        CheckBox download = activity.findViewById(R.id.cb_download);
        assertEquals("下载中...", download.getText().toString());
        assertFalse(download.isEnabled());
        // Calling downLoadChapter directly goes past the disabled button; no unique work named
        // 1011 then shows that the stored record alone prevented an enqueue.
        activity.downLoadChapter(download);
        assertTrue(WorkManager.getInstance(activity).getWorkInfosForUniqueWork("1011").get().isEmpty());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the page see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        BookDetailsActivity offline = Detail.open("1012");
        CheckBox button = offline.findViewById(R.id.cb_download);
        // Offline, the click only shows a toast: the button stays enabled, no record is written
        // for 1012, and no work is queued under its id.
        button.performClick();
        assertEquals("网络不佳,稍后重试...", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        assertNull(DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById("1012"));
        assertTrue(WorkManager.getInstance(offline).getWorkInfosForUniqueWork("1012").get().isEmpty());
    }

    /**
     * Blocks on the request's WorkInfo; the checked exceptions of Future.get are wrapped so the
     * helper can run inside the await lambda.
     */
    private static WorkInfo.State state(WorkManager workManager, OneTimeWorkRequest work) {
        try {
            return workManager.getWorkInfoById(work.getId()).get().getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drives the worker directly, without the detail page, with 60 chapters and the point flag
     * set.
     */
    @Test
    public void aPageThatFailsEndsTheDownloadWithTheRecordAtTheLastPageStored() throws Exception {
        Locale locale = Locale.getDefault();
        // Restored in the finally block so the German locale cannot leak into later tests in the
        // same JVM.
        Locale.setDefault(Locale.GERMANY); // a comma as the decimal mark
        // 60 chapters come in three pages of 20; the second one fails
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DownLoadNovelWorker.class).setInputData(new Data.Builder()
                .putString("mBookid", "1010").putInt("pageTotalCount", 60).putBoolean("point", true).build()).build();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Only requests whose form contains pageNo=1& are dropped; with pages counted from 0 and
        // 20 chapters each, that is the second page. Closing the resource before the assertions
        // restores normal answers.
        try (AutoCloseable dropped = TestBackend.drop("app/bookShelf/downloadChapterList", form -> form.contains("pageNo=1&"))) {
            workManager.enqueue(work);
            TestBackend.await(() -> state(workManager, work).isFinished());
        } finally {
            Locale.setDefault(locale);
        }
        // The work ends FAILED, and the record keeps status 1 with pageProgress 0 (only page 0
        // stored) and pageCount 60, the value passed as pageTotalCount.
        assertEquals(WorkInfo.State.FAILED, state(workManager, work));
        DownLoadRecordBean record = DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById("1010");
        assertEquals(1, record.getDownLoadStatus());
        assertEquals(0, record.getPageProgress());
        assertEquals(60, record.getPageCount());
    }

    /**
     * Rebuilds a database file from before the download table existed, then reopens it through
     * DbManager.
     */
    @Test
    public void aVersion1DatabaseGetsTheDownloadTable() {
        Context app = RuntimeEnvironment.getApplication();
        // The lookup opens the database, so the file exists on disk before it is closed and edited
        // directly.
        DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById("1010");
        // Room releases the file here so the raw SQLiteDatabase can open it read-write.
        DbManager.getInstance().closeDb();
        // the database as version 1 left it: every table but the download records
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("niuwadb").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping the table and setting user_version to 1 recreate the older schema; the insert
        // and lookup below pass only if reopening creates downLoadRecordBean again.
        db.execSQL("DROP TABLE downLoadRecordBean");
        db.setVersion(1);
        db.close();

        DbManager.getInstance().init(app);
        DownLoadRecordBean record = new DownLoadRecordBean();
        record.setBookId("1010");
        DbManager.getInstance().getDownLoadRecordDao().insert(record);
        assertEquals("1010", DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById("1010").getBookId());
    }
}
