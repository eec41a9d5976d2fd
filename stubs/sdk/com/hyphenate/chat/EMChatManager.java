/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The chat manager: keeps the conversations of each user who logged in on this device (in memory,
 * with their unread counts) and the registered message listeners. Sending posts the message to
 * the IM server (EMServer) on a thread of its own, with its file as an attachment; the status
 * callback is told the outcome there. What the client's receiver fetches comes in through
 * onReceived: messages are kept in their conversations (attachments are fetched to files first;
 * CMD messages are not kept) and handed to the listeners (onMessageReceived /
 * onCmdMessageReceived), read receipts mark the sent message acked (onMessageRead).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
    private final EMClient client;
    /** The conversations by id, of each user by name ("" while nobody is logged in). */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    EMChatManager(EMClient client) {
        this.client = client;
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
        return conversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> result = new ArrayList<>();
        for (EMConversation conversation : conversations().values()) {
            if (conversation.type == type) {
                result.add(conversation);
            }
        }
        return result;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    /**
     * The conversation is dropped from this device together with its messages.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }

    /**
     * The message is kept in its conversation (CMD messages are not) as in progress, then posted
     * to the server on the sending thread; there it becomes SUCCESS (with its attachment's
     * address) or FAIL, and its status callback is told so.
     */
    public void sendMessage(final EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(conversationId(message), conversationType(message.getChatType()), true).insertMessage(message);
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(message);
            }
        });
    }

    private void post(EMMessage message) {
        EMCallBack callback = message.messageStatusCallback();
        try {
            Map<String, String> params = client.loginParams();
            params.put("msgId", message.getMsgId());
            params.put("to", message.getTo());
            params.put("chatType", message.getChatType().name());
            params.put("type", message.getType().name());
            params.put("ext", ext(message).toString());
            File file = null;
            if (message.getBody() instanceof EMTextMessageBody) {
                params.put("text", ((EMTextMessageBody) message.getBody()).getMessage());
            } else if (message.getBody() instanceof EMCmdMessageBody) {
                params.put("action", ((EMCmdMessageBody) message.getBody()).action());
            } else if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                file = new File(body.localUrl);
                params.put("fileName", body.fileName);
                if (body instanceof EMVoiceMessageBody) {
                    params.put("length", String.valueOf(((EMVoiceMessageBody) body).getLength()));
                }
            }
            JSONObject reply = EMServer.post("im/send", params, file);
            if (reply.optInt("code", -1) != 0) {
                fail(message, reply.optInt("code", -1), reply.optString("msg"));
                return;
            }
            JSONObject data = reply.optJSONObject("data");
            if (message.getBody() instanceof EMFileMessageBody) {
                ((EMFileMessageBody) message.getBody()).remoteUrl = data.optString("url");
                if (message.getBody() instanceof EMImageMessageBody) {
                    ((EMImageMessageBody) message.getBody()).setThumbnailUrl(data.optString("url"));
                }
            }
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (HyphenateException e) {
            fail(message, e.getErrorCode(), e.getMessage());
        } catch (IOException e) {
            fail(message, EMClient.ERROR_NOT_CONNECTED, "server not reachable: " + e.getMessage());
        }
    }

    private void fail(EMMessage message, int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        EMCallBack callback = message.messageStatusCallback();
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    /**
     * Puts the given message in place of the kept one with the same id; false when none is kept.
     */
    public synchronized boolean updateMessage(EMMessage message) {
        for (EMConversation conversation : conversations().values()) {
            if (conversation.getMessage(message.getMsgId(), false) != null) {
                conversation.insertMessage(message);
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the sender of the message that it was read (on the sending thread). Does nothing when
     * read acknowledgements are off in the options.
     *
     * @throws HyphenateException when nobody is logged in
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMOptions options = client.options;
        if (options != null && !options.requireAck) {
            return;
        }
        final Map<String, String> params = client.loginParams();
        params.put("to", to);
        params.put("msgId", messageId);
        EMMessage message = getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMServer.post("im/ack", params, null);
                } catch (IOException e) {
                    // the receipt is lost, as the SDK's is without a connection
                }
            }
        });
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /**
     * Fetches the attachment to its local file (on the sending thread); the status callback is
     * told the outcome.
     */
    public void downloadAttachment(final EMMessage message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                try {
                    body.downloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
                    fetch(message);
                    report(message, null);
                } catch (IOException e) {
                    body.downloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
                    report(message, e);
                }
            }
        });
    }

    /**
     * Fetches the image as its thumbnail (on the sending thread); the status callback and the
     * listeners (onMessageChanged) are told.
     */
    public void downloadThumbnail(final EMMessage message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(message);
                    report(message, null);
                    for (EMMessageListener listener : messageListeners) {
                        listener.onMessageChanged(message, null);
                    }
                } catch (IOException e) {
                    ((EMImageMessageBody) message.getBody()).thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
                    report(message, e);
                }
            }
        });
    }

    private void report(EMMessage message, IOException error) {
        EMCallBack callback = message.messageStatusCallback();
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(EMClient.ERROR_NOT_CONNECTED, "server not reachable: " + error.getMessage());
        }
    }

    /**
     * Looks the id up in every conversation; null when no conversation has it.
     */
    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation conversation : conversations().values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * What the receiver fetched for the logged-in user, in order (see the server's ImHandler).
     */
    void onReceived(JSONArray list) {
        List<EMMessage> messages = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        List<EMMessage> read = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if ("read".equals(item.optString("kind"))) {
                EMMessage message = getMessage(item.optString("msgId"));
                if (message != null) {
                    message.setAcked(true);
                    read.add(message);
                }
                continue;
            }
            EMMessage message = received(item.optJSONObject("message"));
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
                continue;
            }
            try {
                if (message.getBody() instanceof EMFileMessageBody) {
                    fetch(message);
                }
            } catch (IOException e) {
                ((EMFileMessageBody) message.getBody()).downloadStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
            }
            getConversation(conversationId(message), conversationType(message.getChatType()), true).insertMessage(message);
            messages.add(message);
        }
        for (EMMessageListener listener : messageListeners) {
            try {
                if (!messages.isEmpty()) {
                    listener.onMessageReceived(Collections.unmodifiableList(messages));
                }
                if (!commands.isEmpty()) {
                    listener.onCmdMessageReceived(Collections.unmodifiableList(commands));
                }
                if (!read.isEmpty()) {
                    listener.onMessageRead(Collections.unmodifiableList(read));
                }
            } catch (RuntimeException e) {
                // a listener's failure is its own: the others are still told
                e.printStackTrace();
            }
        }
    }

    private static EMMessage received(JSONObject json) {
        EMMessage.Type type = EMMessage.Type.valueOf(json.optString("type"));
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.setMsgId(json.optString("msgId"));
        message.setFrom(json.optString("from"));
        message.setTo(json.optString("to"));
        message.setChatType(EMMessage.ChatType.valueOf(json.optString("chatType")));
        message.setMsgTime(json.optLong("time"));
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(true);
        File file = new File(folder(type), json.optString("msgId") + "-" + json.optString("fileName"));
        switch (type) {
            case TXT:
                message.addBody(new EMTextMessageBody(json.optString("text")));
                break;
            case CMD:
                message.addBody(new EMCmdMessageBody(json.optString("action")));
                break;
            case IMAGE:
                EMImageMessageBody image = new EMImageMessageBody(file);
                image.fileName = json.optString("fileName");
                image.remoteUrl = json.optString("url");
                image.setThumbnailUrl(json.optString("url"));
                image.setThumbnailLocalPath(file.getAbsolutePath());
                message.addBody(image);
                break;
            default:
                EMVoiceMessageBody voice = new EMVoiceMessageBody(file, json.optInt("length"));
                voice.fileName = json.optString("fileName");
                voice.remoteUrl = json.optString("url");
                message.addBody(voice);
                break;
        }
        try {
            JSONObject ext = new JSONObject(json.optString("ext", "{}"));
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                message.putAttribute(key, ext.get(key));
            }
        } catch (JSONException e) {
            // a message without attributes
        }
        return message;
    }

    /**
     * Writes the attachment to the body's local file; an image's file is its thumbnail too.
     */
    private static void fetch(EMMessage message) throws IOException {
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        byte[] bytes = EMServer.download(body.remoteUrl);
        File file = new File(body.localUrl);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        body.downloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
        if (body instanceof EMImageMessageBody) {
            ((EMImageMessageBody) body).setThumbnailLocalPath(file.getAbsolutePath());
            ((EMImageMessageBody) body).thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
        }
    }

    private static File folder(EMMessage.Type type) {
        File images = PathUtil.getInstance().getImagePath();
        return type == EMMessage.Type.VOICE ? PathUtil.getInstance().getVoicePath() : images;
    }

    /**
     * The message's attributes as JSON: JSON attributes as they are, the others as values.
     */
    private static JSONObject ext(EMMessage message) {
        JSONObject ext = new JSONObject();
        for (Map.Entry<String, Object> attribute : message.ext().entrySet()) {
            try {
                ext.put(attribute.getKey(), attribute.getValue());
            } catch (JSONException e) {
                // a value that JSON can't hold is not sent
            }
        }
        return ext;
    }

    /**
     * A chat's conversation is the other user's; a group's or chat room's is the group's.
     */
    private String conversationId(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            return message.getTo();
        }
        return message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        return chatType == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
                : chatType == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
    }

    private Map<String, EMConversation> conversations() {
        String user = client.getCurrentUser();
        String key = user == null ? "" : user;
        Map<String, EMConversation> conversations = conversationsByUser.get(key);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(key, conversations);
        }
        return conversations;
    }
}
