// Stand-in for the Alipay SDK: a billing stand-in. No payment channel exists here, so every
// payment answers unpaid, as a failed payment (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付任务
 */
public class PayTask {
    /** The resultStatus of a payment that failed. */
    public static final String RESULT_STATUS_FAILED = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * 支付. Never pays.
     *
     * @return the keys resultStatus ("4000"), result ("") and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", RESULT_STATUS_FAILED);
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
