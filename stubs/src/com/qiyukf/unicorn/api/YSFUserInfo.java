// Stand-in for the QiYu customer service SDK: the user identity handed to Unicorn.setUserInfo.
package com.qiyukf.unicorn.api;

/**
 * 客服用户信息
 */
public class YSFUserInfo {
    /** The app's own user id. */
    public String userId;
    /** Extra user fields as a JSON array string. */
    public String data;
}
