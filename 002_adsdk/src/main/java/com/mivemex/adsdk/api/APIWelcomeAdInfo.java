/*
 * Shows a splash ad inside the host's container. The static show builds an instance from an
 * AdContext. That instance takes the first fetched ad when err is OK, or otherwise the slot's
 * offline ad from AdCache, and reads the splash duration and skip mode from ext. The private show
 * then renders the ad markup and posts an AdWelComeView into the container on the UI thread. Any
 * failure along this path ends in a single onFail report to the host. WelcomeAdEffectListener
 * relays the view's view, click, fail and destroy events to the host listener, and it can also
 * empty the container.
 */
package com.mivemex.adsdk.api;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivemex.addex.api.MKAdCommon.ErrCode;
import com.mivemex.addex.api.MKWelcomeAd;
import com.mivemex.addex.api.MKWelcomeAdListener;
import com.mivemex.adsdk.kit.AdCache;
import com.mivemex.adsdk.kit.AdContext;
import com.mivemex.adsdk.kit.AdH5Render;
import com.mivemex.adsdk.kit.AdResponse;
import com.mivemex.adsdk.kit.view.AdSkipView;
import com.mivemex.adsdk.kit.view.AdWelComeView;
import com.mivemex.adsdk.kit.view.EffectListener;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.content.ContentValues.TAG;

public class APIWelcomeAdInfo {
    private static String SPLASH_DURATION_KEY = "splash_duration";
    private static String SPLASH_OPERATE_KEY = "splash_oper";
    /**
     * Used whenever ext has no positive duration, for example when the key is absent or the value
     * is 0.
     */
    private static int SPLASH_DURATION_DEFAULT = 3;
    /**
     * Stored as an ordinal so that it can index SplashOperator.values() directly.
     */
    private static int SPLASH_OPERATE_DEFAULT = AdSkipView.SplashOperator.COUNTDOWN_SKIP.ordinal(); // 默认倒计时后跳过

    private AdContext adCtx;
    /**
     * True whenever adCtx.err is not OK. It switches AdCache to offline mode and makes the ad come
     * from the offline store instead of adCtx.adInfos.
     */
    private boolean isOffline;
    private ViewGroup adContainer;
    private APIAdInfo adInfo;
    private AdCache adCache;
    private MKWelcomeAdListener listener;

    private int splashDuration = SPLASH_DURATION_DEFAULT;
    private AdSkipView.SplashOperator splashOperator = AdSkipView.SplashOperator.values()[SPLASH_OPERATE_DEFAULT];

    private APIWelcomeAdInfo() {}

    /**
     * Throws TimeoutException when no time is left and IllegalAccessException when no ad can be
     * found. Both are caught by the static show, which turns them into an onFail.
     */
    private APIWelcomeAdInfo(AdContext adCtx) throws IllegalAccessException, TimeoutException {
        this.adCtx = adCtx;
        // adCtx.ad must be an MKWelcomeAd whose listener is an MKWelcomeAdListener; otherwise the
        // cast throws, and the static show catches it as well.
        adContainer = ((MKWelcomeAd)adCtx.ad).getViewGroup();
        listener = (MKWelcomeAdListener)adCtx.ad.getListener();
        int timeout = adCtx.remainTime(); // 等待资源超时
        if (timeout <= 0) throw new TimeoutException("already timeout.");
        if (ErrCode.OK == adCtx.err) isOffline = false;
        else isOffline = true;
        // The remaining context time becomes the cache's wait bound, so waiting for assets cannot
        // run past the ad request's deadline.
        adCache = AdCache.cacheInst(adContainer.getContext(), isOffline, timeout);
        // Only the first fetched ad is used. An empty list throws here and ends up as a failure
        // through the static show.
        if (ErrCode.OK == adCtx.err) adInfo = adCtx.adInfos.get(0); // 如果获取成功
        else adInfo = adCache.requireOfflineAd(adCtx);
        if (adInfo == null) throw new IllegalAccessException("cache not found adInfo exception.");
        if (adCtx.ext != null && !adCtx.ext.isEmpty()) {
            try {
                Object tmpObj = adCtx.ext.get(SPLASH_DURATION_KEY);
                int seconds = 0;
                if (tmpObj != null)
                    seconds = ((Double)tmpObj).intValue();
                splashDuration = seconds > 0 ? seconds : SPLASH_DURATION_DEFAULT;
            } catch (Throwable t) {Log.v(TAG, "", t);}
            try {
                Object tmpObj = adCtx.ext.get(SPLASH_OPERATE_KEY);
                int tmpIdx = 0;
                if (tmpObj != null)
                    tmpIdx = ((Double)tmpObj).intValue();
                // An index above the count of operators resets to the default. An index equal to
                // the count, or a negative one, makes the array access below throw, and the catch
                // leaves splashOperator at its default.
                if (tmpIdx > AdSkipView.SplashOperator.values().length) tmpIdx = SPLASH_OPERATE_DEFAULT;
                splashOperator = AdSkipView.SplashOperator.values()[tmpIdx];
            } catch (Throwable t) {Log.v(TAG, "", t);}
        }
    }

