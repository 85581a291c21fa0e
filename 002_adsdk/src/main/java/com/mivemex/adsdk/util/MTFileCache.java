package com.mivemex.adsdk.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * A folder under the app's cache dir whose files are found by key (an url or a slot id). The index
 * file records key -> "last use time,file name"; a file without a record is not part of the cache.
 */
public class MTFileCache {
    private static final String TAG = "ContentValues";
    private static final String INDEX_NAME = ".index";

    private File dir;
    private File indexFile;
    private Properties index = new Properties();

    public MTFileCache(String dirName, Context appCtx) {
        dir = new File(appCtx.getCacheDir(), dirName);
        dir.mkdirs();
        indexFile = new File(dir, INDEX_NAME);
        if (indexFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(indexFile);
                index.load(in);
            } catch (Throwable t) {
                Log.w(TAG, "", t);
            } finally {
                if (in != null) try { in.close(); } catch (Throwable t) {}
            }
        }
    }

    /**
     * Local path of the recorded file, or null. A hit counts as a use for removeLRU.
     */
    public synchronized String getCache(String key) {
        if (key == null) return null;
        String rec = index.getProperty(key);
        if (rec == null) return null;
        String fname = rec.substring(rec.indexOf(',') + 1);
        File f = new File(dir, fname);
        if (!f.exists()) {
            index.remove(key);
            saveIndex();
            return null;
        }
        record(key, fname);
        return f.getAbsolutePath();
    }

    /**
     * Local path of url's file, downloading it on a miss with timeout ms for the connect and for
     * each read. Null when the download fails.
     */
    public String getCacheFirst(String url, String suffix, int timeout) {
        String local = getCache(url);
        if (local != null) return local;
        String fname = fileName(url, suffix);
        File tmp = new File(dir, fname + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[16 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
            out.close();
            out = null;
            return commit(url, tmp, fname);
        } catch (Throwable t) {
            Log.v(TAG, "", t);
            return null;
        } finally {
            if (out != null) try { out.close(); } catch (Throwable t) {}
            if (in != null) try { in.close(); } catch (Throwable t) {}
            if (conn != null) conn.disconnect();
            tmp.delete();
        }
    }

    /**
     * Stores content as the file of key, replacing an earlier one, and returns its path.
     */
    public String putCache(String key, String content) {
        String fname = fileName(key, null);
        File tmp = new File(dir, fname + "." + Thread.currentThread().getId() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(content.getBytes("UTF-8"));
            out.close();
            out = null;
            return commit(key, tmp, fname);
        } catch (Throwable t) {
            Log.w(TAG, "", t);
            return null;
        } finally {
            if (out != null) try { out.close(); } catch (Throwable t) {}
            tmp.delete();
        }
    }

    /**
     * Keeps the n most recently used files and deletes the rest.
     */
    public synchronized void removeLRU(int n) {
        List<String> keys = new ArrayList<String>(index.stringPropertyNames());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long d = lastUse(b) - lastUse(a);
                return d < 0 ? -1 : (d > 0 ? 1 : 0);
            }
        });
        for (int i = n; i < keys.size(); i++) {
            String rec = index.getProperty(keys.get(i));
            new File(dir, rec.substring(rec.indexOf(',') + 1)).delete();
            index.remove(keys.get(i));
        }
        saveIndex();
    }

    /**
     * Deletes files that have no record and are older than minAge ms (younger ones may be
     * downloads still in progress).
     */
    public synchronized void clearUnrecord(int minAge) {
        Set<String> recorded = new HashSet<String>();
        for (String k : index.stringPropertyNames()) {
            String rec = index.getProperty(k);
            recorded.add(rec.substring(rec.indexOf(',') + 1));
        }
        File[] files = dir.listFiles();
        if (files == null) return;
        long now = System.currentTimeMillis();
        for (File f : files) {
            if (!INDEX_NAME.equals(f.getName()) && !recorded.contains(f.getName()) && now - f.lastModified() > minAge) {
                f.delete();
            }
        }
    }

    private synchronized String commit(String key, File tmp, String fname) {
        File f = new File(dir, fname);
        f.delete();
        if (!tmp.renameTo(f)) return null;
        record(key, fname);
        return f.getAbsolutePath();
    }

    private void record(String key, String fname) {
        index.setProperty(key, System.currentTimeMillis() + "," + fname);
        saveIndex();
    }

    private long lastUse(String key) {
        String rec = index.getProperty(key);
        return Long.parseLong(rec.substring(0, rec.indexOf(',')));
    }

    private void saveIndex() {
        OutputStream out = null;
        try {
            out = new FileOutputStream(indexFile);
            index.store(out, null);
        } catch (Throwable t) {
            Log.w(TAG, "", t);
        } finally {
            if (out != null) try { out.close(); } catch (Throwable t) {}
        }
    }

    /**
     * md5 of the key, plus the suffix when it is a plain extension such as "png".
     */
    private static String fileName(String key, String suffix) {
        String name = CommonUtil.md5(key);
        if (suffix != null && suffix.matches("[A-Za-z0-9]{1,8}")) name += "." + suffix;
        return name;
    }
}
