package com.selrolin.hx.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Utils {
    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e". Null gives null.
     */
    public static String getMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
