/* Stand-in for the version-check library's forced-update callback (see DownloadBuilder). */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    /** Called when the user turns the update down while one is set: the update is forced. */
    void onShouldForceUpdate();
}
