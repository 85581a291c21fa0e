package com.mivemex.addex.api;

/**
 * Base of the ad configs handed to MKAdLoader.loadAd: the slot to fill and the listener that hears
 * the outcome. Each subclass takes its own listener type in setListener.
 */
public abstract class MKAd {
    protected String slotId; // 广告位ID
    protected MKAdListener listener; // 广告回调

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public MKAdListener getListener() {
        return listener;
    }
}
