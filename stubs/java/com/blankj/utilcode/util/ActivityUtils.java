/* Stand-in for AndroidUtilCode (see Utils). */
package com.blankj.utilcode.util;

import android.content.Intent;

public final class ActivityUtils {
    public static void startActivity(Intent intent) {
        // Always starts from the Application with FLAG_ACTIVITY_NEW_TASK, while the library starts
        // from the top Activity when there is one.
        Utils.getApp().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
