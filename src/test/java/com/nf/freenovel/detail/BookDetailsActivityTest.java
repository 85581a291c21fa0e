/*
 * Tests BookDetailsActivity under Robolectric against TestBackend, which serves the page and also
 * answers the test's own post calls. Those calls read back stored state (book fields, review
 * counts, likes, shelf, favourites, feedback) to compare with what the page shows or sent. Detail
 * sets up the account as guest or logged-in user, seeds reviews and opens the page for a book id.
 * Popups, toasts, logs and started activities are read through Robolectric shadows. Most checks
 * wait with TestBackend.await, because the page's requests complete after the tap that starts
 * them.
 */
package com.nf.freenovel.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.activity.CommentDetailsActivity;
import com.nf.freenovel.activity.LoginActivity;
import com.nf.freenovel.activity.PopularityListDetailAct;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.utils.NetWorkManager;
import com.nf.freenovel.view.ReadActivity;
import com.nf.freenovel.view.flowview.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welmetor.glreader.BookRecordBean;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.roomentity.ChapterBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.nf.freenovel.detail.Detail.row;
import static com.nf.freenovel.detail.Detail.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book detail page (BookDetailsActivity, extra "1" = book id) with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsActivityTest {


    /** Counts the shelf refreshes the page posts. */
    public static class ShelfRefreshes {
        /**
         * Incremented by the subscriber and read once the shelf box has changed; it counts only
         * events posted while the instance is registered.
         */
        int count;

        @Subscribe
        public void on(EventRefreshBookShelf event) {
            count++;
        }
    }

    /**
     * The "data" object of the backend's book detail, used as the expected values for what the
     * page shows.
     */
    private static JsonObject book(String id) {
        return TestBackend.post("app/bookShelf/bookDetail", "bookId", id).getAsJsonObject("data");
    }

    /**
     * The review count the backend stores for the book, read from "data" as an int.
     */
    private static int reviewCount(String bookId) {
        return TestBackend.post("app/evaluate/bookEvaluateCount", "bookId", bookId).get("data").getAsInt();
    }

    /** "likes/liked by the viewer" of the stored review with this text. */
    private static String likes(String viewer, String bookId, String content) {
        // A page of 100 from page 0 holds every review these tests seed, and passing the viewer's
        // id makes isFabulous relative to that user.
        JsonArray list = TestBackend.post("app/evaluate/bookEvaluateList", "userId", viewer, "bookId", bookId,
                "pageNo", "0", "pageSize", "100").getAsJsonArray("data");
        for (JsonElement e : list) {
            JsonObject review = e.getAsJsonObject();
            if (content.equals(review.get("content").getAsString())) {
                // For example, 1 like that is the viewer's own gives "1/1"; no review with that
                // text gives null.
                return review.get("fabulousNumber").getAsInt() + "/" + review.get("isFabulous").getAsInt();
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        // The most recent popup the application has shown, so after a second popup opens this
        // returns the new one and not the first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String started(BookDetailsActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the page started nothing, otherwise the class name of the started activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheBookWithItsReviewsPagedAndSavesTheCatalogue() throws InterruptedException {
        Detail.guest();
        // Twelve reviews are seeded so that one page of ten is full and the second page has more.
        for (int i = 1; i <= 12; i++) {
            Detail.review("1001", "书评第" + i + "条");
            // The 2 ms pause gives each review its own time, so the order is fixed: 书评第12条 is
            // newest.
            Thread.sleep(2); // the stand-in lists reviews newest first by time
        }
        BookDetailsActivity activity = Detail.open("1001");

        JsonObject book = book("1001");
        assertEquals(book.get("name").getAsString(), text(activity, R.id.details_name));
        assertEquals(book.get("author").getAsString(), text(activity, R.id.details_author));
        // The status line starts with the grade name plus "·" and, for this free book, ends with
        // "·免费".
        assertTrue(text(activity, R.id.isEnd).startsWith(book.get("baseGradeName").getAsString() + "·"));
        assertTrue(text(activity, R.id.isEnd).endsWith("·免费"));
        assertEquals(book.get("intro").getAsString(), text(activity, R.id.tx_more));
        int reviews = reviewCount("1001");
        assertEquals("书评(" + reviews + ")", text(activity, R.id.tx_comment));

        RecyclerView list = activity.findViewById(R.id.rc_comment);
        // The first page of reviews holds ten rows.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("书评第12条", text(row(list, 0), R.id.tx_content));
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The second page adds at most ten more; with only the twelve seeded reviews, for example,
        // min(12, 20) gives 12 rows.
        TestBackend.await(() -> list.getAdapter().getItemCount() == Math.min(reviews, 20));
        assertEquals("书评第12条", text(row(list, 0), R.id.tx_content));
        // Row 10 is the eleventh newest: counting down from 12, index 10 lands on 书评第2条.
        assertEquals("书评第2条", text(row(list, 10), R.id.tx_content));

        // Opening the page stored the catalogue in the local database under the book id, with one
        // entry per chapter.
        ChapterBean catalogue = DbManager.getInstance().getChapterDao().getChapterBeanById("1001");
        assertEquals(book.get("chapterCount").getAsInt(), catalogue.getData().size());
    }

    @Test
    public void addingToTheShelfIsStoredAndDisablesTheBox() {
        String guest = Detail.guest();
        BookDetailsActivity activity = Detail.open("1002");
        CheckBox shelf = activity.findViewById(R.id.cb_add_bookrack);
        assertEquals("加入书架", shelf.getText().toString());
        // The subscriber is registered just before the tap and removed in the finally block, so a
        // failing assertion does not leave it on the default EventBus for other tests.
        ShelfRefreshes refreshes = new ShelfRefreshes();
        EventBus.getDefault().register(refreshes);
        try {
            shelf.performClick();
            TestBackend.await(() -> "已加入".contentEquals(shelf.getText()));
            assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
            assertFalse(shelf.isEnabled());
            // The tap posts exactly one shelf refresh.
            assertEquals(1, refreshes.count);
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
        // The backend's shelf list for the guest includes book 1002.
        assertTrue(Detail.lists(TestBackend.post("app/bookShelf/findBookshelfList", "userId", guest), "bookId", "1002"));

        // A newly opened page reads the shelf state from the backend, so the box again reads 已加入
        // and stays disabled.
        CheckBox again = Detail.open("1002").findViewById(R.id.cb_add_bookrack);
        assertEquals("已加入", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void favouritingAndUnfavouritingAreStored() {
        String guest = Detail.guest();
        BookDetailsActivity activity = Detail.open("1003");
        CheckBox collect = activity.findViewById(R.id.cb_collect);
        assertFalse(collect.isChecked());

        collect.performClick();
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Detail.lists(TestBackend.post("app/personal/collectionBookList", "userId", guest, "pageNo", "0", "pageSize", "10"), "bookId", "1003"));
        // A fresh page for the same book shows the favourite as checked, so the state comes from
        // the backend and not only the first page's box.
        assertTrue(Detail.open("1003").<CheckBox>findViewById(R.id.cb_collect).isChecked());

        collect.performClick();
        TestBackend.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Detail.lists(TestBackend.post("app/personal/collectionBookList", "userId", guest, "pageNo", "0", "pageSize", "10"), "bookId", "1003"));
    }

    @Test
    public void withoutAGuestAccountShelfAndFavouriteFail() {
        // the server has not made this device's guest account yet
        BookDetailsActivity activity = Detail.open("1003");

        CheckBox shelf = activity.findViewById(R.id.cb_add_bookrack);
        shelf.performClick();
        TestBackend.await(() -> "加入书架失败,稍后重试..".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the box keeps its text and stays enabled, so the user can try again.
        assertEquals("加入书架", shelf.getText().toString());
        assertTrue(shelf.isEnabled());

        activity.findViewById(R.id.cb_collect).performClick();
        TestBackend.await(() -> "书籍添加收藏失败,请稍后重试..".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCatalogueMarksTheLastReadChapterSortsAndOpensTheReader() {
        Detail.guest();
        BookDetailsActivity activity = Detail.open("1005");
        // Book 1005 is priced per chapter, so the status line ends with the price instead of ·免费.
        assertTrue(text(activity, R.id.isEnd).endsWith("·10.00元/章"));
        List<ChapterBean.DataBean> chapters = DbManager.getInstance().getChapterDao().getChapterBeanById("1005").getData();
        int last = chapters.size() - 1;
        BookRecordBean record = new BookRecordBean();
        record.setBookId("1005");
        // A read record at chapter 1 marks catalogue row 1, the second chapter, as checked below.
        record.setChapter(1);
        DbManager.getInstance().getBookRecordBeanDao().insert(record);

        activity.findViewById(R.id.ll_catalog).performClick();
        // The catalogue sheet is a DialogFragment tagged "circleDialog"; idling the looper lets it
        // show before it is looked up.
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleDialog")).getDialog();
        RecyclerView list = sheet.findViewById(R.id.rc_catalog);
        assertEquals(chapters.size(), list.getAdapter().getItemCount());
        int marked = ContextCompat.getColor(activity, R.color.blue_88);
        assertEquals(chapters.get(0).getName(), text(row(list, 0), R.id.tx_title));
        assertEquals(marked, ((TextView) row(list, 1).findViewById(R.id.tx_title)).getCurrentTextColor());
        assertTrue(marked != ((TextView) row(list, 0).findViewById(R.id.tx_title)).getCurrentTextColor());

        CheckBox sort = sheet.findViewById(R.id.cb_sort);
        assertEquals("正序", sort.getText().toString());
        // Reversing moves the last chapter to row 0 and the marked chapter to row last - 1; with
        // 10 chapters, for example, the mark moves from row 1 to row 8.
        sort.performClick();
        assertEquals("倒序", sort.getText().toString());
        assertEquals(chapters.get(last).getName(), text(row(list, 0), R.id.tx_title));
        assertEquals(marked, ((TextView) row(list, last - 1).findViewById(R.id.tx_title)).getCurrentTextColor());

        // In reversed order row 0 is the last chapter, and the reader gets that chapter's index in
        // the original order as "chapterId".
        row(list, 0).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1005", read.getStringExtra("1"));
        assertEquals(String.valueOf(last), read.getStringExtra("chapterId"));
    }

    @Test
    public void startReadingOpensTheReaderWithTheBook() {
        Detail.guest();
        BookDetailsActivity activity = Detail.open("1006");
        activity.findViewById(R.id.cb_read).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1006", read.getStringExtra("1"));
    }

    @Test
    public void theRankingLineAndTheAuthorOpenTheirBookLists() {
        Detail.guest();
        BookDetailsActivity activity = Detail.open("1006");
        JsonObject book = book("1006");
        // The ranking line opens the grade's list with its id and the title grade name plus 人气榜;
        // the author line opens the same activity with the author name.
        activity.findViewById(R.id.paihang).performClick();
        Intent ranking = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopularityListDetailAct.class.getName(), ranking.getComponent().getClassName());
        assertEquals(book.get("baseGradeId").getAsString(), ranking.getStringExtra("baseGradeId"));
        assertEquals(book.get("baseGradeName").getAsString() + "人气榜", ranking.getStringExtra("poplist"));

        activity.findViewById(R.id.details_author).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopularityListDetailAct.class.getName(), author.getComponent().getClassName());
        assertEquals(book.get("author").getAsString(), author.getStringExtra("author"));
    }

    @Test
    public void aReviewWithUntouchedStarsIsSentAsFiveStarsAndShowsFirst() {
        Detail.login();
        BookDetailsActivity activity = Detail.open("1007");
        int before = reviewCount("1007");

        // Detail.tap taps the view showing this text.
        Detail.tap(activity, "写书评");
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        View form = pop.getContentView();
        ((EditText) form.findViewById(R.id.ed_comment)).setText("故事紧凑，值得一读");
        // The counter shows the typed length against the limit: the text has 9 characters.
        assertEquals("9/1000", text(form, R.id.tx_num));
        form.findViewById(R.id.tx_commit).performClick();
        // Commit closes the form at once, before the backend replies.
        assertFalse(pop.isShowing());

        // Both the thank-you toast and the review count in the header must update before the list
        // is checked.
        TestBackend.await(() -> "感谢您的评论".equals(ShadowToast.getTextOfLatestToast())
                && text(activity, R.id.tx_comment).equals("书评(" + (before + 1) + ")"));
        RecyclerView list = activity.findViewById(R.id.rc_comment);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0
                && text(row(list, 0), R.id.tx_content).equals("故事紧凑，值得一读"));
        // The stars were never touched, and the stored review comes back with 5.
        assertEquals(5f, ((RatingBar) row(list, 0).findViewById(R.id.rat_test)).getRating(), 0);
    }

    @Test
    public void writingAReviewNeedsALoginTextAndTakesTheChosenStars() {
        Detail.guest();
        BookDetailsActivity activity = Detail.open("1004");
        int before = reviewCount("1004");
        Detail.tap(activity, "写书评");
        // As a guest, the tap opens LoginActivity and shows no form.
        assertEquals(LoginActivity.class.getName(), started(activity));

        Detail.login();
        Detail.tap(activity, "写书评");
        PopupWindow empty = popup();
        empty.getContentView().findViewById(R.id.tx_commit).performClick();
        // Committing an empty form closes it; the count check further down shows nothing was sent.
        assertFalse(empty.isShowing());
        Detail.tap(activity, "写书评");
        View form = popup().getContentView();
        RatingBar stars = form.findViewById(R.id.ratingbar);
        // Four left presses take the stars from 5 to the asserted 3, half a star each.
        for (int i = 0; i < 4; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        assertEquals(3f, stars.getRating(), 0);
        ((EditText) form.findViewById(R.id.ed_comment)).setText("三星");
        form.findViewById(R.id.tx_commit).performClick();

        RecyclerView list = activity.findViewById(R.id.rc_comment);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && text(row(list, 0), R.id.tx_content).equals("三星"));
        assertEquals("only the review with text was sent", before + 1, reviewCount("1004"));
        assertEquals(3f, ((RatingBar) row(list, 0).findViewById(R.id.rat_test)).getRating(), 0);
    }

    @Test
    public void aLikeIsStoredAndCountedAndTheReviewOpensItsDetails() {
        // The review is seeded before the login, so it starts with no likes.
        Detail.review("1008", "人物刻画很细腻");
        String me = Detail.login();
        BookDetailsActivity activity = Detail.open("1008");
        RecyclerView list = activity.findViewById(R.id.rc_comment);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        View review = row(list, 0);
        CheckBox like = review.findViewById(R.id.likeCb);
        assertEquals("0", text(review, R.id.fabulousNumber));

        like.performClick();
        // The count changes on the row at once; the backend state follows and is awaited.
        assertEquals("1", text(review, R.id.fabulousNumber));
        TestBackend.await(() -> likes(me, "1008", "人物刻画很细腻").equals("1/1"));
        like.performClick();
        assertEquals("0", text(review, R.id.fabulousNumber));
        // Unliking brings both the stored count and the viewer's flag back to 0.
        TestBackend.await(() -> likes(me, "1008", "人物刻画很细腻").equals("0/0"));

        review.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is built into a real CommentDetailsActivity to check it shows the
        // same text and author and the 0 likes left after the unlike.
        CommentDetailsActivity details = Robolectric.buildActivity(CommentDetailsActivity.class, open).setup().get();
        assertEquals("人物刻画很细腻", text(details, R.id.detail_content));
        assertEquals(text(review, R.id.person_name), text(details, R.id.icon_name));
        assertEquals("0", text(details, R.id.pointCount));
    }

    @Test
    public void aGuestsLikeGoesToTheLoginAndIsUndone() {
        Detail.review("1008", "节奏稍慢");
        Detail.guest();
        BookDetailsActivity activity = Detail.open("1008");
        RecyclerView list = activity.findViewById(R.id.rc_comment);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        View review = row(list, 0);
        String count = text(review, R.id.fabulousNumber);
        CheckBox like = review.findViewById(R.id.likeCb);
        like.performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
        // The guest's tap is undone: the box is unchecked and the count is as before.
        assertFalse(like.isChecked());
        assertEquals(count, text(review, R.id.fabulousNumber));
    }

    @Test
    public void sharesTheBookAndSendsAReport() {
        String guest = Detail.guest();
        BookDetailsActivity activity = Detail.open("1009");
        String name = text(activity, R.id.details_name);
        activity.findViewById(R.id.img_setmore).performClick();
        PopupWindow more = popup();
        assertTrue(more.isShowing());

        more.getContentView().findViewById(R.id.wechat).performClick();
        more.getContentView().findViewById(R.id.FriendCircle).performClick();
        // Idling runs the posted share work so that both share calls have logged.
        shadowOf(getMainLooper()).idle();
        List<String> shared = new ArrayList<>();
        ShadowLog.getLogsForTag("ShareAction").forEach(item -> shared.add(item.msg));
        assertEquals(2, shared.size());
        assertTrue(shared.get(0).contains("WEIXIN: 好书推荐《" + name + "》"));
        assertTrue(shared.get(1).contains("WEIXIN_CIRCLE: 好书推荐《" + name + "》"));
        // The shared text holds the book link built from SHAREURL plus the book id.
        assertTrue(shared.get(0).contains(NetWorkManager.SHAREURL + "1009"));
        assertEquals(2, ShadowLog.getLogsForTag("share").stream().filter(item -> item.msg.startsWith("onResult")).count());

        more.getContentView().findViewById(R.id.fankui).performClick();
        PopupWindow report = popup();
        View form = report.getContentView();
        TagFlowLayout reasons = form.findViewById(R.id.flow);
        // The number of reasons the form should offer is read from the backend.
        int offered = TestBackend.post("app/personal/findAppHelpList", "parentId", "11").getAsJsonArray("data").size();
        TestBackend.await(() -> reasons.getChildCount() == offered);
        assertTrue(offered > 0);

        form.findViewById(R.id.tx_commit).performClick();
        // Committing without text only shows this toast and sends nothing.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ed_comment)).setText("第二章有错别字");
        reasons.getChildAt(0).performClick();
        form.findViewById(R.id.tx_commit).performClick();
        // Success closes both the report form and the menu and stores the feedback under the
        // guest.
        TestBackend.await(() -> "感谢您的宝贵意见，小哇收到后会及时反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isShowing());
        assertFalse(more.isShowing());
        assertTrue(Detail.lists(TestBackend.post("app/personal/feedbackList", "userId", guest), "content", "第二章有错别字"));
    }

    @Test
    public void aReportWithoutAReasonSendsNothingThoughOneWasChosenBefore() {
        String guest = Detail.guest();
        BookDetailsActivity activity = Detail.open("1009");
        activity.findViewById(R.id.img_setmore).performClick();
        View more = popup().getContentView();
        more.findViewById(R.id.fankui).performClick();
        TagFlowLayout reasons = popup().getContentView().findViewById(R.id.flow);
        TestBackend.await(() -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        // Only the report form is dismissed; the menu view stays and its report item is tapped
        // again.
        popup().dismiss();
        more.findViewById(R.id.fankui).performClick();
        // The reopened form starts with no reason chosen, even though one was picked in the form
        // before.
        View form = popup().getContentView();
        ((EditText) form.findViewById(R.id.ed_comment)).setText("没有选原因");
        form.findViewById(R.id.tx_commit).performClick();
        // Idling first lets any posted toast appear before the check that there is none.
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Without a reason the form stays open and nothing is stored.
        assertTrue(popup().isShowing());
        assertFalse(Detail.lists(TestBackend.post("app/personal/feedbackList", "userId", guest), "content", "没有选原因"));
    }
}
