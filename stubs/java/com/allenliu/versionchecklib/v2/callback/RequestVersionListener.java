/* Stand-in for the version-check library's request callback (see DownloadBuilder). */
package com.allenliu.versionchecklib.v2.callback;

import androidx.annotation.Nullable;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    /** Gets the response body on the main thread; null shows no dialog. */
    @Nullable
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
