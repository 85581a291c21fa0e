package com.nf.freenovel.utils;

import com.nf.freenovel.api.ServerApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ServerApi of the app. HOST is read once, from the system property
 * "freenovel.host" (default the backend on this machine); it must end with "/".
 */
public class NetWorkManager {

    public static String HOST = System.getProperty("freenovel.host", "http://127.0.0.1:8080/");
    /**
     * The share page of a book; the caller appends the book id.
     */
    public static String SHAREURL = HOST + "share/book?id=";

    private static volatile NetWorkManager instance;

    private final Retrofit retrofit;

    private NetWorkManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static NetWorkManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    public ServerApi create() {
        return retrofit.create(ServerApi.class);
    }
}
