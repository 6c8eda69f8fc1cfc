package com.selrolin.easeui.domain;

/**
 * 聊天用户: the user name, plus the nickname and avatar shown in the chat screens.
 */
public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Falls back to the user name while no nickname is known.
     */
    public String getNickname() {
        return nickname == null || nickname.isEmpty() ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Avatar URL, or null.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
