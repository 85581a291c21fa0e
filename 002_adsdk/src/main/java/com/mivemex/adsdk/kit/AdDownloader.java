package com.mivemex.adsdk.kit;

import android.net.Uri;

import com.mivemex.addex.api.MKAdCommon;
import com.mivemex.addex.api.MKAdListener;
import com.mivemex.adsdk.util.CommonUtil;
import com.mivemex.adsdk.util.mtdownload.MTDWithNotification;
import com.mivemex.adsdk.util.mtdownload.core.MTDCallback;
import com.mivemex.adsdk.util.mtdownload.core.MTDConstants;
import com.mivemex.adsdk.util.mtdownload.core.MTDException;

/**
 * The download of a download ad, with a progress notification. Each status change reaches the
 * ad's listener as onDownloadStatusChange.
 */
public class AdDownloader {
    private String slotId;
    private MKAdListener listener;
    private MTDWithNotification mtdn;
    private String id; // 当前下载ID

    private MTDCallback callback = new MTDCallback() {
        @Override
        public void onStatus(String id, MTDConstants.Status status, long finish, long total) {
            int progress = MTDConstants.Status.COMPLETE == status ? 100 : (total > 0 ? (int) (finish * 100 / total) : -1);
            if (listener != null) {
                listener.onDownloadStatusChange(slotId, MKAdCommon.MKDownloadStatus.values()[status.ordinal()], progress);
            }
        }
    };

    public AdDownloader(String slotId, MKAdListener listener, MTDWithNotification mtdn) {
        this.slotId = slotId;
        this.listener = listener;
        this.mtdn = mtdn;
    }

    /**
     * Starts the download of url, or joins it when it is already running. The file is named after
     * the url's last path segment.
     */
    public void download(String url) throws MTDException {
        String fname = Uri.parse(url).getLastPathSegment();
        if (fname == null || fname.trim().isEmpty()) fname = CommonUtil.md5(url) + ".apk";
        id = mtdn.download(url, fname, callback);
    }

    public void resume() {
        if (id != null) mtdn.resume(id);
    }

    public void pause() {
        if (id != null) mtdn.pause(id);
    }

    public void cancel() {
        if (id != null) mtdn.cancel(id);
    }
}
