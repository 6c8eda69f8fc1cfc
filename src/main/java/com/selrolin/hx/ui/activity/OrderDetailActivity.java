/*
 * Order confirmation screen: it shows one product from the CommitOrderDto.RequestDataBean passed
 * in the launch intent, lets the user pick a delivery address, and submits the order. init reads
 * the bean and registers both stores and itself for events; initView needs that bean, so it relies
 * on init having run first. onCreateCompleted requests the address list, and the personal-info
 * store's reply selects the default address. A commit goes through the actions creator; the order
 * store's success event stamps the locally computed total onto the returned order and sends an
 * update request, whose success opens the pay page.
 */
package com.selrolin.hx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.GlobalActionPay;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.model.ConsigneeAddressDto;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.stores.OrderModelStore;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.PriceUtils;
import com.selrolin.hx.utils.TUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and init; the value is read back with getSerializableExtra
     * and cast to RequestDataBean.
     */
    public static final String PARAMS_REQUEST_DATA_BEAN = "PARAMS_REQUEST_DATA_BEAN";

    @Bind(R.id.tv_total_goods_num)
    TextView tvTotalGoodsNum;

    @Bind(R.id.tv_total_amount)
    TextView tvTotalAmount;

    @Bind(R.id.textView)
    TextView textView;

    @Bind(R.id.tv_consignee_name)
    TextView tvConsigneeName;

    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.tv_selected_address_tips)
    TextView tvSelectedAddressTips;

    @Bind(R.id.iv_goods_img)
    ImageView ivGoodsImg;

    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;

    @Bind(R.id.tv_goods_color)
    TextView tvGoodsColor;

    @Bind(R.id.tv_goods_size)
    TextView tvGoodsSize;

    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;

    @Bind(R.id.tv_goods_num)
    TextView tvGoodsNum;

    @Bind(R.id.tv_shipping)
    TextView tvShipping;

    @Bind(R.id.tv_remark)
    TextView tvRemark;

    @Bind(R.id.et_remark)
    EditText etRemark;

    @Bind(R.id.tv_goods_reward)
    TextView tvGoodsReward;
    /**
     * Holds the voucher text and is shown only when CustomApplication.product_reward is nonzero.
     */
    @Bind(R.id.tv_goods_reward_wrapper)
    RelativeLayout tvGoodsRewardWrapper;
    /**
     * Hidden when the goods name contains 群发; otherwise left as the layout sets it.
     */
    @Bind(R.id.ll_standard)
    LinearLayout ll_standard;
    private PersonalInfoModelStore mPersonalInfoModelStore;
    private OrderModelStore mOrderModelStore;
    private CommitOrderDto.RequestDataBean mRequestDataBean; // 请求参数
    private ConsigneeAddressDto.AddressListBean mCurrentAddressBean;  // 当前地址

    /**
     * Row count sent as a string with the address-list request.
     */
    private String mRow = "20";
    /**
     * Type filter passed to the address-list request; empty here.
     */
    private String mType = "";
    /**
     * Quantity times the voucher-reduced unit price, set in setGoodsViewData and later written
     * onto the committed order as its amount.
     */
    private double mPrice = 0;
    /**
     * Set when a commit request is sent and cleared by order-store codes 1 or 2, so taps in
     * between are ignored.
     */
    private boolean mIsCommitting;

    /**
     * 启动方法
     */
    public static void start(Context context, CommitOrderDto.RequestDataBean aDataBean) {

        // Only the product choice is passed; the delivery address is resolved on this page.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(PARAMS_REQUEST_DATA_BEAN, aDataBean);
        context.startActivity(intent);
    }

    /**
     * True between onResume and onPause, so address events raised while another page is in front
     * do not change this page's address.
     */
    private boolean mIsCurrentPageFront;

    @Override
    public void onResume() {
        super.onResume();
        mIsCurrentPageFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsCurrentPageFront = false;
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // If the extra is absent this is null and setGoodsViewData leaves the goods views as the
        // layout sets them.
        mRequestDataBean = (CommitOrderDto.RequestDataBean) getIntent().getSerializableExtra(PARAMS_REQUEST_DATA_BEAN);
        mPersonalInfoModelStore = PersonalInfoModelStore.getInstance(getDispatcher());
        mOrderModelStore = OrderModelStore.getInstance(getDispatcher());
        // Registering both stores and this activity lets the @Subscribe methods below receive
        // their change events.
        registerEvent(mPersonalInfoModelStore);
        registerEvent(mOrderModelStore);
        registerEvent(this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts with blank address fields and the select-address tip visible until an address is
        // chosen or loaded.
        setAddressViewData(null);
        setGoodsViewData(mRequestDataBean);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // Asks for page 1 of the consignee addresses; the reply is handled by the personal-info
        // store event handler below.
        getActionsCreator().consigneeAddressList(mType, 1, mRow);
    }

    @OnClick({R.id.btn_commit_order, R.id.rl_consignee_address})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_commit_order) {
            //确定按钮
            if (mCurrentAddressBean != null) {
                // A commit is already pending, so a repeat tap does nothing until the order store
                // answers.
                if (mIsCommitting) {
                    return;
                }
                mIsCommitting = true;
                // Quantity is sent as a string, and the remark is whatever the edit box holds,
                // possibly empty.
                getActionsCreator().orderCommitOrder(mRequestDataBean.getProductId(), mRequestDataBean.getColorId(),
                        mRequestDataBean.getSizeId(), mCurrentAddressBean.getId(), mRequestDataBean.getQuantity() + "",
                        etRemark.getText().toString());
            } else {
                // With no address, the tip view's own text is reused as the toast message.
                TUtil.shortToast(tvSelectedAddressTips.getText().toString());
            }

        } else if (viewId == R.id.rl_consignee_address) {
            //选择收货地址
            ConsigneeAddressListActivity.start(getContext(), 1, 8);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK replaces the address; any other result leaves the
        // current address and views unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The chosen address comes back as a Serializable extra under the key
            // PARAMS_ADDRESS_INFO.
            mCurrentAddressBean = (ConsigneeAddressDto.AddressListBean) data.getSerializableExtra("PARAMS_ADDRESS_INFO");
            setAddressViewData(mCurrentAddressBean);

        }
    }

    // 商品数据
    private void setGoodsViewData(CommitOrderDto.RequestDataBean aDataBean) {

        if (null != aDataBean) {

            Glide.with(getContext()).load(aDataBean.getGoodsImg()).into(ivGoodsImg);   // 图片

            tvGoodsName.setText(aDataBean.getGoodsName());        //商品名称
            tvGoodsColor.setText(aDataBean.getGoodsColor());      // 颜色
            tvGoodsSize.setText(aDataBean.getGoodsSize());        //尺寸

            // The price string must parse as a double, or Double.parseDouble throws
            // NumberFormatException.
            double mergePrice = Double.parseDouble(aDataBean.getGoodsPrice());// -代金券价格
            if (aDataBean.getGoodsName().contains("群发")) {
                ll_standard.setVisibility(View.GONE);
            }
            // The voucher is deducted per unit: a price of 100 with product_reward 10 gives a
            // mergePrice of 90.
            if (CustomApplication.product_reward != 0) {
                mergePrice = mergePrice - CustomApplication.product_reward;
                tvGoodsRewardWrapper.setVisibility(View.VISIBLE);
                tvGoodsReward.setText("（代金券抵扣" + CustomApplication.product_reward + "元）");
            } else {
                tvGoodsRewardWrapper.setVisibility(View.GONE);
            }
            // The unit-price line shows the original price string, not mergePrice, so the voucher
            // shows up only in the total.
            tvGoodsPrice.setText(String.format(getContext().getString(R.string.act_text_common_format_rmb_cn_unit),
                    PriceUtils.formatPriceText(aDataBean.getGoodsPrice())));  // 商品价格

            tvGoodsNum.setText(String.format(getContext().getString(R.string.act_text_common_num), aDataBean.getQuantity() + ""));        //商品数量
            tvTotalGoodsNum.setText(String.format(getContext().getString(R.string.act_text_order_detail_total_num), aDataBean.getQuantity() + ""));   // 商品总量

            // Quantity 2 at a mergePrice of 90 gives 180.0, which is formatted with its unit here
            // and kept in mPrice as the order amount.
            tvTotalAmount.setText(PriceUtils.formatPriceAndUnit(aDataBean.getQuantity() * mergePrice + ""));  //总金额
            mPrice = aDataBean.getQuantity() * mergePrice;
        }
    }

    // 地址数据
    private void setAddressViewData(ConsigneeAddressDto.AddressListBean aAddressListBean) {

        // A null address clears all three fields and shows the tip, whose text commit uses as its
        // message.
        if (null != aAddressListBean) {
            tvConsigneeName.setText(aAddressListBean.getContactName()); // 收货人
            tvPhone.setText(aAddressListBean.getContactNumber());       // 联系电话
            // The province, city, district and street parts are joined with no separator.
            tvAddress.setText(aAddressListBean.getProvince() + aAddressListBean.getCity() + aAddressListBean.getDistrict() + aAddressListBean.getAddress());     //地址
            tvSelectedAddressTips.setVisibility(View.GONE);             // 提示
        } else {
            tvConsigneeName.setText("");                    // 收货人
            tvPhone.setText("");                            // 联系电话
            tvAddress.setText("");                          //地址
            tvSelectedAddressTips.setVisibility(View.VISIBLE);     // 提示

        }
    }

    // 支付事件交由父类处理
    @Subscribe
    public void onReceiveEvent(GlobalActionPay event) {
        super.onReceiveEvent(event);
    }


    @Subscribe
    public void onStoreChangeEvent(PersonalInfoModelStore.Event.ConsigneeAddressStoreChangeEvent aEvent) {

        // Address events are ignored while this page is paused, so a list change made on another
        // page does not reach here until a later event.
        if (mIsCurrentPageFront) {

            switch (aEvent.code) {
                case 2449: { // 地址列表

                    // Takes the first address whose fixed flag is 1; if none is marked,
                    // mCurrentAddressBean keeps its previous value, possibly null, and the view
                    // shows that.
                    List<ConsigneeAddressDto.AddressListBean> addressListBeanList = mPersonalInfoModelStore.getConsigneeAddressData().getAddressListBeanList();
                    for (int i = 0; i < addressListBeanList.size(); i++) {
                        ConsigneeAddressDto.AddressListBean addressListBean = addressListBeanList.get(i);
                        // 1 表示默认地址
                        if (1 == addressListBean.getFixed()) {
                            mCurrentAddressBean = addressListBean;
                            break;
                        }

                    }
                    setAddressViewData(mCurrentAddressBean);
                    break;
                }


                // Both of these codes blank the address views and clear mCurrentAddressBean,
                // so a commit asks for an address again.
                case 2450:
                    mCurrentAddressBean = null;
                    setAddressViewData(null);
                    break;
                case 2453:
                    mCurrentAddressBean = null;
                    setAddressViewData(null);
                    break;


            }

        }
    }

    @Subscribe
    public void onStoreChangeEvent(OrderModelStore.Event.OrderStoreChangeEvent aEvent) {

        // Unlike address events, order results are handled even while the page is paused.
        switch (aEvent.code) {
            case 1: { // 提交订单成功
                mIsCommitting = false;
                // The store holds the order returned by the commit; its amount is overwritten with
                // mPrice and stored back before the update request is sent.
                CommitOrderDto.CommitOrderBean orderBean = mOrderModelStore.getOrderData().getCommitOrderBean();
                if (orderBean != null) {
                    orderBean.setAmount(mPrice);
                    mOrderModelStore.getOrderData().setCommitOrderBean(orderBean);
                    apiUpdateOrder(orderBean);
                }
            }
            // Ends case 1; an order bean of null ends it with the flag cleared and no further
            // request.
            break;
            case 2: // 错误
                mIsCommitting = false;
                TUtil.shortToast(aEvent.msg);
                break;
        }
    }

    /**
     * The pay page opens only after this second request succeeds with result "1"; any other
     * result leaves the user here with no message, and a failure shows a toast.
     */
    private void apiUpdateOrder(final CommitOrderDto.CommitOrderBean commitOrderBean) {
        // Builds a body with orderid, userid and productid; a JSONException is only printed, so
        // the request still goes out with whatever fields were already put.
        JSONObject jsonObject = new JSONObject();
        LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(getContext());
        try {
            jsonObject.put("orderid", commitOrderBean.getId());
            jsonObject.put("userid", loginInfo.getUserId());
            jsonObject.put("productid", mRequestDataBean.getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IotApi.update_product_order(jsonObject, new IotNetApiCallback() {
            @Override
            public void onSuccess(String string) {
                // Expects the response to be a JSON object whose result field reads as a string.
                JsonObject asJsonObject = new JsonParser().parse(string).getAsJsonObject();
                if (asJsonObject.get("result").getAsString().equals("1")) {
                    PayWayActivity.start(OrderDetailActivity.this.getContext(), commitOrderBean.getId());
                }
            }

            @Override
            public void onFailed(Exception e) {
                TUtil.shortToast(R.string.network_error_tips);
            }
        });
    }

}//end of class
