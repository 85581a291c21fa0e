/*
 * A bound service that runs downloads for clients that talk to it through a Messenger. Incoming
 * messages reach msgProc on the handler thread and are dispatched by the Operate ordinal in
 * msg.what. DOWNLOAD reads "url" and "fname", while CANCEL, PAUSE and RESUME pass an "id" to the
 * MTDManager. Each download gets the shared notification listener for its URL. If the client set
 * replyTo, it also gets a CallbackListener that first returns the download id and then forwards
 * every status message.
 */
package com.mivemex.adsdk.util.mtdownload;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;

import com.mivemex.adsdk.util.mtdownload.core.MTDConstants;
import com.mivemex.adsdk.util.mtdownload.core.MTDException;
import com.mivemex.adsdk.util.mtdownload.core.MTDListener;
import com.mivemex.adsdk.util.mtdownload.core.MTDManager;

public class MTDService extends Service {
    private MTDManager downloadManager;
    private Messenger msger;
    private MTDNotification notifications;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // msger is built in onCreate, which Android runs before onBind.
        return msger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        downloadManager = new MTDManager(this);
        // The handler takes the Looper of the thread that runs onCreate, which is the main thread,
        // so all requests are handled one at a time there.
        msger = new Messenger(new MTDMsgHandler(this));

        // A notification without a small icon is rejected, so the app's icon is used.
        notifications = new MTDNotification(getApplicationInfo().icon);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void msgProc(Message msg) {
        if (msg == null) {
            return;
        }
        switch (MTDConstants.Operate.values()[msg.what]) {
            case DOWNLOAD:
                // May be null. download then skips the CallbackListener, and the id and status
                // messages go nowhere.
                Messenger reply = msg.replyTo;
                String url = msg.getData().getString("url");
                String fname = msg.getData().getString("fname");
                download(url, fname, reply);
                break;
            case CANCEL:
                downloadManager.cancel(msg.getData().getString("id"));
                break;
            case PAUSE:
                downloadManager.pause(msg.getData().getString("id"));
                break;
            case RESUME:
                downloadManager.resume(msg.getData().getString("id"));
                break;
        }
    }

    private void download(String url, String fname, Messenger reply) {
        // A blank URL or name is answered with what -2. If there is no reply Messenger, send
        // throws and the empty catch swallows it.
        if (url == null || url.trim().isEmpty() || fname == null || fname.trim().isEmpty()) {
            Message msg = Message.obtain();
            msg.what = -2;
            try {
                reply.send(msg);
            } catch (Throwable ex) {
            }
            return;
        }
        // May be null if the notification listener could not be built. The null check below
        // handles it.
        MTDListener nl = notifications.getListener(url, fname, this);
        CallbackListener cbl = null;
        if (reply != null) {
            cbl = new CallbackListener(reply);
        }
        try {
            // The id goes back only after the manager has accepted the download.
            String id = downloadManager.download(url, fname, nl, cbl);
            if (cbl != null) {
                cbl.sendDownloadId(id);
            }
        } catch (MTDException e) {
            e.printStackTrace();
            if (nl != null) {
                nl.destory();
            }
        }
    }

    private static class MTDMsgHandler extends Handler {
        private MTDService svc;

        public MTDMsgHandler(MTDService svc) {
            this.svc = svc;
        }

        @Override
        public void handleMessage(Message msg) {
            svc.msgProc(msg);
        }
    }

    private static class CallbackListener extends MTDListener {
        private Messenger reply;

        public CallbackListener(Messenger reply) {
            this.reply = reply;
        }

        /**
         * what -1 sets this reply apart from status messages, whose what is an enum ordinal and so
         * never negative.
         */
        public void sendDownloadId(String id) {
            Message msg = Message.obtain();
            msg.what = -1;
            Bundle b = new Bundle();
            b.putString("id", id);
            msg.setData(b);
            try {
                reply.send(msg);
            } catch (Throwable ex) {
            }
        }

        @Override
        public void handleMsg(Message msg) {
            if (msg != null) {
                try {
                    // A copy: msg is still being handled, and a client in this process would get
                    // the same object queued again, which its handler refuses.
                    reply.send(Message.obtain(msg));
                } catch (Throwable ex) {
                }
            }
        }
    }
}
