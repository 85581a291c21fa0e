/*
 * Stand-in for UMeng share's WeChat authorisation (an outside service): no WeChat app or server is
 * reached. getPlatformInfo authorises one fixed test account and answers with its profile (uid,
 * openid, name, iconurl, gender); deleteOauth revokes it; isAuthorize tells which holds (kept in
 * SharedPreferences). Answers come on the main thread after onStart, as when WeChat returns.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        prefs = context.getSharedPreferences("umeng_socialize_auth", Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return prefs.getBoolean(platform.name(), false);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        prefs.edit().putBoolean(platform.name(), true).apply();
        Map<String, String> data = new HashMap<>();
        data.put("uid", "o_test_wechat_user_0001");
        data.put("openid", "o_test_wechat_user_0001");
        data.put("name", "微信测试用户");
        data.put("iconurl", "");
        data.put("gender", "男");
        main.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        prefs.edit().remove(platform.name()).apply();
        main.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>()));
    }

    /** Nothing comes back from another app here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No authorisation is ever in flight across a restart here. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops answers not yet delivered, so no listener outlives its screen. */
    public void release() {
        main.removeCallbacksAndMessages(null);
    }
}
