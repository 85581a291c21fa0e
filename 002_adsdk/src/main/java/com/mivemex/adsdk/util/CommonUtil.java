/*
 * MD5 hex digest of a string, used by the cache and the downloader to turn urls and keys into file
 * names and ids.
 */
package com.mivemex.adsdk.util;

import java.security.MessageDigest;

public class CommonUtil {

    /**
     * 32 lower-case hex characters of the MD5 of the UTF-8 bytes.
     */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // The & 0xff gives an int from 0 to 255, and %02x pads it, so 10 becomes "0a" and
                // each byte adds two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 or UTF-8 would be a checked exception; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
