package com.mivemex.addex.api;

/**
 * A loaded interstitial: show() opens the popup, destory() closes it.
 */
public interface MKInterstitialAdInfo {
    void show();

    void destory();
}
