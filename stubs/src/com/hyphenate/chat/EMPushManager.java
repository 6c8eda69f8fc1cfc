// Stand-in for the Hyphenate IM SDK: the push settings of the logged-in user (only the nickname
// shown in push notifications), kept in memory.
package com.hyphenate.chat;

/**
 * 推送设置
 */
public class EMPushManager {
    private final EMClient mClient;
    private String mNickname;

    EMPushManager(EMClient client) {
        mClient = client;
    }

    /**
     * 更新推送昵称
     *
     * @return false when nobody is logged in or the nickname is null, true once it is stored
     */
    public synchronized boolean updatePushNickname(String nickname) {
        if (mClient.getCurrentUser() == null || nickname == null) {
            return false;
        }
        mNickname = nickname;
        return true;
    }

    public synchronized String getPushNickname() {
        return mNickname;
    }

    synchronized void clearNickname() {
        mNickname = null;
    }
}
