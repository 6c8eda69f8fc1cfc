// Stand-in for the JPush SDK: keeps the alias in memory; no push connection is made.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 极光推送入口
 */
public class JPushInterface {
    private static String sAlias;

    private JPushInterface() {
    }

    /**
     * 设置别名
     *
     * @param sequence the caller's request number; the stand-in answers at once, so it is unused
     */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    /**
     * @return the alias last set, or null
     */
    public static synchronized String getAlias(Context context) {
        return sAlias;
    }
}
