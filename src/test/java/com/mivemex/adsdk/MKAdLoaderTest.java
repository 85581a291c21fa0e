/*
 * Runs under Robolectric against the test ad server: each test loads one ad kind through
 * MKAdLoader into a RelativeLayout set as a plain activity's content, then drives it by hand,
 * firing page-finished, touches, looper time and the banner's refresh task itself. The test class
 * is every ad's listener, and each callback is turned into a short text in events, which hear
 * waits for by regular expression; the interstitial and native results are kept in fields that
 * await polls. The download tests read the files the downloaders write and compare them byte for
 * byte with the served apk, and check the finished notification.
 */
package com.mivemex.adsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mivemex.addex.api.MKAd;
import com.mivemex.addex.api.MKAdCommon;
import com.mivemex.addex.api.MKAdLoader;
import com.mivemex.addex.api.MKBannerAdListener;
import com.mivemex.addex.api.MKInterstitialAd;
import com.mivemex.addex.api.MKInterstitialAdInfo;
import com.mivemex.addex.api.MKInterstitialAdListener;
import com.mivemex.addex.api.MKNativeAd;
import com.mivemex.addex.api.MKNativeAdInfo;
import com.mivemex.addex.api.MKNativeAdListener;
import com.mivemex.addex.api.MKWelcomeAd;
import com.mivemex.addex.api.MKWelcomeAdListener;
import com.mivemex.addex.api.MkBannerAd;
import com.mivemex.adsdk.api.APIBannerAdInfo;
import com.mivemex.adsdk.kit.AdCache;
import com.mivemex.adsdk.kit.view.AdBannerView;
import com.mivemex.adsdk.kit.view.AdCommonView;
import com.mivemex.adsdk.kit.view.AdDestroyView;
import com.mivemex.adsdk.kit.view.AdInterstitialView;
import com.mivemex.adsdk.kit.view.AdSkipView;
import com.mivemex.adsdk.kit.view.AdWelComeView;
import com.mivemex.adsdk.util.MTFileCache;
import com.mivemex.adsdk.util.mtdownload.MTDService;
import com.mivemex.adsdk.util.mtdownload.MTDServiceNew;
import com.mivemex.adsdk.util.mtdownload.core.MTDConstants.Operate;
import com.mivemex.adsdk.util.mtdownload.core.MTDConstants.Status;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServer;

import static android.os.Looper.getMainLooper;
import static com.nf.freenovel.TestBackend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each ad kind loaded through MKAdLoader from the ad server stand-in into a plain activity, and the
 * downloader of download ads. The test is the ads' listener and records what they report.
 */
