package com.selrolin.hx.actions;

import java.util.HashMap;

/**
 * 所有Action的基类: 一个类型字符串加一个参数表
 */
public class Action {

    private final String type;
    private final HashMap<String, Object> data;

    /**
     * A null data map is replaced by an empty one, so getData never returns null.
     */
    public Action(String type, HashMap<String, Object> data) {
        this.type = type;
        this.data = data != null ? data : new HashMap<String, Object>();
    }

    public String getType() {
        return type;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
