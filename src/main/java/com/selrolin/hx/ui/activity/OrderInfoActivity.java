/*
 * Shows the details of one order and lets the user pay for it or cancel it. start puts the order
 * id into the intent. init reads that id and registers both the shared OrderModelStore and this
 * activity for events. onCreateCompleted shows a progress dialog and requests the order info. The
 * store reports back through onStoreChangeEvent: code 3 fills the screen via setViewData, other
 * codes show a toast, and every code closes the dialog.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.GlobalActionPay;
import com.selrolin.hx.contants.Const;
import com.selrolin.hx.model.OrderListOrderInfoDto;
import com.selrolin.hx.stores.OrderModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.DateUtils;
import com.selrolin.hx.utils.DialogUtils;
import com.selrolin.hx.utils.ResUtil;
import com.selrolin.hx.utils.PriceUtils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

/**
 * <p>文件描述：订单详情<p>
 */
public class OrderInfoActivity extends BaseActivity {
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_shipping)
    TextView tvShipping;
    @Bind(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @Bind(R.id.tv_real_pay)
    TextView tvRealPay;
    @Bind(R.id.tv_shipping_cost)
    TextView tvShippingCost;
    @Bind(R.id.tv_generate_order_date)
    TextView tvGenerateOrderDate;
    @Bind(R.id.tv_pay_date)
    TextView tvPayDate;
    @Bind(R.id.ll_base_info)
    LinearLayout llBaseInfo;
    @Bind(R.id.iv_name)
    ImageView ivName;
    @Bind(R.id.tv_consignee_name)
    TextView tvConsigneeName;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_consignee_info)
    LinearLayout llConsigneeInfo;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;
    @Bind(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @Bind(R.id.rl_goods_img)
    RelativeLayout rlGoodsImg;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @Bind(R.id.ll_goods_detail)
    LinearLayout llGoodsDetail;
    @Bind(R.id.tv_pay_way)
    TextView tvPayWay;
    @Bind(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @Bind(R.id.ll_contact)
    LinearLayout llContact;

    /**
     * Intent extra key, written by start and read back in init.
     */
    public static final String PARAMS_ORDER_ID = "PARAMS_ORDER_ID";

    private OrderModelStore mOrderModelStore;
    /**
     * Null if the activity was launched without the PARAMS_ORDER_ID extra, since getStringExtra
     * returns null for an absent key.
     */
    private String mOrderId;

    /**
     * Builds the launch intent with the order id. This is the only way shown here of passing the
     * id that init depends on.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra(PARAMS_ORDER_ID, orderId);

        context.startActivity(intent);
    }

    /**
     * Sets the layout whose ids the bound fields refer to.
     */
    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_info);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mOrderId = getIntent().getStringExtra(PARAMS_ORDER_ID);

        mOrderModelStore = OrderModelStore.getInstance(getDispatcher());
        // The activity registers itself as well, so that its @Subscribe methods below receive
        // events.
        registerEvent(mOrderModelStore);
        registerEvent(this);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // The dialog stays open until onStoreChangeEvent dismisses it.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), false);
        // Requests the order details for mOrderId. The result is read in onStoreChangeEvent when
        // the event code is 3.
        getActionsCreator().orderListOrderInfo(mOrderId);
    }

    /**
     * A null bean leaves every view unchanged. Only the bean itself is null-checked, so its order,
     * product and address are expected to be present.
     */
    private void setViewData(OrderListOrderInfoDto.OrderListOrderInfoBean orderListOrderInfoBean) {
        if (orderListOrderInfoBean != null) {
            OrderListOrderInfoDto.OrderBean orderBean = orderListOrderInfoBean.getOrder();
            OrderListOrderInfoDto.ProductBean product = orderListOrderInfoBean.getProduct();
            OrderListOrderInfoDto.OrderListOrderInfoBean.OrderAddressBean orderAddress = orderListOrderInfoBean.getOrderAddress();
            tvOrderNum.setText(ResUtil.getFormatString(R.string.act_text_order_info_order_num, orderBean.getOutTradeNo()));
            // Falls back to the normal-shipping text when inDistribution is null or empty;
            // TextUtils.isEmpty covers both cases.
            tvShipping.setText(ResUtil.getFormatString(R.string.act_text_order_info_shipping, !TextUtils.isEmpty(orderBean.getInDistribution()) ? orderBean.getInDistribution() : getString(R.string.act_text_order_detail_normal_shipping)));
            // Appending "" turns the amount into the string form that
            // PriceUtils.formatPriceAndUnit takes.
            tvGoodsAmount.setText(ResUtil.getFormatString(R.string.act_text_order_info_goods_amount, PriceUtils.formatPriceAndUnit(orderBean.getAmount() + "")));
            tvRealPay.setText(ResUtil.getFormatString(R.string.act_text_order_info_real_pay, PriceUtils.formatPriceAndUnit(orderBean.getAmount() + "")));
            tvGenerateOrderDate.setText(ResUtil.getFormatString(R.string.act_text_order_info_generate_order_date, orderBean.getDate()));
            // Only a positive pay time shows the pay-date row. A pay time of 0 or below hides the
            // row entirely rather than displaying a date.
            if (orderBean.getPayTime() > 0) {
                tvPayDate.setVisibility(View.VISIBLE);
                tvPayDate.setText(ResUtil.getFormatString(R.string.act_text_order_info_pay_date, DateUtils.long2Str(orderBean.getPayTime())));
            } else {
                tvPayDate.setVisibility(View.GONE);
            }

            tvConsigneeName.setText(orderAddress.getContactName());
            tvPhone.setText(orderAddress.getContactNumber());
            // The address parts are joined with no separator in this order: province, city,
            // district, detail address.
            tvAddress.setText(orderAddress.getProvince() + orderAddress.getCity() + orderAddress.getDistrict() + orderAddress.getAddress());
            tvRemark.setText(orderBean.getAppNote());
            // Glide loads the cover image asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(product.getCoverImage()).into(ivGoodsImg);
            tvGoodsName.setText(product.getName());
            tvGoodsPrice.setText(PriceUtils.formatPriceAndUnit(product.getPreferentialPrice()));
            tvGoodsNum.setText(ResUtil.getFormatString(R.string.act_text_common_num, orderBean.getQuantity()));

            // pay status: "0" unpaid, "1" paid, "2" other
            switch (orderBean.getPayStatus()) {
                // For "0", the pay/cancel bar is shown and the pay-way row is hidden. Any status
                // not listed leaves both visibilities as they are, and a null status throws at the
                // switch, as a Java String switch does.
                case "0":
                    llPayWay.setVisibility(View.GONE);
                    rlBottomBar.setVisibility(View.VISIBLE);
                    break;
                // The pay-type code is converted to display text before the row is shown.
                case "1":
                    tvPayWay.setText(Const.Pay.getTextByPayType(orderBean.getPayType()));
                    llPayWay.setVisibility(View.VISIBLE);
                    rlBottomBar.setVisibility(View.GONE);
                    break;
                // For "2", the row is made visible without setting tvPayWay, so it keeps whatever
                // text it already had.
                case "2":
                    llPayWay.setVisibility(View.VISIBLE);
                    rlBottomBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Pay opens PayWayActivity with the same order id. Cancel asks for confirmation first.
     */
    @OnClick({R.id.btn_pay, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                PayWayActivity.start(getContext(), mOrderId);
                break;
            case R.id.btn_cancel:
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.act_text_common_cancel_warning), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the positive button sends the cancel request. The outcome comes
                        // back as a store change event, and code 5 hides the bottom bar.
                        getActionsCreator().orderListCancelOrder("none", mOrderId);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Subscribe
    public void onReceiveEvent(GlobalActionPay action) {
        super.onReceiveEvent(action);
    }

    /**
     * Code 3 fills the views from the data the store now holds. Codes 4 and 6 only show the event
     * message. Code 5 also hides the pay/cancel bar. Any other code only dismisses the dialog.
     */
    @Subscribe
    public void onStoreChangeEvent(OrderModelStore.Event.OrderListStoreChangeEvent event) {
        switch (event.code) {
            case 3:
                setViewData(mOrderModelStore.getOrderData().getOrderListOrderInfoBean());
                break;
            case 4:
                TUtil.shortToast(event.msg);
                break;
            case 5:
                rlBottomBar.setVisibility(View.GONE);
                TUtil.shortToast(event.msg);
                break;
            case 6:
                TUtil.shortToast(event.msg);
                break;
        }

        // Runs for every event code, so the dialog opened in onCreateCompleted closes on both
        // success and failure.
        dismissProgressDialog();
    }
}
