/*
 * Message-detail response: the title, creation time and content of a single message, each read
 * only through a getter.
 */
package com.selrolin.hx.model;

/**
 * 消息详情
 */

public class MsgCenterDetailDto extends BaseDto<MsgCenterDetailDto.MsgCenterDetailBean> {

    public static class MsgCenterDetailBean {
        private String title;
        private String createTime;
        /**
         * html内容
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returned as the raw text received; turning it into displayed formatting is left to the
         * caller.
         */
        public String getContent() {
            return content;
        }
    }
}
