/*
 * Shows short toasts, either centred on the screen through the application context or at the
 * default position through a caller's context.
 */
package com.nf.freenovel.utils.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nf.freenovel.App;

/**
 * 提示
 */
public class MyToast {

    /**
     * A short toast in the middle of the screen.
     */
    public static void showCenter(String msg) {
        Toast toast = Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
        // The offsets 0, 0 keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
