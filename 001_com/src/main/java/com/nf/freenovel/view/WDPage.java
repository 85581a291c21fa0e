/*
 * Switches an activity between drawing under a transparent status bar and the normal system UI
 * layout.
 */
package com.nf.freenovel.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a screen out under a transparent status bar; ImmersionBar pads each title bar below it.
 */
public class WDPage {

    public static void fullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces the current flags instead of adding to them, so any earlier
            // light-status-bar flag is dropped.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears the layout flags; the window flags and
            // transparent colour set by the other branch stay.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
