/*
 * Converts a DetailsBean.DataBean to a JSON string for a Room column and back, using the Gson from
 * GsonInstance.
 */
package com.welmetor.glreader.db.roomentity;

import androidx.room.TypeConverter;

import com.welmetor.glreader.db.GsonInstance;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BookdetailConverter {
    @TypeConverter
    public String objectToString(DetailsBean.DataBean dataBean) {
        return GsonInstance.getInstance().getGson().toJson(dataBean);
    }

    @TypeConverter
    public DetailsBean.DataBean stringToObject(String jsonString) {
        // DataBean is not generic, so this TypeToken gives the same type as
        // DetailsBean.DataBean.class.
        Type type = new TypeToken<DetailsBean.DataBean>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(jsonString, type);
    }
}
