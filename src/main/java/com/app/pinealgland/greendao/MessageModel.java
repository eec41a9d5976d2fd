package com.app.pinealgland.greendao;

import com.app.pinealgland.im.SGMessage;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.json.JSONObject;

/**
 * 本地备份的一条 IM 消息（表 MESSAGE_MODEL），由 SGIMdatabaseHelper 读写。
 */
@Entity(indexes = {@Index(value = "mid", unique = true)})
public class MessageModel {

    @Id
    private Long id;
    private String mid;
    private long msgtime;
    private long localTime;
    private int msgdirection;
    private String conversationId;
    private int isread;
    private int isacked;
    private int isdelivered;
    private int islistened;
    private int status;
    private String msgbody;
    private int msgtype;
    private int bodytype;
    private long servertime;
    private String from;
    private String to;
    private String ext;

    @Generated
    public MessageModel(Long id, String mid, long msgtime, long localTime, int msgdirection,
            String conversationId, int isread, int isacked, int isdelivered, int islistened,
            int status, String msgbody, int msgtype, int bodytype, long servertime, String from,
            String to, String ext) {
        this.id = id;
        this.mid = mid;
        this.msgtime = msgtime;
        this.localTime = localTime;
        this.msgdirection = msgdirection;
        this.conversationId = conversationId;
        this.isread = isread;
        this.isacked = isacked;
        this.isdelivered = isdelivered;
        this.islistened = islistened;
        this.status = status;
        this.msgbody = msgbody;
        this.msgtype = msgtype;
        this.bodytype = bodytype;
        this.servertime = servertime;
        this.from = from;
        this.to = to;
        this.ext = ext;
    }

    @Generated
    public MessageModel() {
    }

    /**
     * Copies every column from the message. msgtype holds the chat type (SGMessage.CHAT_TYPE_*),
     * bodytype the body type (SGMessage.MESSAGE_TYPE_*), ext the message attributes as JSON.
     */
    public void updateFromSGMessage(SGMessage message) {
        mid = message.getMsgId();
        msgtime = message.getMsgTime();
        localTime = message.localTime();
        servertime = message.getMsgTime();
        msgdirection = message.direct();
        conversationId = message.getConversationId();
        isread = message.getEmMessage().isUnread() ? 0 : 1;
        isacked = message.isAcked() ? 1 : 0;
        isdelivered = message.getEmMessage().isDelivered() ? 1 : 0;
        islistened = message.isListened() ? 1 : 0;
        status = message.status();
        msgbody = message.getBody().toString();
        msgtype = message.getChatType();
        bodytype = message.getType();
        from = message.getFrom();
        to = message.getTo();
        ext = new JSONObject(message.getEmMessage().ext()).toString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(long msgtime) {
        this.msgtime = msgtime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public int getMsgdirection() {
        return msgdirection;
    }

    public void setMsgdirection(int msgdirection) {
        this.msgdirection = msgdirection;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getIsacked() {
        return isacked;
    }

    public void setIsacked(int isacked) {
        this.isacked = isacked;
    }

    public int getIsdelivered() {
        return isdelivered;
    }

    public void setIsdelivered(int isdelivered) {
        this.isdelivered = isdelivered;
    }

    public int getIslistened() {
        return islistened;
    }

    public void setIslistened(int islistened) {
        this.islistened = islistened;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getBodytype() {
        return bodytype;
    }

    public void setBodytype(int bodytype) {
        this.bodytype = bodytype;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
