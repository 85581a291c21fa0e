package com.mivemex.adsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.mivemex.addex.api.MKAdCommon.ErrCode;
import com.mivemex.addex.api.MKInterstitialAd;
import com.mivemex.addex.api.MKNativeAd;
import com.mivemex.addex.api.MKNativeAdInfo;
import com.mivemex.addex.api.MKNativeAdListener;
import com.mivemex.addex.api.MKWelcomeAd;
import com.mivemex.addex.api.MkBannerAd;
import com.mivemex.adsdk.kit.AdContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a finished request to its ad kind, and reports a request that ran out of time. Every
 * outcome is gated by tryStop(), so a request gets one.
 */
public class APIAdListener {

    public static void onTimeoutFail(AdContext adCtx) {
        if (adCtx.tryStop()) {
            adCtx.ad.getListener().onFail(adCtx.ad.getSlotId(), ErrCode.ERR_TIMEOUT);
        }
    }

    /**
     * The interstitial view is built on the main thread, where its web view must be created.
     */
    public static void onResponse(final AdContext adCtx) {
        if (adCtx.ad instanceof MKWelcomeAd) {
            APIWelcomeAdInfo.show(adCtx);
        } else if (adCtx.ad instanceof MkBannerAd) {
            APIBannerAdInfo.show(adCtx);
        } else if (adCtx.ad instanceof MKInterstitialAd) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    APIInterstitialAdInfo.staticLoadAd(adCtx);
                }
            });
        } else if (adCtx.ad instanceof MKNativeAd) {
            onNativeResponse(adCtx);
        }
    }

    private static void onNativeResponse(AdContext adCtx) {
        MKNativeAdListener listener = (MKNativeAdListener) adCtx.ad.getListener();
        if (ErrCode.OK == adCtx.err) {
            List<MKNativeAdInfo> infos = new ArrayList<MKNativeAdInfo>();
            for (APIAdInfo info : adCtx.adInfos) infos.add(new APINativeAdInfo(info));
            if (adCtx.tryStop()) listener.onSuccess(adCtx.ad.getSlotId(), infos);
        } else if (adCtx.tryStop()) {
            listener.onFail(adCtx.ad.getSlotId(), adCtx.err);
        }
    }
}
