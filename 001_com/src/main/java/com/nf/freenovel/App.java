package com.nf.freenovel;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.blankj.utilcode.util.Utils;
import com.kingja.loadsir.core.LoadSir;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.loadsir.EmptyCallback;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.utils.util.MySp;
import com.umeng.commonsdk.UMConfigure;
import com.welmetor.glreader.db.DbManager;

/**
 * 应用入口。A user who logged in with a phone or WeChat has his own id; everyone else reads as the
 * guest account the server made for this device.
 */
public class App extends Application {

    /**
     * Set once the continue-reading card was shown in this process.
     */
    public static boolean hasShowContinue;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        // No manifest merging here, so WorkManager's own initializer is not registered.
        WorkManager.initialize(this, new Configuration.Builder().build());
        // The download worker and every screen read Room through DbManager.
        DbManager.getInstance().init(this);
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .commit();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The outside SDKs start only after the user accepted the privacy rules.
     */
    public void initSdk() {
        UMConfigure.init(this, null, "qudao", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * The logged-in user's id; null for a guest.
     */
    public String getAllUserId() {
        LoginBean user = MySp.getUser(this);
        return user == null || user.getUser() == null ? null : user.getUser().getId();
    }

    /**
     * The guest account's id, or null before the server made one.
     */
    public String getTempUserId() {
        return MySp.getString(this, "tempUserId");
    }

    /**
     * The logged-in user's id, otherwise the guest's.
     */
    public String getCurrentUserId() {
        LoginBean user = MySp.getUser(this);
        return user != null && user.getData() != null ? getAllUserId() : getTempUserId();
    }
}
