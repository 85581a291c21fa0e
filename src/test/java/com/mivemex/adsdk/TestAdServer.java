package com.mivemex.adsdk;

import com.mivemex.adsdk.api.APIAdLoader;
import com.mivemex.adsdk.api.APIBannerAdInfo;
import com.mivemex.adsdk.kit.AdCache;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;

import adserver.AdServer;

/**
 * Starts the ad server stand-in once on the port the build reserved (surefire points
 * mivemex.ad.server at it), and drops the SDK state that an earlier test's application left in
 * statics: a process has one application, the test JVM one per test.
 */
public final class TestAdServer {
    public static final File DATA = new File("stubs/adserver/data");
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            try {
                AdServer.start(Integer.getInteger("adserver.port", 8081), DATA);
            } catch (BindException e) {
                // another sandbox of this run already serves the port
            }
            started = true;
        }
        field(APIAdLoader.class, "instance").set(null, null);
        field(APIBannerAdInfo.class, "timer").set(null, null);
        for (String f : new String[]{"assetCache", "offlineAdCache", "offlineAssetCache"}) field(AdCache.class, f).set(null, null);
    }

    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
