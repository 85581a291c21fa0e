package com.mivemex.addex.api;

import java.util.List;

/**
 * Native callbacks. onSuccess hands over the ads of the slot; the app draws them itself.
 */
public interface MKNativeAdListener extends MKAdListener {
    void onSuccess(String slotId, List<MKNativeAdInfo> infos);
}
