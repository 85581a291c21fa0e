/*
 * Gathers app-wide constants: storage keys under the sp comment, event tags under the eb comment,
 * and a cache path. A few values, such as TOKEN, MIMEI, CHANNEL, THEMETYPE and BOOK_CACHE_PATH,
 * are static but not final, so other code can overwrite them at run time.
 */
package com.nf.freenovel.constants;

import com.nf.freenovel.utils.util.FileUtils;

import java.io.File;

public class Constant {

    public static final String ICON = "icon";
    public static final String SIGN = "YOUR_SIGN";
    /**
     * Starts empty and is not final, so its value depends on what other code assigns to it.
     */
    public static String TOKEN = "";

    public static String MIMEI = "000000000000000";
    public static String CHANNEL = "qudao";
    // sp
    public static final String SP_FIRSTAPP = "fistApp";
    public static final String SP_TIXIANUSER = "tixina_user";
    public static final String SP_THEMETYPE = "themetype";
    public static final String SP_SEARCHHISTORY = "searchHistory";
    public static final String SP_TOKEN = "token";
    public static final String NICKNAME = "nickName";//存nickname
    public static final String EMAIL = "EMAIL";//存email
    public static final String PERSONSIGN = "PERSONSIGN";//存个人签名
    public static final String GENDER = "Gender";//存gender
    public static final String BIRSDAY = "BIRSDAY";//存Birsday
    //event eb
    public static final String EB_LOGIN = "eb_login";
    public static final String EB_PAY = "eb_pay";
    public static final String EB_INCARNATE_SUC = "incarnate_suc";
    /**
     * Computed once, when the class initializes, from FileUtils.getCachePath(). It ends with a
     * separator, so a file name can be appended directly.
     */
    public static String BOOK_CACHE_PATH = FileUtils.getCachePath() + File.separator + "book_cache" + File.separator;

    public static final String EB_BOOKROOMFILTERREFRESH = "书库筛选";

    /**
     * Mutable theme index, starting at 0, kept apart from the SP_THEMETYPE storage key.
     */
    public static int THEMETYPE = 0;// 主题 默认0


}
