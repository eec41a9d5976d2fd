/*
 * Abstract base for list rows built per kind of conversation. The static getListBean picks a
 * group, system-notice or single-chat subclass and runs convert with the conversation's last
 * message. convert sets uid and the unread count, records whether the message came from the
 * logged-in account, updates the time fields, and then calls updateName before updateContent.
 * Subclasses supply the name rules and the recommendation wording, and the shared
 * getContentFromMsg turns the message type and attributes into preview text. The order of the two
 * update calls matters because both revoke and recommendation text read getName().
 */
package com.app.pinealgland.data.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.utils.MessageUidHelper;
import com.app.pinealgland.utils.im.ImHelper;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.file.SharePref;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tencent.mars.xlog.Log;

import java.util.Date;

/**
 * Description:目前包括群聊，单聊，系统消息
 */

public abstract class MessageListBeanV2 extends MessageListBean {


    /**
     * Set at the start of each convert(message) to whether the sender equals the account uid;
     * getContentFromMsg and the subclasses read it.
     */
    protected boolean isSelf;
    private static final String TAG = "MessageListBeanV2";

    /**
     * When the factory returns null for uid 10001, no conversion happens and null is returned to
     * the caller.
     */
    public static MessageListBean getListBean(EMConversation emConversation) {
        String uid = emConversation.conversationId();
        boolean isGroup = emConversation.isGroup();

        MessageListBean listBean = getListBean(isGroup, uid);
        if (listBean != null) {
            listBean.convert(emConversation, emConversation.getLastMessage());
        }

        return listBean;
    }

    @NonNull
    public static MessageListBeanV2 getListBean(boolean isGroup, String uid) {
        MessageListBeanV2 listBean;
        // Group status is checked first; only non-group conversations are tested against the
        // system-notice uid.
        if (isGroup) {
            listBean = new MessageListBeanGroup();
        } else {
            if (MessageUidHelper.isSystemNoticeUid(uid)) {
                listBean = new MessageListBeanSystemNotice();
            } else {
                if ("10001".equals(uid)) {
                    listBean = null;
                } else {
                    listBean = new MessageListBeanSingle();
                }
            }
        }
        return listBean;
    }

    @Override
    public void convert(EMConversation conversation, EMMessage lastMessage) {
        if (conversation == null) {
            Log.i(TAG, "convert: conversation is null");
            return;
        }

        setUid(conversation.conversationId().trim());
        // Goes through the overridable hook so the system-notice subclass can add its own count.
        updateUnreadNum(conversation);
        convert(lastMessage);
    }

    protected void updateUnreadNum(EMConversation conversation) {
        updateUnreadNum(conversation.getUnreadMsgCount());
    }

    @Override
    public void convert(EMMessage message) {
        if (message == null) {
            Log.i(TAG, "convert: message is null");
            return;
        }

        boolean isReceived = Account.getInstance().getUid().equals(message.getFrom());
        isSelf = isReceived;
        // Compared before setTimestamp replaces the stored value; a new bean starts at 0.
        needUpdatePosition = message.getMsgTime() != getTimestamp();

        setTimestamp(message.getMsgTime());
        setTime(TimeUtils.formatListDate(new Date(message.getMsgTime())));

        message.getStringAttribute("name", "");
        // updateName must run first, because the revoke text and the single-chat recommendation
        // text both read getName().
        updateName(message);
        updateContent(message);

    }



    protected String getContentFromMsg(EMMessage message) {
        String messageContent;
        boolean isRevoke = "1".equals(message.getStringAttribute("isRevocation", ""));
        EMMessage.Type messageType = message.getType();
        if (isRevoke) {
            // For example, a revoked message from the other side with name B reads B撤回了一条消息, and
            // when isSelf holds it reads 你撤回了一条消息.
            messageContent = (isSelf ? "你" : getName()) + "撤回了一条消息";
        } else {
            switch (messageType) {
                case TXT:
                    messageContent = ((EMTextMessageBody) message.getBody()).getMessage();
                    // A non-negative result takes priority over the 30000 msgType case; only text
                    // that is neither sets the emoji flag, which is never cleared here.
                    boolean isEvaluate = ImHelper.checkInviteEnquiry(new SGMessage(message)) >= 0;
                    if (isEvaluate) {
                        messageContent = "[评价]";
                    } else if (30000 == message.getIntAttribute("msgType", 0)) {
                        messageContent = getNameCardContent(messageContent);
                    } else {
                        setEmoji(true);
                    }
                    break;
                case VOICE:
                    messageContent = "[语音]";
                    break;
                case IMAGE:
                    messageContent = "[图片]";
                    break;
                default:
                    messageContent = "新的消息";
            }
        }
        return messageContent;
    }

    @NonNull
    protected abstract String getNameCardContent(String content);

    protected void updateContent(EMMessage message) {
        String messageContent = getContentFromMsg(message);
        setContent(messageContent);
    }

    protected abstract void updateName(EMMessage message);

    /**
     * Reads a stored preference keyed by uid, CheckZhuLi and account uid. With no mainUid, the
     * remark map entry or uidName is used instead; with a mainUid but no stored value, level
     * becomes 101 and uidName is returned.
     */
    protected String checkAid(EMMessage message, String uidName) {
        String realUid = SharePref.getInstance().getString(getUid() + "CheckZhuLi" + Account.getInstance().getUid());
        String uid = message.getStringAttribute("mainUid", "");
        setMainUid(uid);
        if (TextUtils.isEmpty(uid)) {
            realUid = AppApplication.userRemarkMap.get(getUid());
            if (TextUtils.isEmpty(realUid))
                realUid = uidName;
        } else if (TextUtils.isEmpty(realUid)) {
            setLevel("101");
            realUid = uidName;
        }
        return realUid;
    }

    /**
     * Sets chatType to group and returns the groupName attribute, else info.groupName, else an
     * empty string when that lookup throws.
     */
    protected String getGroupName(EMMessage message) {
        setChatType("group");
        String groupName = "";
        if (TextUtils.isEmpty(message.getStringAttribute("groupName", ""))) {
            try {
                groupName = message.getJSONObjectAttribute("info").getString("groupName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            groupName = message.getStringAttribute("groupName", "");
        }
        return groupName;
    }
}
