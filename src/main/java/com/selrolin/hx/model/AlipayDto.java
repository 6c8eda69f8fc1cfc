package com.selrolin.hx.model;

/**
 * 支付宝支付
 */

public class AlipayDto extends BaseDto<AlipayDto.AlipayBean> {

    public static class AlipayBean {
        /**
         * 签名后的订单信息
         */
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
