/* Stand-in for the Kongzue dialog library's button callback (see v3.MessageDialog). */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    /** Returning true keeps the dialog open. */
    boolean onClick(BaseDialog baseDialog, View v);
}
