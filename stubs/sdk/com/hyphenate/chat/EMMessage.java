/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * A chat message kept in memory on this device: type, body, id, from/to, chat type, direction,
 * status, timestamps, read/ack/listened flags and the extension attributes. Sending goes through
 * EMChatManager, which posts it to the IM server and tells the status callback the outcome.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final Type type;
    private EMMessageBody body;
    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    private long msgTime;
    private long localTime;
    private boolean acked;
    private boolean listened;
    boolean unread;
    private final Map<String, Object> attributes = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    private EMCallBack messageStatusCallback;

    EMMessage(Type type) {
        this.type = type;
        this.msgId = UUID.randomUUID().toString();
        this.localTime = System.currentTimeMillis();
        this.msgTime = localTime;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.RECEIVE;
        return message;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /**
     * Returns null when the image file does not exist.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        EMMessage message = createSendMessage(Type.IMAGE);
        message.setTo(to);
        EMImageMessageBody body = new EMImageMessageBody(file);
        body.setSendOriginalImage(sendOriginalImage);
        message.addBody(body);
        return message;
    }

    /**
     * Returns null when the voice file does not exist.
     */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        EMMessage message = createSendMessage(Type.VOICE);
        message.setTo(to);
        message.addBody(new EMVoiceMessageBody(file, timeLength));
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * The server time of the message; for a message made on this device, the time it was made.
     */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long localTime() {
        return localTime;
    }

    /**
     * For a sent message: the receiver has read it; for a received one: the read receipt was sent.
     */
    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isListened() {
        return listened;
    }

    void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * The IM server passes on read receipts only, not delivery receipts, so this stays false.
     */
    public boolean isDelivered() {
        return false;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack messageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String attribute, boolean value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, long value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, JSONObject value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, JSONArray value) {
        attributes.put(attribute, value);
    }

    /**
     * An attribute as it came from the server (a value that JSON holds).
     */
    void putAttribute(String attribute, Object value) {
        attributes.put(attribute, value);
    }

    /**
     * A JSON attribute is handed back as its JSON text; an attribute of another type gives the
     * default.
     */
    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = attributes.get(attribute);
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        return defaultValue;
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLongAttribute(String attribute, long defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * A string attribute holding JSON object text is parsed.
     *
     * @throws HyphenateException when there is no such attribute or it is not a JSON object
     */
    public JSONObject getJSONObjectAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw new HyphenateException("attribute " + attribute + " is not a JSON object");
            }
        }
        throw new HyphenateException("JSON object attribute " + attribute + " not found");
    }

    /**
     * A string attribute holding JSON array text is parsed.
     *
     * @throws HyphenateException when there is no such attribute or it is not a JSON array
     */
    public JSONArray getJSONArrayAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                throw new HyphenateException("attribute " + attribute + " is not a JSON array");
            }
        }
        throw new HyphenateException("JSON array attribute " + attribute + " not found");
    }

    /**
     * A copy of all extension attributes by name.
     */
    public Map<String, Object> ext() {
        synchronized (attributes) {
            return new LinkedHashMap<>(attributes);
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
