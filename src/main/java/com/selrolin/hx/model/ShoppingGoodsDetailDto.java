/*
 * Product-detail response. ShoppingGoodsDetailBean holds the product's text fields, its image list
 * and its colour and size options. AllColorBean and AllSizeBean compare by value, so options from
 * separate responses can be matched; each AllColorBean also carries its own size list.
 */
package com.selrolin.hx.model;

import java.util.List;

/**
 * 商品详情
 */

public class ShoppingGoodsDetailDto extends BaseDto<ShoppingGoodsDetailDto.ShoppingGoodsDetailBean> {

    public static class ShoppingGoodsDetailBean {
        /**
         * 收藏ID, 为空表示未收藏
         */
        private String collectionId;
        private String name;
        /**
         * 商品编号
         */
        private String productNo;
        private String summary;
        /**
         * 现价
         */
        private String preferentialPrice;
        /**
         * 原价
         */
        private String salesPrice;
        /**
         * 月销量
         */
        private String salesVolume;
        /**
         * html内容
         */
        private String content;
        /**
         * Each image entry carries only a src address.
         */
        private List<ProductImagesListBean> productImagesList;
        /**
         * allColor and productNormColorList share the AllColorBean type, so their entries can be
         * compared directly through equals.
         */
        private List<AllColorBean> allColor;
        private List<AllSizeBean> allSize;
        /**
         * 规格查询返回的颜色列表
         */
        private List<AllColorBean> productNormColorList;

        public String getCollectionId() {
            return collectionId;
        }

        public String getName() {
            return name;
        }

        public String getProductNo() {
            return productNo;
        }

        public String getSummary() {
            return summary;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public String getContent() {
            return content;
        }

        public List<ProductImagesListBean> getProductImagesList() {
            return productImagesList;
        }

        public List<AllColorBean> getAllColor() {
            return allColor;
        }

        public List<AllSizeBean> getAllSize() {
            return allSize;
        }

        public List<AllColorBean> getProductNormColorList() {
            return productNormColorList;
        }
    }

    public static class ProductImagesListBean {
        private String src;

        public String getSrc() {
            return src;
        }
    }

    /**
     * Equality and hash use only color, so id and productNormSizeList are ignored when matching.
     */
    public static class AllColorBean {
        private String id;
        private String color;
        /**
         * These are the sizes for this one colour, using the same AllSizeBean type as the
         * product-wide allSize list.
         */
        private List<AllSizeBean> productNormSizeList;

        public String getId() {
            return id;
        }

        public String getColor() {
            return color;
        }

        public List<AllSizeBean> getProductNormSizeList() {
            return productNormSizeList;
        }

        /**
         * For example, {id "1", color "red"} equals {id "7", color "red"}, and two null colors are
         * equal too.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass is used instead of instanceof, so a subclass instance is never equal to an
            // AllColorBean.
            if (o == null || getClass() != o.getClass()) return false;
            // 两次请求返回的对象不同，按颜色值比较
            return color != null ? color.equals(((AllColorBean) o).color) : ((AllColorBean) o).color == null;
        }

        @Override
        public int hashCode() {
            // A null color hashes to 0, which matches the rule that two null colors are equal.
            return color != null ? color.hashCode() : 0;
        }
    }

    /**
     * Matches by size value only, in the same way AllColorBean matches by color.
     */
    public static class AllSizeBean {
        private String id;
        private String size;

        public String getId() {
            return id;
        }

        public String getSize() {
            return size;
        }

        @Override
        public boolean equals(Object o) {
            // For example, {id "3", size "M"} equals {id "9", size "M"}, so list contains or
            // indexOf finds it across responses.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // 两次请求返回的对象不同，按尺码值比较
            return size != null ? size.equals(((AllSizeBean) o).size) : ((AllSizeBean) o).size == null;
        }

        @Override
        public int hashCode() {
            // The hash uses size alone, kept in step with equals so HashSet and HashMap lookups
            // agree with it.
            return size != null ? size.hashCode() : 0;
        }
    }
}
