/*
 * Wraps a Hyphenate EMMessage so callers work with plain int constants instead of SDK enums. Each
 * getter turns an SDK enum into one of the constant groups declared below (status, message type,
 * chat type, direction), and each setter maps an int back, falling to a fixed default for unknown
 * values. Bodies pass in and out through SGMessageBody wrappers, attributes go straight to the
 * EMMessage, and the static factories build the EMMessage before wrapping it. The conversation id
 * is looked up through ImHelper and cached in the instance.
 */
package com.app.pinealgland.im;

import android.text.TextUtils;

import com.app.pinealgland.utils.im.ImHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SGMessage {

    /**
     * Instance accessors delegate to this message, so a null one passed to the constructor makes
     * them throw NullPointerException.
     */
    private EMMessage emMessage;
    /**
     * Cache for getConversationId; the empty string means not yet resolved, so a failed lookup is
     * retried on the next call.
     */
    private String conversationId = "";

    public int status() {
        // Starts at 3, the value of STATUS_FAIL, so the SDK's FAIL status and any status not
        // listed below map to failure; for example SDK FAIL returns 3 and SDK SUCCESS returns 4.
        int val = 3;
        switch (emMessage.status()) {

            case CREATE:
                val = STATUS_CREATE;
                break;
            case SUCCESS:
                val = STATUS_SUCCESS;
                break;
            case INPROGRESS:
                val = STATUS_INPROGRESS;
                break;
        }
        return val;
    }


    public void setStatus(@STATUS int status) {
        switch (status) {
            case STATUS_INPROGRESS:
                emMessage.setStatus(EMMessage.Status.INPROGRESS);
                break;
            case STATUS_SUCCESS:
                emMessage.setStatus(EMMessage.Status.SUCCESS);
                break;
            case STATUS_CREATE:
                emMessage.setStatus(EMMessage.Status.CREATE);
                break;
            // Any int outside the three listed constants, STATUS_FAIL (3) included, marks the SDK
            // message as failed; for example setStatus(0) sets FAIL.
            default:
                emMessage.setStatus(EMMessage.Status.FAIL);
                break;
        }
    }

    public int getType() {
        return getMsgType(emMessage.getType());
    }

    /**
     * Only TXT, IMAGE and VOICE get their own constants; CMD and every other SDK type fall back to
     * MESSAGE_TYPE_TXT (10), so this value cannot tell a command message from a text one.
     */
    public static @MESSAGE_TYPE
    int getMsgType(EMMessage.Type emType) {
        int val = MESSAGE_TYPE_TXT;
        switch (emType) {

            case TXT:
                val = MESSAGE_TYPE_TXT;
                break;
            case IMAGE:
                val = MESSAGE_TYPE_IMAGE;
                break;
            case VOICE:
                val = MESSAGE_TYPE_VOICE;
                break;
            case CMD:
                break;
        }
        return val;
    }

    public boolean isTxtMessage() {
        return getType() == MESSAGE_TYPE_TXT;
    }

    public boolean isVoiceMessage() {
        return getType() == MESSAGE_TYPE_VOICE;
    }

    public @SGMessage.CHAT_TYPE
    int getChatType() {
        return getChatType(emMessage.getChatType());
    }

    /**
     * Chat maps to 40 and GroupChat to 41; every other SDK chat type, such as ChatRoom, maps to
     * CHAT_TYPE_CHAT_ROOM (42).
     */
    public static int getChatType(EMMessage.ChatType chatType) {
        int type = 0;
        switch (chatType) {

            case Chat:
                type = CHAT_TYPE_CHAT;
                break;
            case GroupChat:
                type = CHAT_TYPE_GROUPCHAT;
                break;
            default:
                type = CHAT_TYPE_CHAT_ROOM;
                break;
        }
        return type;
    }


    /**
     * Same mapping as the EMMessage.ChatType overload, applied to a conversation's type so
     * conversations and messages compare with the same constants.
     */
    public static int getChatType(EMConversation.EMConversationType conversationType) {
        int type = 0;
        switch (conversationType) {

            case Chat:
                type = CHAT_TYPE_CHAT;
                break;
            case GroupChat:
                type = CHAT_TYPE_GROUPCHAT;
                break;
            default:
                type = CHAT_TYPE_CHAT_ROOM;
                break;
        }
        return type;
    }

    public void setChatType(int chatType) {
        switch (chatType) {
            case CHAT_TYPE_CHAT:
                emMessage.setChatType(EMMessage.ChatType.Chat);
                break;
            case CHAT_TYPE_GROUPCHAT:
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
                break;
            case CHAT_TYPE_CHAT_ROOM:
                emMessage.setChatType(EMMessage.ChatType.ChatRoom);
                break;
            // Unknown ints, for example 0, fall back to one-to-one Chat instead of throwing.
            default:
                emMessage.setChatType(EMMessage.ChatType.Chat);
        }
    }

    public SGMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public boolean isAcked() {
        return emMessage.isAcked();
    }

    public boolean isListend() {
        return emMessage.isListened();
    }

    /**
     * Only SDK RECEIVE yields DIRECT_RECIEVE (51); any other direction counts as sending (50).
     */
    public int direct() {
        return emMessage.direct().equals(EMMessage.Direct.RECEIVE) ? DIRECT_RECIEVE : DIRECT_SEND;
    }

    public void setDirect(int direct) {
        // Any value other than DIRECT_RECIEVE, invalid ones included, sets SEND.
        emMessage.setDirection(direct == DIRECT_RECIEVE ? EMMessage.Direct.RECEIVE : EMMessage.Direct.SEND);
    }

    public long getMsgTime() {
        return emMessage.getMsgTime();
    }

    public long localTime() {
        return emMessage.localTime();
    }

    public void addBody(SGMessageBody messageBody) {
        // Unwraps the SDK body from the wrapper and attaches it to the underlying message.
        emMessage.addBody(messageBody.getEmMessageBody());
    }

    /**
     * The wrapper is picked from getType(), not from the body's class. CMD and unlisted types
     * therefore take the text branch; a body there that is not an EMTextMessageBody is wrapped
     * as an empty text body.
     */
    public SGMessageBody getBody() {
        EMMessageBody emMessageBody = emMessage.getBody();
        SGMessageBody sgMessageBody = null;
        switch (getType()) {

            default:
            case MESSAGE_TYPE_TXT:
                sgMessageBody = new SGTextMessageBody(emMessageBody instanceof EMTextMessageBody
                        ? (EMTextMessageBody) emMessageBody : new EMTextMessageBody(""));
                break;
            case MESSAGE_TYPE_VOICE:
                // These casts assume the SDK body matches the reported type; a mismatched body
                // throws ClassCastException here.
                sgMessageBody = new SGVoiceMessageBody((EMVoiceMessageBody) emMessageBody);
                break;
            case MESSAGE_TYPE_IMAGE:
                sgMessageBody = new SGImageMessageBody((EMImageMessageBody) emMessageBody);
                break;
        }
        return sgMessageBody;
    }


    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return emMessage.getBooleanAttribute(key, defaultValue);
    }

    public void setAttribute(String key, boolean value) {
        emMessage.setAttribute(key, value);
    }

    public void setAttribute(String key, int value) {
        emMessage.setAttribute(key, value);
    }

    public void setAttribute(String key, long value) {
        emMessage.setAttribute(key, value);
    }

    public void setAttribute(String key, JSONObject jsonObject) {
        emMessage.setAttribute(key, jsonObject);
    }

    public void setAttribute(String key, JSONArray jsonArray) {
        emMessage.setAttribute(key, jsonArray);
    }

    public void setAttribute(String key, String value) {
        // Unlike the other setAttribute overloads, a null or empty key is dropped here instead of
        // being passed to the SDK.
        if (key == null || key.equals("")) {
            return;
        }
        emMessage.setAttribute(key, value);
    }


    public static SGMessage createTextMessage(String content, String to) {
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // TextUtils.isEmpty treats null as empty, so both null and "" content produce an empty
        // text body.
        EMTextMessageBody emTextMessageBody = TextUtils.isEmpty(content) ? new EMTextMessageBody("") : new EMTextMessageBody(content);
        emMessage.addBody(emTextMessageBody);
        emMessage.setTo(to);
        return new SGMessage(emMessage);
    }

    public static SGMessage createImageMessage(String imagePath, boolean sendOriginalImage, String to) {
        // The recipient goes into the SDK factory call, so unlike createTextMessage no separate
        // setTo call follows.
        EMMessage emMessage = EMMessage.createImageSendMessage(imagePath, sendOriginalImage, to);
        return new SGMessage(emMessage);
    }

    public static SGMessage createVoiceMessage(String filePath, int length, String to) {
        EMMessage emMessage = EMMessage.createVoiceSendMessage(filePath, length, to);
        return new SGMessage(emMessage);
    }

    public int getIntAttribute(String key, int default_value) {
        return emMessage.getIntAttribute(key, default_value);
    }

    public long getLongAttribute(String key, long default_value) {
        return emMessage.getLongAttribute(key, default_value);
    }

    public String getStringAttribute(String key, String default_value) {
        return emMessage.getStringAttribute(key, default_value);
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        return emMessage.getJSONObjectAttribute(key);
    }

    /**
     * Returns the SDK's value when it can read the attribute; if the read throws
     * HyphenateException, the stack trace is printed and the passed-in jsonObject comes back
     * unchanged as the default.
     */
    public JSONObject getJSONObjectAttribute(String key, JSONObject jsonObject) {
        try {
            jsonObject = emMessage.getJSONObjectAttribute(key);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        return emMessage.getJSONArrayAttribute(key);
    }

    public String getMsgId() {
        return emMessage.getMsgId();
    }

    public String getFrom() {
        return emMessage.getFrom();
    }

    public void setFrom(String from) {
        emMessage.setFrom(from);
    }

    public String getTo() {
        return emMessage.getTo();
    }

    public void setTo(String to) {
        emMessage.setTo(to);
    }


    public void setStatusCallBack(StatusCallBack callBack) {
        // Adapts StatusCallBack to the SDK's EMCallBack, forwarding onSuccess, onError and
        // onProgress with the same arguments.
        emMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                callBack.onError(i, s);
            }

            @Override
            public void onProgress(int i, String s) {
                callBack.onProgress(i, s);
            }
        });
    }

    /**
     * Direction constants returned by direct() and accepted by setDirect.
     */
    public static final int DIRECT_SEND = 50;
    public static final int DIRECT_RECIEVE = 51;


    /**
     * Source-only marker for ints of the direction group; it adds no checking at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DIRECT {
    }

    public interface StatusCallBack {
        void onSuccess();

        void onError(int i, String progress);

        void onProgress(int i, String progress);
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    /**
     * Chat type constants, 40 to 42, kept apart from the values of the other constant groups.
     */
    public static final int CHAT_TYPE_CHAT = 40;
    public static final int CHAT_TYPE_GROUPCHAT = 41;
    public static final int CHAT_TYPE_CHAT_ROOM = 42;


    @Retention(RetentionPolicy.SOURCE)
    public @interface CHAT_TYPE {
    }


    /**
     * Delivery status constants, 1 to 4; status() returns 3 for any SDK status other than CREATE,
     * SUCCESS and INPROGRESS.
     */
    public static final int STATUS_CREATE = 1;
    public static final int STATUS_INPROGRESS = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_SUCCESS = 4;


    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }


    /**
     * Message type constants; getMsgType only ever produces TXT, IMAGE or VOICE, so the other
     * values are never returned by this class.
     */
    public static final int MESSAGE_TYPE_TXT = 10;
    public static final int MESSAGE_TYPE_IMAGE = 11;
    public static final int MESSAGE_TYPE_VIDEO = 12;
    public static final int MESSAGE_TYPE_LOCATION = 13;
    public static final int MESSAGE_TYPE_VOICE = 14;
    public static final int MESSAGE_TYPE_FILE = 15;
    public static final int MESSAGE_TYPE_CMD = 16;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MESSAGE_TYPE {
    }

    public boolean isRecieve() {
        return direct() == DIRECT_RECIEVE;
    }

    public boolean isSend() {
        return direct() == DIRECT_SEND;
    }

    public boolean isChat() {
        return getChatType() == CHAT_TYPE_CHAT;
    }

    public boolean isGroupChat() {
        return getChatType() == CHAT_TYPE_GROUPCHAT;
    }

    public boolean isChatRoom() {
        return getChatType() == CHAT_TYPE_CHAT_ROOM;
    }

    /**
     * Resolves lazily through ImHelper and caches the id; a null conversation leaves the cache
     * empty, so the lookup runs again on each later call until one is found.
     */
    public String getConversationId() {
        if (TextUtils.isEmpty(conversationId)) {
            EMConversation emConversation = ImHelper.getInstance().getConversationOf(emMessage);
            conversationId = emConversation != null ? emConversation.conversationId() : "";
        }
        return conversationId;
    }

    /**
     * Reads the same SDK flag as isListend.
     */
    public boolean isListened() {
        return emMessage.isListened();
    }
}
