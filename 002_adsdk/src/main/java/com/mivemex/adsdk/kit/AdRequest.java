/*
 * Turns the ad contexts of one request into the body posted to the ad server. The constructor
 * makes one item per context, choosing its kind from the runtime class of the context's MKAd, and
 * toJson serialises the whole object with a shared Gson instance.
 */
package com.mivemex.adsdk.kit;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivemex.addex.api.MKAd;
import com.mivemex.addex.api.MKInterstitialAd;
import com.mivemex.addex.api.MKNativeAd;
import com.mivemex.addex.api.MKWelcomeAd;
import com.mivemex.addex.api.MkBannerAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The request sent to the ad server: the app's package and one item per slot, e.g.
 * {"app":"com.example","ads":[{"type":"welcome","slot_id":"splash","action":[0,1],"is_support_deeplink":true}]}.
 */
public class AdRequest {
    /**
     * Only the fields slotID and supportDeepLink are renamed, to the server's keys slot_id and
     * is_support_deeplink; every other field, such as app and ads, keeps its Java name.
     */
    private static Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            if ("slotID".equals(f.getName())) return "slot_id";
            if ("supportDeepLink".equals(f.getName())) return "is_support_deeplink";
            return f.getName();
        }
    }).create();

    public String app; // 应用包名
    public List<Ad> ads = new ArrayList<Ad>();

    public AdRequest(String app, Collection<AdContext> adCtxs) {
        this.app = app;
        // Items follow the collection's iteration order.
        for (AdContext adCtx : adCtxs) {
            ads.add(kindOf(adCtx.ad));
        }
    }

    public String toJson() {
        return gson.toJson(this);
    }

    private static Ad kindOf(MKAd ad) {
        if (ad instanceof MKWelcomeAd) return new WelcomeAd(ad.getSlotId());
        if (ad instanceof MkBannerAd) return new BannerAd(ad.getSlotId());
        if (ad instanceof MKInterstitialAd) return new InterstitialAd(ad.getSlotId());
        if (ad instanceof MKNativeAd) return new NativeAd(ad.getSlotId());
        // An MKAd subclass outside these four kinds makes the constructor throw, so no request is
        // built.
        throw new IllegalArgumentException("unknown ad kind: " + ad);
    }
}
