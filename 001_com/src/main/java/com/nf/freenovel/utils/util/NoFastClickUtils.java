package com.nf.freenovel.utils.util;

import android.os.SystemClock;

public class NoFastClickUtils {

    /**
     * Two accepted clicks are at least this far apart.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted click, -1 before the first one.
     */
    private static long lastClickTime = -1;

    /**
     * True when the click comes less than a second after the last accepted one; such a click is
     * not recorded, so the second counts from the last accepted click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
