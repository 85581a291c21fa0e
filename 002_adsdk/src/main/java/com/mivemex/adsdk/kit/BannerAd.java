package com.mivemex.adsdk.kit;

import java.util.Arrays;

/**
 * Request item of a banner slot. It accepts both click actions and deep links.
 */
public class BannerAd extends Ad {
    public String type = "banner";

    public BannerAd(String slot_id) {
        super(slot_id, Arrays.asList(AdResponse.Adm.ACTION_LANDING, AdResponse.Adm.ACTION_DOWNLOAD), true);
    }
}
