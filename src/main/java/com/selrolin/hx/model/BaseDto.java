package com.selrolin.hx.model;

/**
 * 接口返回的公共结构, code 为 200 表示成功, 其余为失败, 失败时 msg 为提示信息
 */

public class BaseDto<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
