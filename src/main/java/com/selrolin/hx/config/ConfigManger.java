/*
 * Static helpers persist the signed-in session across two stores: the login bean goes to MySP as a
 * string and is read back by Gson parsing, while user info and the login account history live in
 * an ACache opened under one fixed name. Each call reopens that cache through getACache, so the
 * class holds no state of its own. Clearing user info also resets MySP through cleanSp.
 */
package com.selrolin.hx.config;

import android.content.Context;

import com.selrolin.hx.cache.ACache;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.utils.MySP;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ConfigManger {

    /**
     * Name of the ACache instance that getACache opens; every cache read and write here uses this
     * one name, so all three keys share one store.
     */
    private static final String CACHE_NAME_CONFIG_MANGER = "config_manger";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGIN_ACCOUNT_HISTORY = "key_login_account_history";

    //隐私保护说明地址
    public static final String PRIVACY_PROTECTION_INSTRUCTIONS_URL = "http://privacy.example/yingsi.html";

    Context mContext;


    public ConfigManger(Context mContext) {
        this.mContext = mContext;
    }

    private static ACache getACache(Context mContext) {
        return ACache.get(mContext, CACHE_NAME_CONFIG_MANGER);
    }


    /**
     * 登录信息
     *
     * @param mContext
     * @param userInfoActBean
     */
    public static void saveLoginInfo(Context mContext, LoginDto.LoginBean userInfoActBean) {
        MySP.setUserInfoBean(mContext, userInfoActBean.toString());
    }

    /**
     * Parses the string MySP holds with Gson; after clearLoginInfo writes an empty string, Gson
     * yields null, so callers must handle a null result.
     */
    public static LoginDto.LoginBean getLoginInfo(Context mContext) {
        Gson gson = new Gson();
        LoginDto.LoginBean userBean = gson.fromJson(MySP.getUserInfoBean(mContext),
                new TypeToken<LoginDto.LoginBean>() {
                }.getType());

        if (null != userBean) {
            return userBean;
        }else {
            return null;
        }
    }

    /**
     * Removes the cache entry under KEY_LOGIN_INFO and blanks the MySP string; only the MySP
     * string is what getLoginInfo reads back.
     */
    public static void clearLoginInfo(Context mContext) {
        getACache(mContext).remove(KEY_LOGIN_INFO);
        MySP.setUserInfoBean(mContext, "");
    }

    /**
     * 用户信息
     *
     * @param mContext
     * @param userInfoDetailBean
     */
    public static void saveUserInfo(Context mContext, UserInfoDto.UserInfoBean userInfoDetailBean) {
        getACache(mContext).put(KEY_USER_INFO, userInfoDetailBean);
    }

    public static UserInfoDto.UserInfoBean getUserInfo(Context mContext) {
        // The cast throws ClassCastException if something other than a UserInfoBean sits under
        // KEY_USER_INFO; in this class only saveUserInfo writes that key.
        return (UserInfoDto.UserInfoBean) getACache(mContext).getAsObject(KEY_USER_INFO);
    }

    public static void clearUserInfo(Context mContext) {
        getACache(mContext).remove(KEY_USER_INFO);
        MySP.cleanSp(mContext);
    }

    /**
     * 登录账号历史记录
     *
     * @param mContext
     * @param num
     */
    public static void saveLoginAccountHistory(Context mContext, String num) {
        // Stores the given string as it is under one key; getLoginAccountHistory returns that same
        // string and clearLoginAccountHistory drops it.
        getACache(mContext).put(KEY_LOGIN_ACCOUNT_HISTORY, num);
    }

    public static String getLoginAccountHistory(Context mContext) {
        return getACache(mContext).getAsString(KEY_LOGIN_ACCOUNT_HISTORY);
    }

    public static void clearLoginAccountHistory(Context mContext) {
        getACache(mContext).remove(KEY_LOGIN_ACCOUNT_HISTORY);
    }

}
