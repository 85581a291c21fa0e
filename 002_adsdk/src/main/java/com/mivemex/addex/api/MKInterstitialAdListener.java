package com.mivemex.addex.api;

/**
 * Interstitial callbacks. onSuccess hands over the loaded ad; the app then calls show().
 */
public interface MKInterstitialAdListener extends MKAdListener {
    void onSuccess(String slotId, MKInterstitialAdInfo info);
}
