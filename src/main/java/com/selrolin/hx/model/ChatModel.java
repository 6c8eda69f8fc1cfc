package com.selrolin.hx.model;

/**
 * 聊天内容
 */

public class ChatModel {

    /**
     * 头像地址, "default" 使用默认头像, 空串不加载
     */
    private String icon = "";
    /**
     * 图片地址, 空串时显示文字
     */
    private String image = "";
    private String content = "";

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
