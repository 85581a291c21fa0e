package com.mivemex.adsdk.kit;

import java.util.Arrays;

/**
 * Request item of a native slot. It accepts both click actions and deep links.
 */
public class NativeAd extends Ad {
    public String type = "native";

    public NativeAd(String slot_id) {
        super(slot_id, Arrays.asList(AdResponse.Adm.ACTION_LANDING, AdResponse.Adm.ACTION_DOWNLOAD), true);
    }
}
