/*
 * Per-request state for one ad load: the ad, request, response, downloader, loader, fetched ads
 * and ext. It extends TimeoutProcessor, which on timeout marks err as ERR_TIMEOUT and reports the
 * request through APIAdListener.
 */
package com.mivemex.adsdk.kit;

import android.util.Log;

import com.mivemex.addex.api.MKAd;
import com.mivemex.addex.api.MKAdCommon.ErrCode;
import com.mivemex.adsdk.api.APIAdInfo;
import com.mivemex.adsdk.api.APIAdListener;
import com.mivemex.adsdk.api.APIAdLoader;
import com.mivemex.adsdk.util.TimeoutProcessor;

import java.util.List;
import java.util.Map;

import static android.content.ContentValues.TAG;

public class AdContext extends TimeoutProcessor {
    public MKAd ad; // 拉取广告对应参数
    public AdRequest req; // 请求参数
    public AdResponse resp; // 响应参数
    public AdDownloader downloader; // 下载器对象
    public ErrCode err; // 异常码
    public APIAdLoader loader; // 广告加载器
    public List<APIAdInfo> adInfos; // 广告数据流
    public Map<String, Object> ext; // 扩展字段

    public AdContext(MKAd ad, int timeout, APIAdLoader loader) {
        super(timeout);
        this.ad = ad;
        this.loader = loader;
        // Starts as OK. APIWelcomeAdInfo treats any other value as the signal to use offline data.
        err = ErrCode.OK;
        downloader = new AdDownloader(ad.getSlotId(), ad.getListener(), loader.mtdn);
    }
    /**
     * Changes err before notifying, so code that later checks err sees the timeout.
     */
    @Override
    public void timeoutProcess() {
        err = ErrCode.ERR_TIMEOUT;
        Log.d(TAG, "---------------- already timeout");
        APIAdListener.onTimeoutFail(this);
    }
}
