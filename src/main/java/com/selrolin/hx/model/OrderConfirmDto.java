/*
 * Receipt-confirmation response whose payload carries only a message text for the user.
 */
package com.selrolin.hx.model;

/**
 * 确认收货
 */

public class OrderConfirmDto extends BaseDto<OrderConfirmDto.OrderConfirmBean> {

    public static class OrderConfirmBean {
        /**
         * 提示信息
         */
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
