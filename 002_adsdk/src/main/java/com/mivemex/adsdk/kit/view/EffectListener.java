package com.mivemex.adsdk.kit.view;

/**
 * What an ad view reports to its ad kind: the page shown, a click, the page not loaded in time,
 * and the ad closed.
 */
public interface EffectListener {
    void onView();

    void onClick();

    void onViewFail();

    void onDestory();
}
