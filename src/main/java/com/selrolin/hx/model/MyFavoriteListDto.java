/*
 * Favorites response. MyFavoriteListBean wraps a list of CollectionListBean entries. Each entry
 * carries product fields (name, summary, price) and news fields (newsName, categoryName) side by
 * side.
 */
package com.selrolin.hx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表
 */

public class MyFavoriteListDto extends BaseDto<MyFavoriteListDto.MyFavoriteListBean> {

    public static class MyFavoriteListBean {
        private List<CollectionListBean> collectionList;

        public List<CollectionListBean> getCollectionList() {
            return collectionList;
        }
    }

    /**
     * Serializable lets an entry be written whole into a Java serialization stream, such as an
     * Android Bundle or Intent extra.
     */
    public static class CollectionListBean implements Serializable {
        /**
         * The UID is fixed, so adding fields keeps older serialized data readable; changing a
         * field's type breaks it.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 收藏ID
         */
        private String id;
        /**
         * 商品或资讯ID
         */
        private String itemId;
        private String productName;
        private String summary;
        private String preferentialPrice;
        private String coverImage;
        private String newsName;
        private String categoryName;
        private String date;

        /**
         * id identifies the favorite record itself, while getItemId gives the product or news it
         * points to; mixing the two up targets the wrong object.
         */
        public String getId() {
            return id;
        }

        public String getItemId() {
            return itemId;
        }

        public String getProductName() {
            return productName;
        }

        public String getSummary() {
            return summary;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getNewsName() {
            return newsName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getDate() {
            return date;
        }
    }
}
