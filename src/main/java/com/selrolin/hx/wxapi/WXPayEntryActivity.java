package com.selrolin.hx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.actions.GlobalActionPay;
import com.selrolin.hx.pay.wxpay.WxPayer;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: WeChat opens this screen with the pay result. The result is posted as the global
 * pay event GLOBAL_ACTION_WX_PAY_RESULT (KEY_WX_PAY_ERR_CODE: Integer, KEY_WX_PAY_RESP: PayResp)
 * and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mIwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIwxapi = WXAPIFactory.createWXAPI(this, WxPayer.APP_ID);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent WeChat did not send has no result, so the screen just closes.
     */
    private void handleIntent(Intent intent) {
        if (!mIwxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            ActionsCreator.sendGlobalEvent(GlobalActionPay.class, "GLOBAL_ACTION_WX_PAY_RESULT",
                    "KEY_WX_PAY_ERR_CODE", resp.errCode, "KEY_WX_PAY_RESP", resp);
        }
        finish();
    }
}
