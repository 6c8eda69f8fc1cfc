/*
 * Order-cancel response whose payload carries only a message text for the user.
 */
package com.selrolin.hx.model;

/**
 * 取消订单
 */

public class OrderListCancelOrderDto extends BaseDto<OrderListCancelOrderDto.OrderListCancelOrderBean> {

    public static class OrderListCancelOrderBean {
        /**
         * 提示信息
         */
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
