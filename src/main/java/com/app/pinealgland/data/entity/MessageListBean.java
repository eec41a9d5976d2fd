/*
 * Models one row of the home message list and fills it from a Hyphenate conversation and its last
 * message. convert(conversation, message) sets the conversation id and the unread count, then
 * convert(message) derives the time label, the preview text, the chat type, the display name and
 * the level from that message's type and attributes. Names are resolved through a chain: fixed
 * labels for notice uids, then checkAid, then the local UserModel cache, then names carried on the
 * message, which are written back to the cache. needUpdatePosition records whether the latest
 * convert saw a message time different from the stored one.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.UserModel;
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
 * Description:首页消息列表模型
 */
public class MessageListBean {

    /**
     * Selection flag for the row; neither convert method changes it.
     */
    protected boolean isCheck;
    protected String time;
    /**
     * Typed as CharSequence so styled text can be stored as well as plain strings.
     */
    protected  CharSequence content;
    /**
     * Set on each convert(message) call. It is true when the new message time differs from the
     * stored timestamp, so a fresh bean with timestamp 0 reports true for any non-zero message
     * time.
     */
    protected boolean needUpdatePosition;

    // 消息时间戳
    protected  long timestamp;

    // 等级，主UID 类型 101
    protected  String level;

    // 聊天类型
    protected  String chatType;

    // 消息类型
    protected  String type;

    // 显示的名字
    protected  String name;

    // 表情显示标签
    protected boolean isEmoji;

    // 原始名字
    protected String originalName;

    // 主UID,存这个，会话id存到uid字段
    protected String mainUid;

    // 会话id
    protected String uid;

    // 未读消息数量
    protected String number;
    private static final String TAG = "MessageListBean";

    /**
     * A null conversation leaves the bean unchanged. With a null lastMessage, uid and number are
     * still set, because the inner convert returns only after they have been written.
     */
    public void convert(EMConversation conversation, EMMessage lastMessage) {
        if (conversation == null) {
            Log.i(TAG, "convert: conversation is null");
            return;
        }

        // The trimmed id becomes uid, which every later uid check and cache key depends on.
        setUid(conversation.conversationId().trim());
        setNumber(String.valueOf(conversation.getUnreadMsgCount()));

        convert(lastMessage);
    }

