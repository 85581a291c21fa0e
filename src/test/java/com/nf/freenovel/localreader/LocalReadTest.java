/*
 * Tests reading imported TXT books under Robolectric with native graphics on a 240x320 dp screen,
 * where a chapter spans several pages. LocalReader, a test helper, opens a book from text in a
 * given charset and exposes the activity, page view, loader and controller. The tests turn pages
 * with taps and read back stored chapter titles and the saved {chapter, page} position. They also
 * drive the contents list, font size, background and night-mode controls. The last test registers
 * a guest with the backend, sends a problem report through the share menu and reads it back.
 */
package com.nf.freenovel.localreader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.TestBackend;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.view.flowview.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an imported TXT book on a small screen, where a chapter takes several pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h320dp")
public class LocalReadTest {

    /**
     * Book text built from three chapter titles and shared by most tests.
     */
    private static final String TEXT = LocalReader.chapters("第一章 出发", "第二章 到达", "第三章 归来");
    /**
     * GBK is looked up by name because StandardCharsets has no constant for it.
     */
    private static final Charset GBK = Charset.forName("GBK");


    @Test
    public void gbkAndUtf8BooksReadPageByPageAcrossChapters() throws IOException {
        // pages[i] holds the first chapter's page count for each charset, so the two encodings can
        // be compared at the end.
        int[] pages = new int[2];
        Charset[] charsets = {GBK, UTF_8};
        for (int i = 0; i < 2; i++) {
            LocalReader r = LocalReader.open("book" + i + ".txt", TEXT, charsets[i]);
            assertEquals(Arrays.asList("第一章 出发", "第二章 到达", "第三章 归来"), r.storedTitles());
            // Positions are {chapter, page}; a newly opened book starts at {0, 0}.
            assertArrayEquals(new int[]{0, 0}, r.savedPosition());
            pages[i] = r.turnThroughChapter();
            assertTrue(pages[i] > 1);
            assertArrayEquals(new int[]{1, 0}, r.savedPosition());
            // A tap near the left edge goes back to the last page of chapter 0. For example, a
            // chapter of 3 pages gives {0, 2}.
            r.tap(0.1f);
            assertArrayEquals(new int[]{0, pages[i] - 1}, r.savedPosition());
        }
        // The same text has to paginate identically whatever its encoding, which holds only if GBK
        // and UTF-8 decode to the same characters.
        assertEquals(pages[0], pages[1]);
    }

    @Test
    public void theBookReopensAtTheSavedChapterAndPage() throws IOException {
        // Ends on chapter 1 page 1: turn through chapter 0, then tap the right side.
        LocalReader r = LocalReader.open("旅途.txt", TEXT, UTF_8);
        r.turnThroughChapter();
        r.tap(0.9f);
        // The activity is torn down through pause, stop and destroy, and a new reader on the same
        // book has to restore both chapter and page.
        r.controller.pause().stop().destroy();
        r = new LocalReader(r.book);
        assertEquals(1, r.loader.getChapterPos());
        assertArrayEquals(new int[]{1, 1}, r.savedPosition());
    }

    @Test
    public void titleLinesSplitTheBookAndABookWithoutThemReadsInParts() throws IOException {
        String titled = "写在前面的话。\n第一卷 启程\n" + LocalReader.chapters("第一章 出发", "Chapter 2");
        // Text before the first title becomes 序章, and the 第一卷 line starts no chapter, while both a
        // 第…章 line and an English Chapter line do.
        assertEquals(Arrays.asList("序章", "第一章 出发", "Chapter 2"), LocalReader.open("a.txt", titled, UTF_8).storedTitles());

        StringBuilder plain = new StringBuilder();
        // Each line has 29 two-byte characters in GBK plus a newline, so 1000 lines make about
        // 59,000 bytes, which the importer splits into three untitled parts.
        for (int i = 0; i < 1000; i++) {
            plain.append("没有章节标题的一行文字，读起来分成几节，每节二十来千字节。\n");
        }
        LocalReader r = LocalReader.open("b.txt", plain.toString(), GBK);
        assertEquals(Arrays.asList("第1节", "第2节", "第3节"), r.storedTitles());
        // Each part is still longer than one page.
        assertTrue(r.turnThroughChapter() > 1);
    }

