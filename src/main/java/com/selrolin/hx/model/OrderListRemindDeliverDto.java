/*
 * Remind-shipment response whose payload carries only a message text for the user.
 */
package com.selrolin.hx.model;

/**
 * 提醒发货
 */

public class OrderListRemindDeliverDto extends BaseDto<OrderListRemindDeliverDto.OrderListRemindDeliverBean> {

    public static class OrderListRemindDeliverBean {
        /**
         * 提示信息
         */
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
