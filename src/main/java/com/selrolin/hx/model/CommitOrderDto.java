package com.selrolin.hx.model;

import java.io.Serializable;

/**
 * 提交订单
 */

public class CommitOrderDto extends BaseDto<CommitOrderDto.CommitOrderBean> {

    public static class CommitOrderBean {
        /**
         * 订单ID
         */
        private String id;
        /**
         * 订单金额
         */
        private double amount;

        public String getId() {
            return id;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }

    /**
     * 提交订单的请求参数, 由商品详情页传给确认订单页
     */
    public static class RequestDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String goodsImg;
        private String goodsName;
        private String goodsColor;
        private String goodsSize;
        private String goodsPrice;
        private String productId;
        private String colorId;
        private String sizeId;
        private int quantity;

        public RequestDataBean(String goodsImg, String goodsName, String goodsColor, String goodsSize, String goodsPrice,
                               String productId, String colorId, String sizeId, int quantity) {
            this.goodsImg = goodsImg;
            this.goodsName = goodsName;
            this.goodsColor = goodsColor;
            this.goodsSize = goodsSize;
            this.goodsPrice = goodsPrice;
            this.productId = productId;
            this.colorId = colorId;
            this.sizeId = sizeId;
            this.quantity = quantity;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsColor() {
            return goodsColor;
        }

        public String getGoodsSize() {
            return goodsSize;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getProductId() {
            return productId;
        }

        public String getColorId() {
            return colorId;
        }

        public String getSizeId() {
            return sizeId;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
