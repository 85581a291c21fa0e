package com.mivemex.adsdk.kit;

import java.util.Arrays;

/**
 * Request item of a interstitial slot. It accepts both click actions and deep links.
 */
public class InterstitialAd extends Ad {
    public String type = "interstitial";

    public InterstitialAd(String slot_id) {
        super(slot_id, Arrays.asList(AdResponse.Adm.ACTION_LANDING, AdResponse.Adm.ACTION_DOWNLOAD), true);
    }
}
