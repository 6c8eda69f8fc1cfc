package com.selrolin.hx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils {
    /**
     * Formats a time in milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss" in the device time
     * zone.
     */
    public static String long2Str(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
