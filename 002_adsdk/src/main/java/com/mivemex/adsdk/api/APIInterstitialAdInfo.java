/*
 * Loads an interstitial ad ahead of time and shows it later as a popup. staticLoadAd builds an
 * instance from the first ad info, renders its adm and builds an AdInterstitialView without
 * displaying it, then passes the instance to onSuccess. The caller then calls show() to put that
 * view in a focusable PopupWindow centred on the activity, and destory() to dismiss it. View
 * events go through InterstitialEffectListener to the publisher's listener under the ad's slot id.
 */
package com.mivemex.adsdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mivemex.addex.api.MKAdCommon;
import com.mivemex.addex.api.MKInterstitialAd;
import com.mivemex.addex.api.MKInterstitialAdInfo;
import com.mivemex.addex.api.MKInterstitialAdListener;
import com.mivemex.adsdk.kit.AdCache;
import com.mivemex.adsdk.kit.AdContext;
import com.mivemex.adsdk.kit.AdH5Render;
import com.mivemex.adsdk.kit.view.AdInterstitialView;
import com.mivemex.adsdk.kit.view.EffectListener;

/**
 * @see MKInterstitialAd
 */
public class APIInterstitialAdInfo implements MKInterstitialAdInfo {

    private APIAdInfo adInfo;

    private AdContext adCtx;

    private MKInterstitialAdListener listener;
    private AdCache assetCache;

    private AdInterstitialView view;

    /**
     * Reports onSuccess with this instance or onFail, with ERR_204 when adCtx.err is null or OK.
     * Both callbacks are gated by tryStop().
     */
    public static void staticLoadAd(AdContext adCtx) {
        boolean rslt = false;
        try {
            APIInterstitialAdInfo adIn = new APIInterstitialAdInfo(adCtx);
            // The assignment keeps loadAd's result; if it succeeds but tryStop() fails, rslt stays
            // true, so neither callback is sent.
            if (rslt = adIn.loadAd()) {
                if (adCtx.tryStop()) {
                    ((MKInterstitialAdListener) adCtx.ad.getListener()).onSuccess(adCtx.ad.getSlotId(), adIn);
                }
            }
        } catch (Throwable t) {
            // Any throwable, including the constructor's missing-ad exception or a failed cast,
            // falls through to onFail.
            rslt = false;
        }
        if (!rslt && adCtx.tryStop()) {
            ((MKInterstitialAdListener) adCtx.ad.getListener()).onFail(adCtx.ad.getSlotId(),
                    adCtx.err == null || adCtx.err == MKAdCommon.ErrCode.OK ? MKAdCommon.ErrCode.ERR_204 : adCtx.err);
        }
    }

    /**
     * Same rule as the banner: only an OK err lets adInfos.get(0) be used, otherwise construction
     * throws.
     */
    private APIInterstitialAdInfo(AdContext adCtx) throws IllegalAccessException {
        this.adCtx = adCtx;
        this.listener = (MKInterstitialAdListener) adCtx.ad.getListener();
        if (MKAdCommon.ErrCode.OK == adCtx.err) {
            this.adInfo = adCtx.adInfos.get(0);
        }
        if (adInfo == null) {
            throw new IllegalAccessException("cache not found adInfo exception.");
        }
    }

    private boolean loadAd() {
        AdH5Render.RenderRslt render = AdH5Render.render(adInfo.adm, assetCache);
        // Only a null render fails here; render.html is not checked.
        if (render == null) return false;

        EffectListener effectListener = new InterstitialEffectListener(listener, adCtx.ad.getSlotId());
        // The view's load timeout is whatever remains of the request budget at load time.
        int loadTimeout = adCtx.remainTime();
        view = new AdInterstitialView(adInfo, render, adInfo.adm.landing_url, loadTimeout,effectListener,((MKInterstitialAd) adCtx.ad).getContext(),this);
        return view != null;
    }

    /**
     * 展示
     */
    public void show() {
        // The ad's context must be an Activity, or the cast throws; view must already be set by a
        // successful load.
        final Activity activity = (Activity) ((MKInterstitialAd) adCtx.ad).getContext();
        WindowManager wm = (WindowManager) ((MKInterstitialAd) adCtx.ad).getContext().getSystemService(Context.WINDOW_SERVICE);
        // For a 1080x1920 display the popup is (int)(1080*0.85)=918 by (int)(1920*0.4)=768 pixels.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.85);
        int height = (int) (wm.getDefaultDisplay().getHeight() * 0.4);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);// 获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked when the runnable runs on the UI thread, against the popup in the field
                // at that moment.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }

            }

        });

    }

    /**
     * Each show() replaces it, so destory() dismisses only the popup from the latest call.
     */
    private PopupWindow popupWindow;

    public void destory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private static class InterstitialEffectListener implements EffectListener {

        private MKInterstitialAdListener listener;

        private String slotId;

        public InterstitialEffectListener(MKInterstitialAdListener listener, String slotId) {
            this.listener = listener;
            this.slotId = slotId;
        }

        @Override
        public void onView() {
            listener.onView(slotId);
        }

        @Override
        public void onClick() {
            listener.onClick(slotId);
        }

        @Override
        public void onViewFail() {
            listener.onFail(slotId, MKAdCommon.ErrCode.ERR_204);
        }

        /**
         * Empty: dismissal goes through destory() on the outer instance.
         */
        @Override
        public void onDestory() {}

    }

}
