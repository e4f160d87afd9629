/*
 * Hashes the key's UTF-8 bytes with MD5 into 32 lower-case hex digits, two per byte. If MD5 or
 * UTF-8 is unsupported, it returns the key's String.hashCode written in decimal instead.
 */
package com.zj.fennetor.modules.companybusiness.view;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, as lower-case hex: names cache files after their URL.
 */
public class Md5Tool {

    public static String hashKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // 0xFF & b maps a negative byte into 0..255, so -1 becomes 255 and prints as "ff".
                // A byte of 10 gives "a", which the check below pads to "0a".
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
