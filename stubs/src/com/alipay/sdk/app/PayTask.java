// Stand-in for the Alipay SDK: a billing stand-in. No payment channel exists here, so every
// payment answers unpaid, as the user-cancelled result (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付任务
 */
public class PayTask {
    /** The resultStatus of a payment the user cancelled. */
    public static final String RESULT_STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * 支付. Never pays.
     *
     * @return the keys resultStatus ("6001"), result ("") and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
