/*
 * Turns the first ad of a load result into an HTML banner inside the publisher's ViewGroup, then
 * keeps refreshing it. show(adCtx) builds an instance, renders adInfo.adm, claims the context with
 * tryStop() and posts an AdBannerView into the group; any failure on that path ends in onFail.
 * When the view first reports onView, BannerAdEffectListener starts a static timer that requests a
 * fresh banner for the same slot every 30000 ms through a new AdContext and APIAdRunnable. Ticks
 * are skipped while APIAdInfo.pw is showing, the screen is locked or the app is in the background.
 * The timer cancels itself once no child of the group is shown in the foreground, and onDestory
 * cancels it and clears the group.
 */
package com.mivemex.adsdk.api;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivemex.addex.api.MKAdCommon;
import com.mivemex.addex.api.MKBannerAdListener;
import com.mivemex.addex.api.MkBannerAd;
import com.mivemex.adsdk.kit.AdCache;
import com.mivemex.adsdk.kit.AdContext;
import com.mivemex.adsdk.kit.AdH5Render;
import com.mivemex.adsdk.kit.view.AdBannerView;
import com.mivemex.adsdk.kit.view.EffectListener;
import com.mivemex.adsdk.util.AppUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @see MkBannerAd
 */
public class APIBannerAdInfo {

    /** Refresh interval and request timeout of the banner, in milliseconds. */
    private static final int BANNER_AD_EXPIRE = 30000;

    private APIAdInfo adInfo;

    private AdContext adCtx;

    private MKBannerAdListener listener;

    private ViewGroup viewGroup;
    private AdCache assetCache;

    /**
     * Builds and posts the banner. Any throwable, including the constructor's missing-ad
     * exception, ends in onFail, which uses ERR_204 when adCtx.err is null or OK.
     */
    public static void show(AdContext adCtx) {
        // Stays false if the constructor throws, the render gives no HTML, or tryStop() fails, so
        // each of these reaches the failure branch below.
        boolean show = false;
        try {
            APIBannerAdInfo bn = new APIBannerAdInfo(adCtx);
            show = bn.show();
        } catch (Throwable t) {
            Log.w("ContentValues", "", t);
        }
        // onFail is sent only when tryStop() returns true here, so a context that was already
        // claimed gets no extra callback.
        if (!show && adCtx.tryStop()) {
            ((MKBannerAdListener) adCtx.ad.getListener()).onFail(adCtx.ad.getSlotId(),
                    adCtx.err == null || adCtx.err == MKAdCommon.ErrCode.OK ? MKAdCommon.ErrCode.ERR_204 : adCtx.err);
        }
    }

    /**
     * adInfos.get(0) is read only when adCtx.err is OK; any other err leaves adInfo null and
     * throws, which show(adCtx) turns into onFail with that err.
     */
    private APIBannerAdInfo(AdContext adCtx) throws IllegalAccessException {
        this.adCtx = adCtx;
        this.viewGroup = ((MkBannerAd) adCtx.ad).getViewGroup();
        this.listener = (MKBannerAdListener) adCtx.ad.getListener();
        if (MKAdCommon.ErrCode.OK == adCtx.err) {
            this.adInfo = adCtx.adInfos.get(0);
        }
        if (adInfo == null) {
            throw new IllegalAccessException("cache not found adInfo exception.");
        }
    }

