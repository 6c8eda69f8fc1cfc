/*
 * Declares the order screen's result strings in one static nested class, Order, beside a public
 * constructor that passes type and data to Action unchanged. Order holds one data key, KEY_STATUS,
 * and eighteen type strings in nine success/fail pairs. The pairs cover order info, order list,
 * delivery reminders, cancelling, confirming, logistics, committing an order, and the two payment
 * channels. Each value is spelled exactly like its constant name.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

/**
 * 功能描述: 订单界面的Action
 */
public class OrderModelAction extends Action {

    /**
     * Public, so classes outside this package can build one; this constructor itself neither
     * validates actionType nor inspects the map.
     */
    public OrderModelAction(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }

    /**
     * The ACTION_ALIPAY_* and ACTION_WX_PAY_* strings here differ from GlobalActionPay's
     * GLOBAL_ACTION_ALIPAY_SUCCESS and GLOBAL_ACTION_WX_PAY_SUCCESS. Code that compares type
     * strings by value therefore treats the two sets as separate types.
     */
    public static class Order {
        /** key: 根据订单状态获取订单 */
        public static final String KEY_STATUS = "KEY_STATUS";

        /** ACTION: 获取订单商品信息成功 */
        public static final String ACTION_LOAD_ORDER_LIST_ORDER_INFO_SUCCESS =
                "ACTION_LOAD_ORDER_LIST_ORDER_INFO_SUCCESS";
        /** ACTION: 获取订单商品信息失败 */
        public static final String ACTION_LOAD_ORDER_LIST_ORDER_INFO_FAIL =
                "ACTION_LOAD_ORDER_LIST_ORDER_INFO_FAIL";
        /** ACTION: 加载订单列表成功 */
        public static final String ACTION_LOAD_ORDER_LIST_SUCCESS =
                "ACTION_LOAD_ORDER_LIST_SUCCESS";
        /** ACTION: 加载订单列表失败 */
        public static final String ACTION_LOAD_ORDER_LIST_FAIL = "ACTION_LOAD_ORDER_LIST_FAIL";
        /** Action: 提醒发货成功 */
        public static final String ACTION_ORDER_LIST_REMIND_DELIVER_SUCCESS =
                "ACTION_ORDER_LIST_REMIND_DELIVER_SUCCESS";
        /** Action: 提醒发货失败 */
        public static final String ACTION_ORDER_LIST_REMIND_DELIVER_FAIL =
                "ACTION_ORDER_LIST_REMIND_DELIVER_FAIL";
        /** Action: 取消订单成功 */
        public static final String ACTION_ORDER_LIST_CANCEL_ORDER_SUCCESS =
                "ACTION_ORDER_LIST_CANCEL_ORDER_SUCCESS";
        /** Action: 取消订单失败 */
        public static final String ACTION_ORDER_LIST_CANCEL_ORDER_FAIL =
                "ACTION_ORDER_LIST_CANCEL_ORDER_FAIL";
        /** Action: 确认订单成功 */
        public static final String ACTION_ORDER_LIST_CONFIRM_ORDER_SUCCESS =
                "ACTION_ORDER_LIST_CONFIRM_ORDER_SUCCESS";
        /** Action: 确认订单失败 */
        public static final String ACTION_ORDER_LIST_CONFIRM_ORDER_FAIL =
                "ACTION_ORDER_LIST_CONFIRM_ORDER_FAIL";

        /** Action: 加载物流消息成功 */
        public static final String ACTION_LOAD_LOGISTICS_SUCCESS =
                "ACTION_LOAD_LOGISTICS_SUCCESS";
        /** Action: 加载物流消息失败 */
        public static final String ACTION_LOAD_LOGISTICS_FAIL = "ACTION_LOAD_LOGISTICS_FAIL";

        /** Action: 提交订单成功 */
        public static final String ACTION_COMMIT_ORDER_SUCCESS = "ACTION_COMMIT_ORDER_SUCCESS";
        /** Action: 提交订单失败 */
        public static final String ACTION_COMMIT_ORDER_FAIL = "ACTION_COMMIT_ORDER_FAIL";

        /** Action: 支付宝支付成功 */
        public static final String ACTION_ALIPAY_SUCCESS = "ACTION_ALIPAY_SUCCESS";
        /** Action: 支付宝支付失败 */
        public static final String ACTION_ALIPAY_FAIL = "ACTION_ALIPAY_FAIL";

        /** Action: 微信支付成功 */
        public static final String ACTION_WX_PAY_SUCCESS = "ACTION_WX_PAY_SUCCESS";
        /** Action: 微信支付失败 */
        public static final String ACTION_WX_PAY_FAIL = "ACTION_WX_PAY_FAIL";
    }
}
