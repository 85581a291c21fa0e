package com.nf.freenovel.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.NoFastClickUtils;
import com.welmetor.glreader.db.DbManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the detail tests: a fresh guest or WeChat member of the backend stand-in, the
 * detail page of a book as the book lists open it, rows of its lists, and reviews written straight
 * to the stand-in.
 */
final class Detail {

    private Detail() {
    }

    /** A guest of its own (the stand-in makes a guest account for an id it does not know). */
    static String guest() {
        String id = "guest-" + UUID.randomUUID();
        MySp.setUser(RuntimeEnvironment.getApplication(), null);
        MySp.putString(RuntimeEnvironment.getApplication(), "tempUserId", id);
        return id;
    }

    /** Signs in a new WeChat member through the stand-in and stores him as the app does; his id. */
    static String login() {
        JsonObject reply = TestBackend.post("app/memberLogin/weChatLogin", "openid", "o-" + UUID.randomUUID(), "nickname", "书友");
        LoginBean bean = new Gson().fromJson(reply, LoginBean.class);
        MySp.setUser(RuntimeEnvironment.getApplication(), bean);
        return bean.getUser().getId();
    }

    /**
     * The detail page with the extra the book lists put, once the book, its review count and its
     * catalogue have arrived.
     */
    static BookDetailsActivity open(String bookId) {
        TestBackend.start();
        // The one-second guard of the shelf box is process-wide; a test starts with no recent tap.
        ReflectionHelpers.setStaticField(NoFastClickUtils.class, "lastClickTime", -1L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("1", bookId);
        BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        TestBackend.await(() -> text(activity, R.id.details_name).length() > 0
                && text(activity, R.id.tx_comment).startsWith("书评(")
                && DbManager.getInstance().getChapterDao().getChapterBeanById(bookId) != null);
        return activity;
    }

    /** Taps the control that shows this text (for controls the layout gives no id). */
    static void tap(android.app.Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A review of the book by a member of its own, written straight to the stand-in. */
    static void review(String bookId, String content) {
        String author = "reviewer-" + UUID.randomUUID();
        TestBackend.post("app/evaluate/insertEvaluate", "userId", author, "bookId", bookId, "score", "8", "content", content);
    }

    /** True when an item of the reply's data has this value under the key. */
    static boolean lists(JsonObject reply, String key, String value) {
        for (JsonElement item : reply.getAsJsonArray("data")) {
            if (value.equals(item.getAsJsonObject().get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