    public void convert(EMMessage message) {
        if (message == null) {
            Log.i(TAG, "convert: message is null");
            return;
        }

        // Attributes are read with defaults, so a missing msgType counts as 0 and never matches
        // 30000. isReceived is true only when the sender equals the logged-in account uid.
        boolean isEnquiry = 30000 == message.getIntAttribute("msgType", 0);
        boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
        boolean isReceived = Account.getInstance().getUid().equals(message.getFrom());
        // Compared before setTimestamp overwrites the old value; swapping the two lines would
        // always give false.
        needUpdatePosition = message.getMsgTime() != getTimestamp();

        setTimestamp(message.getMsgTime());
        setTime(TimeUtils.formatListDate(new Date(message.getMsgTime())));

        String senderName = message.getStringAttribute("name", "");
        // A revocation is flagged only by the string "1"; any other value, or none, takes the
        // normal preview path.
        boolean isRevoke = "1".equals(message.getStringAttribute("isRevocation", ""));
        EMMessage.Type messageType = message.getType();
        String messageContent;
        if (isRevoke) {
            String sendName = "你";
            if (AppApplication.getApp().imHelper.isReceived(message)) {
                sendName = senderName;
            }
            messageContent = sendName + "撤回了一条消息";
        } else {
            switch (messageType) {
                case TXT:
                    messageContent = ((EMTextMessageBody) message.getBody()).getMessage();
                    // A non-negative result from checkInviteEnquiry takes priority over every
                    // other text rule, including the 30000 case.
                    boolean isEvaluate = ImHelper.checkInviteEnquiry(new SGMessage(message)) >= 0;
                    if (isEvaluate) {
                        messageContent = "[评价]";
                    } else if (isEnquiry) {
                        if (isGroup) {
                            messageContent = "推荐了" + messageContent;
                        } else {
                            if (isReceived) {
                                messageContent = "你推荐了" + messageContent;
                            } else {
                                messageContent = senderName + "向你推荐了" + messageContent;
                            }
                        }
                    } else {
                        // Only plain text sets this flag, and nothing here resets it to false, so
                        // a reused bean keeps true after a later voice message.
                        setEmoji(true);
                    }
                    break;
                case VOICE:
                    messageContent = "[语音]";
                    break;
                case IMAGE:
                    messageContent = "[图片]";
                    break;
                // Any type other than text, voice and image gets the generic label.
                default:
                    messageContent = "新的消息";
            }
        }

        String uidName = "";
        // A group row takes the group name and prefixes the preview with the sender. For example,
        // sender A sending an image gives A:[图片], while the 松果通知 sender gets no prefix.
        if (isGroup) {
            uidName = getGroupName(message);
            String displayName = "松果通知".equals(senderName) ? "" : (senderName + ":");
            messageContent = displayName + messageContent;
        } else {
            // chatType is written here only for single chats; groups get it inside getGroupName.
            setChatType("chat");

            if (MessageUidHelper.isSystemNoticeUid(getUid())) {
                uidName = "系统通知";
            } else if (MessageUidHelper.isBrowseNoticeUid(getUid())) {
                uidName = "浏览通知";
            } else {
                uidName = checkAid(message, uidName);
            }

            // The cache is consulted only when the notice labels and checkAid produced nothing.
            if (TextUtils.isEmpty(uidName)) {
                uidName = UserModel.getUserName(getUid());
            }
            if (TextUtils.isEmpty(uidName)) {
                // When isReceived holds, the other party's name is taken from to_name instead of
                // name.
                if (isReceived) {
                    senderName = message.getStringAttribute("to_name", "");
                }
                uidName = senderName;
                // The name taken from the message is written back to the cache even when it is
                // empty.
                UserModel.updateUserName(getUid(), uidName);
            }

            // Official uids are marked level 100 after the name is settled; otherwise level keeps
            // whatever checkAid or an earlier call set.
            if (MessageUidHelper.isOfficialUid(getUid())) {
                setLevel("100");
            }
        }
        setContent(messageContent);

        // An empty result keeps the previous name instead of blanking it.
        if (!TextUtils.isEmpty(uidName)) {
            setName(uidName);
        }
    }

    /**
     * Only the unread count changes; no other field is touched.
     */
    public void updateUnreadNum(int num) {
        setNumber(num + "");
    }


    /**
     * First reads a shared-preferences value keyed by conversation uid + CheckZhuLi + account uid
     * and records the message's mainUid attribute. Without a mainUid, that value is discarded and
     * the app's remark map entry for this uid is used, falling back to uidName. With a mainUid but
     * no stored value, the row is marked level 101 and uidName is returned. Otherwise the stored
     * value is returned.
     */
    private String checkAid(EMMessage message, String uidName) {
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
     * Also sets chatType to group. The groupName attribute is used when it is non-empty; otherwise
     * groupName inside the info JSON attribute is tried, and if that lookup throws, the trace is
     * printed and an empty name is returned.
     */
    private String getGroupName(EMMessage message) {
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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getMainUid() {
        return mainUid;
    }

    public void setMainUid(String mainUid) {
        this.mainUid = mainUid;
    }

    public boolean isEmoji() {
        return isEmoji;
    }

    public void setEmoji(boolean emoji) {
        isEmoji = emoji;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isNeedUpdatePosition() {
        return needUpdatePosition;
    }

    public void setNeedUpdatePosition(boolean needUpdatePosition) {
        this.needUpdatePosition = needUpdatePosition;
    }
}
