/*
 * Declares three type strings, for login, logout and user-info refresh, for an Action subclass
 * that only this package can construct; each value equals its name.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

public class GlobalActionUser extends Action {

    public static final String GLOBAL_ACTION_LOGIN_SUCCESS = "GLOBAL_ACTION_LOGIN_SUCCESS";
    public static final String GLOBAL_ACTION_USER_LOGOUT_SUCCESS = "GLOBAL_ACTION_USER_LOGOUT_SUCCESS";
    public static final String GLOBAL_ACTION_USER_INFO_REFRESH = "GLOBAL_ACTION_USER_INFO_REFRESH";
    GlobalActionUser(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }
}
