/*
 * Builds a banner ad view by stacking three layers in order: an HTML web view when the render
 * result has markup, a transparent touch-blocking overlay, and a close button when the ad allows
 * closing. Later children sit above earlier ones in the RelativeLayout, so the close button stays
 * tappable over the overlay.
 */
package com.mivemex.adsdk.kit.view;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mivemex.addex.api.MkBannerAd;
import com.mivemex.adsdk.api.APIAdInfo;
import com.mivemex.adsdk.api.APIBannerAdInfo;
import com.mivemex.adsdk.kit.AdH5Render;

public class AdBannerView extends AdCommonView {

    private APIBannerAdInfo adInfo;
    private AdDestroyView destroyView;

    public AdBannerView(Context context) {
        super(context);
    }

    public AdBannerView(APIAdInfo ad, AdH5Render.RenderRslt render, String landingUrl,
                        int loadTimeout, EffectListener effectListener, Context ctx,
                        APIBannerAdInfo adInfo) {
        super(ad, render, landingUrl, loadTimeout, effectListener, ctx);
        this.adInfo = adInfo;
        viewInit();
    }

    /**
     * Runs from the constructor after the shared fields are set. Null or blank HTML skips the web
     * view, but the overlay is added in either case.
     */
    public void viewInit() {
        if (render.html != null && !render.html.trim().isEmpty()) {
            addWebView(render.html);
        }
        addFgView();
        if (((MkBannerAd) ad.adCtx.ad).isCanClose()) {
            addDestroyView(getDestroyView());
        }
    }

    private AdDestroyView getDestroyView() {
        destroyView = new AdDestroyView(ctx) {
            @Override
            public void destroyEvent() {
                adInfo.el.onDestory();
            }
        };
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Size is a fraction of the display. On a 1080x1920 screen, 1080*0.08=86.4 gives 86 px
        // wide and 1920*0.04=76.8 gives 76 px high, because the cast truncates.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.08);
        int height = (int) (wm.getDefaultDisplay().getHeight() * 0.04);
        destroyView.setHeight(height);
        destroyView.setWidth(width);
        destroyView.setGravity(Gravity.CENTER_HORIZONTAL);
        return destroyView;
    }

    private void addDestroyView(AdDestroyView v) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(v,lp);
    }
}
