// Stand-in for the Hyphenate IM SDK: the conversations of each user, kept in memory. Sent messages
// are stored in the sender's conversation; deliverIncoming plays the part of the chat server
// handing a message to the logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话与消息管理
 */
public class EMChatManager {
    private final EMClient mClient;
    /**
     * user name -> (conversation id -> conversation). Callers iterate the inner map inside
     * synchronized (map), so it is also the lock for changing it.
     */
    private final Map<String, Map<String, EMConversation>> mConversationsByUser = new HashMap<>();
    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        mClient = client;
    }

    /**
     * 加载本地会话. The conversations are already in memory, so there is nothing to read.
     */
    public void loadAllConversations() {
    }

    /**
     * The logged-in user's conversations by id; an empty map when nobody is logged in. Iterate it
     * inside synchronized (map).
     */
    public Map<String, EMConversation> getAllConversations() {
        String user = mClient.getCurrentUser();
        if (user == null) {
            return new LinkedHashMap<>();
        }
        return conversationsOf(user);
    }

    /**
     * One of the logged-in user's conversations, or null when there is none with that id.
     */
    public EMConversation getConversation(String id) {
        Map<String, EMConversation> map = getAllConversations();
        synchronized (map) {
            return map.get(id);
        }
    }

    /**
     * 发送消息. The logged-in user becomes the sender and the message is stored in the
     * conversation with its receiver. Nothing happens when nobody is logged in.
     */
    public void sendMessage(EMMessage message) {
        String user = mClient.getCurrentUser();
        if (user == null) {
            return;
        }
        message.setFrom(user);
        conversationFor(user, message.getTo(), message.getChatType()).appendMessage(message);
    }

    /**
     * Hands an incoming message to the logged-in user, as the chat server would: a one-to-one
     * message must be addressed to that user, a group message to a group id (which becomes one of
     * the user's groups). The message is stored unread and the listeners hear it on this thread.
     *
     * @return false when nobody is logged in or the message is not for the logged-in user
     */
    public boolean deliverIncoming(EMMessage message) {
        String user = mClient.getCurrentUser();
        if (user == null || message.getTo() == null || message.getFrom() == null) {
            return false;
        }
        String conversationId;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            conversationId = message.getTo();
        } else if (message.getTo().equals(user)) {
            conversationId = message.getFrom();
        } else {
            return false;
        }
        message.setUnread(true);
        conversationFor(user, conversationId, message.getChatType()).appendMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : mListeners) {
            listener.onMessageReceived(messages);
        }
        return true;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        synchronized (mConversationsByUser) {
            Map<String, EMConversation> map = mConversationsByUser.get(user);
            if (map == null) {
                map = new LinkedHashMap<>();
                mConversationsByUser.put(user, map);
            }
            return map;
        }
    }

    private EMConversation conversationFor(String user, String id, EMMessage.ChatType chatType) {
        boolean group = chatType == EMMessage.ChatType.GroupChat;
        if (group) {
            mClient.groupManager().addGroupOf(user, id);
        }
        Map<String, EMConversation> map = conversationsOf(user);
        synchronized (map) {
            EMConversation conversation = map.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, group
                        ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat);
                map.put(id, conversation);
            }
            return conversation;
        }
    }
}
