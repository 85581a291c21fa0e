package com.nf.freenovel.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nf.freenovel.App;
import com.nf.freenovel.bean.LoginBean;

/**
 * SharedPreferences of the app: plain strings, the logged-in user as JSON, and the login flags.
 */
public class MySp {
    private static final String NAME = "freenovel";
    private static final String USER = "user";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never stored.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when no user is stored.
     */
    public static LoginBean getUser(Context context) {
        String json = sp(context).getString(USER, null);
        return json == null ? null : new Gson().fromJson(json, LoginBean.class);
    }

    /**
     * null removes the stored user (log out).
     */
    public static void setUser(Context context, LoginBean user) {
        if (user == null) {
            sp(context).edit().remove(USER).apply();
        } else {
            sp(context).edit().putString(USER, new Gson().toJson(user)).apply();
        }
    }

    public static void setLogin(Context context, boolean login) {
        sp(context).edit().putBoolean("login", login).apply();
    }

    public static void setFirstLogin(boolean firstLogin) {
        sp(App.getContext()).edit().putBoolean("firstLogin", firstLogin).apply();
    }
}
