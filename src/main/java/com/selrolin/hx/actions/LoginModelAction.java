/*
 * Declares result strings for login, logout, password recovery and registration in four static
 * nested classes, beside a public constructor that passes type and data to Action. Login holds the
 * one data key, KEY_LOGIN; every other constant belongs to a success/fail pair. ForgotPwd and
 * Register each have two pairs, one of them for sending a verification code.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

/**
 * Each value is its own constant name, so ACTION_LOGIN_SUCCESS here and
 * GLOBAL_ACTION_LOGIN_SUCCESS in GlobalActionUser are different strings and never equal.
 */
public class LoginModelAction extends Action {

    /**
     * Public and without checks of its own: any type string and any data map, null included, go
     * straight to Action.
     */
    public LoginModelAction(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }

    /**
     * 用户登录
     */
    public static class Login {
        /** 键: 登录获取到的内容 */
        public static final String KEY_LOGIN = "KEY_LOGIN";
        /** Action: 登录成功 */
        public static final String ACTION_LOGIN_SUCCESS = "ACTION_LOGIN_SUCCESS";
        /** Action: 登录失败 */
        public static final String ACTION_LOGIN_FAIL = "ACTION_LOGIN_FAIL";
    }

    /**
     * 登出账户
     */
    public static class Logout {
        /** Action: 登出成功 */
        public static final String ACTION_LOGOUT_SUCCESS = "ACTION_LOGOUT_SUCCESS";
        /** Action: 登出失败 */
        public static final String ACTION_LOGOUT_FAIL = "ACTION_LOGOUT_FAIL";
    }

    /**
     * 忘记密码
     */
    public static class ForgotPwd {
        /** Action: 根据用户手机号获取到验证码成功 */
        public static final String ACTION_FORGOT_PWD_SEND_V_CODE_SUCCESS =
                "ACTION_FORGOT_PWD_SEND_V_CODE_SUCCESS";
        /** Action: 根据用户手机号获取到验证码失败 */
        public static final String ACTION_FORGOT_PWD_SEND_V_CODE_FAIL =
                "ACTION_FORGOT_PWD_SEND_V_CODE_FAIL";

        /** Action: 找回密码请求成功 */
        public static final String ACTION_FIND_PWD_SUCCESS = "ACTION_FIND_PWD_SUCCESS";
        /** Action: 找回密码失败 */
        public static final String ACTION_FIND_PWD_FAIL = "ACTION_FIND_PWD_FAIL";
    }

    /**
     * 注册用户
     */
    public static class Register {
        /** Action: 注册获取V_CODE成功 */
        public static final String ACTION_REGISTER_SEND_V_CODE_SUCCESS =
                "ACTION_REGISTER_SEND_V_CODE_SUCCESS";
        /** Action: 注册获取V_CODE失败 */
        public static final String ACTION_REGISTER_SEND_V_CODE_FAIL =
                "ACTION_REGISTER_SEND_V_CODE_FAIL";

        /** Action: 注册成功 */
        public static final String ACTION_REGISTER_SUCCESS = "ACTION_REGISTER_SUCCESS";
        /** Action: 注册失败 */
        public static final String ACTION_REGISTER_FAIL = "ACTION_REGISTER_FAIL";
    }
}
