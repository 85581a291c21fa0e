package com.nf.freenovel.dialog;

import android.content.Context;

import com.nf.freenovel.view.MyLoadingDialog;

/**
 * The readers' loading dialog: the spinning-image dialog of MyLoadingDialog.
 */
public class LoadingDialog extends MyLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
