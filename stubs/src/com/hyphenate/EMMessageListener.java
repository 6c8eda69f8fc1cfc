// Stand-in for the Hyphenate IM SDK: the listener the chat manager tells about incoming messages.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 消息监听
 */
public interface EMMessageListener {

    /**
     * Called on the thread that delivered the messages, with the messages for the logged-in user.
     */
    void onMessageReceived(List<EMMessage> messages);
}
