/*
 * Hashes a string's bytes (platform default charset) with MD5 and writes the 16-byte digest as
 * lowercase hex. The short form is the middle 16 of those 32 characters. Both return null when no
 * MD5 provider exists.
 */
package com.nf.freenovel.localreader.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String strToMd5By32(String codes) {
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(codes.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (byte b : digest) {
                int i = b & 255;
                // Pads values below 16 so each byte gives two digits, e.g. 10 becomes "0a".
                if (i < 16) {
                    buffer.append(0);
                }
                buffer.append(Integer.toHexString(i));
            }
            result = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String strToMd5By16(String codes) {
        String md5By32 = strToMd5By32(codes);
        return md5By32 != null ? md5By32.substring(8, 24) : md5By32;
    }
}
