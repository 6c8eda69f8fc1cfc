/*
 * Response model for placing a 潮图 recharge order; its payload carries only the id of the created
 * order.
 */
package com.selrolin.hx.model;

/**
 * 潮图充值下单
 */

public class TideListRechargeCommitOrderDto extends BaseDto<TideListRechargeCommitOrderDto.TideListRechargeCommitOrderBean> {

    public static class TideListRechargeCommitOrderBean {
        /**
         * 订单ID
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
