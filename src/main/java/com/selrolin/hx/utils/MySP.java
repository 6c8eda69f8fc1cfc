/*
 * Keeps the logged-in user's info as one string under a single key in the private preferences file
 * my_sp. The setter, getter and clear method each open that file through getSp.
 */
package com.selrolin.hx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储登录信息
 */
public class MySP {

    private static final String SP_NAME = "my_sp";
    private static final String KEY_USER_INFO_BEAN = "user_info_bean";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setUserInfoBean(Context context, String userInfoBean) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        getSp(context).edit().putString(KEY_USER_INFO_BEAN, userInfoBean).apply();
    }

    /**
     * Null when nothing was saved.
     */
    public static String getUserInfoBean(Context context) {
        return getSp(context).getString(KEY_USER_INFO_BEAN, null);
    }

    /**
     * Clears everything in this store.
     */
    public static void cleanSp(Context context) {
        getSp(context).edit().clear().apply();
    }
}
