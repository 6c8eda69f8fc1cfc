/*
 * Response model for one 潮图 detail: its name, date, image list, share link and a collection id
 * that shows whether the user collected it, all exposed through getters only.
 */
package com.selrolin.hx.model;

import java.util.List;

/**
 * 潮图详情
 */

public class TideListDetailDto extends BaseDto<TideListDetailDto.TideListDetailBean> {

    public static class TideListDetailBean {
        /**
         * 收藏ID, 为空表示未收藏
         */
        private String collectionId;
        /**
         * One entry per image, each holding only its source address; null when the key is absent.
         */
        private List<NewsImagesListBean> newsImagesList;
        private String date;
        private String newsName;
        /**
         * 图片分享的地址
         */
        private String shareLink;

        public String getCollectionId() {
            return collectionId;
        }

        public List<NewsImagesListBean> getNewsImagesList() {
            return newsImagesList;
        }

        public String getDate() {
            return date;
        }

        public String getNewsName() {
            return newsName;
        }

        public String getShareLink() {
            return shareLink;
        }
    }

    public static class NewsImagesListBean {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
