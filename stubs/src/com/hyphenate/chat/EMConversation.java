// Stand-in for the Hyphenate IM SDK: the messages exchanged with one user or in one group, kept in
// memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /**
     * The other user's name for a one-to-one chat, the group id for a group chat.
     */
    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    /**
     * 未读消息数: received messages not yet marked as read.
     */
    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    /**
     * A copy of the messages, oldest first.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /**
     * The newest message, or null for an empty conversation.
     */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
