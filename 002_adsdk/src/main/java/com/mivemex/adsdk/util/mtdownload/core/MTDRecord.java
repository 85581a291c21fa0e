package com.mivemex.adsdk.util.mtdownload.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Persistent download records, one JSON MTDInfo per id in private preferences, so a download can
 * resume from its recorded bytes after the process restarts.
 */
public class MTDRecord {
    private static Gson gson = new Gson();
    private SharedPreferences sp;

    public MTDRecord(Context ctx) {
        sp = ctx.getSharedPreferences("mtd_record", Context.MODE_PRIVATE);
    }

    public synchronized MTDInfo load(String id) {
        String json = sp.getString(id, null);
        return json == null ? null : gson.fromJson(json, MTDInfo.class);
    }

    public synchronized void save(MTDInfo info) {
        sp.edit().putString(info.id, gson.toJson(info)).apply();
    }

    /**
     * Does nothing for an id that was never saved.
     */
    public synchronized void update(String id, int status, long finish, long total) {
        MTDInfo info = load(id);
        if (info == null) return;
        info.status = status;
        info.finish = finish;
        info.total = total;
        save(info);
    }
}
