package com.selrolin.hx.pay.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: registers the app with WeChat and sends pay requests. The result comes back to
 * wxapi.WXPayEntryActivity; the prepay id kept here lets a screen match it to its own request.
 */
public class WxPayer {
    /**
     * The WeChat app id the app registers with; PayReq.appId must be the same value.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI mIwxapi;
    private String mPrepayId;

    /**
     * 注册到微信
     */
    public void init(Context context) {
        mIwxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        mIwxapi.registerApp(APP_ID);
    }

    public boolean isWXAppInstalled() {
        return mIwxapi.isWXAppInstalled();
    }

    public void setPrepayId(String prepayId) {
        mPrepayId = prepayId;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    /**
     * 调起微信支付 with the order the server prepared (its mch_id, nonce_str, timestamp,
     * prepay_id and sign).
     */
    public void pay(String partnerId, String appId, String nonceStr, String timeStamp, String prepayId, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        mIwxapi.sendReq(req);
    }
}
