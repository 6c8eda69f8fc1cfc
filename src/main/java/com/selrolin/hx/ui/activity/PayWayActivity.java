/*
 * Lets the user pay for one order, whose ID comes from the launching intent, with WeChat Pay or
 * Alipay. A click asks the action creator to prepare that payment and tags the request with this
 * activity's hash code. The order store replies with a change event, and only events carrying the
 * same tag start the matching SDK payment or show the store's message. WeChat results come back as
 * a global event and count only when their prepay ID matches the one saved before paying. Alipay
 * results arrive through a Handler callback, which rebroadcasts success as a global event.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.actions.GlobalActionPay;
import com.selrolin.hx.model.AlipayDto;
import com.selrolin.hx.model.WxPayDto;
import com.selrolin.hx.pay.alipay.sdk.pay.Alipayer;
import com.selrolin.hx.pay.wxpay.WxPayer;
import com.selrolin.hx.stores.OrderModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;

/**
 * 支付方式界面
 */
public class PayWayActivity extends BaseActivity {

    /**
     * 订单ID
     */
    public static final String PARAMS_ORDER_ID = "PARAMS_ORDER_ID";

    /**
     * 订单ID
     */
    private String mOrderId;

    /**
     * 订单 Store
     */
    private OrderModelStore mOrderModelStore;

    /**
     * 微信 Pay
     */
    private WxPayer mWxPayer;

    /**
     * 支付宝 Pay
     */
    private Alipayer mAlipayer;

    /**
     * The order ID travels as the PARAMS_ORDER_ID extra, and init reads it back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PayWayActivity.class);
        intent.putExtra(PARAMS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_way);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // This is null if the activity was started without the extra. It is passed on unchecked to
        // both pay actions.
        mOrderId = getIntent().getStringExtra(PARAMS_ORDER_ID);
        mOrderModelStore = OrderModelStore.getInstance(getDispatcher());
        // The store is registered so it receives dispatched actions, and this activity is
        // registered so its @Subscribe methods receive the store's change events.
        registerEvent(mOrderModelStore);
        registerEvent(this);
        mWxPayer = new WxPayer();
        mWxPayer.init(getContext());
        mAlipayer = new Alipayer(getContext(), mHandlerCallback);
    }

    @OnClick({R.id.rl_wechat, R.id.rl_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                // The hash code is sent as a pay flag. onStoreChangeEvent compares it with the
                // event's payFlag, so replies to requests from another screen are ignored.
                getActionsCreator().wxPay(mOrderId, String.valueOf(hashCode()));
                break;
            case R.id.rl_alipay:
                getActionsCreator().alipay(mOrderId, String.valueOf(hashCode()));
                break;
        }
    }

    /**
     * @param wxPayBean WxPayBean
     */
    private void wxPay(WxPayDto.WxPayBean wxPayBean) {
        if (null != wxPayBean) {
            if (mWxPayer.isWXAppInstalled()) {
                // The prepay ID is saved before paying so that handleWxPayResult can match the
                // later response to this request.
                mWxPayer.setPrepayId(wxPayBean.getPrepay_id());
                mWxPayer.pay(wxPayBean.getMch_id(), "YOUR_WX_APP_ID", wxPayBean.getNonce_str(),
                        wxPayBean.getTimestamp(), wxPayBean.getPrepay_id(), wxPayBean.getSign());
            } else {
                // Without the WeChat client no payment starts; the user only sees this toast.
                TUtil.shortToast("请安装微信客户端!");
            }
        }
    }

    /**
     * @param alipayBean alipayBean
     */
    private void alipay(AlipayDto.AlipayBean alipayBean) {
        if (null != alipayBean) {
            // The order string comes from the server reply. Its outcome is reported to
            // mHandlerCallback rather than returned here.
            mAlipayer.payV2(alipayBean.getOrderString());
        }
    }

    /**
     * This receives GlobalActionPay events from the bus and passes them to the base class
     * handling.
     */
    @Subscribe
    public void onReceiveEvent(GlobalActionPay globalActionPay) {
        super.onReceiveEvent(globalActionPay);
    }

