/*
 * Writes messages to Android's log under the fixed tag "DLog", at error or verbose level.
 */
package com.selrolin.hx.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DLog {

    private static final String TAG = "DLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
