/*
 * Order-list response. OrderListBean wraps a list of OrdersBean entries, and each entry summarizes
 * one order: its ids, image, time, status, product name, price and quantity.
 */
package com.selrolin.hx.model;

import java.util.List;

/**
 * 订单列表
 */

public class OrderListDto extends BaseDto<OrderListDto.OrderListBean> {

    public static class OrderListBean {
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }
    }

    /**
     * id and outTradeNo are separate fields, so an order has an internal id and a trade number
     * that are not interchangeable.
     */
    public static class OrdersBean {
        private String id;
        private String coverImage;
        /**
         * 订单号
         */
        private String outTradeNo;
        private String createTime;
        /**
         * 订单状态
         */
        private String payStatus;
        private String name;
        private String preferentialPrice;
        private String quantity;

        public String getId() {
            return id;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The status is text, so compare it as a string and not as an int.
         */
        public String getPayStatus() {
            return payStatus;
        }

        public String getName() {
            return name;
        }

        /**
         * Price and quantity are both text, so a line total needs both parsed before multiplying.
         */
        public String getPreferentialPrice() {
            return preferentialPrice;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
