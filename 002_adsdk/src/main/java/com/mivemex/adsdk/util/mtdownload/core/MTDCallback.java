package com.mivemex.adsdk.util.mtdownload.core;

import android.os.Bundle;
import android.os.Message;

/**
 * Listener with the message already decoded: finish and total are 0 where the status carries
 * none (READY, CONNECTING, CONNECTED, and the final states).
 */
public abstract class MTDCallback extends MTDListener {

    @Override
    public void handleMsg(Message msg) {
        if (msg == null || msg.what < 0 || msg.what >= MTDConstants.Status.values().length) return;
        Bundle b = msg.getData();
        onStatus(b.getString("id"), MTDConstants.Status.values()[msg.what], b.getLong("finish"), b.getLong("total"));
    }

    public abstract void onStatus(String id, MTDConstants.Status status, long finish, long total);
}
