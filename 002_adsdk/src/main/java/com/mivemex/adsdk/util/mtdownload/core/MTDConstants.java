package com.mivemex.adsdk.util.mtdownload.core;

/**
 * Message codes: a status message carries Status.ordinal() in msg.what, a request to MTDService
 * carries Operate.ordinal().
 */
public class MTDConstants {

    public enum Status {
        READY,
        CONNECTING,
        CONNECTED,
        DOWNLOADING,
        PAUSING,
        PAUSED,
        CANCELING,
        CANCELED,
        COMPLETE,
        FAILED
    }

    public enum Operate {
        DOWNLOAD,
        CANCEL,
        PAUSE,
        RESUME
    }
}
