package com.mivemex.addex.api;

/**
 * Callbacks shared by every ad kind. onDownloadStatusChange reports the download started by a
 * download ad; progress is a percentage, or -1 while the size is unknown.
 */
public interface MKAdListener {
    void onFail(String slotId, MKAdCommon.ErrCode code);

    void onView(String slotId);

    void onClick(String slotId);

    void onDownloadStatusChange(String slotId, MKAdCommon.MKDownloadStatus status, int progress);
}
