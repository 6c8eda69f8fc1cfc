/*
 * Response model for the shop list screen: the payload bean carries three lists (categories,
 * banners and products), and nested beans describe each entry. Fields are private with getters
 * only, so values arrive by reflection-based deserialization, as with the Gson converter RMer
 * registers. The category beans are Serializable down to their sub-categories, while the banner
 * and product beans are not.
 */
package com.selrolin.hx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商城列表
 */

public class ShoppingListDto extends BaseDto<ShoppingListDto.ShoppingListBean> {

    /**
     * The payload type given to BaseDto; Gson leaves a list null when its key is absent from the
     * response, so check each one before iterating.
     */
    public static class ShoppingListBean {
        private List<ProductCategoriesBean> productCategories;
        private List<BannerListBean> bannerList;
        private List<ProductsBean> products;

        public List<ProductCategoriesBean> getProductCategories() {
            return productCategories;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }
    }

    /**
     * A top-level category with its sub-categories; writing it with Java serialization also needs
     * the sub-category elements to be Serializable, which they are.
     */
    public static class ProductCategoriesBean implements Serializable {
        /**
         * Changing this value makes earlier serialized forms of the class unreadable.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private List<SubProductCategoryListBean> subProductCategoryList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubProductCategoryListBean> getSubProductCategoryList() {
            return subProductCategoryList;
        }
    }

    public static class SubProductCategoryListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BannerListBean {
        /**
         * 1 商品ID, 2 资讯ID, 3 外部链接
         */
        private int type;
        private String url;
        private String coverImage;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }

    public static class ProductsBean {
        private String id;
        private String name;
        private String coverImage;
        private String productCategoryName;
        /**
         * Kept as text, so any arithmetic or sorting by price must parse it first.
         */
        private String preferentialPrice;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getProductCategoryName() {
            return productCategoryName;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }
    }
}
