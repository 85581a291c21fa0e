/*
 * Drives the help-and-feedback screens reached from the 我的 tab and compares what they show with
 * what the same backend endpoints return when the test queries them directly. The static helpers
 * read the help list, a user's feedback history and the child rows of an expandable list. Each
 * test reaches a screen through Steps, waits for its lists to fill, then taps rows and checks
 * which activity each tap starts. A fresh guest id stored in MySp under "tempUserId" is what lets
 * history(id) find the feedback the app submits, so a test can read it back afterwards.
 */
package com.nf.freenovel.settings;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.activity.FeedBackActivity;
import com.nf.freenovel.activity.FeedBackHelpActivity;
import com.nf.freenovel.activity.FeedBackHistoryActivity;
import com.nf.freenovel.activity.QuestionActivity;
import com.nf.freenovel.activity.QuestionListActivity;
import com.nf.freenovel.utils.util.MySp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import static com.nf.freenovel.TestBackend.await;
import static com.nf.freenovel.settings.Steps.layout;
import static com.nf.freenovel.settings.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 反馈与帮助: questions and answers, 意见反馈 with a scene and a picture, 反馈记录. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {

    /**
     * Posts one key/value filter to the help-list endpoint and returns its "data" array. As the
     * tests use it, parentId "0" gives the categories, a category's id gives its questions, and
     * isCommonProblem "1" gives the common questions.
     */
    private static JsonArray help(String key, String value) {
        return TestBackend.post("app/personal/findAppHelpList", key, value).getAsJsonArray("data");
    }

    /**
     * Throws if i is past the end of the array or the item has no "title" field.
     */
    private static String title(JsonArray items, int i) {
        return items.get(i).getAsJsonObject().get("title").getAsString();
    }

    /**
     * For a guest id made by guest(), this holds only what that test submitted, so element 0 is
     * its own feedback and an empty array means nothing reached the backend.
     */
    private static JsonArray history(String user) {
        return TestBackend.post("app/personal/feedbackList", "userId", user).getAsJsonArray("data");
    }

    /**
     * The random suffix keeps each test's history separate, so the size checks start from zero.
     */
    private static String guest() {
        String id = "guest-" + UUID.randomUUID();
        MySp.putString(RuntimeEnvironment.getApplication(), "tempUserId", id);
        return id;
    }

    /**
     * Converts the packed (group, first child) position to a flat row index and clicks that row.
     * The row only exists if the group is expanded and the list has been laid out, which is why
     * layout runs first.
     */
    private static void tapChild(ExpandableListView list, int group) {
        layout(list).getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0))).performClick();
    }

    @Test
    public void theHelpCentreListsQuestionsAndOpensTheirAnswers() {
        // Expected counts come from the backend itself, so the test follows whatever data it
        // serves rather than fixed numbers.
        JsonArray categories = help("parentId", "0");
        JsonArray common = help("isCommonProblem", "1");
        FeedBackHelpActivity centre = Steps.fromMyTab(R.id.tx_feed_back, FeedBackHelpActivity.class);
        RecyclerView types = centre.findViewById(R.id.rc_type), questions = centre.findViewById(R.id.rc_question);
        // Both adapters fill asynchronously; waiting for the exact sizes ensures the rows clicked
        // below exist.
        await(() -> types.getAdapter().getItemCount() == categories.size()
                && questions.getAdapter().getItemCount() == common.size());

        layout(questions).getChildAt(0).performClick();
        QuestionActivity answer = Steps.opened(QuestionActivity.class);
        assertEquals(title(common, 0), text(answer, R.id.question_titleTv));
        // Only the start of the answer is checked, so longer answer text does not break the test.
        assertTrue(text(answer, R.id.question_detailTv).startsWith("请先确认手机号填写正确"));

        // Category row 1 opens the question list with group 1 already expanded, which the
        // assertion below checks before its child is tapped.
        layout(types).getChildAt(1).performClick();
        ExpandableListView groups = Steps.opened(QuestionListActivity.class).findViewById(R.id.edl_question);
        await(() -> groups.getExpandableListAdapter().getGroupCount() == categories.size());
        assertTrue(groups.isGroupExpanded(1));
        tapChild(groups, 1);
        QuestionActivity scenario = Steps.opened(QuestionActivity.class);
        // The scenario title is checked against the first question under category 1, fetched by
        // that category's id.
        String category = categories.get(1).getAsJsonObject().get("id").getAsString();
        assertEquals(title(help("parentId", category), 0), text(scenario, R.id.question_titleTv));

        // "未解决" must both finish the answer screen and start the feedback form; opened fails if
        // any other activity was started.
        Steps.tap(scenario, "未解决");
        assertTrue(scenario.isFinishing());
        Steps.opened(FeedBackActivity.class);
    }

    @Test
    public void feedbackWithASceneAndAPictureShowsInTheHistory() throws Exception {
        String guest = guest();
        Steps.fromMyTab(R.id.tx_feed_back, FeedBackHelpActivity.class).findViewById(R.id.tx_feed_back_history).performClick();
        FeedBackHistoryActivity chat = Steps.opened(FeedBackHistoryActivity.class);
        RecyclerView rows = chat.findViewById(R.id.rc_chat);
        // Before any feedback a fresh guest's chat shows a single row, the left-hand prompt
        // checked at the end.
        await(() -> rows.getAdapter().getItemCount() == 1);

        Steps.tap(chat, "我要反馈");
        FeedBackActivity form = Steps.opened(FeedBackActivity.class);
        Steps.tap(form, "问题场景");
        Dialog scenes = ShadowDialog.getLatestDialog();
        ExpandableListView groups = scenes.findViewById(R.id.edl_question);
        // Scenes load asynchronously, so this waits until group 1 exists and has children to tap.
        await(() -> groups.getExpandableListAdapter().getGroupCount() > 1 && groups.getExpandableListAdapter().getChildrenCount(1) > 0);
        // Clicking group 1 expands it, so its first child row exists for tapChild.
        groups.performItemClick(layout(groups).getChildAt(1), 1, 1);
        tapChild(groups, 1);
        // Choosing a scene closes the dialog and writes the scene's title into please_select.
        assertFalse(scenes.isShowing());
        // The expected scene is the first question whose parent id is "3", the same child that was
        // tapped.
        JsonArray scenarios = help("parentId", "3");
        assertEquals(title(scenarios, 0), text(form, R.id.please_select));

        File picture = new File(form.getExternalCacheDir(), "shot.jpg");
        // 1500 zero bytes; the uploaded picture's content length is checked against this count,
        // proving the file's bytes were sent.
        Files.write(picture.toPath(), new byte[1500]);
        Thread.sleep(850);
        RecyclerView photos = layout((RecyclerView) form.findViewById(R.id.rc_photo));
        // The tile's img_plot starts the picture picker for a result, captured on the next line as
        // the next started activity.
        photos.getChildAt(0).findViewById(R.id.img_plot).performClick();
        // The picker's answer is built by hand: one LocalMedia whose Android Q path is the file
        // written above, wrapped by PictureSelector.putIntentResult and delivered as RESULT_OK to
        // the intent the form just started.
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(new LocalMedia()));
        picked.get(0).setAndroidQToPath(picture.getPath());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
        // One more row than before the pick, so the picture reached the grid.
        assertEquals(2, photos.getAdapter().getItemCount());

        ((EditText) form.findViewById(R.id.ed_comment)).setText("阅读页翻页时偶尔会卡住一两秒钟");
        // The comment text is 15 characters, the minimum the length check in the last test
        // accepts.
        form.findViewById(R.id.tx_commit).performClick();
        await(form::isFinishing);
        assertEquals("感谢您提的宝贵意见，反馈成功！", ShadowToast.getTextOfLatestToast());
        // The saved feedback carries the chosen scene's id as appHelpId, and its first picture URL
        // is fetched over the network to compare lengths.
        JsonObject sent = history(guest).get(0).getAsJsonObject();
        assertEquals(scenarios.get(0).getAsJsonObject().get("id"), sent.get("appHelpId"));
        assertEquals(1500, new URL(sent.getAsJsonArray("pictures").get(0).getAsString()).openConnection().getContentLength());

        // The chat screen started the form, so the form's result goes back to it; even
        // RESULT_CANCELED with no data makes it reload, as the row count of 2 shows.
        shadowOf(chat).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Row 0 is the left-hand prompt and row 1 the submitted text on the right.
        assertTrue(text(layout(rows).getChildAt(0), R.id.chat_content_left).contains("我要反馈"));
        assertEquals("阅读页翻页时偶尔会卡住一两秒钟", text(rows.getChildAt(1), R.id.chat_content_right));
    }

    @Test
    public void theFormChecksTextLengthThenScene() {
        String guest = guest();
        // Built directly, without the tap path, since only the checks on submit are under test.
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Checked in order: empty text, then 14 characters fails the length rule, then 15
        // characters passes it and hits the missing scene.
        String[][] cases = {{"", "请输入上传内容"}, {"十四个字十四个字十四个字十四", "至少输入15个字"}, {"十五个字十五个字十五个字十五个", "请选择具体场景"}};
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.ed_comment)).setText(c[0]);
            form.findViewById(R.id.tx_commit).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the three rejected submissions reached the backend.
        assertEquals(0, history(guest).size());
    }
}
