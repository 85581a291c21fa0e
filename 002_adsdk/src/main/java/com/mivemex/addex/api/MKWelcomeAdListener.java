package com.mivemex.addex.api;

/**
 * Splash callbacks. onDestory comes once when the splash ends (countdown over or skipped);
 * onSkipViewStatusChange reports the seconds left on the countdown.
 */
public interface MKWelcomeAdListener extends MKAdListener {
    void onDestory(String slotId);

    void onSkipViewStatusChange(String slotId, int value);
}
