/*
 * Tests the message screen's three tabs: reviews of the member's own (index 0), likes on them (1)
 * and notices (2). Data is set up by posting to the backend and by storing the member through
 * MySp.setUser. Msg.open starts the screen and Msg.texts reads the visible rows. Network failures
 * come from an RxJavaPlugins assembly hook that replaces each Observable whose class is from
 * retrofit2 with an IOException error. Both tests that install the hook remove it in finally, so
 * later tests reach the backend again.
 */
package com.nf.freenovel.message;

import android.view.View;
import android.widget.TextView;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.LoginActivity;
import com.nf.freenovel.activity.MessageActivity;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.utils.util.MySp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的消息: 评论 and 获赞 of a logged-in member, and the login overlay a guest sees.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void aGuestIsAskedToLogInForReviewsAndLikesButNotForNotices() {
        // No stored member and a random guest id make the screen treat the user as a guest.
        MySp.setUser(RuntimeEnvironment.getApplication(), null);
        MySp.putString(RuntimeEnvironment.getApplication(), "tempUserId", "guest-" + UUID.randomUUID());
        MessageActivity activity = Msg.open();
        View overlay = activity.findViewById(R.id.inform_loginLL2);
        TextView prompt = activity.findViewById(R.id.todo_textTv2);
        // The first two tabs share the login overlay and its prompt, whose text changes per tab;
        // the notices tab hides the overlay.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("登录后才可以查看评论@_@", prompt.getText().toString());
        Msg.tab(activity, 1);
        assertEquals("登录后才可以查看获赞@_@", prompt.getText().toString());
        Msg.tab(activity, 2);
        assertEquals(View.GONE, overlay.getVisibility());
        // Back to the likes tab, so the overlay's 去登录 button is shown again before it is clicked.
        Msg.tab(activity, 1);

        Msg.find(activity, "去登录").performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 108.
        assertEquals(108, login.requestCode);
    }

    @Test
    public void myReviewAndTheLikeItReceivedShow() {
        LoginBean me = Msg.member("读者甲");
        String content = review(me);
        // The first entry of the author's review list gives the review's id, and a second member
        // likes it with type 1, so each tab gets one row.
        String reviewId = TestBackend.post("app/personal/memberEvaluateList", "userId", me.getUser().getId())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        TestBackend.post("app/evaluate/upFabulous", "userId", Msg.member("读者乙").getUser().getId(), "evaluateId", reviewId, "type", "1");

        MessageActivity activity = Msg.open();
        assertEquals(View.GONE, activity.findViewById(R.id.inform_loginLL2).getVisibility());
        TestBackend.await(() -> !Msg.texts(activity, R.id.rc_comment, R.id.tx_content).isEmpty());
        assertEquals(Collections.singletonList(content), Msg.texts(activity, R.id.rc_comment, R.id.tx_content));
        // The review row also names the book, 第七颗卫星, which is book 1005 used by review().
        assertEquals(Collections.singletonList("第七颗卫星"), Msg.texts(activity, R.id.rc_comment, R.id.tx_mes_comment));

        Msg.tab(activity, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.inform_loginLL2).getVisibility());
        TestBackend.await(() -> !Msg.texts(activity, R.id.rc_hand, R.id.tx_content).isEmpty());
        // The like row quotes the review prefixed with the author's nickname as @读者甲: and names
        // the member who liked it.
        assertEquals(Collections.singletonList("@读者甲:" + content), Msg.texts(activity, R.id.rc_hand, R.id.tx_content));
        assertEquals(Collections.singletonList("读者乙"), Msg.texts(activity, R.id.rc_hand, R.id.fabulous_NiceName));
    }

    @Test
    public void withoutNetworkReviewsShowTheErrorPageAndItsRetryLoadsThem() {
        String content = review(Msg.member("读者丁"));
        // From here every retrofit request fails with IOException("offline"); Observables from
        // other libraries pass through unchanged.
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2.")
                ? Observable.error(new IOException("offline")) : o);
        try {
            MessageActivity activity = Msg.open();
            TestBackend.await(() -> Msg.find(activity, "网络出错，点击重试") != null);
            // Removing the hook before the retry lets the second request reach the backend.
            RxJavaPlugins.setOnObservableAssembly(null);
            ((View) Msg.find(activity, "网络出错，点击重试").getParent()).performClick();
            TestBackend.await(() -> !Msg.texts(activity, R.id.rc_comment, R.id.tx_content).isEmpty());
            assertEquals(Collections.singletonList(content), Msg.texts(activity, R.id.rc_comment, R.id.tx_content));
        } finally {
            RxJavaPlugins.setOnObservableAssembly(null);
        }
    }

    @Test
    public void aFailureWithoutAMessageShowsTheErrorPagesAndCrashesNothing() {
        review(Msg.member("读者戊"));
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        RxJavaPlugins.setOnObservableAssembly(o -> o.getClass().getName().startsWith("retrofit2.")
                ? Observable.error(new IOException()) : o);
        try {
            MessageActivity activity = Msg.open();
            Msg.tab(activity, 1);
            // Stops waiting once both the reviews and the likes tab show the error page, or as
            // soon as anything has crashed.
            TestBackend.await(() -> errorPages(activity) == 2 || !crashes.isEmpty());
            // the notices show nothing for a failure; time for it to arrive
            long until = System.currentTimeMillis() + 500;
            TestBackend.await(() -> System.currentTimeMillis() > until);
            // An empty list means none of the failures threw on this thread.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            RxJavaPlugins.setOnObservableAssembly(null);
            // Both the handler and the hook are reset so later tests run with normal networking
            // and crash handling.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    /**
     * Counts views anywhere in the window showing the error-page text, one for each tab that shows
     * it.
     */
    private static int errorPages(MessageActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "网络出错，点击重试", View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void theNextPageOfLikesComesBelowTheFirst() {
        String reviewId = reviewId(Msg.member("读者己"));
        // Eleven members like one review, one more than the ten rows the first page is expected to
        // hold.
        for (int i = 0; i < 11; i++) {
            TestBackend.post("app/evaluate/upFabulous", "userId", Msg.member("书友" + i).getUser().getId(), "evaluateId", reviewId, "type", "1");
        }
        MessageActivity activity = Msg.open();
        Msg.tab(activity, 1);
        TestBackend.await(() -> Msg.texts(activity, R.id.rc_hand, R.id.fabulous_NiceName).size() == 10);
        ((SmartRefreshLayout) activity.findViewById(R.id.rc_hand).getParent()).autoLoadMore();
        TestBackend.await(() -> Msg.texts(activity, R.id.rc_hand, R.id.fabulous_NiceName).size() == 11);
    }

    /** Logs the member in, with a review of his own; its id. */
    private static String reviewId(LoginBean member) {
        // review() has already stored the member as the user, so later screens act as him.
        review(member);
        return TestBackend.post("app/personal/memberEvaluateList", "userId", member.getUser().getId())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Logs the member in, with a review of his own; its text. */
    private static String review(LoginBean member) {
        // A random suffix keeps review texts unique across tests sharing the backend.
        String content = "好书-" + UUID.randomUUID();
        // Every review goes to book 1005 with score 8.
        TestBackend.post("app/evaluate/insertEvaluate", "userId", member.getUser().getId(), "bookId", "1005", "score", "8", "content", content);
        MySp.setUser(RuntimeEnvironment.getApplication(), member);
        return content;
    }
}
