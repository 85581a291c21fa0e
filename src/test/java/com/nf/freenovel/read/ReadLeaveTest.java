/*
 * Robolectric tests that drive the online reader through the Reader helper and check the results
 * both on screen and against TestBackend. Each test makes a new guest first, so shelf lookups only
 * see books that test added. The first test registers this instance on EventBus's default bus to
 * record shelf-add events in `added`. tearDown runs after every test: it unregisters this instance
 * and empties Constant.TOKEN, so the signed-in state set by one test does not carry into the next.
 */
package com.nf.freenovel.read;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.CommentActivity;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.event.EventAddBookShelf;
import com.nf.freenovel.constants.Constant;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.flowview.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the reader (the shelf prompt), the shelf checkbox, share / report and the comment entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadLeaveTest {

    /**
     * Filled by onAdd with each EventAddBookShelf's content. Only the first test registers, so in
     * the other tests this list stays empty.
     */
    private final List<String> added = new ArrayList<>();

    /**
     * EventBus only delivers to this method while the instance is registered on the default bus.
     */
    @Subscribe
    public void onAdd(EventAddBookShelf event) {
        added.add(event.getContent());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The signed-in test sets a token, and clearing it here makes every later test start as a
        // guest.
        Constant.TOKEN = "";
    }

    /**
     * Fetches the guest's shelf from the backend and scans its data array for an exact bookId
     * string match. An empty shelf falls straight through to false.
     */
    private static boolean onShelf(String guest, String bookId) {
        for (JsonElement book : TestBackend.post("app/bookShelf/findBookshelfList", "userId", guest).getAsJsonArray("data")) {
            if (book.getAsJsonObject().get("bookId").getAsString().equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tap at 0.5, 0.5 of the page's width and height shows the reader's controls, so the toolbar
     * back arrow can be clicked. Reader.click idles the main looper, so the prompt is already up
     * when the latest dialog is read.
     */
    private static AlertDialog backArrow(Reader r) {
        r.tap(0.5f, 0.5f);
        r.click(R.id.tv_toolbar);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theBackArrowSuggestsAddingABookThatIsNotOnTheShelf() {
        // Registration must come before the positive click below, or the add event would never
        // reach `added`.
        EventBus.getDefault().register(this);
        String guest = Reader.newGuest();
        Reader r = Reader.open("1005");
        AlertDialog prompt = backArrow(r);
        assertEquals("建议您添加到书架，方便下次阅读", shadowOf(prompt).getMessage().toString());
        // The negative button leaves without adding, so the backend shelf must stay empty for this
        // guest.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(r.activity.isFinishing());
        assertFalse(onShelf(guest, "1005"));

        // The same guest still has an empty shelf, so a second opening shows the prompt again.
        r = Reader.open("1005");
        prompt = backArrow(r);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(r.activity.isFinishing());
        // Index 0 is this click's event, because the negative click above posted none.
        assertEquals("1005", added.get(0));
        // The backend add completes after the activity finishes, so this polls until the book
        // shows up.
        TestBackend.await(() -> onShelf(guest, "1005"));
    }

    @Test
    public void signedInBackAsksAboutTheShelfAndNotAddingLeaves() {
        Reader.newGuest();
        // A non-empty token makes the reader treat the user as signed in. The hardware back path
        // is used here instead of the toolbar arrow.
        Constant.TOKEN = "token";
        Reader r = Reader.open("1005");
        r.activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(r.activity.isFinishing());
    }

    @Test
    public void theShelfCheckboxAddsTheBookAndThenTheBackArrowJustLeaves() {
        String guest = Reader.newGuest();
        Reader r = Reader.open("1006");
        r.tap(0.5f, 0.5f);
        CheckBox shelf = r.activity.findViewById(R.id.read_addBookShlf);
        // The new guest has nothing on the shelf, so the box starts unchecked.
        assertFalse(shelf.isChecked());
        r.click(R.id.read_addBookShlf);
        TestBackend.await(() -> "加入书架成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the book is added, the box is disabled so it cannot be toggled off again.
        assertFalse(shelf.isEnabled());
        assertTrue(onShelf(guest, "1006"));

        // Clearing Robolectric's dialog record means a null result below proves the back arrow
        // showed no prompt.
        ShadowAlertDialog.reset();
        r.click(R.id.tv_toolbar);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(r.activity.isFinishing());

        // opened again, the book shows as on the shelf
        Reader again = Reader.open("1006");
        // A fresh reader for the same guest reads the shelf again and starts with the box checked.
        assertTrue(((CheckBox) again.activity.findViewById(R.id.read_addBookShlf)).isChecked());
    }

    @Test
    public void shareReportsAProblemAndTheCommentEntryOpensTheBooksComments() {
        // a logged-in reader with a phone number (a report carries it)
        String user = Reader.newGuest() + "1";
        // Appending "1" gives a user id distinct from the guest id. The JSON is parsed into a
        // LoginBean with status 0, a matching data.userId and user.id, and a telephone number,
        // then stored through MySp.setUser as the logged-in user.
        MySp.setUser(Reader.app(), new Gson().fromJson("{\"status\":0,\"data\":{\"userId\":\"" + user
                + "\"},\"user\":{\"id\":\"" + user + "\",\"telephone\":\"13912345670\"}}", LoginBean.class));
        Reader r = Reader.open("1007");
        r.tap(0.5f, 0.5f);
        r.click(R.id.tv_toolbar_share);
        // The share button opens a popup menu; its feedback item then replaces it as the latest
        // popup with the report form.
        View menu = shadowOf(Reader.app()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.fankui).performClick();
        PopupWindow report = shadowOf(Reader.app()).getLatestPopupWindow();
        View form = report.getContentView();
        TagFlowLayout reasons = form.findViewById(R.id.flow);
        // The reason tags load asynchronously, so the test waits until the flow layout has at
        // least one child.
        TestBackend.await(() -> reasons.getChildCount() > 0);

        form.findViewById(R.id.tx_commit).performClick();
        // Submitting with an empty text box only shows this toast, and nothing is sent.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ed_comment)).setText("第二章有错字");
        // Choosing the first reason tag, together with the typed text, lets the second submit go
        // through.
        reasons.getChildAt(0).performClick();
        form.findViewById(R.id.tx_commit).performClick();
        TestBackend.await(() -> "感谢您的宝贵意见，小哇收到后会及时反馈".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the form popup is dismissed, and the backend's newest feedback
        // entry holds the typed text.
        assertFalse(report.isShowing());
        assertEquals("第二章有错字", TestBackend.post("app/personal/feedbackList", "userId", user)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());

        r.click(R.id.tv_btm_comment);
        Intent comments = shadowOf(r.activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment entry starts CommentActivity with the book id under the extra key "bookid",
        // not "1" as the reader itself uses.
        assertEquals("1007", comments.getStringExtra("bookid"));
    }
}
