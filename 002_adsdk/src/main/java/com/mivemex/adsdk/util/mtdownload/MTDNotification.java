/*
 * Keeps one progress notification per download URL and turns the downloader's status messages into
 * updates of that notification. getListener finds or creates a NotifyListener, keyed by the MD5 of
 * the URL, under a lock on this object. Each new listener takes the next id from the shared
 * counter, so downloads that run at the same time post to separate notifications. A listener that
 * reaches CANCELED, COMPLETE or FAILED drops itself from the map, so a later request for the same
 * URL gets a new listener and a new notification id.
 */
package com.mivemex.adsdk.util.mtdownload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mivemex.adsdk.util.CommonUtil;
import com.mivemex.adsdk.util.mtdownload.core.MTDConstants;
import com.mivemex.adsdk.util.mtdownload.core.MTDListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MTDNotification {
    private static final String CHANNEL_ID = "mtdownload";
    /**
     * ArrayMap is not thread-safe, so every access to it in this class is made inside
     * synchronized(this).
     */
    public Map<String, NotifyListener> mtdnm = new ArrayMap<>();
    /**
     * The first id handed out is 2, because incrementAndGet runs before use. Ids only grow within
     * one instance.
     */
    public AtomicInteger notifyId = new AtomicInteger(1);
    /**
     * Zero means no icon was given; handleMsg only calls setSmallIcon with a positive value.
     */
    private int iconResId = 0;

    public MTDNotification() {
    }

    /**
     * 构造函数，指定通知Icon
     */
    public MTDNotification(int iconResId) {
       this.iconResId = iconResId;
    }

    /**
     * 设置通知栏Icon图标
     */
    public void setIconResId(int id) {
        this.iconResId = id;
    }

    /**
     * Repeated requests for the same URL return the listener already in the map, with the fname it
     * was first created with. If building a new listener throws, null is returned and nothing is
     * stored.
     */
    public MTDListener getListener(String url, String fname, Context ctx) {
        NotifyListener listener = null;
        // The key depends on the URL alone, so two file names for one URL share a single
        // notification.
        String id = CommonUtil.md5(url);
        synchronized (this) {
            listener = mtdnm.get(id);
            if (listener == null) {
                try {
                    listener = new NotifyListener(notifyId.incrementAndGet(), id, fname, this, ctx.getApplicationContext());
                    mtdnm.put(id, listener);
                } catch (Throwable ex) {
                    return null;
                }
            }
            return listener;
        }
    }

    /**
     * Called by a listener when its download ends, so the next getListener for that URL starts
     * fresh.
     */
    private void remove(String id) {
        synchronized (this) {
            mtdnm.remove(id);
        }
    }

    private static class NotifyListener extends MTDListener {
        private MTDNotification notification;
        private int notifyId;
        private String id;
        private String fname;
        private NotificationCompat.Builder builder;
        private NotificationManager notificationManager;
        /**
         * -1 marks that no percentage has been shown yet.
         */
        private int lastProgress = -1;
        private int lastStatus = -1;
        /**
         * While true, the next posted update also sets the title, the ticker and the icon. It is
         * cleared after one use and set again on PAUSED and on each end state.
         */
        private boolean isSetTicker = true;
        /**
         * Holds the status of the first message this listener handled; used below to decide
         * whether a COMPLETE update is posted.
         */
        private MTDConstants.Status firstStatus;

        private NotifyListener(int notifyId, String id, String fname, MTDNotification notification, Context ctx) {
            this.notifyId = notifyId;
            this.id = id;
            this.notification = notification;
            this.fname = fname;
            this.notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8 a notification is shown only in a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Every listener calls this with the same channel id and a low importance.
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            }
            this.builder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
        }

        @Override
        public void handleMsg(Message msg) {
            if (msg == null) {
                return;
            }
            try {
                // msg.what is read as a Status ordinal. A value outside the enum throws, the catch
                // below logs it, and nothing is posted.
                switch (MTDConstants.Status.values()[msg.what]) {
                    case READY:
                        // No size is known yet, so the bar is indeterminate.
                        builder.setContentText("等待下载...").setProgress(100, 0, true);
                        break;
                    case DOWNLOADING:
                        int progress = getProgress(msg);
                        // The early return needs both conditions: the percentage is unknown or
                        // repeated, and lastStatus holds the DOWNLOADING ordinal.
                        if ((progress < 0 || progress == lastProgress) && lastStatus == MTDConstants.Status.DOWNLOADING.ordinal()) {
                            return;
                        }
                        lastProgress = progress;
                        // A progress of -1, meaning no total, turns the bar indeterminate instead
                        // of showing a negative value.
                        builder.setContentText("下载中...").setProgress(100, progress, progress < 0);
                        break;
                    case CONNECTING:
                        builder.setContentText("连接中...").setProgress(100, 0, true);
                        break;
                    case CONNECTED:
                        progress = getProgress(msg);
                        lastProgress = progress;
                        builder.setContentText("连接成功").setProgress(100, progress, progress < 0);
                        break;
                    case PAUSING:
                        progress = getProgress(msg);
                        lastProgress = progress;
                        builder.setContentText("暂停中...").setProgress(100, progress, progress < 0);
                        break;
                    case PAUSED:
                        progress = getProgress(msg);
                        lastProgress = progress;
                        builder.setContentText("暂停").setProgress(100, progress, progress < 0);
                        isSetTicker = true;
                        break;
                    case CANCELING:
                        progress = getProgress(msg);
                        lastProgress = progress;
                        builder.setContentText("取消中...").setProgress(100, progress, progress < 0);
                        break;
                    case CANCELED:
                        builder.setContentText("已取消").setProgress(100, 100, false);
                        // The listener is removed from the map but still posts this last update
                        // below.
                        notification.remove(this.id);
                        isSetTicker = true;
                        break;
                    case COMPLETE:
                        builder.setContentText("下载完成").setProgress(100, 100, false);
                        notification.remove(this.id);
                        isSetTicker = true;
                        break;
                    case FAILED:
                        // On failure the bar is reset to 0 and made determinate.
                        builder.setContentText("下载失败").setProgress(100, 0, false);
                        notification.remove(this.id);
                        isSetTicker = true;
                        break;
                    // Statuses not listed above post nothing and leave the notification as it is.
                    default:
                        return;
                }
                if (isSetTicker) {
                    isSetTicker = false;
                    builder.setContentTitle(fname).setTicker(fname);
                    // With no positive icon id the builder keeps whatever small icon it already
                    // has, possibly none.
                    if(notification.iconResId>0) {
                        builder.setSmallIcon(notification.iconResId);
                    }
                }
                // Set only once, from the first message that got this far.
                if (firstStatus == null) {
                    firstStatus = MTDConstants.Status.values()[msg.what];
                }
                // An update is skipped only when the first status was COMPLETE and this message is
                // COMPLETE too. A COMPLETE that follows DOWNLOADING is still posted.
                if (!MTDConstants.Status.COMPLETE.equals(firstStatus)||MTDConstants.Status.COMPLETE.ordinal() != msg.what) {
                    notificationManager.notify(notifyId, builder.build());
                }
            } catch (Throwable ex) {
                Log.d("ContentValues", "", ex);
            }
        }

        /**
         * Turns the Bundle's "total" and "finish" byte counts into a whole percentage. For
         * example, total 2048 and finish 512 give 51200 / 2048 = 25. A missing or zero total
         * leaves -1, and finish above total is capped at 99.
         */
        private int getProgress(Message msg) {
            int progress = -1;
            long total = msg.getData().getLong("total");
            if (total > 0) {
                long finish = msg.getData().getLong("finish");
                if (total >= finish) {
                    progress = (int) ((finish * 100) / total);
                } else {
                    progress = 99;
                }
            }
            return progress;
        }

    }
}
