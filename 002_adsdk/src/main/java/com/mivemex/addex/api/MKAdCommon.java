package com.mivemex.addex.api;

/**
 * Types shared by the public API.
 */
public class MKAdCommon {

    /**
     * ERR_204: the server has no ad for the slot, or the ad could not be shown. ERR_NETWORK: the ad
     * server could not be reached or gave no usable answer.
     */
    public enum ErrCode {
        OK,
        ERR_204,
        ERR_TIMEOUT,
        ERR_NETWORK
    }

    /**
     * Same values and order as MTDConstants.Status.
     */
    public enum MKDownloadStatus {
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

    public static class Text {
        public String name;
        public String content;
    }

    public static class Image {
        public String name;
        public String url;
        public String mime;
        public int w;
        public int h;
    }

    public static class Video {
        public String name;
        public String url;
        public String mime;
        public int w;
        public int h;
        public int duration;
    }
}
