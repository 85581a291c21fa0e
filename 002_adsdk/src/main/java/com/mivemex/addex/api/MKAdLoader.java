package com.mivemex.addex.api;

import android.content.Context;

import com.mivemex.adsdk.api.APIAdLoader;

/**
 * SDK entry point. init sets the notification icon of downloads; loadAd requests an ad for the
 * config and reports through its listener within timeout ms. loadAd before init initialises with
 * the application icon.
 */
public class MKAdLoader {

    public static void init(int iconResId, Context ctx) {
        APIAdLoader.init(iconResId, ctx);
    }

    public static void loadAd(MKAd ad, int timeout, Context ctx) {
        APIAdLoader.getInstance(ctx).loadAd(ad, timeout);
    }
}
