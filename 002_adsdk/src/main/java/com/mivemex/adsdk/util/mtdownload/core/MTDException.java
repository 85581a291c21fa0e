/*
 * Checked error of the downloader, thrown when download gets no url or fname.
 */
package com.mivemex.adsdk.util.mtdownload.core;

public class MTDException extends Exception {

    public MTDException(String msg) {
        super(msg);
    }

    public MTDException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
