package com.nf.freenovel.shelf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.utils.util.MySp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the shelf, history and favourites tests.
 */
final class Shelf {

    private Shelf() {
    }

    /** Signs in a new WeChat member through the stand-in and stores him as the app does; his id. */
    static String logIn(Context context) {
        JsonObject reply = TestBackend.post("app/memberLogin/weChatLogin", "openid", "shelf-" + UUID.randomUUID(), "nickname", "书友");
        LoginBean user = new Gson().fromJson(reply, LoginBean.class);
        MySp.setUser(context, user);
        return user.getUser().getId();
    }

    /** The first chapter's id of a book, for recording reading progress on the stand-in. */
    private static String firstChapter(String bookId) {
        return TestBackend.post("app/bookShelf/chapterList", "bookId", bookId)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The user reads a book: the stand-in then lists it in the reading history. */
    static void read(String userId, String bookId) {
        TestBackend.post("app/bookShelf/upReadingProgress", "userId", userId, "bookId", bookId,
                "chapterId", firstChapter(bookId), "readingProgress", "0.1");
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** The texts of view id in the laid-out rows of a list, once its item animations are over. */
    static List<String> texts(RecyclerView list, int id) {
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv.getVisibility() == View.VISIBLE) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }
}
