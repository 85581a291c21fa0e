/*
 * Shared steps of the message tests. member logs a new member in through TestBackend's WeChat
 * login with a random openid and parses the reply as a LoginBean. open starts TestBackend, builds
 * MainActivity, switches to the 我的 tab and follows the message entry to a MessageActivity built
 * from the started intent. list forces a large layout so every row exists as a child, which texts
 * and the row clicks in NoticeTest rely on. find looks a view up by its text.
 */
package com.nf.freenovel.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.antiless.support.widget.TabLayout;
import com.google.gson.Gson;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.MessageActivity;
import com.nf.freenovel.bean.LoginBean;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the message tests: a member of the stand-in, 我的消息 opened from the 我的 tab, its tabs.
 */
final class Msg {

    private Msg() {
    }

    static LoginBean member(String nickname) {
        return new Gson().fromJson(TestBackend.post("app/memberLogin/weChatLogin",
                "openid", "o-" + UUID.randomUUID(), "nickname", nickname), LoginBean.class);
    }

    static MessageActivity open() {
        // TestBackend.start is called on every open, before the activities send their first
        // request.
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.tx_message).performClick();
        // Robolectric only records the started intent; it is checked to target MessageActivity and
        // then used to build that activity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, started).setup().get();
    }

    static void tab(MessageActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tablayout_mes)).getTabAt(index).select();
        shadowOf(getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // An exact 1080 by 20000 pixel measure and layout make the list lay out every row the
        // tests create, not just those that would fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static List<String> texts(Activity activity, int listId, int textId) {
        RecyclerView list = list(activity, listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    static View find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the given text, ignoring case.
        // The first match is returned, or null when none exists, which lets callers wait with
        // await until the text appears.
        return found.isEmpty() ? null : found.get(0);
    }
}
