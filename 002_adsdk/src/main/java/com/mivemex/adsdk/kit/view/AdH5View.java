/*
 * Shows ad HTML in a WebView with scrolling, scroll bars and caching turned off, and reports three
 * events to subclasses: viewEvent when the page finishes in time, timeoutEvent when it does not,
 * and clickEvent for taps or page navigations. A watchdog started in onPageStarted shares the
 * isTimeout flag, the alreadyTimeout flag and a lock with onPageFinished. A page that has timed
 * out therefore does not later report viewEvent, and a page that has finished does not report a
 * timeout.
 */
package com.mivemex.adsdk.kit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.locks.ReentrantLock;

public abstract class AdH5View extends WebView {

    public abstract void viewEvent();

    public abstract void clickEvent(String landingUrl);

    public abstract void timeoutEvent();

    public AdH5View(String h5, String landingUrl, int loadTimeout, Context ctx) {
        super(ctx);
        init(h5,landingUrl,loadTimeout);
    }

    private void init(String h5, String landingUrl, int loadTimeout) {
        setScrollContainer(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(true);
        clearCache(true);
        clearHistory();
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new SelfDefineWebClient(loadTimeout));
        setWebChromeClient(new WebChromeClient());
        // The tap listener is installed only when there is a landing URL; without one, taps reach
        // the page through the WebView's own handling.
        if (landingUrl != null && !landingUrl.trim().isEmpty()) {
            setOnTouchListener(new ViewClickListener(this,landingUrl));
        }
        // The markup is loaded from the string with no base URL, and any navigation it starts is
        // caught by shouldOverrideUrlLoading.
        loadDataWithBaseURL(null,h5,"text/html","utf-8",null);
    }

    private static class ViewClickListener implements OnTouchListener {

        private AdH5View h5View;
        private String landingUrl;

        public ViewClickListener(AdH5View h5View, String landingUrl) {
            this.h5View = h5View;
            this.landingUrl = landingUrl;
        }

        private long mDownTime, mUpTime;
        private float mDownPosX, mUpPosX, mDownPosY, mUpPosY;

        /**
         * Returns true, consuming the event, for everything except a recognised tap, so the
         * WebView does not scroll or handle those touches itself. A tap's up event returns false
         * and falls through to the view.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean hasDone = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // for judging click action
                    mDownPosX = event.getX();
                    mDownPosY = event.getY();
                    mDownTime = System.nanoTime();
                    break;
                case MotionEvent.ACTION_UP:
                    mUpPosX = event.getX();
                    mUpPosY = event.getY();
                    mUpTime = System.nanoTime();
                    // A tap is an up event within 0.5 s (500,000,000 ns) of the down and less than
                    // 20 px from it on each axis. For example, down at (100,50) and up at (112,60)
                    // after 0.3 s gives offsets of 12 and 10, both under 20, so clickEvent runs.
                    if (mUpTime - mDownTime < 500000000 && Math.abs(mUpPosX - mDownPosX) < 20 && Math.abs(mUpPosY - mDownPosY) < 20) {
                        h5View.clickEvent(landingUrl);
                        hasDone = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            return hasDone;
        }
    }

    private static class SelfDefineWebClient extends WebViewClient {

        public SelfDefineWebClient(int timeout) {
            this.timeout = timeout;
        }

        private int timeout = 0;
        /**
         * Starts true and is cleared in onPageFinished. The timer thread reads it after sleeping,
         * and the posted timeout reads it again on the UI thread.
         */
        private volatile boolean isTimeout = true;
        /**
         * Set on the UI thread when the timeout fires, so a later onPageFinished skips viewEvent.
         */
        private boolean alreadyTimeout = false;

        private ReentrantLock timeoutLock = new ReentrantLock();

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            final AdH5View h5View = (AdH5View) view;
            // The watchdog sleeps timeout ms, then posts to the UI thread only if onPageFinished
            // has not yet cleared isTimeout. An interrupted sleep ends the thread quietly.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(timeout);
                        if (isTimeout) {
                            h5View.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is checked again on the UI thread because the page
                                    // may have finished between the post and this run.
                                    boolean islock = isTimeout && timeoutLock.tryLock();
                                    if (islock) {
                                        try {
                                             alreadyTimeout = true;
                                             h5View.stopLoading();
                                             h5View.timeoutEvent();
                                        } catch(Throwable e) {
                                            return;
                                        } finally {
                                            timeoutLock.unlock();
                                        }
                                    }

                                }
                            });
                        }
                    } catch (Throwable e) {return;}
                }
            }).start();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Cleared before anything else, so a watchdog that wakes now will not post a timeout.
            isTimeout = false;
            try {
                boolean isLock = timeoutLock.tryLock();
                super.onPageFinished(view, url);
                if (isLock && !alreadyTimeout) {
                    AdH5View h5View = (AdH5View) view;
                    h5View.viewEvent();
                }
            } catch (Throwable e) {return;}
            finally {
                timeoutLock.unlock();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AdH5View h5View = (AdH5View) view;
            h5View.clickEvent(url);
            return true;
        }
    }
}
