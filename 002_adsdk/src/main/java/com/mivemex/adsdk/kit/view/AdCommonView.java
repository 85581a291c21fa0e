/*
 * Holds the state and behaviour shared by the ad views: the ad data, render result, landing URL,
 * load timeout and listener set at construction, plus a full-size web view and a transparent
 * overlay that subclasses add. Web view callbacks flow into commonOnView, commonOnClick and
 * commonOnError. These report to the ad object on the calling thread and to the EffectListener on
 * a new thread each time. Subclasses must use the six-argument constructor, because the
 * one-argument form leaves every field null.
 */
package com.mivemex.adsdk.kit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivemex.adsdk.api.APIAdInfo;
import com.mivemex.adsdk.kit.AdH5Render;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdCommonView extends RelativeLayout{
    private static final String TAG = "ContentValues";

    public TextView fg;
    public AdH5View web;

    /**
     * These flags let each destroy method run its body at most once, even when it is called from
     * several threads.
     */
    public AtomicBoolean fgDestory = new AtomicBoolean(false);
    public AtomicBoolean webDestory = new AtomicBoolean(false);
    public Context ctx;
    public APIAdInfo ad;
    public AdH5Render.RenderRslt render;
    public String landingUrl;
    public int loadTimeout;
    public EffectListener effectListener;

    public AdCommonView(Context context) {
        super(context);
    }

    public AdCommonView(APIAdInfo ad, AdH5Render.RenderRslt render, String landingUrl, int loadTimeout, EffectListener effectListener, Context ctx) {
        super(ctx);
        this.ctx = ctx;
        this.ad = ad;
        this.render = render;
        this.landingUrl = landingUrl;
        this.loadTimeout = loadTimeout;
        this.effectListener = effectListener;
    }

    /**
     * The overlay is clickable, so it absorbs touches over the whole area. Added after the web
     * view, it sits on top and blocks taps until destoryFgView hides it.
     */
    public void addFgView() {
        fg = new TextView(ctx);
        fg.setClickable(true);
        fg.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(fg,lp);
    }

    public void addWebView(String h5) {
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
    }



    /**
     * The overlay is hidden first, so the page becomes touchable once the ad counts as viewed.
     */
    public void commonOnView(View v) {
        destoryFgView();
        ad.onView(v);
        // notify listener
        new Thread(new Runnable() {
            @Override
            public void run() {
                effectListener.onView();
            }
        }).start();
    }

    public void commonOnClick(String url) {
        // A null or blank URL is ignored. If handleLandingUrl or onClick throws, the error is only
        // logged and the listener is not told of the click.
        if (url != null && !url.trim().isEmpty()) {
            try {
                ad.handleLandingUrl(url);
                ad.onClick(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        effectListener.onClick();
                    }
                }).start();
            } catch (Throwable e) {
                Log.d(TAG, "", e);
            }
        }
    }

    public void commonOnError() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                effectListener.onViewFail();
            }
        }).start();
    }

    public void destoryWebView() {
        if (web != null && webDestory.compareAndSet(false,true)) {
            web.setVisibility(View.GONE);
            web.destroy();
            web = null;
        }
    }

    public void destoryFgView() {
        if (fg != null && fgDestory.compareAndSet(false,true)) {
            fg.setVisibility(View.GONE);
            fg = null;
        }
    }

}
