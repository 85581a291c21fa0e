/*
 * Stand-in for UMeng analytics (an outside service): counts sessions and page views locally and
 * logs them; nothing leaves the device. Records only after UMConfigure.init, which the app calls
 * once the user has agreed to the privacy rules.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        record("page start " + page);
    }

    public static void onPageEnd(String page) {
        record("page end " + page);
    }

    private static void record(String event) {
        if (UMConfigure.isInit()) {
            Log.d(TAG, event);
        }
    }
}
