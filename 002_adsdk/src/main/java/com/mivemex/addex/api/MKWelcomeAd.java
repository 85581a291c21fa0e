package com.mivemex.addex.api;

import android.view.ViewGroup;

/**
 * 开屏广告: the ad is added to the given container with its countdown. With auto-destroy on (the
 * default) the container is cleared when the splash ends or fails.
 */
public class MKWelcomeAd extends MKAd {
    private ViewGroup viewGroup;
    private boolean autoDestory = true;

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public boolean getAutoDestory() {
        return autoDestory;
    }

    public void setAutoDestory(boolean autoDestory) {
        this.autoDestory = autoDestory;
    }

    public void setListener(MKWelcomeAdListener listener) {
        this.listener = listener;
    }
}
