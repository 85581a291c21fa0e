/*
 * Maps a List<ChapterBean.DataBean> to JSON text for storage by Room and rebuilds the list from
 * that text, both through the Gson from GsonInstance.
 */
package com.welmetor.glreader.db.roomentity;

import androidx.room.TypeConverter;

import com.welmetor.glreader.db.GsonInstance;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ChapterConverter {

    @TypeConverter
    public String objectToString(List<ChapterBean.DataBean> dataBean) {
        return GsonInstance.getInstance().getGson().toJson(dataBean);
    }

    @TypeConverter
    public List<ChapterBean.DataBean> stringToObject(String jsonString) {
        // Capturing the full generic type lets Gson create ChapterBean.DataBean elements; a null
        // string yields null.
        Type type = new TypeToken<List<ChapterBean.DataBean>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(jsonString, type);
    }
}
