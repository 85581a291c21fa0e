package com.mivemex.adsdk.util.mtdownload.core;

import android.content.Context;
import android.os.Environment;

import com.mivemex.adsdk.util.CommonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs downloads into the app's download folder. The id of a download is the md5 of its url, so a
 * second request for the same url joins the running task. A task leaves the manager when it
 * completes, fails or is canceled.
 */
public class MTDManager {
    private Context ctx;
    private MTDRecord record;
    private Map<String, MTDTask> tasks = new HashMap<String, MTDTask>();
    private MTDManagerHelper helper = new MTDManagerHelper();

    public MTDManager(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.record = new MTDRecord(this.ctx);
    }

    /**
     * Starts or joins the download of url into fname and returns its id. A recorded download of
     * the same file resumes from its recorded bytes; a completed one reports COMPLETE at once.
     */
    public String download(String url, String fname, MTDListener... ls) throws MTDException {
        if (url == null || url.trim().isEmpty() || fname == null || fname.trim().isEmpty()) {
            throw new MTDException("url and fname are required");
        }
        String id = CommonUtil.md5(url);
        MTDTask task;
        synchronized (tasks) {
            task = tasks.get(id);
            if (task == null) {
                MTDInfo info = record.load(id);
                if (info == null || !fname.equals(info.fname)) {
                    info = new MTDInfo();
                    info.id = id;
                    info.url = url;
                    info.dir = dir().getAbsolutePath();
                    info.fname = fname;
                    record.save(info);
                }
                task = new MTDTask(info, record, helper);
                tasks.put(id, task);
            }
        }
        if (ls != null) {
            for (MTDListener l : ls) task.addListener(l);
        }
        task.start();
        return id;
    }

    /**
     * Path of the finished file, or null while it is not complete.
     */
    public String getFile(String id) {
        MTDInfo info = record.load(id);
        if (info == null || info.status != 1) return null;
        File f = new File(info.dir, info.fname);
        return f.exists() ? f.getAbsolutePath() : null;
    }

    public boolean resume(String id) {
        MTDTask task = task(id);
        if (task == null) return false;
        task.start();
        return true;
    }

    public boolean pause(String id) {
        MTDTask task = task(id);
        if (task == null) return false;
        task.pause();
        return true;
    }

    public boolean cancel(String id) {
        MTDTask task = task(id);
        if (task == null) return false;
        task.cancel();
        return true;
    }

    private MTDTask task(String id) {
        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    private File dir() {
        File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(ctx.getFilesDir(), "download");
        return dir;
    }

    public class MTDManagerHelper {
        public void removeComplete(String id) {
            synchronized (tasks) {
                tasks.remove(id);
            }
        }
    }
}
