package com.selrolin.hx.model;

/**
 * 聊天列表项, type 为布局类型(1001 A型, 1002 B型), object 为 ChatModel
 */

public class ItemModel {

    public int type;
    public Object object;
}
