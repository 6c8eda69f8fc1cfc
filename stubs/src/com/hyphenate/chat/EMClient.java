// Stand-in for the Hyphenate IM SDK: the client entry point. Everything is kept in memory for the
// running process; there is no chat server, so login accepts any user name.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

/**
 * 聊天客户端
 */
public class EMClient {
    private static final EMClient sInstance = new EMClient();

    private Context mContext;
    private String mCurrentUser;
    private final EMChatManager mChatManager = new EMChatManager(this);
    private final EMGroupManager mGroupManager = new EMGroupManager(this);
    private final EMPushManager mPushManager = new EMPushManager(this);

    private EMClient() {
    }

    public static EMClient getInstance() {
        return sInstance;
    }

    /**
     * Keeps the application context. A second call changes nothing.
     */
    public synchronized void init(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 登录. Any user name is accepted; the password is not checked. An empty name fails with
     * EMError.INVALID_USER_NAME. The callback runs on the calling thread before this returns.
     */
    public void login(String username, String password, EMCallBack callBack) {
        if (username == null || username.trim().length() == 0) {
            callBack.onError(EMError.INVALID_USER_NAME, "username is empty");
            return;
        }
        synchronized (this) {
            mCurrentUser = username;
        }
        callBack.onSuccess();
    }

    /**
     * 退出登录. The user's conversations and groups stay in memory for the next login of that
     * user. The callback runs on the calling thread before this returns.
     */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            mCurrentUser = null;
        }
        mPushManager.clearNickname();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * Connected while a user is logged in.
     */
    public synchronized boolean isConnected() {
        return mCurrentUser != null;
    }

    public synchronized boolean isLoggedInBefore() {
        return mCurrentUser != null;
    }

    /**
     * The logged-in user name, or null.
     */
    public synchronized String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    public EMPushManager pushManager() {
        return mPushManager;
    }
}
