/*
 * Stand-in for AndroidUtilCode (com.blankj.utilcode): the served utilcodex would resolve a public
 * host name and ping a public address from NetworkUtils.isAvailable(), which no run here may do.
 * Only the members the app calls. The app hands its Application in with init().
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