    @Override
    public void onReceiveEvent(String event, HashMap<String, Object> map) {
        // Only two event names are handled; any other event falls through with no effect.
        switch (event) {
            case "GLOBAL_ACTION_WX_PAY_RESULT":
                Integer errCode = (Integer) map.get("KEY_WX_PAY_ERR_CODE");
                PayResp payResp = (PayResp) map.get("KEY_WX_PAY_RESP");
                handleWxPayResult(errCode, payResp);
                break;
            case "GLOBAL_ACTION_ALIPAY_SUCCESS":
                // Alipay success opens the order list and broadcasts TYPE_FINISH, but this branch
                // does not call finish() itself.
                OrderListActivity.start(getContext());
                ActionsCreator.sendGlobalEvent(GlobalActionPay.class,
                        "TYPE_FINISH");
                break;
        }
    }

    /**
     * @param errCode    错误码，可选值有：
     *                   ERR_OK = 0(用户支付成功)
     *                   ERR_COMM = -1(普通错误类型)
     *                   ERR_USER_CANCEL = -2(用户取消)
     *                   ERR_SENT_FAILED = -3(发送失败)
     * @param baseRespBr 微信支付返回结果
     */
    private void handleWxPayResult(int errCode, PayResp baseRespBr) {
        String msg = "";
        // A null response, a missing prepay ID or a prepay ID from a different payment is dropped
        // silently, with no toast.
        if (null != baseRespBr && baseRespBr.prepayId != null
                && baseRespBr.prepayId.equals(mWxPayer.getPrepayId())) {
            if (errCode == 0) {
                OrderListActivity.start(getContext());
                ActionsCreator.sendGlobalEvent(GlobalActionPay.class, "TYPE_FINISH");
                finish();
            } else {
                // Each nonzero code picks a message. For example, -2 shows the cancel message, -3
                // the request-failed message, and something like -5 the unknown-error message.
                switch (errCode) {
                    case -1:
                        msg = "支付失败";
                        break;
                    case -2:
                        msg = "取消支付";
                        break;
                    case -3:
                        msg = "请求支付失败";
                        break;
                    default:
                        msg = "出现未知错误,支付失败";
                        break;
                }
                TUtil.shortToast(msg);
            }
        }
    }

    /**
     * 处理alipay 返回的msg消息
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle resultBundle = msg.getData();
            String resultStatus = resultBundle.getString("MSG_KEY_RESULT_STATUS");
            String tipsText = resultBundle.getString("MSG_KEY_TIPS_TEXT");
            // Only the status string "9000" counts as success and triggers the global success
            // event. The tips text is toasted whatever the status.
            if (TextUtils.equals(resultStatus, "9000")) {
                ActionsCreator.sendGlobalEvent(GlobalActionPay.class, "GLOBAL_ACTION_ALIPAY_SUCCESS");
            }
            TUtil.shortToast(tipsText);
            // Returning false tells the Handler that the message was not fully handled, so the
            // Handler's own handleMessage still runs afterwards.
            return false;
        }
    };

    @Subscribe
    public void onStoreChangeEvent(OrderModelStore.Event.OrderStoreChangeEvent orderStoreChangeEvent) {
        if (String.valueOf(hashCode()).equals(orderStoreChangeEvent.payFlag)) {
            // Codes 3 and 5 mean the WeChat or Alipay payment data is ready in the store. Codes 4
            // and 6 carry an error message. Any other code is ignored.
            switch (orderStoreChangeEvent.code) {
                case 3:
                    wxPay(mOrderModelStore.getOrderData().getWxPayBean());
                    break;
                case 4:
                    TUtil.shortToast(orderStoreChangeEvent.msg);
                    break;
                case 5:
                    alipay(mOrderModelStore.getOrderData().getAlipayBean());
                    break;
                case 6:
                    TUtil.shortToast(orderStoreChangeEvent.msg);
                    break;
            }
        }
    }

}
