package com.selrolin.hx.model;

/**
 * 广告视频配置, 字段与 code/msg 同级
 */

public class GetNewMp4 extends BaseDto {

    /**
     * 1 表示有效
     */
    private int result;
    /**
     * 播放时长(秒)
     */
    private int duration;
    /**
     * 视频下载地址
     */
    private String file;
    /**
     * 0 表示关闭聊天和商城入口
     */
    private int chatopen;

    public int getResult() {
        return result;
    }

    public int getDuration() {
        return duration;
    }

    public String getFile() {
        return file;
    }

    public int getChatopen() {
        return chatopen;
    }
}
