package com.nf.freenovel.utils.util;

import android.content.res.Resources;

import com.nf.freenovel.App;

public class UIUtils {

    /**
     * The application's resources, for places without a Context at hand.
     */
    public static Resources getResources() {
        return App.getContext().getResources();
    }
}
