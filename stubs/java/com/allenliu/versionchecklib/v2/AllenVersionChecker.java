/*
 * Stand-in for the version-check library (com.allenliu.versionchecklib.v2): asks an update URL,
 * lets the app turn the answer into UIData, shows the app's own version dialog, downloads the
 * file with progress and opens the installer. See DownloadBuilder.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
