package com.mivemex.adsdk.api;

import android.content.Context;

import com.mivemex.addex.api.MKAd;
import com.mivemex.adsdk.kit.AdCache;
import com.mivemex.adsdk.kit.AdContext;
import com.mivemex.adsdk.util.mtdownload.MTDWithNotification;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK state, created once: the application context, the downloader with its notifications, and the
 * ad server, named by the system property mivemex.ad.server (default http://127.0.0.1:8081/).
 */
public class APIAdLoader {
    public static final String AD_SERVER_KEY = "mivemex.ad.server";
    private static final String AD_SERVER_DEFAULT = "http://127.0.0.1:8081/";

    private static APIAdLoader instance;

    public Context appCtx;
    public MTDWithNotification mtdn;

    private APIAdLoader(Context ctx) {
        appCtx = ctx.getApplicationContext();
        mtdn = new MTDWithNotification(appCtx);
        AdCache.init(appCtx);
    }

    public static synchronized APIAdLoader init(int iconResId, Context ctx) {
        if (instance == null) instance = new APIAdLoader(ctx);
        instance.mtdn.setIconResId(iconResId);
        return instance;
    }

    /**
     * The loader, initialised with the application's icon when init was not called.
     */
    public static synchronized APIAdLoader getInstance(Context ctx) {
        return instance != null ? instance : init(ctx.getApplicationInfo().icon, ctx);
    }

    /**
     * Starts the request on its own thread; the outcome reaches ad's listener within timeout ms.
     */
    public void loadAd(MKAd ad, int timeout) {
        AdContext adCtx = new AdContext(ad, timeout, this);
        Map<String, AdContext> adCtxMap = new HashMap<String, AdContext>();
        adCtxMap.put(ad.getSlotId(), adCtx);
        new Thread(new APIAdRunnable(adCtxMap, timeout, this)).start();
    }

    /**
     * Base url of the ad server, read at each request, always ending in '/'.
     */
    public String adServer() {
        String s = System.getProperty(AD_SERVER_KEY, AD_SERVER_DEFAULT);
        return s.endsWith("/") ? s : s + "/";
    }
}