@RunWith(RobolectricTestRunner.class)
public class MKAdLoaderTest implements MKWelcomeAdListener, MKBannerAdListener, MKInterstitialAdListener, MKNativeAdListener {
    /**
     * Copy-on-write and volatile so values written by ad callbacks are seen by the polling await,
     * whichever thread they arrive on.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile MKInterstitialAdInfo interstitial;
    private volatile List<MKNativeAdInfo> natives;
    private RelativeLayout c;

    @Before
    public void open() throws Exception {
        // Starts the shared test ad server; the loader finds it through the mivemex.ad.server
        // system property that splashFallsBackToCachedAd swaps.
        TestAdServer.start();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        c = new RelativeLayout(a);
        a.setContentView(c);
        // The loader is initialised with a system drawable id and the activity before any ad is
        // loaded.
        MKAdLoader.init(android.R.drawable.stat_sys_download, a);
    }

    private void load(MKAd ad, String slot) {
        ad.setSlotId(slot);
        // 5000 is passed as the load timeout; every ad lands in container c or in a listener
        // field.
        MKAdLoader.loadAd(ad, 5000, c.getContext());
    }

    private void splash(String slot) {
        MKWelcomeAd ad = new MKWelcomeAd();
        ad.setViewGroup(c);
        ad.setListener(this);
        load(ad, slot);
    }

    @Test
    public void splashCountsDownAndEnds() {
        splash("splash");
        await(() -> c.getChildCount() > 0);
        AdWelComeView v = (AdWelComeView) c.getChildAt(0);
        // Robolectric loads no page, so page fires onPageFinished itself; that shows the ad and
        // starts its countdown.
        String page = page(v, true);
        assertTrue(page, page.contains("好书限时免费") && page.contains("file://"));
        hear("view");
        // The skip view reads 跳过 3 at once, because a shown page reports the full remaining count
        // before the first tick.
        assertEquals("跳过 3", child(v, AdSkipView.class).getText().toString());

        // A down and up at (9, 9) on the web view count as a click, which opens the landing page
        // as a started activity.
        v.web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
        v.web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 9, 0));
        hear("click");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("/splash/landing.html"));

        // Each idled second runs one tick: remain goes 3 to 2 to 1, and the tick that reaches 0
        // ends the splash, reporting skip 0 and then destory.
        for (int i = 0; i < 3; i++) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, c.getChildCount());
        assertTrue(events.containsAll(Arrays.asList("skip 3", "skip 2", "skip 1", "skip 0", "destory")));
    }

    /** The stand-in stopped: the ad cached when it last arrived (skipped here), or onFail when none is. */
    @Test
    public void splashFallsBackToCachedAd() throws Exception {
        // The shared server's address is saved and restored in finally, so tests that run later
        // still load from it.
        String shared = System.getProperty("mivemex.ad.server");
        // Port 0 lets the system pick a free port for a private server over the same data, which
        // can be stopped without affecting the shared one.
        HttpServer own = AdServer.start(0, TestAdServer.DATA);
        System.setProperty("mivemex.ad.server", "http://127.0.0.1:" + own.getAddress().getPort() + "/");
        try {
            splash("splash");
            // Reads the loader's private offline cache by reflection, so the wait below lasts
            // until the splash ad has been stored.
            MTFileCache cache = (MTFileCache) TestAdServer.field(AdCache.class, "offlineAdCache").get(null);
            await(() -> c.getChildCount() > 0 && cache.getCache("splash") != null);
            own.stop(0);
            c.removeAllViews();
            splash("splash");
            await(() -> c.getChildCount() > 0);
            AdWelComeView v = (AdWelComeView) c.getChildAt(0);
            // Not loaded, so no page-finished is fired and no countdown runs; only the skip tap
            // below ends this splash.
            String page = page(v, false);
            assertTrue(page, page.contains("好书限时免费") && page.contains("file://"));
            child(v, AdSkipView.class).performClick();
            hear("destory");
            splash("nothing-cached");
            // With the server down and nothing cached for this slot, the load fails with
            // ERR_NETWORK.
            hear("fail ERR_NETWORK");
        } finally {
            System.setProperty("mivemex.ad.server", shared);
        }
        splash("no-such-slot");
        // The shared server answers an unknown slot with ERR_204, and no view is added.
        hear("fail ERR_204");
        shadowOf(getMainLooper()).idle();
        assertEquals(0, c.getChildCount());
    }

