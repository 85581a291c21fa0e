/*
 * Lets Room keep a List<BookChapterBean> in one text column by turning it into JSON with the Gson
 * from GsonInstance and parsing it back.
 */
package com.welmetor.glreader.db.roomentity;

import androidx.room.TypeConverter;

import com.welmetor.glreader.db.GsonInstance;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BookChapterBeanConverter {
    @TypeConverter
    public String objectToString(List<BookChapterBean> dataBean) {
        return GsonInstance.getInstance().getGson().toJson(dataBean);
    }

    @TypeConverter
    public List<BookChapterBean> stringToObject(String jsonString) {
        // The anonymous TypeToken keeps the element type, so Gson builds BookChapterBean objects
        // rather than generic maps.
        Type type = new TypeToken<List<BookChapterBean>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(jsonString, type);
    }
}
