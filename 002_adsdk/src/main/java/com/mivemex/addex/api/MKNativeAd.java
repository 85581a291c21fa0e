package com.mivemex.addex.api;

/**
 * 原生广告: the ads are handed to the listener as MKNativeAdInfo for the app to draw.
 */
public class MKNativeAd extends MKAd {

    public void setListener(MKNativeAdListener listener) {
        this.listener = listener;
    }
}
