package com.mivemex.adsdk.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.mivemex.adsdk.kit.AdContext;
import com.mivemex.adsdk.kit.AdResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One ad of a response, with its request context. It reports impression and click to the ad
 * server's trackers and carries out the click action.
 */
public class APIAdInfo {
    private static final String TAG = "ContentValues";
    private static final int TRACK_TIMEOUT = 5000;

    /**
     * An SDK popup over the app; the banner does not refresh while it shows. Landing pages open in
     * the browser, so this version opens none.
     */
    public static PopupWindow pw;

    public AdResponse.Adm adm;
    public AdContext adCtx;

    private AtomicBoolean isViewed = new AtomicBoolean(false);

    public APIAdInfo(AdResponse.Adm adm, AdContext adCtx) {
        this.adm = adm;
        this.adCtx = adCtx;
    }

    /**
     * Impression: the trackers are fetched once per ad.
     */
    public void onView(View v) {
        if (isViewed.compareAndSet(false, true)) track(adm.imp_tracker);
    }

    /**
     * Click: the trackers are fetched on every click. With landingPage the click action is carried
     * out too (the H5 views do that themselves and pass false).
     */
    public void onClick(boolean landingPage) {
        track(adm.clk_tracker);
        if (landingPage) {
            try {
                handleLandingUrl(adm.landing_url);
            } catch (Throwable t) {
                Log.w(TAG, "", t);
            }
        }
    }

    /**
     * Opens the deep link when the device has an app for it; otherwise a download ad downloads url
     * and any other ad opens url in the browser.
     */
    public void handleLandingUrl(String url) throws Exception {
        Context ctx = adCtx.loader.appCtx;
        if (adm.deep_link != null && !adm.deep_link.trim().isEmpty()) {
            Intent deep = new Intent(Intent.ACTION_VIEW, Uri.parse(adm.deep_link));
            deep.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (deep.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(deep);
                return;
            }
        }
        if (url == null || url.trim().isEmpty()) throw new IllegalArgumentException("no landing url");
        if (AdResponse.Adm.ACTION_DOWNLOAD == adm.action) {
            adCtx.downloader.download(url);
        } else {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(view);
        }
    }

    private static void track(final List<String> urls) {
        if (urls == null || urls.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String u : urls) {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(u).openConnection();
                        conn.setConnectTimeout(TRACK_TIMEOUT);
                        conn.setReadTimeout(TRACK_TIMEOUT);
                        conn.getResponseCode();
                    } catch (Throwable t) {
                        Log.v(TAG, "", t);
                    } finally {
                        if (conn != null) conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
