/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * A conversation kept in memory on this device: its id, its type and its messages in time order,
 * with the unread count, read marking and paging back through them. EMChatManager creates and
 * keeps the conversations.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /**
     * The conversation's extension text; "" as the app never sets one.
     */
    public String getExtField() {
        return "";
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public synchronized void markMessageAsRead(String messageId) {
        EMMessage message = getMessage(messageId, false);
        if (message != null) {
            message.unread = false;
        }
    }

    /**
     * Returns null when this conversation has no message with that id.
     */
    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(messageId)) {
                if (markAsRead) {
                    message.unread = false;
                }
                return message;
            }
        }
        return null;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /**
     * The messages in time order. All of them are kept in memory here, so this is every message.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * Up to pageSize messages just before the one with startMsgId, in time order (the newest
     * pageSize when startMsgId is null or not found).
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null) {
            EMMessage start = getMessage(startMsgId, false);
            if (start != null) {
                end = messages.indexOf(start);
            }
        }
        int from = Math.max(0, end - pageSize);
        return new ArrayList<>(messages.subList(from, end));
    }

    /**
     * The newest message, or null when the conversation is empty.
     */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Puts the message in time order; a message with the same id is replaced.
     */
    public synchronized boolean insertMessage(EMMessage message) {
        removeMessage(message.getMsgId());
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        return true;
    }

    public synchronized void removeMessage(String messageId) {
        EMMessage message = getMessage(messageId, false);
        if (message != null) {
            messages.remove(message);
        }
    }
}
