/*
 * Builds an interstitial ad view from the shared AdCommonView pieces: a web view for the HTML, a
 * transparent overlay, and a close button that calls the ad info's destory. The web view is built
 * on the UI thread of the Activity passed as the context. About 200 ms later a helper thread adds
 * the close button, again through runOnUiThread. Because the close button is created inside
 * addWebView, an ad with null or blank HTML gets neither a web view nor a close button.
 */
package com.mivemex.adsdk.kit.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mivemex.adsdk.api.APIAdInfo;
import com.mivemex.adsdk.api.APIInterstitialAdInfo;
import com.mivemex.adsdk.kit.AdH5Render;

public class AdInterstitialView extends AdCommonView {
    private APIInterstitialAdInfo adInfo;
    private AdDestroyView destroyView;

    public AdInterstitialView(Context context) {
        super(context);
    }

    public AdInterstitialView(APIAdInfo ad, AdH5Render.RenderRslt render, String landingUrl,
                              int loadTimeout, EffectListener effectListener, Context ctx,
                              APIInterstitialAdInfo adInfo) {
        super(ad, render, landingUrl, loadTimeout, effectListener, ctx);
        // add webview
        this.adInfo = adInfo;
        // runOnUiThread runs its body at once when the constructor is already on the UI thread, so
        // the web view is added before the overlay. Called from another thread, the body is queued
        // and the overlay may be added first.
        if (render.html != null && !render.html.trim().isEmpty()) {
            addWebView(render.html);
        }
        addFgView();
    }

    @Override
    public void addWebView(final String h5) {
        // The context must be an Activity, because any other Context fails this cast.
        final Activity activity = (Activity)ctx;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web = new AdH5View(h5,landingUrl,loadTimeout,ctx) {
                    @Override
                    public void viewEvent() {
                        commonOnView(web);
                    }

                    @Override
                    public void clickEvent(String url) {
                        commonOnClick(url);
                    }

                    @Override
                    public void timeoutEvent() {
                        commonOnError();
                    }
                };

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                addView(web,lp);
                // The close button is added after a 200 ms delay and after the web view, so it is
                // placed above the web view in the layout.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addDestroyView(getDestroyView());
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    private AdDestroyView getDestroyView() {
        destroyView = new AdDestroyView(ctx) {
            @Override
            public void destroyEvent() {
                adInfo.destory();
            }
        };
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Uses the same sizing as the banner close button: 8% of display width by 4% of display
        // height, truncated to whole pixels.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.08);
        int height = (int) (wm.getDefaultDisplay().getHeight() * 0.04);
        destroyView.setHeight(height);
        destroyView.setWidth(width);
        destroyView.setGravity(Gravity.CENTER_HORIZONTAL);
        return destroyView;
    }

    private void addDestroyView(View v) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(v,lp);
    }
}
