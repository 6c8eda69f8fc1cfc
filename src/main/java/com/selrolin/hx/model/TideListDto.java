/*
 * Response model for the 潮图 list: the payload bean holds an int status, a boolean equipmentStatus,
 * recharge packages, a service string, the category tree and the news entries. Packages are a
 * nested type of the payload bean, whereas categories and news are top-level nested classes of the
 * DTO. Only the category beans are Serializable.
 */
package com.selrolin.hx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 潮图列表
 */

public class TideListDto extends BaseDto<TideListDto.TideListBean> {

    public static class TideListBean {
        /**
         * 2 需要充值
         */
        private int status;
        /**
         * Read through isEquipmentStatus, the boolean getter form; a missing key leaves it false.
         */
        private boolean equipmentStatus;
        /**
         * 充值套餐
         */
        private List<NewsFees> newFrees;
        private String service;
        private List<NewsCategoryListBean> newsCategoryList;
        private List<NewsBean> news;

        public int getStatus() {
            return status;
        }

        public boolean isEquipmentStatus() {
            return equipmentStatus;
        }

        /**
         * The getter keeps the field's spelling newFrees, which is also the JSON key Gson maps to
         * it under default naming.
         */
        public List<NewsFees> getNewFrees() {
            return newFrees;
        }

        public String getService() {
            return service;
        }

        public List<NewsCategoryListBean> getNewsCategoryList() {
            return newsCategoryList;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        /**
         * One recharge package: its id, fee and feeTerm, all as text, so a fee must be parsed
         * before any arithmetic.
         */
        public static class NewsFees {
            private String id;
            private String fee;
            private String feeTerm;

            public String getId() {
                return id;
            }

            public String getFee() {
                return fee;
            }

            public String getFeeTerm() {
                return feeTerm;
            }
        }
    }

    /**
     * Serializable together with its sub-category list elements; changing serialVersionUID makes
     * earlier serialized forms unreadable.
     */
    public static class NewsCategoryListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private List<SubNewsCategoryListBean> subNewsCategoryList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubNewsCategoryListBean> getSubNewsCategoryList() {
            return subNewsCategoryList;
        }
    }

    public static class SubNewsCategoryListBean implements Serializable {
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

    public static class NewsBean {
        private String id;
        private String name;
        private String coverImage;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }
}
