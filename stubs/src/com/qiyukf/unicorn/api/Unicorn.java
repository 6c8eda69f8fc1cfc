// Stand-in for the QiYu customer service SDK: keeps the user and the last opened consultation in
// memory; there is no service screen.
package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * 客服入口
 */
public class Unicorn {
    private static YSFUserInfo sUserInfo;
    private static String sLastTitle;
    private static ConsultSource sLastSource;
    private static int sLogoutCount;

    private Unicorn() {
    }

    /**
     * 设置当前用户
     *
     * @return always true: the user is kept in memory
     */
    public static synchronized boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }

    /**
     * 打开客服窗口. Only records the title and source; no screen is shown.
     */
    public static synchronized void openServiceActivity(Context context, String title, ConsultSource source) {
        sLastTitle = title;
        sLastSource = source;
    }

    /**
     * 注销当前用户
     */
    public static synchronized void logout() {
        sUserInfo = null;
        sLogoutCount++;
    }

    public static synchronized YSFUserInfo getUserInfo() {
        return sUserInfo;
    }

    public static synchronized String getLastTitle() {
        return sLastTitle;
    }

    public static synchronized ConsultSource getLastSource() {
        return sLastSource;
    }

    public static synchronized int getLogoutCount() {
        return sLogoutCount;
    }
}