    /**
     * Entry point for a welcome ad. Construction or show errors are swallowed and logged, so the
     * caller only learns about failure through the listener.
     */
    public static void show(AdContext adCtx){
        boolean showSuccess = false;
        try {
            APIWelcomeAdInfo welcomeAdInfo = new APIWelcomeAdInfo(adCtx);
            showSuccess = welcomeAdInfo.show();
        } catch (Throwable e) {Log.w(TAG, "", e);}
        // Failure is reported only when tryStop() returns true here. A null or OK err falls back
        // to ERR_204.
        if (!showSuccess && adCtx.tryStop()) ((MKWelcomeAdListener)adCtx.ad.getListener()).onFail(adCtx.ad.getSlotId(), adCtx.err == null || adCtx.err == ErrCode.OK ? ErrCode.ERR_204 : adCtx.err);
    }

    /**
     * Returns false when there is no container or the render yields nothing. It returns true once
     * tryStop() succeeds and the view has been posted. Errors raised later while the view is built
     * on the UI thread do not change this result.
     */
    private boolean show() {
        boolean isShowSuccess = true;
        if(adContainer==null) return false;
        final AdH5Render.RenderRslt render = AdH5Render.render(adInfo.adm, adCache);
        if (render == null) return false;
        /** 判断是否自动销毁布局 */
        final boolean isViewAutoDesotry = ((MKWelcomeAd)adCtx.ad).getAutoDestory();
        // The listener is built before tryStop so that the posted view already has the callbacks
        // it needs.
        final EffectListener el = new WelcomeAdEffectListener(listener, adCtx.ad.getSlotId(), adContainer, isViewAutoDesotry);
        // Read before tryStop and handed to the view as its load time limit.
        final int loadTimeout = adCtx.remainTime();
        // Only a true result from tryStop lets the view be shown. A false result reports failure
        // to the static show, which then decides through its own tryStop call whether onFail is
        // sent.
        if (adCtx.tryStop()) { //如果show的时候未超时
            // Posting runs the view construction and addView on the container's UI thread, because
            // show may be called from another thread.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    AdWelComeView h5View = new AdWelComeView(adInfo, render, adInfo.adm.landing_url, loadTimeout, el, adContainer.getContext(), splashDuration, splashOperator);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    // The view fills the whole container through MATCH_PARENT in both directions.
                    adContainer.addView(h5View,lp);
                }
            });
        } else {
            isShowSuccess = false;
        }
        return isShowSuccess;
    }

    /**
     * Builds a fixed ad with the landing action and one HTML asset, wrapped for the given context.
     */
    public static APIAdInfo getTestAd(AdContext adCtx) {
        AdResponse.Adm adm = new AdResponse.Adm();
        adm.action = AdResponse.Adm.ACTION_LANDING;
        AdResponse.Asset html = new AdResponse.Asset();
        html.strmat = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title></title><style type=\"text/css\">.w1-h1{width:1px;height:1px}*{padding:0;margin:0}img{display:block;tion:absolute;top:0;left:0;width:100%!important;height:100%!important}img[width=\"1\"]{width:1px;height:1px;display:none}img[width=\"1px\"]{width:1px;height:1px;display:none}img[width=\"0\"]{width:1px;height:1px;display:none}img[width=\"0px\"]{width:1px;height:1px;display:none}</style></head><body><div id=\"click_link\"><a herf=\"https://www.baidu.com/s?wd=%E8%BF%99%E6%98%AF%E4%B8%AA%E6%B5%8B%E8%AF%95%E9%A1%B5%E9%9D%A2&rsv_spt=1&rsv_iqid=0x83197181005f4db4&issp=1&f=8&rsv_bp=0&rsv_idx=2&ie=utf-8&tn=baiduhome_pg&rsv_enter=1&rsv_sug3=18&rsv_sug1=5&rsv_sug7=100&rsv_sug2=0&inputT=23&rsv_sug4=23&rsv_sug=1\"><div class=\"img-wrapper\"><video id=\"video\"src=\"http://cdn.media-host.example/test/video1.mp4\"webkit-playsinline=\"\"playsinline=\"\"></video></div></a></div><script type=\"text/javascript\">var video=document.getElementById(\"video\");var u=navigator.userAgent;var isiOS=!!u.match(/\\(i[^;]+;( U;)? CPU.+Mac OS X/);if(!isiOS){video.setAttribute(\"class\",\"w1-h1\")}function play_video(){video.play();if(!isiOS){video.ontimeupdate=function(){video.setAttribute(\"class\",\"new\")}}}function pause_video(){video=document.getElementById(\"video\");video.pause()}</script><div id=\"click_monitor\"><script type=\"text/javascript\">var $_id=function(id){return document.getElementById(id)};function imitateAjax_ggpt(urlArr,arg){var body=document.body;for(var i=0;i<urlArr.length;i++){if(urlArr[i]){var tag=prepareTag(urlArr[i],arg);body.appendChild(tag)}}function prepareTag(url,arg,tagName){var tag=document.createElement(tagName||'img');var arg_str=[];for(var item in arg){arg_str.push(item+\"=\"+arg[item])}if(arg_str.length){url=url+\"?\"+arg_str.join('&')}tag.src=url;(tagName=='script')?(tag.type='text/javascript'):(tag.style.display='none');return tag}};window.onload=function(){$_id('click_link').onmousedown=function(){imitateAjax_ggpt([\"http://blog.sina.com.cn/s/blog_example.html?tj=hist\",\"http://10.100.1.2:8006/ck?info=CjIxNDg0MTg4NTI1MDI3LWMzZmUxZTQwLWVjZWYtNDY3Yi04NDI0LTQ4MWUyYmViODk2Nxo2MTQ4NDE4ODUyNTAyNy1pbXAtYzE1ODk2YmEtNWY5Yi00YTEzLTgxYTAtNmEyMGQ3ZjI0ZWU0IAVQywRgzQFqJDI4REExQThBLUFFRTgtNERDQS04RkE5LThGMUM2NzVFMEJBMXABoAEDqAECsAECuAEBwAECyAG3nYP%2FBtABANgB7MaehJkr6AHyw56EmSvwAQT4AazpsbSVlh8%3D\"],{})};imitateAjax_ggpt([\"http://blog.sina.com.cn/lm/history/\",\"http://10.100.1.2?info=CjIxNDg0MTg4NTI1MDI3LWMzZmUxZTQwLWVjZWYtNDY3Yi04NDI0LTQ4MWUyYmViODk2Nxo2MTQ4NDE4ODUyNTAyNy1pbXAtYzE1ODk2YmEtNWY5Yi00YTEzLTgxYTAtNmEyMGQ3ZjI0ZWU0IAVQywRgzQFqJDI4REExQThBLUFFRTgtNERDQS04RkE5LThGMUM2NzVFMEJBMXABoAEDqAECsAECuAEBwAEByAG3nYP%2FBtABANgB7MaehJkr6AHyw56EmSvwAQT4AazpsbSVlh8%3D\"],{});var link=document.getElementsByTagName(\"a\");if(link&&link.length){link[0].target=\"_top\"}};</script></div></body></html>";
        AdResponse.Asset video = new AdResponse.Asset();
        video.video = new AdResponse.Video();
        video.video.url = "http://cdn.media-host.example/test/video1.mp4";
        video.video.name = "%%VIDEO_URL%%";
        adm.assets = new ArrayList<AdResponse.Asset>();
        adm.assets.add(html);
        // Only the HTML asset is added to adm.assets.
        return new APIAdInfo(adm, adCtx);
    }

    /**
     * 监听信息类
     */
    private static class WelcomeAdEffectListener implements EffectListener {

        /**
         * Makes sure onDestory reaches the host at most once per listener, even if the view
         * reports destruction several times.
         */
        private AtomicBoolean isAlreadyDestory = new AtomicBoolean(false);
        private MKWelcomeAdListener listener;
        private String slotId;
        private ViewGroup adContainer;
        /**
         * When true, the container is emptied after a view failure or destruction. When false,
         * removal is left to the host.
         */
        private boolean isAutoDestory;

        public WelcomeAdEffectListener(MKWelcomeAdListener listener,String slotId,ViewGroup adContainer,boolean isAutoDestory) {
            this.listener = listener;
            this.slotId = slotId;
            this.adContainer = adContainer;
            this.isAutoDestory = isAutoDestory;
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
            // Removal is posted to the UI thread, while the host's onFail runs right away on the
            // calling thread, so the host may see the failure before the views are gone.
            if (isAutoDestory)
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.removeAllViews();
                    }
                });
            // View failures are always reported as ERR_204, whatever the cause, and unlike
            // onDestory this is not limited to one call.
            listener.onFail(slotId, ErrCode.ERR_204);
        }

        @Override
        public void onDestory() {
            // The container is cleared on every call, even repeated ones; only the host callback
            // below is limited to once.
            if (isAutoDestory)
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.removeAllViews();
                    }
                });
            // compareAndSet flips false to true exactly once, so only the first caller gets
            // through.
            if (isAlreadyDestory.compareAndSet(false, true))
                listener.onDestory(slotId);
        }
    }
}
