package com.welmetor.glreader.db;

import com.google.gson.Gson;

/**
 * One shared Gson for the Room type converters, which turn list and bean columns into JSON text
 * and back.
 */
public class GsonInstance {
    private static volatile GsonInstance instance;
    private final Gson gson;

    private GsonInstance() {
        gson = new Gson();
    }

    public static GsonInstance getInstance() {
        if (instance == null) {
            synchronized (GsonInstance.class) {
                if (instance == null) {
                    instance = new GsonInstance();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
