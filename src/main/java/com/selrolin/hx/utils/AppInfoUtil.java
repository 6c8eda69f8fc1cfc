package com.selrolin.hx.utils;

/**
 * 应用信息相关的工具方法
 */
public class AppInfoUtil {
    /**
     * Turns text such as an image URL into a plain key part: every character that is not an
     * ASCII letter or digit becomes '_'. Null gives "".
     */
    public static String handleChar(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^A-Za-z0-9]", "_");
    }
}
