package com.mivemex.adsdk.util;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {

    /**
     * True unless this process is in the foreground, that is, unless one of its activities is
     * visible to the user.
     */
    public static boolean isAppBackground(Context ctx) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
