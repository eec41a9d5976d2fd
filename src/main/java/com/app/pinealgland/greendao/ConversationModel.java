package com.app.pinealgland.greendao;

import com.app.pinealgland.im.SGMessage;
import com.hyphenate.chat.EMConversation;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 本地保存的一个 IM 会话（表 CONVERSATION_MODEL）。cid 是环信的会话 id，updateTime 是最后一条消息的时间。
 */
@Entity(indexes = {@Index(value = "cid", unique = true)})
public class ConversationModel {

    @Id
    private Long id;
    private String cid;
    private int type;
    private String ext;
    private long updateTime;
    private int unreadCount;

    @Generated
    public ConversationModel(Long id, String cid, int type, String ext, long updateTime,
            int unreadCount) {
        this.id = id;
        this.cid = cid;
        this.type = type;
        this.ext = ext;
        this.updateTime = updateTime;
        this.unreadCount = unreadCount;
    }

    @Generated
    public ConversationModel() {
    }

    /**
     * Takes id, chat type, ext field, unread count and the time of the last message from the EM
     * conversation.
     */
    @Keep
    public ConversationModel(EMConversation conversation) {
        this.cid = conversation.conversationId();
        this.type = SGMessage.getChatType(conversation.getType());
        this.ext = conversation.getExtField();
        this.unreadCount = conversation.getUnreadMsgCount();
        if (conversation.getLastMessage() != null) {
            this.updateTime = conversation.getLastMessage().getMsgTime();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
