package com.selrolin.hx.pay.alipay.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: runs the Alipay pay task off the main thread and hands its result to the given
 * callback on the main thread. The message's Bundle holds MSG_KEY_RESULT_STATUS (the Alipay
 * resultStatus, "9000" = paid) and MSG_KEY_TIPS_TEXT (a text for the user).
 */
public class Alipayer {
    public static final String MSG_KEY_RESULT_STATUS = "MSG_KEY_RESULT_STATUS";
    public static final String MSG_KEY_TIPS_TEXT = "MSG_KEY_TIPS_TEXT";
    private static final int SDK_PAY_FLAG = 1;

    private final Context mActivity;
    private final Handler mHandler;

    /**
     * @param activity the screen that pays; it must be an Activity
     */
    public Alipayer(Context activity, Handler.Callback callback) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * 支付
     *
     * @param orderInfo the signed order string from the server
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask((Activity) mActivity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                String resultStatus = result != null ? result.get("resultStatus") : null;

                Bundle bundle = new Bundle();
                bundle.putString(MSG_KEY_RESULT_STATUS, resultStatus);
                bundle.putString(MSG_KEY_TIPS_TEXT, getTipsText(resultStatus, result != null ? result.get("memo") : null));
                Message msg = mHandler.obtainMessage(SDK_PAY_FLAG);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * The user text for an Alipay resultStatus; an unknown status shows the memo, if any.
     */
    private static String getTipsText(String resultStatus, String memo) {
        if (TextUtils.equals(resultStatus, "9000")) {
            return "支付成功";
        } else if (TextUtils.equals(resultStatus, "8000")) {
            return "支付结果确认中";
        } else if (TextUtils.equals(resultStatus, "6001")) {
            return "取消支付";
        } else if (TextUtils.equals(resultStatus, "6002")) {
            return "网络连接出错";
        } else if (TextUtils.equals(resultStatus, "4000")) {
            return "支付失败";
        }
        return TextUtils.isEmpty(memo) ? "支付失败" : memo;
    }
}
