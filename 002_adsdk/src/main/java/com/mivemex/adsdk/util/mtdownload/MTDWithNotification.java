package com.mivemex.adsdk.util.mtdownload;

import android.content.Context;

import com.mivemex.adsdk.util.mtdownload.core.MTDCallback;
import com.mivemex.adsdk.util.mtdownload.core.MTDException;
import com.mivemex.adsdk.util.mtdownload.core.MTDListener;
import com.mivemex.adsdk.util.mtdownload.core.MTDManager;

/**
 * Offers the same download calls without a service. It wraps an MTDManager built on the
 * application context and puts the notification listener for each URL in front of the caller's
 * callback. The notifier starts without an icon, so setIconResId decides which small icon the
 * notifications get.
 */
public class MTDWithNotification {
    private MTDManager downloadManager;
    private Context ctx;
    private MTDNotification notifications;

    public MTDWithNotification(Context ctx) {
        // Holding the application context keeps this object from tying up an Activity.
        this.ctx = ctx.getApplicationContext();
        this.downloadManager = new MTDManager(this.ctx);
        this.notifications = new MTDNotification();
    }

    /**
     * 设置通知栏Icon图标
     */
    public void setIconResId(int id) {
        this.notifications.setIconResId(id);
    }

    public String download(String url, String fname, MTDCallback callback) throws MTDException {
        // Repeat calls for one URL share a listener, and a null from getListener is passed on as
        // it is.
        MTDListener nl = notifications.getListener(url, fname, ctx);
        return downloadManager.download(url, fname, nl, callback);
    }

    public String getFile(String id) {
        return downloadManager.getFile(id);
    }

    public boolean resume(String id) {
        return downloadManager.resume(id);
    }

    public boolean pause(String id) {
        return downloadManager.pause(id);
    }

    public boolean cancel(String id) {
        return downloadManager.cancel(id);
    }
}
