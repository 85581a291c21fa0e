/*
 * Each getter and setter goes to the same preferences file through the context held by
 * Contextutil, so a value saved by one screen is read by every other and survives restarts; the
 * setters use apply, which saves without waiting and reports no failure.
 */
package com.welmetor.glreader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reader settings kept in SharedPreferences: text size (the number shown on the settings panel,
 * 14..26), page mode, background theme (0..4) and night mode. The page loader writes them when
 * the reader changes them; the reader screens read them at start-up.
 */
public class ReadSettingManager {

    /**
     * These are the page-mode numbers as stored; a mode that was never saved reads back as
     * PAGE_MODE_COVER.
     */
    public static final int PAGE_MODE_NONE = 0;
    public static final int PAGE_MODE_COVER = 1;
    public static final int PAGE_MODE_SIMULATION = 3;

    private static final String SP_NAME = "read_setting";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_PAGE_MODE = "page_mode";
    private static final String KEY_BG_THEME = "bg_theme";
    private static final String KEY_NIGHT_MODE = "night_mode";

    /**
     * The field is volatile so that the unlocked check in getInstance never sees a half-built
     * object, and the second null check inside the lock stops two first callers from each creating
     * one.
     */
    private static volatile ReadSettingManager sInstance;

    private ReadSettingManager() {
    }

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public int getTextSize() {
        // 18 is returned until a size is first saved; setTextSize stores whatever it is given, so
        // the 14..26 range holds only if callers keep to it.
        return sp().getInt(KEY_TEXT_SIZE, 18);
    }

    public void setTextSize(int textSize) {
        sp().edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    public int getPageMode() {
        return sp().getInt(KEY_PAGE_MODE, PAGE_MODE_COVER);
    }

    public void setPageMode(int mode) {
        sp().edit().putInt(KEY_PAGE_MODE, mode).apply();
    }

    public int getReadBgTheme() {
        return sp().getInt(KEY_BG_THEME, 0);
    }

    public void setReadBgTheme(int theme) {
        sp().edit().putInt(KEY_BG_THEME, theme).apply();
    }

    public boolean isNightMode() {
        return sp().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        sp().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /**
     * Looked up on every call rather than kept in a field, so Contextutil must already hold a
     * context before the first setting is read or written.
     */
    private SharedPreferences sp() {
        return Contextutil.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
