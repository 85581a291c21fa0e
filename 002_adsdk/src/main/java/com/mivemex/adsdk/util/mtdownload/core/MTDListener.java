package com.mivemex.adsdk.util.mtdownload.core;

import android.os.Message;

/**
 * Receives the status messages of a download on its own looper thread (see MTDTriggerH). Bundle
 * keys: "id", and for progress states "total", "finish", "ranges". A destroyed listener ends its
 * thread after the message at hand.
 */
public abstract class MTDListener {
    private volatile boolean destory = false;

    public abstract void handleMsg(Message msg);

    public void destory() {
        destory = true;
    }

    public boolean isDestory() {
        return destory;
    }
}
