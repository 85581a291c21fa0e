package com.mivemex.addex.api;

import android.view.ViewGroup;

/**
 * 横幅广告: the ad fills the given container and is refreshed every 30 s while shown. With
 * canClose (the default) it carries an "X" that removes it.
 */
public class MkBannerAd extends MKAd {
    private ViewGroup viewGroup;
    private boolean canClose = true;

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setListener(MKBannerAdListener listener) {
        this.listener = listener;
    }
}