    @Test
    public void bannerRefreshesWhileShownAndXClearsIt() throws Exception {
        MkBannerAd ad = new MkBannerAd();
        ad.setViewGroup(c);
        ad.setListener(this);
        load(ad, "banner");
        await(() -> c.getChildCount() > 0);
        AdBannerView first = (AdBannerView) c.getChildAt(0);
        assertTrue(page(first, true).contains("新书上架，抢先阅读"));
        hear("view");

        refreshTick(first);
        // The refresh tick replaces the shown banner with a new view instead of adding a second
        // one.
        await(() -> c.getChildAt(0) != first);
        AdBannerView second = (AdBannerView) c.getChildAt(0);
        assertEquals(1, c.getChildCount());
        child(second, AdDestroyView.class).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, c.getChildCount());
        // A tick after the X was tapped must not bring the banner back.
        refreshTick(second);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, c.getChildCount());
    }

    @Test
    public void interstitialPopupWithX() {
        MKInterstitialAd ad = new MKInterstitialAd();
        ad.setContext((Activity) c.getContext());
        ad.setListener(this);
        load(ad, "interstitial");
        // The interstitial reaches the test only as info in onSuccess and is shown by the test's
        // own show call.
        await(() -> interstitial != null);
        interstitial.show();
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        AdInterstitialView v = (AdInterstitialView) pw.getContentView();
        assertTrue(page(v, true).contains("本周热读榜"));
        hear("view");
        // The X view is waited for, since it is not in the view when the page has loaded.
        await(() -> child(v, AdDestroyView.class) != null);
        child(v, AdDestroyView.class).performClick();
        assertFalse(pw.isShowing());
    }

    /** A download ad: its assets, its trackers, and its download cancelled, paused and resumed. */
    @Test
    public void nativeDownloadAd() throws Exception {
        MKNativeAd ad = new MKNativeAd();
        ad.setListener(this);
        load(ad, "native");
        await(() -> natives != null);
        MKNativeAdInfo info = natives.get(0);
        assertEquals("阅读助手", info.getText("title").content);
        MKAdCommon.Image icon = info.getImage("icon");
        assertTrue(icon.url.endsWith("/native/icon.png") && icon.w == 64);
        // 1 is the action value this native ad carries; the clicks below then start its download.
        assertEquals(1, info.getAction());

        // Counts taken now, so the final check sees one more impression and two more clicks than
        // before, one per onClick.
        int imp = AdServer.tracked("native", "imp"), clk = AdServer.tracked("native", "clk");
        info.onView(c);
        info.onClick(true);
        hear("DOWNLOADING.*");
        info.cancel();
        hear("CANCELED.*");
        // Cleared so the patterns below match only the second download's events, not the cancelled
        // one's.
        events.clear();
        info.onClick(true);
        hear("DOWNLOADING.*");
        info.pause();
        // Paused with a one- or two-digit progress, that is before the download finished.
        hear("PAUSED \\d\\d?");
        info.resume();
        hear("COMPLETE 100");
        assertWhole(new File(c.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk"));
        await(() -> AdServer.tracked("native", "imp") == imp + 1 && AdServer.tracked("native", "clk") == clk + 2);
        await(() -> notified("app.apk", "下载完成"));
    }

    /** MTDServiceNew through its binder, MTDService through messages. */
    @Test
    public void downloadServices() throws Exception {
        String url = System.getProperty("mivemex.ad.server") + "file/native/app.apk";
        MTDServiceNew local = ((MTDServiceNew.DownloadBinder) Robolectric.buildService(MTDServiceNew.class)
                .create().get().onBind(null)).getService();
        // download returns an id; getFile gives the file's path once that download is done, and
        // null until then.
        String id = local.download(url, "a.apk");
        await(() -> local.getFile(id) != null);
        File a = new File(local.getFile(id));
        assertWhole(a);

        Messenger service = new Messenger(Robolectric.buildService(MTDService.class).create().get().onBind(null));
        List<Integer> replies = new CopyOnWriteArrayList<>();
        // The message's what is the DOWNLOAD operation's ordinal, with url and file name in its
        // data.
        Message m = Message.obtain(null, Operate.DOWNLOAD.ordinal());
        m.getData().putString("url", url);
        m.getData().putString("fname", "b.apk");
        // Replies come back to a handler on the main looper, which keeps each reply's what in
        // order.
        m.replyTo = new Messenger(new Handler(getMainLooper(), r -> replies.add(r.what)));
        service.send(m);
        await(() -> replies.contains(Status.COMPLETE.ordinal()));
        // The first reply's what is -1, before any status ordinal arrives.
        assertEquals(-1, (int) replies.get(0));
        // MTDService writes into the same directory as MTDServiceNew, next to a.apk.
        assertWhole(new File(a.getParentFile(), "b.apk"));
        await(() -> notified("b.apk", "下载完成"));
    }

    /** A server that ignores Range but sends the length, and an older, longer file under the same name. */
    @Test
    public void downloadWithoutRanges() throws Exception {
        byte[] apk = Files.readAllBytes(new File(TestAdServer.DATA, "native/app.apk").toPath());
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", ex -> {
            // Every request gets status 200, the whole file and its length, whatever Range header
            // was sent.
            try (OutputStream out = ex.getResponseBody()) { ex.sendResponseHeaders(200, apk.length); out.write(apk); }
        });
        plain.start();
        try {
            MTDServiceNew local = ((MTDServiceNew.DownloadBinder) Robolectric.buildService(MTDServiceNew.class)
                    .create().get().onBind(null)).getService();
            File old = new File(c.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "c.apk");
            old.getParentFile().mkdirs();
            // A leftover file under the same name, twice as long as the apk, must be neither
            // resumed from nor left with trailing bytes.
            Files.write(old.toPath(), new byte[apk.length * 2]);
            String id = local.download("http://127.0.0.1:" + plain.getAddress().getPort() + "/c.apk", "c.apk");
            await(() -> local.getFile(id) != null);
            assertWhole(old);
        } finally {
            plain.stop(0);
        }
    }

    private void hear(String event) {
        // Waits until any recorded event fully matches the regular expression, such as
        // DOWNLOADING.* for any progress.
        await(() -> events.stream().anyMatch(e -> e.matches(event)));
    }

    /** The page the ad's web view got; loaded: the page has finished loading. */
    private static String page(AdCommonView v, boolean loaded) {
        // Fires page-finished by hand on the view's WebViewClient, as Robolectric loads nothing.
        if (loaded) shadowOf(v.web).getWebViewClient().onPageFinished(v.web, null);
        // Returns the data of the last loadDataWithBaseURL call, the HTML the ad built.
        return shadowOf(v.web).getLastLoadDataWithBaseURL().data;
    }

    private static <T extends View> T child(AdCommonView v, Class<T> t) {
        // The first direct child of that type, or null when there is none.
        for (int i = 0; i < v.getChildCount(); i++) if (t.isInstance(v.getChildAt(i))) return t.cast(v.getChildAt(i));
        return null;
    }

    /** The banner's refresh, a java.util.Timer task every 30 s in real time: one tick now, in the foreground. */
    private void refreshTick(AdBannerView banner) throws Exception {
        RunningAppProcessInfo p = new RunningAppProcessInfo("app", Process.myPid(), null);
        // Marks this process as foreground for the shadow ActivityManager, the state the tick is
        // run in.
        p.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) c.getContext().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
        // Tries the nested classes APIBannerAdInfo$1, $2 and on, and runs the first that is a
        // TimerTask; if none is, Class.forName throws ClassNotFoundException.
        for (int i = 1; ; i++) {
            Class<?> task = Class.forName(APIBannerAdInfo.class.getName() + "$" + i);
            if (TimerTask.class.isAssignableFrom(task)) {
                Constructor<?> k = task.getDeclaredConstructors()[0];
                k.setAccessible(true);
                ((TimerTask) k.newInstance(TestAdServer.field(AdBannerView.class, "adInfo").get(banner), c)).run();
                return;
            }
        }
    }

    private static void assertWhole(File f) throws Exception {
        // The file must hold exactly the bytes of the served apk, no more and no fewer.
        assertArrayEquals(Files.readAllBytes(new File(TestAdServer.DATA, "native/app.apk").toPath()), Files.readAllBytes(f.toPath()));
    }

    private static boolean notified(String title, String text) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and text are joined before comparing, and "" + turns a missing extra into the text
        // null instead of throwing.
        return shadowOf(nm).getAllNotifications().stream().anyMatch(n -> (title + text).equals(
                "" + n.extras.get(Notification.EXTRA_TITLE) + n.extras.get(Notification.EXTRA_TEXT)));
    }

    /**
     * Each callback is recorded as a short text that hear matches; the slot id is not kept.
     */
    @Override public void onFail(String slotId, MKAdCommon.ErrCode code) { events.add("fail " + code); }
    @Override public void onView(String slotId) { events.add("view"); }
    @Override public void onClick(String slotId) { events.add("click"); }
    @Override public void onDestory(String slotId) { events.add("destory"); }
    @Override public void onSkipViewStatusChange(String slotId, int value) { events.add("skip " + value); }
    /**
     * Recorded as the status name and progress, such as COMPLETE 100.
     */
    @Override public void onDownloadStatusChange(String slotId, MKAdCommon.MKDownloadStatus s, int progress) { events.add(s + " " + progress); }
    @Override public void onSuccess(String slotId, MKInterstitialAdInfo info) { interstitial = info; }
    @Override public void onSuccess(String slotId, List<MKNativeAdInfo> infos) { natives = infos; }
}
