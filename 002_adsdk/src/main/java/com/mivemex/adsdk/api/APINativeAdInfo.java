/*
 * Exposes one APIAdInfo as an MKNativeAdInfo so the publisher can read its adm fields and assets
 * and report views and clicks. Every getter allows a null ad, adm or asset list, and falls back to
 * 0, -1 or null. The list getters pick one kind of field from each asset, skip null assets and
 * return null rather than an empty list. The named getters return the first asset whose name
 * matches. Values are copied into new MKAdCommon objects by newText, newImage and newVideo, and
 * resume, pause and cancel forward to the ad context's downloader.
 */
package com.mivemex.adsdk.api;

import android.view.View;

import com.mivemex.addex.api.MKAdCommon;
import com.mivemex.addex.api.MKNativeAdInfo;
import com.mivemex.adsdk.kit.AdResponse;

import java.util.ArrayList;
import java.util.List;

public class APINativeAdInfo implements MKNativeAdInfo {

    private APIAdInfo ad;

    public APINativeAdInfo(APIAdInfo ad) {
        this.ad = ad;
    }

    /**
     * Forwards to the wrapped ad; does nothing when ad is null.
     */
    @Override
    public void onView(View v) {
        if (ad != null) {
            ad.onView(v);
        }
    }

    @Override
    public void onClick(boolean landingPage) {
        if (ad != null) {
            ad.onClick(landingPage);
        }
    }

    @Override
    public int getAction() {
        // 0 is the fallback action when there is no ad or adm.
        return ad != null && ad.adm != null ? ad.adm.action : 0;
    }

    @Override
    public String getLandingUrl() {
        return ad != null && ad.adm != null ? ad.adm.landing_url : null;
    }

    @Override
    public String getDeepLink() {
        return ad != null && ad.adm != null ? ad.adm.deep_link : null;
    }

    @Override
    public int getFormatId() {
        // -1 is the fallback format id, unlike the 0 used for the action.
        return ad != null && ad.adm != null ? ad.adm.format_id : -1;
    }

    @Override
    public List<MKAdCommon.Text> getText() {
        List<MKAdCommon.Text> rslt = null;
        // An asset is added once to each list whose field it sets, so one asset can appear in the
        // text, image and video lists.
        if (ad != null && ad.adm != null && ad.adm.assets != null) {
            rslt = new ArrayList<MKAdCommon.Text>();
            for (AdResponse.Asset a : ad.adm.assets) {
                if (a == null) continue;
                if (a.text != null) {
                    rslt.add(newText(a.text));
                }
            }
            // Null, not empty, when no asset has text; callers must check for null.
            if (rslt.isEmpty()) rslt = null;
        }
        return rslt;
    }

    @Override
    public List<MKAdCommon.Image> getImage() {
        List<MKAdCommon.Image> rslt = null;
        if (ad != null && ad.adm != null && ad.adm.assets != null) {
            rslt = new ArrayList<MKAdCommon.Image>();
            for (AdResponse.Asset a : ad.adm.assets) {
                if (a == null) continue;
                if (a.image != null) {
                    rslt.add(newImage(a.image));
                }
            }
            if (rslt.isEmpty()) rslt = null;
        }
        return rslt;
    }

    @Override
    public List<MKAdCommon.Video> getVideo() {
        List<MKAdCommon.Video> rslt = null;
        if (ad != null && ad.adm != null && ad.adm.assets != null) {
            rslt = new ArrayList<MKAdCommon.Video>();
            for (AdResponse.Asset a : ad.adm.assets) {
                if (a == null) continue;
                if (a.video != null) {
                    rslt.add(newVideo(a.video));
                }
            }
            if (rslt.isEmpty()) rslt = null;
        }
        return rslt;
    }

    @Override
    public List<String> getStrmat() {
        List<String> rslt = null;
        if (ad != null && ad.adm != null && ad.adm.assets != null) {
            rslt = new ArrayList<String>();
            for (AdResponse.Asset a : ad.adm.assets) {
                if (a == null) continue;
                // A null or empty strmat is skipped.
                if (a.strmat != null && !a.strmat.isEmpty()) {
                    rslt.add(a.strmat);
                }
            }
            if (rslt.isEmpty()) rslt = null;
        }
        return rslt;
    }

    @Override
    public MKAdCommon.Text getText(String name) {
        MKAdCommon.Text ret = null;
        // A null or blank name gives null without scanning.
        if (name != null && !name.trim().isEmpty()) {
            if (ad != null && ad.adm != null && ad.adm.assets != null) {
                for (AdResponse.Asset a : ad.adm.assets) {
                    // The match is exact and case-sensitive, and the first matching asset wins.
                    if (a != null && a.text != null && name.equals(a.text.name)) {
                        ret = newText(a.text);
                        break;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public MKAdCommon.Image getImage(String name) {
        MKAdCommon.Image ret = null;
        if (name != null && !name.trim().isEmpty()) {
            if (ad != null && ad.adm != null && ad.adm.assets != null) {
                for (AdResponse.Asset a : ad.adm.assets) {
                    if (a != null && a.image != null && name.equals(a.image.name)) {
                        ret = newImage(a.image);
                        break;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public MKAdCommon.Video getVideo(String name) {
        MKAdCommon.Video ret = null;
        if (name != null && !name.trim().isEmpty()) {
            if (ad != null && ad.adm != null && ad.adm.assets != null) {
                for (AdResponse.Asset a : ad.adm.assets) {
                    if (a != null && a.video != null && name.equals(a.video.name)) {
                        ret = newVideo(a.video);
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 媒体素材下载恢复
     */
    public void resume() {
        // Does nothing when the context has no downloader.
        if (ad != null && ad.adCtx.downloader != null) {
            ad.adCtx.downloader.resume();
        }
    }

    /**
     * 媒体素材下载暂停
     */
    public void pause() {
        if (ad != null && ad.adCtx.downloader != null) {
            ad.adCtx.downloader.pause();
        }
    }

    /**
     * 媒体素材下载取消
     */
    public void cancel() {
        if (ad != null && ad.adCtx.downloader != null) {
            ad.adCtx.downloader.cancel();
        }
    }

    /**
     * A new MKAdCommon object is built on each call, field by field from the response asset.
     */
    private static MKAdCommon.Text newText(AdResponse.Text t) {
        MKAdCommon.Text tt = new MKAdCommon.Text();
        tt.name = t.name;
        tt.content = t.content;
        return tt;
    }

    private static MKAdCommon.Image newImage(AdResponse.Image i) {
        MKAdCommon.Image ii = new MKAdCommon.Image();
        ii.name = i.name;
        ii.url = i.url;
        ii.mime = i.mime;
        ii.w = i.w;
        ii.h = i.h;
        return ii;
    }

    private static MKAdCommon.Video newVideo(AdResponse.Video v) {
        MKAdCommon.Video vv = new MKAdCommon.Video();
        vv.name = v.name;
        vv.url = v.url;
        vv.mime = v.mime;
        vv.w = v.w;
        vv.h = v.h;
        vv.duration = v.duration;
        return vv;
    }

}
