/*
 * Adjusts the activity window's status bar, either making it transparent with the content drawn
 * beneath it or switching its icons to the dark variant.
 */
package com.nf.freenovel.utils.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUtil {

    /**
     * 全透明状态栏：the content is laid out under a transparent status bar.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // ORs onto the current flags, so a light status bar set by StatusBarLightMode is kept
            // and the two calls work in either order.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop the status bar colour cannot be set, so a translucent bar is the
            // nearest effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏亮色模式：dark status bar icons for a light page (Android 6.0 and later).
     */
    public static void StatusBarLightMode(Activity activity) {
        // Below Android 6.0 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
