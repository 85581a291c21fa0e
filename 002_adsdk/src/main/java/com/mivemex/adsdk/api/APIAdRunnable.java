package com.mivemex.adsdk.api;

import android.util.Log;

import com.google.gson.Gson;
import com.mivemex.addex.api.MKAdCommon.ErrCode;
import com.mivemex.addex.api.MKWelcomeAd;
import com.mivemex.adsdk.kit.AdCache;
import com.mivemex.adsdk.kit.AdContext;
import com.mivemex.adsdk.kit.AdRequest;
import com.mivemex.adsdk.kit.AdResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One request to the ad server for the slots of adCtxMap: POST {server}ad with the AdRequest JSON,
 * an AdResponse back. Each context then gets its ads and err (OK, ERR_204 when the slot has none,
 * ERR_NETWORK when the server gave no answer) and is handed to its ad kind. The arrival of a splash
 * ad also refreshes the slot's offline copy.
 */
public class APIAdRunnable implements Runnable {
    private static final String TAG = "ContentValues";
    private static Gson gson = new Gson();

    private Map<String, AdContext> adCtxMap;
    private int timeout;
    private APIAdLoader loader;

    public APIAdRunnable(Map<String, AdContext> adCtxMap, int timeout, APIAdLoader loader) {
        this.adCtxMap = adCtxMap;
        this.timeout = timeout;
        this.loader = loader;
    }

    @Override
    public void run() {
        AdRequest req = new AdRequest(loader.appCtx.getPackageName(), adCtxMap.values());
        AdResponse resp = null;
        try {
            resp = post(req);
        } catch (Throwable t) {
            Log.w(TAG, "", t);
        }
        for (AdContext adCtx : adCtxMap.values()) {
            adCtx.req = req;
            adCtx.resp = resp;
            if (resp == null) {
                adCtx.err = ErrCode.ERR_NETWORK;
            } else {
                AdResponse.Slot slot = resp.getSlot(adCtx.ad.getSlotId());
                List<APIAdInfo> infos = new ArrayList<APIAdInfo>();
                if (slot != null) {
                    adCtx.ext = slot.ext;
                    if (slot.ads != null) {
                        for (AdResponse.Adm adm : slot.ads) {
                            if (adm != null) infos.add(new APIAdInfo(adm, adCtx));
                        }
                    }
                }
                adCtx.adInfos = infos;
                adCtx.err = infos.isEmpty() ? ErrCode.ERR_204 : ErrCode.OK;
                if (!infos.isEmpty() && adCtx.ad instanceof MKWelcomeAd) {
                    AdCache.saveOfflineAd(adCtx.ad.getSlotId(), infos.get(0).adm);
                }
            }
            APIAdListener.onResponse(adCtx);
        }
    }

    /**
     * Connect and read may each take half the request's timeout; the other half is left for the
     * assets and the page.
     */
    private AdResponse post(AdRequest req) throws IOException {
        int httpTimeout = Math.max(timeout / 2, 1);
        HttpURLConnection conn = (HttpURLConnection) new URL(loader.adServer() + "ad").openConnection();
        try {
            conn.setConnectTimeout(httpTimeout);
            conn.setReadTimeout(httpTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(req.toJson().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("ad server answered " + code);
            Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            try {
                AdResponse resp = gson.fromJson(in, AdResponse.class);
                if (resp == null) throw new IOException("empty answer from the ad server");
                return resp;
            } finally {
                in.close();
            }
        } catch (RuntimeException e) {
            throw new IOException("bad answer from the ad server", e);
        } finally {
            conn.disconnect();
        }
    }
}