    @Test
    public void theContentsListTheChaptersInEitherOrder() throws IOException {
        LocalReader r = LocalReader.open("旅途.txt", TEXT, UTF_8);
        // The middle tap shows the menu; read_tv_sort then switches the contents to reverse order.
        r.tap(0.5f);
        r.click(R.id.read_tv_sort);
        RecyclerView list = r.activity.findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand creates its rows so getChildAt can read them.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);
        assertEquals("第三章 归来", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_chapter_name)).getText().toString());
        list.getChildAt(0).performClick();
        // In reverse order, row 0 is the last chapter, so clicking it moves the loader to chapter
        // index 2.
        assertEquals(2, r.loader.getChapterPos());
    }

    /**
     * Renders the page view into a bitmap and samples a pixel near the right edge at mid-height,
     * which the tests use as the background colour.
     */
    private static int background(LocalReader r) {
        Bitmap shot = Bitmap.createBitmap(r.pageView.getWidth(), r.pageView.getHeight(), Bitmap.Config.ARGB_8888);
        r.pageView.draw(new Canvas(shot));
        return shot.getPixel(shot.getWidth() - 2, shot.getHeight() / 2);
    }

    @Test
    public void fontSizeBackgroundAndNightMode() throws IOException {
        LocalReader r = LocalReader.open("旅途.txt", TEXT, UTF_8);
        // Page count of the first chapter at the starting font size, compared with the count at
        // the largest size.
        int pages18 = r.turnThroughChapter();
        r.tap(0.5f);
        r.click(R.id.tv_btm_setting);
        // Five clicks are more than needed to reach the minimum, so the last one shows the toast
        // and the size stays at 14.
        for (int i = 0; i < 5; i++) {
            r.click(R.id.tv_word_jian);
        }
        assertEquals("已经是最小字体", ShadowToast.getTextOfLatestToast());
        assertEquals("14", r.text(R.id.tv_word_size));
        // Thirteen clicks likewise run past the maximum of 26.
        for (int i = 0; i < 13; i++) {
            r.click(R.id.tv_word_jia);
        }
        assertEquals("已经是最大字体", ShadowToast.getTextOfLatestToast());
        assertEquals("26", r.text(R.id.tv_word_size));
        r.tap(0.5f);
        // Larger type fits less on a page, so the same chapter needs more pages.
        assertTrue(r.turnThroughChapter() > pages18);

        RecyclerView backgrounds = r.activity.findViewById(R.id.rv_bg);
        int first = background(r);
        backgrounds.getChildAt(2).performClick();
        int green = background(r);
        assertNotEquals(first, green);
        // Night mode relabels the button 日间 and changes the background. While it is on, picking a
        // background is refused with a toast.
        r.click(R.id.tv_btm_night);
        assertEquals("日间", r.text(R.id.tv_btm_night));
        assertNotEquals(green, background(r));
        backgrounds.getChildAt(4).performClick();
        assertEquals("夜间模式不能切换背景颜色", ShadowToast.getTextOfLatestToast());
        r.click(R.id.tv_btm_night);
        assertEquals("夜间", r.text(R.id.tv_btm_night));
        // Leaving night mode brings back the background picked before it, not the first one.
        assertEquals(green, background(r));
    }

    @Test
    public void aProblemIsReportedThroughTheShareMenu() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a fresh guest and stores its id as tempUserId, so the report is filed under
        // that id and can be listed again.
        String guest = TestBackend.post("app/memberLogin/saveTempMember", "equipmentType", "1", "equipmentNo", UUID.randomUUID().toString())
                .getAsJsonObject("data").get("id").getAsString();
        MySp.putString(app, "tempUserId", guest);
        LocalReader r = LocalReader.open("旅途.txt", TEXT, UTF_8);
        r.tap(0.5f);
        r.click(R.id.tv_toolbar_share);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.fankui).performClick();
        View form = shadowOf(app).getLatestPopupWindow().getContentView();
        TagFlowLayout reasons = form.findViewById(R.id.flow);
        // The reason tags arrive from the backend asynchronously, so the test waits before
        // clicking the first one.
        TestBackend.await(() -> reasons.getChildCount() > 0);
        ((EditText) form.findViewById(R.id.ed_comment)).setText("第二章乱码");
        reasons.getChildAt(0).performClick();
        form.findViewById(R.id.tx_commit).performClick();
        TestBackend.await(() -> "感谢您的宝贵意见，小哇收到后会及时反馈".equals(ShadowToast.getTextOfLatestToast()));
        // The report's comment is the first entry of this guest's feedback list.
        assertEquals("第二章乱码", TestBackend.post("app/personal/feedbackList", "userId", guest)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }
}
