/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as 32
 * lowercase hex characters.
 */
package com.nf.freenovel.utils.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtil {
    //md5摘要（十六进制字符串）
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            hash = md.digest();
            StringBuffer hex = new StringBuffer("");
            for (int i = 0; i < hash.length; i++) {
                int o = hash[i];
                // Java bytes are signed, so adding 256 maps -1 to 255.
                if (o < 0) {
                    o += 256;
                }
                // Pads single-digit values so every byte gives two characters, for example 10
                // becomes "0a".
                if (o < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(o));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null when the MD5 algorithm is not available.
            return null;
        }

    }
}
