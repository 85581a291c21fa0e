package com.nf.freenovel.utils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats the date with the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String dateFormat(Date date, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * The day of the date as "yyyy-MM-dd", e.g. for per-day keys.
     */
    public static String dateTimeToDateString(Date date) throws ParseException {
        return dateFormat(date, "yyyy-MM-dd");
    }
}
