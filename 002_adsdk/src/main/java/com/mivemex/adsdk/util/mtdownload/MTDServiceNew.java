/*
 * A bound service for clients in the same process. onBind returns a new DownloadBinder, whose
 * getService hands back the service itself. Its public methods forward straight to the single
 * MTDManager made in onCreate. Unlike MTDService, it attaches no notification listener: callers
 * pass their own listeners and get the download id back.
 */
package com.mivemex.adsdk.util.mtdownload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.mivemex.adsdk.util.mtdownload.core.MTDException;
import com.mivemex.adsdk.util.mtdownload.core.MTDListener;
import com.mivemex.adsdk.util.mtdownload.core.MTDManager;

public class MTDServiceNew extends Service {
    private MTDManager downloadManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients cast the IBinder they receive to DownloadBinder, which only works when they run
        // in this process.
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        downloadManager = new MTDManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The listeners go to the manager unchanged.
     */
    public String download(String url, String fname, MTDListener... listeners) throws MTDException {
        return downloadManager.download(url, fname, listeners);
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

    public class DownloadBinder extends Binder {
        public MTDServiceNew getService() {
            return MTDServiceNew.this;
        }
    }
}
