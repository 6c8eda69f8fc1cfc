/*
 * Order-detail response. OrderListOrderInfoBean groups three parts: the order (OrderBean), the
 * product (ProductBean) and the delivery address (OrderAddressBean). OrderAddressBean is nested
 * inside the info bean, while OrderBean and ProductBean sit at the outer level.
 */
package com.selrolin.hx.model;

/**
 * 订单详情
 */

public class OrderListOrderInfoDto extends BaseDto<OrderListOrderInfoDto.OrderListOrderInfoBean> {

    /**
     * Any of the three parts is null when nothing sets it, so check each part before reading its
     * fields.
     */
    public static class OrderListOrderInfoBean {
        private OrderBean order;
        private ProductBean product;
        private OrderAddressBean orderAddress;

        public OrderBean getOrder() {
            return order;
        }

        public ProductBean getProduct() {
            return product;
        }

        public OrderAddressBean getOrderAddress() {
            return orderAddress;
        }

        /**
         * The address is split into contact, province, city, district and street parts, so a full
         * address line is built by joining them in that order.
         */
        public static class OrderAddressBean {
            private String contactName;
            private String contactNumber;
            private String province;
            private String city;
            private String district;
            private String address;

            public String getContactName() {
                return contactName;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }
        }
    }

    /**
     * Order fields. Amount, quantity and date are text, while payTime is the only numeric field.
     */
    public static class OrderBean {
        /**
         * 订单号
         */
        private String outTradeNo;
        /**
         * 配送方式
         */
        private String inDistribution;
        private String amount;
        private String date;
        /**
         * 支付时间, 0 表示未支付
         */
        private long payTime;
        /**
         * 备注
         */
        private String appNote;
        private String quantity;
        private String payStatus;
        /**
         * 1 支付宝, 2 微信
         */
        private String payType;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getInDistribution() {
            return inDistribution;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        /**
         * Test for 0 first: the result is the 0 marker, not a time, when the order is unpaid.
         */
        public long getPayTime() {
            return payTime;
        }

        public String getAppNote() {
            return appNote;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPayStatus() {
            return payStatus;
        }

        /**
         * The value is text, so compare it with "1" or "2" as strings.
         */
        public String getPayType() {
            return payType;
        }
    }

    /**
     * Product shown on the order detail: cover image, name and the price as text.
     */
    public static class ProductBean {
        private String coverImage;
        private String name;
        private String preferentialPrice;

        public String getCoverImage() {
            return coverImage;
        }

        public String getName() {
            return name;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }
    }
}
