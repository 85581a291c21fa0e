package com.nf.freenovel.read;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.ReadActivity;
import com.welmetor.glreader.BookRecordBean;
import com.welmetor.glreader.PageLoader;
import com.welmetor.glreader.PageView;
import com.welmetor.glreader.bean.BookContentBean;
import com.welmetor.glreader.db.DbManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online reader as a test drives it: opened with the extras its callers put, touched on its
 * page, its loader's state and its stored reading record.
 */
final class Reader {

    final ActivityController<ReadActivity> controller;
    final ReadActivity activity;
    final PageView pageView;
    final PageLoader loader;

    private Reader(Intent intent) {
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        activity = controller.get();
        pageView = activity.findViewById(R.id.pageview);
        // the view hands back the loader it already made for the screen
        loader = pageView.getPageLoader(activity, new HashMap<Integer, BookContentBean>());
    }

    /**
     * A new guest of this device (the id the server made for it), so that no test sees another's
     * shelf or progress.
     */
    static String newGuest() {
        String guest = TestBackend.post("app/memberLogin/saveTempMember", "equipmentType", "1", "equipmentNo", UUID.randomUUID().toString())
                .getAsJsonObject("data").get("id").getAsString();
        MySp.putString(app(), "tempUserId", guest);
        return guest;
    }

    /**
     * Opens the book as 书籍详情's 开始阅读 does (extra "1" = book id) and waits for its first page.
     */
    static Reader open(String bookId) {
        return open(new Intent(app(), ReadActivity.class).putExtra("1", bookId));
    }

    /**
     * Opens the book without waiting for its first page.
     */
    static Reader start(String bookId) {
        return new Reader(new Intent(app(), ReadActivity.class).putExtra("1", bookId));
    }

    static Reader open(Intent intent) {
        Reader reader = new Reader(intent);
        reader.awaitPage();
        return reader;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    void awaitPage() {
        TestBackend.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A tap on the page at the given share of its width and height.
     */
    void tap(float x, float y) {
        float px = pageView.getWidth() * x;
        float py = pageView.getHeight() * y;
        touch(MotionEvent.ACTION_DOWN, px, py);
        touch(MotionEvent.ACTION_UP, px, py);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A drag across the page from one share of its width to another, at mid height.
     */
    void drag(float... xs) {
        float y = pageView.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, pageView.getWidth() * xs[0], y);
        for (int i = 1; i < xs.length; i++) {
            touch(MotionEvent.ACTION_MOVE, pageView.getWidth() * xs[i], y);
        }
        touch(MotionEvent.ACTION_UP, pageView.getWidth() * xs[xs.length - 1], y);
        shadowOf(getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        pageView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The chapter and page stored for this book: the reader leaves the foreground (which saves
     * them) and comes back.
     */
    int[] savedPosition(String bookId) {
        controller.pause();
        BookRecordBean record = DbManager.getInstance().getBookRecordBeanDao().getBookRecordById(bookId);
        controller.resume();
        return new int[]{record.getChapter(), record.getPagePos()};
    }

    /**
     * What the screen shows now, turns finished.
     */
    Bitmap screen() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot;
    }

    static void save(Bitmap shot, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
