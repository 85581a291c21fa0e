package com.mivemex.adsdk.kit.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivemex.addex.api.MKWelcomeAdListener;
import com.mivemex.adsdk.api.APIAdInfo;
import com.mivemex.adsdk.kit.AdH5Render;

/**
 * Splash ad view: the web view, the overlay, and the skip/countdown view in the top-right corner
 * (none for NOTHING). The countdown of splashDuration seconds starts once the page is shown; each
 * second is reported as onSkipViewStatusChange, and its end or a skip tap ends the splash.
 */
public class AdWelComeView extends AdCommonView {
    private int splashDuration;
    private AdSkipView.SplashOperator splashOperator;
    private AdSkipView skipView;
    private int remain;
    private boolean isOver = false;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            remain--;
            if (remain <= 0) {
                over();
            } else {
                showRemain();
                postDelayed(this, 1000);
            }
        }
    };

    public AdWelComeView(Context context) {
        super(context);
    }

    public AdWelComeView(APIAdInfo ad, AdH5Render.RenderRslt render, String landingUrl, int loadTimeout,
                         EffectListener effectListener, Context ctx, int splashDuration,
                         AdSkipView.SplashOperator splashOperator) {
        super(ad, render, landingUrl, loadTimeout, effectListener, ctx);
        this.splashDuration = splashDuration;
        this.splashOperator = splashOperator;
        this.remain = splashDuration;
        if (render.html != null && !render.html.trim().isEmpty()) {
            addWebView(render.html);
        }
        addFgView();
        if (!AdSkipView.SplashOperator.NOTHING.equals(splashOperator)) {
            addSkipView();
        }
    }

    private void addSkipView() {
        skipView = new AdSkipView(splashOperator, ctx) {
            @Override
            public void skipEvent() {
                over();
            }
        };
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        lp.setMargins(margin, margin, margin, margin);
        addView(skipView, lp);
        showText();
    }

    /**
     * The page is shown: report it and start the countdown.
     */
    @Override
    public void commonOnView(View v) {
        super.commonOnView(v);
        showRemain();
        postDelayed(tick, 1000);
    }

    private void showRemain() {
        showText();
        ((MKWelcomeAdListener) ad.adCtx.ad.getListener()).onSkipViewStatusChange(ad.adCtx.ad.getSlotId(), remain);
    }

    private void showText() {
        if (skipView != null) {
            skipView.setText(AdSkipView.SplashOperator.COUNTDOWN_SKIP.equals(splashOperator) ? "跳过 " + remain : String.valueOf(remain));
        }
    }

    /**
     * Ends the splash once, on countdown end or skip.
     */
    private void over() {
        if (isOver) return;
        isOver = true;
        removeCallbacks(tick);
        remain = 0;
        showRemain();
        effectListener.onDestory();
    }

    /**
     * Removed from the container: stop counting and free the web view.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
        destoryWebView();
    }
}
