/*
 * Caches ad assets and offline ads on disk through three MTFileCache stores that every instance
 * shares. init sets these up once and starts a timer that trims the asset store every 12 hours.
 * Each instance serves one ad show: requireAsset starts one thread per asset to turn it into a
 * local file URI, and assetsWaitAndGet blocks until those threads finish or the timeout passes,
 * then returns the name-to-URI map. saveOfflineAd and requireOfflineAd write and read an ad's JSON
 * by slot id for use when the online fetch failed.
 */
package com.mivemex.adsdk.kit;

import android.content.Context;
import android.util.Log;

import com.mivemex.adsdk.api.APIAdInfo;
import com.mivemex.adsdk.util.MTFileCache;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import static android.content.ContentValues.TAG;

public class AdCache {
    // 广告素材资源文件缓存管理工具
    private static MTFileCache assetCache;
    // 广告离线数据缓存管理工具
    private static MTFileCache offlineAssetCache;
    private static MTFileCache offlineAdCache;

    // 缓存定时器
    private static Timer acTimer;
    private static Gson gson = new Gson();

    // 缓存路径
    private static String AdAssetCacheDirName = "32ed30c7fb12d8a8d0dc87dab2bc36a1";
    private static String AdOfflineH5CacheDirName = "5923d313cd2a1e959a2a694200c55ee6";
    private static String AdOfflineCacheDirName = "f577dbb5593585301805668f79db205f";

    // 定时器定时时间
    private static long interval = 1000 * 60 * 60 * 12;
    // 删除的文件至少大于这个时间
    private static int minAge = 1000 * 60 * 2;
    // 删除的文件个数(超过条目)
    private static int keepCount = 3;
    // 下载超时
    private static int downloadTimeout = 10 * 1000;

    // 初始化锁
    private static Object initlock = new Object();

    private boolean isOffline = false;
    // Written by the download threads while the caller reads it.
    private Map<String, String> assets = new ConcurrentHashMap<String, String>();
    private AtomicInteger assetsDownloadLen = new AtomicInteger(0);
    private AtomicBoolean assetsCallbackOver = new AtomicBoolean(false);
    private AtomicInteger assetsException = new AtomicInteger(0);
    private ReentrantLock waitLock = new ReentrantLock();
    private Condition waitCond = waitLock.newCondition();

    /**
     * Upper bound in milliseconds for the wait in assetsWaitAndGet.
     */
    private int timeout;

    private AdCache() {}

    private AdCache(boolean isOffline, int timeout) { this.isOffline = isOffline; this.timeout = timeout; }

