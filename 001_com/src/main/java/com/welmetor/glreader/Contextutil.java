package com.welmetor.glreader;

import android.content.Context;

/**
 * Holds the application context for the reader engine (settings, files). The reader screens call
 * init before they build the page loader.
 */
public class Contextutil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