    private boolean show() {
        boolean rslt = false;
        if (viewGroup != null) {
            final AdH5Render.RenderRslt render = AdH5Render.render(adInfo.adm, assetCache);
            if (render != null && render.html != null) {
                el = new BannerAdEffectListener(listener, adCtx.ad.getSlotId(), viewGroup);
                // Read before posting, so the view's load timeout is what is left of the request
                // budget now, not when the runnable runs.
                final int loadTimeout = adCtx.remainTime();
                final APIBannerAdInfo info = this;
                // Claimed like the splash does, so that the timeout no longer reports a banner
                // that is shown.
                if (adCtx.tryStop()) {
                    // The view is built and attached inside post(), so it happens on the group's
                    // UI thread; rslt becomes true once it is queued, not once it is attached.
                    viewGroup.post(new Runnable() {

                        @Override
                        public void run() {
                            AdBannerView h5View = new AdBannerView(adInfo, render, adInfo.adm.landing_url, loadTimeout, el, viewGroup.getContext(), info);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            // Clearing first makes a refreshed banner replace the old one instead
                            // of stacking beside it.
                            viewGroup.removeAllViews();
                            viewGroup.addView(h5View, lp);
                        }

                    });
                    rslt = true;
                }
            }
        }
        return rslt;
    }

    public EffectListener el;

    /**
     * Static, so one refresh timer is shared by every banner instance in the process; onView
     * starts it only while it is null.
     */
    private static Timer timer;

    private void startTimer(final ViewGroup viewGroup) {
        timer = new Timer();
        // The first tick comes 30000 ms after onView, then one every 30000 ms.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (APIAdInfo.pw != null && APIAdInfo.pw.isShowing()) {
                    return;
                }
                if (!isScreenLocked(adCtx.loader.appCtx)) {
                    if (!AppUtil.isAppBackground(adCtx.loader.appCtx) && isViewGroupWindow(viewGroup)) {
                        Map<String, AdContext> adCtxMap = new ArrayMap<String, AdContext>();
                        // Each refresh gets its own context with a 30000 ms budget, put in a
                        // one-entry map keyed by slot id and run at once on the timer thread.
                        AdContext timerCtx = new AdContext(adCtx.ad, BANNER_AD_EXPIRE, adCtx.loader);
                        adCtxMap.put(timerCtx.ad.getSlotId(), timerCtx);
                        new APIAdRunnable(adCtxMap, BANNER_AD_EXPIRE, timerCtx.loader).run();
                    } else if (!isViewGroupWindow(viewGroup) && !AppUtil.isAppBackground(adCtx.loader.appCtx)) {
                        destroyTimer();
                    }
                }
            }

        }, BANNER_AD_EXPIRE, BANNER_AD_EXPIRE);

    }

    private void destroyTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // Reset to null so a later onView can start a new timer.
        timer = null;
    }

    /**
     * True if any child is shown (itself and its ancestors visible); an empty group gives false.
     */
    public boolean isViewGroupWindow(ViewGroup group) {
        boolean win = false;
        int childCount = group.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                if (v.isShown()) {
                    win = true;
                }
            }
        }
        return win;
    }

    private class BannerAdEffectListener implements EffectListener {
        private MKBannerAdListener listener;
        private String slotId;
        private ViewGroup viewGroup;

        public BannerAdEffectListener(MKBannerAdListener listener, String slotId, ViewGroup viewGroup) {
            this.listener = listener;
            this.slotId = slotId;
            this.viewGroup = viewGroup;
        }

        @Override
        public void onView() {
            // Only the first onView starts the timer; views from later refreshes find it running.
            if (timer == null) {
                startTimer(viewGroup);
            }
            listener.onView(slotId);
            
        }
        
        @Override
        public void onClick() {
            listener.onClick(slotId);
        }

        @Override
        public void onViewFail() {
            // Not gated by tryStop(), unlike the failure report in show(adCtx).
            listener.onFail(slotId, MKAdCommon.ErrCode.ERR_204);
        }

        @Override
        public void onDestory() {
            APIBannerAdInfo.this.destroyTimer();
            APIBannerAdInfo.this.removeAllView(viewGroup);
        }

    }

    private void removeAllView(final ViewGroup viewGroup) {
        // Posted, so removal runs on the group's UI thread even when called from another thread.
        viewGroup.post(new Runnable() {

            @Override
            public void run() {
                viewGroup.removeAllViews();
            }

        });
    }

    /**
     * True while the keyguard is restricting input.
     */
    public final static boolean isScreenLocked(Context c) {
        KeyguardManager keyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

}
