package com.mivemex.addex.api;

/**
 * Banner callbacks: onView is reported for the first banner and for each refreshed one.
 */
public interface MKBannerAdListener extends MKAdListener {
}
