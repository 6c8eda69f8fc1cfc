/*
 * Message-center response. MsgCenterBean wraps a list of MessageListBean entries, and each entry
 * gives an id, a title and a creation time.
 */
package com.selrolin.hx.model;

import java.util.List;

/**
 * 消息中心
 */

public class MsgCenterDto extends BaseDto<MsgCenterDto.MsgCenterBean> {

    public static class MsgCenterBean {
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }
    }

    /**
     * Declared beside MsgCenterBean rather than inside it, and id is the only field that tells
     * entries apart.
     */
    public static class MessageListBean {
        private String id;
        private String title;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
