package com.welmetor.glreader;

import com.nf.freenovel.constants.Constant;

import java.io.File;

/**
 * Chapter cache files of the online reader. They all lie under Constant.BOOK_CACHE_PATH, one
 * folder per book, so deleting that folder drops the whole cache.
 */
public class FileUtils {

    /**
     * The cache file of one chapter: BOOK_CACHE_PATH/bookId/chapterId_subhead.txt. It may not
     * exist yet; the writer creates the folders.
     */
    public static File getBookContentFile(int bookId, int chapterId, String subhead) {
        return new File(Constant.BOOK_CACHE_PATH + bookId + File.separator + chapterId + "_" + subhead + ".txt");
    }

    public static boolean isChapterCached(int bookId, int chapterId, String subhead) {
        return getBookContentFile(bookId, chapterId, subhead).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing path is left alone.
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
