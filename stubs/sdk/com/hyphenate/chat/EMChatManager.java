/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The chat manager: keeps this device's conversations in memory and the registered message
 * listeners. There is no IM server yet, so sending a message, sending a read acknowledgement and
 * downloading an attachment fail with the "not connected" error of EMClient.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Returns null when there is no conversation with that id.
     */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> result = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.type == type) {
                result.add(conversation);
            }
        }
        return result;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /**
     * The conversation is dropped from this device together with its messages.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    /**
     * The message is kept in its conversation (CMD messages are not), then marked FAIL and its
     * status callback gets the "not connected" error, as there is no IM server to send it to.
     */
    public void sendMessage(EMMessage message) {
        if (message.getType() != EMMessage.Type.CMD) {
            EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat
                    : message.getChatType() == EMMessage.ChatType.ChatRoom
                    ? EMConversation.EMConversationType.ChatRoom
                    : EMConversation.EMConversationType.Chat;
            getConversation(message.getTo(), type, true).insertMessage(message);
        }
        message.setStatus(EMMessage.Status.FAIL);
        EMCallBack callback = message.messageStatusCallback();
        if (callback != null) {
            callback.onError(EMClient.ERROR_NOT_CONNECTED, EMClient.NOT_CONNECTED);
        }
    }

    /**
     * Puts the given message in place of the kept one with the same id; false when none is kept.
     */
    public synchronized boolean updateMessage(EMMessage message) {
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getMessage(message.getMsgId(), false) != null) {
                conversation.insertMessage(message);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when read acknowledgements are off in the options.
     *
     * @throws HyphenateException "not connected": there is no IM server to send the acknowledgement to
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMOptions options = EMClient.getInstance().options;
        if (options != null && !options.requireAck) {
            return;
        }
        throw new HyphenateException(EMClient.ERROR_NOT_CONNECTED, EMClient.NOT_CONNECTED);
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /**
     * Marks the download FAILED and reports the "not connected" error to the message's status
     * callback.
     */
    public void downloadAttachment(EMMessage message) {
        if (message.getBody() instanceof EMFileMessageBody) {
            ((EMFileMessageBody) message.getBody()).downloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
        }
        reportNotConnected(message);
    }

    /**
     * Marks the thumbnail download FAILED and reports the "not connected" error to the message's
     * status callback.
     */
    public void downloadThumbnail(EMMessage message) {
        if (message.getBody() instanceof EMImageMessageBody) {
            ((EMImageMessageBody) message.getBody()).thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
        }
        reportNotConnected(message);
    }

    /**
     * Looks the id up in every conversation; null when no conversation has it.
     */
    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    private void reportNotConnected(EMMessage message) {
        EMCallBack callback = message.messageStatusCallback();
        if (callback != null) {
            callback.onError(EMClient.ERROR_NOT_CONNECTED, EMClient.NOT_CONNECTED);
        }
    }
}
