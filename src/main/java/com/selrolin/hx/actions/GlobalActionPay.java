/*
 * Declares three payment type strings and two data-key strings, each spelled exactly like its
 * constant name, for an Action subclass whose package-private constructor forwards type and data
 * to Action.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

public class GlobalActionPay extends Action{

    public static final String GLOBAL_ACTION_WX_PAY_SUCCESS = "GLOBAL_ACTION_WX_PAY_SUCCESS";
    public static final String GLOBAL_ACTION_ALIPAY_SUCCESS = "GLOBAL_ACTION_ALIPAY_SUCCESS";
    public static final String GLOBAL_ACTION_WX_PAY_RESULT = "GLOBAL_ACTION_WX_PAY_RESULT";
    /** 键: 获取到的具体错误码 */
    public static final String KEY_WX_PAY_ERR_CODE = "KEY_WX_PAY_ERR_CODE";
    /** 键: 微信支付的响应对象 */
    public static final String KEY_WX_PAY_RESP = "KEY_WX_PAY_RESP";

    GlobalActionPay(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }
}
