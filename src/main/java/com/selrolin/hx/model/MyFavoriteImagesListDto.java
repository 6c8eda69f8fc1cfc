/*
 * Model for the favorite-images list response, extending the raw BaseDto. Its nested bean pairs a
 * date string with that date's collection entries.
 */
package com.selrolin.hx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏图片列表
 */

public class MyFavoriteImagesListDto extends BaseDto {

    public static class MyFavoriteImagesBean implements Serializable {

        private String date;     //日期
        private List<MyFavoriteListDto.CollectionListBean> collectionList;  //数据

        /**
         * Stores the given list reference as is, so later changes to that list show through this
         * bean. Java serialization of the bean also needs the list and its elements to be
         * serializable.
         */
        public MyFavoriteImagesBean(String date, List<MyFavoriteListDto.CollectionListBean> collectionList) {
            this.date = date;
            this.collectionList = collectionList;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<MyFavoriteListDto.CollectionListBean> getCollectionList() {
            return collectionList;
        }

        public void setCollectionList(List<MyFavoriteListDto.CollectionListBean> collectionList) {
            this.collectionList = collectionList;
        }
    }


}
