/*
 * A Dialog built with a theme and a layout resource as its content, which cannot be dismissed by
 * tapping outside.
 */
package com.nf.freenovel.utils.util;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    private int res;

    public BaseDialog(Context context, int themeResId, int res) {
        super(context, themeResId);
        setContentView(res);
        this.res = res;
        setCanceledOnTouchOutside(false);
    }

}
