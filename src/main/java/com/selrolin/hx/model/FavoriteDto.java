package com.selrolin.hx.model;

/**
 * 收藏/取消收藏
 */

public class FavoriteDto extends BaseDto<FavoriteDto.FavoriteBean> {

    public static class FavoriteBean {
        private String message;
        /**
         * 收藏ID
         */
        private String collectionId;

        public String getMessage() {
            return message;
        }

        public String getCollectionId() {
            return collectionId;
        }
    }
}