    /**
     * Safe to call repeatedly: initlock makes each store and the single timer be created only
     * once. The application context is used so the stores do not hold on to the caller's context.
     */
    public static void init(Context ctx) {
        Context appCtx = ctx.getApplicationContext();
        synchronized(initlock) {
            if (assetCache == null) assetCache = new MTFileCache(AdAssetCacheDirName, appCtx);
            if (acTimer == null) {
                acTimer = new Timer();
                // Runs right away and then every interval, trimming only the online asset store.
                acTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (assetCache != null) {
                            assetCache.removeLRU(keepCount);
                            assetCache.clearUnrecord(minAge);
                        }
                    }
                }, 0, interval);
            }
            if (offlineAdCache == null) offlineAdCache = new MTFileCache(AdOfflineH5CacheDirName, appCtx);
            if (offlineAssetCache == null) offlineAssetCache = new MTFileCache(AdOfflineCacheDirName, appCtx);
        }
    }

    /**
     * init runs on every call, but each returned instance has its own download counter, map and
     * lock, so parallel shows do not share results.
     */
    public static AdCache cacheInst(Context ctx, boolean isOffline, int timeout) {
        AdCache.init(ctx); return new AdCache(isOffline, timeout);
    }

    // 非阻塞的请求获取缓存资源
    public void requireAsset(final String name, final String url) {
        // Blank names or URLs are skipped without being counted, so they never hold up
        // assetsWaitAndGet.
        if (name == null || name.trim().isEmpty() || url == null || url.trim().isEmpty()) return;
        // The counter is raised before the thread starts so that a caller waiting right after this
        // returns cannot see zero too early.
        assetsDownloadLen.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String localAsset = null;
                    // Online mode may download the asset, with a 10 s limit and the URL's suffix;
                    // offline mode only reads what saveOfflineAd stored earlier.
                    if (!isOffline) { if (assetCache != null) localAsset = assetCache.getCacheFirst(url, parseSuffix(url), downloadTimeout); }
                    else { if (offlineAssetCache != null) localAsset = offlineAssetCache.getCache(url); }
                    if (localAsset == null || localAsset.trim().isEmpty()) {
                        // A missing asset counts as an error in offline mode. Online mode falls
                        // back to the remote URL. The log line runs in both cases.
                        if (isOffline) assetsException.incrementAndGet();
                        else assets.put(name, url); Log.v(TAG, "can't get asset from local");
                    } else {
                        // compareAndSet(false, false) succeeds only while the flag is still false,
                        // so a file that arrives after the waiter has taken the map is not added.
                        if (assetsCallbackOver.compareAndSet(false, false))
                            assets.put(name, "file://" + localAsset);
                    }
                } catch (Throwable t) {
                    Log.v(TAG, "", t);
                } finally {
                    assetsDownloadLen.decrementAndGet();
                    // The last thread to finish wakes the waiter. Taking the lock here keeps the
                    // signal from slipping in between the waiter's check and its await.
                    waitLock.lock(); if (assetsDownloadLen.get() == 0) waitCond.signal(); waitLock.unlock();
                }
            }
        }).start();
    }

    // 阻塞等待获取所有缓存的资源(线程安全)
    public Map<String, String> assetsWaitAndGet() {
        waitLock.lock();
        // The wait is skipped when every download has already finished, and otherwise lasts at
        // most timeout ms.
        if (assetsDownloadLen.get() != 0) try { waitCond.await(timeout, TimeUnit.MILLISECONDS); } catch (Throwable e) {Log.w(TAG, "", e);}
        assetsCallbackOver.set(true);
        waitLock.unlock();
        // Reduces to isOffline && (errors or pending downloads). Online mode always returns the
        // map, even if it is incomplete. Offline mode returns null if any asset was missing or
        // still loading after the wait.
        return (isOffline && (!isOffline || assetsException.get() != 0 || assetsDownloadLen.get() != 0)) ? null : assets;
    }

    // 获取最近一次请求的广告离线数据
    public APIAdInfo requireOfflineAd(AdContext adCtx) {
        APIAdInfo info = null;
        // Keyed by slot id, matching saveOfflineAd. Needs init to have run first, since
        // offlineAdCache is otherwise null.
        String f = offlineAdCache.getCache(adCtx.ad.getSlotId());
        if (f != null && !f.trim().isEmpty()) {
            AdResponse.Adm adm = admFromFile(f);
            if (adm != null) info = new APIAdInfo(adm, adCtx);
        }
        return info;
    }

    // 保存广告离线数据: the slot's ad and its image/video assets, read back by requireOfflineAd
    public static void saveOfflineAd(final String slotId, final AdResponse.Adm adm) {
        // Does nothing silently if init has not run yet or an argument is null.
        if (offlineAdCache == null || offlineAssetCache == null || slotId == null || adm == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ad is stored only when every asset is, so an offline show never misses one.
                    if (adm.assets != null) {
                        for (AdResponse.Asset a : adm.assets) {
                            if (a == null) continue;
                            // For each asset the image URL wins over the video URL; an asset with
                            // neither is skipped.
                            String url = a.image != null ? a.image.url : (a.video != null ? a.video.url : null);
                            if (url != null && !url.trim().isEmpty()
                                    && offlineAssetCache.getCacheFirst(url, parseSuffix(url), downloadTimeout) == null) return;
                        }
                    }
                    // Stored as Gson JSON so that admFromFile can read it back as AdResponse.Adm.
                    offlineAdCache.putCache(slotId, gson.toJson(adm));
                } catch (Throwable t) {
                    Log.v(TAG, "", t);
                }
            }
        }).start();
    }

    /**
     * f is the local path returned by the cache. A missing file or a parse error gives null, and
     * the reader is closed in either case.
     */
    private static AdResponse.Adm admFromFile(String f) {
        if (f == null || f.trim().isEmpty()) return null;
        File file = new File(f);
        if(!file.exists()) return null;
        FileReader fileR = null;
        AdResponse.Adm adm = null;
        try {
            fileR = new FileReader(file);
            adm = gson.fromJson(fileR, AdResponse.Adm.class);
        } catch (Throwable e) { Log.e(TAG, "", e);
        } finally { if (fileR != null) try { fileR.close(); } catch (Throwable e) {} }
        return adm;
    }

    private static String parseSuffix(String url) {
        int idx = url.lastIndexOf('.');
        return idx > 0 ? url.substring(idx+1) : null;
    }
}
