/*
 * Groups app-wide constants: the file provider authority, payment type codes and order status
 * codes. The code sets are plain strings, and each set has a lookup that maps a code to a display
 * label taken from the application's string resources. Any code the lookups do not know yields an
 * empty string rather than an error.
 */
package com.selrolin.hx.contants;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;

public class Const {

    public static class FileProvider {
        /**
         * Authority string for the FileProvider; it must match the authority declared for the
         * provider, or URI lookups through it fail.
         */
        public static final String FILE_PROVIDER = "com.selrolin.hx.fileprovider";
    }

    public static class Pay {
        /**
         * 支付类型（1支付宝 2 微信） <br/>
         */
        //支付类型（1支付宝
        public static final String PAY_TYPE_ALIPAY = "1";
        //支付类型（2 微信）
        public static final String PAY_TYPE_WX = "2";

        /**
         * Switching on a String calls equals on payType, so a null argument throws
         * NullPointerException; codes other than the two constants return an empty string instead
         * of a label.
         */
        public static String getTextByPayType(String payType) {
            switch (payType) {
                case PAY_TYPE_ALIPAY:
                    return CustomApplication.getInstance().getString(R.string.act_text_common_pay_type_alipay);
                case PAY_TYPE_WX:
                    return CustomApplication.getInstance().getString(R.string.act_text_common_pay_type_wx);
                default:
                    return "";
            }
        }
    }

    public static class Order {

        //		0待付款1待发货2后台取消订单3待收货4已完成
        /**
         * 全部
         */
        public static final String STATUS_ALL = "";
        /**
         * 待付款
         */
        public static final String STATUS_WAIT_PAY = "0";
        /**
         * 待发货
         */
        public static final String STATUS_WAIT_DELIVER = "1";
        /**
         * 后台取消订单
         */
        public static final String STATUS_APP_CANCEL = "2";
        /**
         * 待收货
         */
        public static final String STATUS_WAIT_TAKE = "3";
        /**
         * 已完成
         */
        public static final String STATUS_COMPLETE = "4";

        /**
         * 根据订单状态获取显示文字
         *
         * @param status
         * @return
         */
        public static String getTextByStatus(String status) {

            // Case labels need compile-time constants, so these codes must stay static final, and
            // no two may share a value or the switch no longer compiles; for example, status "3"
            // resolves to the wait-take string resource at call time.
            switch (status) {
                case STATUS_ALL:
                    return "";
                case STATUS_COMPLETE:
                    return CustomApplication.getInstance().getString(R.string.act_text_order_list_complete);
                case STATUS_WAIT_PAY:
                    return CustomApplication.getInstance().getString(R.string.act_text_order_list_wait_pay);
                case STATUS_WAIT_TAKE:
                    return CustomApplication.getInstance().getString(R.string.act_text_order_list_wait_take);
                case STATUS_WAIT_DELIVER:
                    return CustomApplication.getInstance().getString(R.string.act_text_order_list_wait_deliver);
                case STATUS_APP_CANCEL:
                    return CustomApplication.getInstance().getString(R.string.act_text_order_list_app_cancel_order);
                default:
                    return "";
            }
        }
    }
}
