package com.mivemex.addex.api;

import android.app.Activity;
import android.content.Context;

/**
 * 插屏广告: shown as a popup over the given activity.
 */
public class MKInterstitialAd extends MKAd {
    private Activity context;

    public Context getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setListener(MKInterstitialAdListener listener) {
        this.listener = listener;
    }
}
