/*
 * Opens seed books in ReadActivity through Reader on a 240x320dp screen with native graphics, so
 * text is really laid out and screenshots differ when the page does. Font size starts at 18 and
 * steps by one within 14 to 26; a larger size makes the first chapter take more pages, as counted
 * by pagesOfFirstChapter. Page modes are checked through the saved chapter and page after drags
 * and taps. Background and night mode are checked through ReadSettingManager, screenshots and each
 * row's marker, and a reopened reader shows the settings it was closed with.
 */
package com.nf.freenovel.read;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.welmetor.glreader.ReadSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The reader's settings panel: font size, page mode, background and night mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h320dp")
public class ReadSettingsTest {


    private static String text(Reader r, int id) {
        return ((TextView) r.activity.findViewById(id)).getText().toString();
    }

    /**
     * The key goes straight to the activity; the result tells whether it was consumed, which is
     * false for volume up on the book's first page, as pagesOfFirstChapter relies on.
     */
    private static boolean volume(Reader r, int keyCode) {
        return r.activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * The pages of the first chapter, counted by turning through it; ends back on the book's
     * first page.
     */
    private static int pagesOfFirstChapter(Reader r) {
        // Counts presses until the loader leaves chapter 0: with three pages, presses go to page
        // 1, to page 2 and then onto chapter 1, giving 3.
        int pages = 0;
        while (r.loader.getChapterPos() == 0) {
            volume(r, KeyEvent.KEYCODE_VOLUME_DOWN);
            pages++;
        }
        // The next chapter must finish loading before the turns back start.
        r.awaitPage();
        // Volume up turns back until it is no longer consumed, which happens on chapter 0's first
        // page.
        while (volume(r, KeyEvent.KEYCODE_VOLUME_UP)) {
            // back to the start
        }
        return pages;
    }

    /**
     * Reader.click idles the main looper after each click, so each step is handled before the
     * next.
     */
    private static void click(Reader r, int id, int times) {
        for (int i = 0; i < times; i++) {
            r.click(id);
        }
    }

    @Test
    public void theFontSizeRelaysTheChapterWithin14To26() throws IOException {
        Reader.newGuest();
        Reader r = Reader.open("1001");
        // The centre tap shows the menu, from which tv_btm_setting opens the settings panel.
        r.tap(0.5f, 0.5f);
        r.click(R.id.tv_btm_setting);
        assertEquals(View.VISIBLE, r.activity.findViewById(R.id.ll_setting).getVisibility());
        assertEquals("18", text(r, R.id.tv_word_size));

        // Four steps down from 18 reach 14, the smallest size.
        click(r, R.id.tv_word_jian, 4);
        assertEquals("14", text(r, R.id.tv_word_size));
        r.click(R.id.tv_word_jian);
        assertEquals("已经是最小字体", ShadowToast.getTextOfLatestToast());
        assertEquals("14", text(r, R.id.tv_word_size));
        int small = pagesOfFirstChapter(r);

        // Twelve steps up from 14 reach 26, the largest size.
        click(r, R.id.tv_word_jia, 12);
        assertEquals("26", text(r, R.id.tv_word_size));
        r.click(R.id.tv_word_jia);
        assertEquals("已经是最大字体", ShadowToast.getTextOfLatestToast());
        Reader.save(r.screen(), "read-font-26.png");
        // Larger text fits less on a page, so the same chapter needs more pages.
        assertTrue(pagesOfFirstChapter(r) > small);
        assertEquals(26, ReadSettingManager.getInstance().getTextSize());
    }

    @Test
    public void pageModesTurnByTapAndDrag() {
        Reader.newGuest();
        Reader r = Reader.open("1002");
        r.tap(0.5f, 0.5f);
        r.click(R.id.tv_btm_setting);
        r.click(R.id.rb_fangzhen);
        assertEquals(ReadSettingManager.PAGE_MODE_SIMULATION, ReadSettingManager.getInstance().getPageMode());
        // the first touch only closes the menu
        r.tap(0.9f, 0.5f);
        assertEquals(View.GONE, r.activity.findViewById(R.id.ll_toolbar).getVisibility());
        assertArrayEquals(new int[]{0, 0}, r.savedPosition("1002"));

        // 仿真: a drag to the left turns on; one that comes back takes the turn back
        r.drag(0.9f, 0.6f, 0.3f);
        assertArrayEquals(new int[]{0, 1}, r.savedPosition("1002"));
        Bitmap page2 = r.screen();
        // This drag moves right and then comes back left, so the turn is taken back and the screen
        // is the same page 2 as before.
        r.drag(0.2f, 0.5f, 0.3f);
        assertArrayEquals(new int[]{0, 1}, r.savedPosition("1002"));
        assertTrue(r.screen().sameAs(page2));
        // A drag that keeps moving right turns back to page 0.
        r.drag(0.2f, 0.5f, 0.8f);
        assertArrayEquals(new int[]{0, 0}, r.savedPosition("1002"));

        // 覆盖 and 无 turn on a tap
        r.tap(0.5f, 0.5f);
        r.click(R.id.rb_fugai);
        assertEquals(ReadSettingManager.PAGE_MODE_COVER, ReadSettingManager.getInstance().getPageMode());
        r.tap(0.5f, 0.5f);
        // In cover mode a tap near the right edge turns forward.
        r.tap(0.9f, 0.2f);
        assertArrayEquals(new int[]{0, 1}, r.savedPosition("1002"));
        r.tap(0.5f, 0.5f);
        r.click(R.id.rb_wu);
        assertEquals(ReadSettingManager.PAGE_MODE_NONE, ReadSettingManager.getInstance().getPageMode());
        r.tap(0.5f, 0.5f);
        // In no-animation mode a tap near the left edge turns back to page 0, which differs from
        // page 2 on screen.
        r.tap(0.1f, 0.8f);
        assertArrayEquals(new int[]{0, 0}, r.savedPosition("1002"));
        assertFalse(r.screen().sameAs(page2));
    }

    @Test
    public void backgroundsAreRefusedInNightModeAndTheSettingsAreKept() throws IOException {
        Reader.newGuest();
        Reader r = Reader.open("1003");
        r.tap(0.5f, 0.5f);
        r.click(R.id.tv_btm_setting);
        RecyclerView backgrounds = r.activity.findViewById(R.id.rv_bg);
        // The background list shows five choices.
        assertEquals(5, backgrounds.getChildCount());
        Bitmap before = r.screen();
        backgrounds.getChildAt(2).performClick();
        // Picking row 2 stores theme 2 and moves the marker to that row alone.
        assertEquals(2, ReadSettingManager.getInstance().getReadBgTheme());
        Bitmap green = r.screen();
        assertEquals(View.VISIBLE, backgrounds.getChildAt(2).findViewById(R.id.iv_item_ng).getVisibility());
        assertEquals(View.GONE, backgrounds.getChildAt(0).findViewById(R.id.iv_item_ng).getVisibility());
        assertFalse(green.sameAs(before));

        // Night mode is switched on, and the button then shows the label for switching back.
        r.click(R.id.tv_btm_night);
        assertEquals("日间", text(r, R.id.tv_btm_night));
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        assertFalse(r.screen().sameAs(green));
        // In night mode a background pick is refused with a toast and the stored theme stays 2.
        backgrounds.getChildAt(4).performClick();
        assertEquals("夜间模式不能切换背景颜色", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ReadSettingManager.getInstance().getReadBgTheme());
        // Simulation mode and a font of 19 are set before closing so the reopened reader can show
        // them kept.
        r.click(R.id.rb_fangzhen);
        r.click(R.id.tv_word_jia);
        r.close();

        Reader again = Reader.open("1003");
        assertEquals("19", text(again, R.id.tv_word_size));
        assertEquals("日间", text(again, R.id.tv_btm_night));
        assertTrue(((RadioButton) again.activity.findViewById(R.id.rb_fangzhen)).isChecked());
        again.tap(0.5f, 0.5f);
        // Switching night mode off shows the kept green background, saved as a screenshot.
        again.click(R.id.tv_btm_night);
        assertEquals("夜间", text(again, R.id.tv_btm_night));
        Reader.save(again.screen(), "read-green.png");
    }
}
