/* Stand-in for AndroidUtilCode (see Utils). */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(CharSequence text) {
        // Shows the toast on the calling thread and leaves earlier ones showing; the library posts
        // to the main thread and cancels the previous toast.
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
