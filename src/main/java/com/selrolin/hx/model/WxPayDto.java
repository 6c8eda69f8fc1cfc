/*
 * Response model for a WeChat pay order. Its snake_case field names match JSON keys one for one
 * under Gson's default naming, and the values feed WxPayer.pay: mch_id as partnerId, then
 * nonce_str, timestamp, prepay_id and sign.
 */
package com.selrolin.hx.model;

/**
 * 微信支付
 */

public class WxPayDto extends BaseDto<WxPayDto.WxPayBean> {

    public static class WxPayBean {
        private String prepay_id;
        private String mch_id;
        private String nonce_str;
        private String timestamp;
        private String sign;

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
