/*
 * Holds the APIAdInfo of a video ad in its public ad field.
 */
package com.mivemex.adsdk.api;

public class APIVideoAdInfo {


    /** 广告信息 */
    public APIAdInfo ad;


    public APIVideoAdInfo(APIAdInfo adInfo) {
        this.ad = adInfo;
    }


}
