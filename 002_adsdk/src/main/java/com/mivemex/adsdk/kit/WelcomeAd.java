package com.mivemex.adsdk.kit;

import java.util.Arrays;

/**
 * Request item of a welcome slot. It accepts both click actions and deep links.
 */
public class WelcomeAd extends Ad {
    public String type = "welcome";

    public WelcomeAd(String slot_id) {
        super(slot_id, Arrays.asList(AdResponse.Adm.ACTION_LANDING, AdResponse.Adm.ACTION_DOWNLOAD), true);
    }
}
