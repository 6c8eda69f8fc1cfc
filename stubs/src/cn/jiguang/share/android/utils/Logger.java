// Stand-in for the JShare SDK: its logger, writing to android.util.Log.
package cn.jiguang.share.android.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
