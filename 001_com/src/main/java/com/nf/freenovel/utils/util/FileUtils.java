package com.nf.freenovel.utils.util;

import android.content.Context;
import android.os.Environment;

import com.nf.freenovel.App;

import java.io.File;

public class FileUtils {

    /**
     * The app's cache folder: the external cache dir when external storage is mounted, otherwise
     * the internal cache dir. Both are the folders that DataCleanManager measures and clears.
     */
    public static String getCachePath() {
        Context context = App.getContext();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                return externalCacheDir.getAbsolutePath();
            }
        }
        return context.getCacheDir().getAbsolutePath();
    }
}
