package im.coco.sdk.talk;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.RowHolder;

/**
 * 描述会话信息,数据存于"talk_list"表
 */

public class TalkInfo extends RowHolder implements Parcelable {

    /**
     * 优先级的默认值
     */
    public static final int PRIORITY_DEFAULT = 0;

    /**
     * 优先级的最大值,即置顶状态
     */
    public static final int PRIORITY_MAX = 65536;

    public static final long GROUP_DEFAULT = 1;

    //提醒模式：强提醒
    public static final int REMIND_STRONG = 0;
    //提醒模式：弱提醒
    public static final int REMIND_WEAK = 1;

    public static final int FLAG_BRIEFLY_DRAFT = 1;

    //会话目标ID
    private String targetId;
    //会话目标的最新一条消息在数据库中的rowid
    private long msgRowId;
    //会话类型
    private TalkType type = TalkType.UNKNOWN;
    //显示优先级
    private int priority = 0;
    //提醒模式
    private int remindMode = 0;
    //未读消息数量
    private int unread;
    //会话简介
    private String briefly;
    //会话更新时间
    private long updateTime;
    //会话分组标记
    private long talkGroup = GROUP_DEFAULT;
    //扩展标记集合
    private int extraFlag;

    public TalkInfo() {
    }

    protected TalkInfo(Parcel in) {
        targetId = in.readString();
        msgRowId = in.readLong();
        type = TalkType.valueOf(in.readInt());
        priority = in.readInt();
        remindMode = in.readInt();
        unread = in.readInt();
        briefly = in.readString();
        talkGroup = in.readLong();
        extraFlag = in.readInt();
        updateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeLong(msgRowId);
        dest.writeInt(type.ordinal());
        dest.writeInt(priority);
        dest.writeInt(remindMode);
        dest.writeInt(unread);
        dest.writeString(briefly);
        dest.writeLong(talkGroup);
        dest.writeInt(extraFlag);
        dest.writeLong(updateTime);
    }

    /**
     * 转换为ContentValues对象
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(TalkListTable.TARGET_ID.name, targetId);
        values.put(TalkListTable.MSG_ROW_ID.name, msgRowId);
        values.put(TalkListTable.TYPE.name, type.ordinal());
        values.put(TalkListTable.PRIORITY.name, priority);
        values.put(TalkListTable.REMIND_MODE.name, remindMode);
        values.put(TalkListTable.UNREAD.name, unread);
        values.put(TalkListTable.BRIEFLY.name, briefly);
        values.put(TalkListTable.TALK_GROUP.name, talkGroup);
        values.put(TalkListTable.EXTRA_FLAG.name, extraFlag);
        values.put(TalkListTable.UPDATE_TIME.name, updateTime);
        return values;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getMsgRowId() {
        return msgRowId;
    }

    public void setMsgRowId(long msgRowId) {
        this.msgRowId = msgRowId;
    }

    public TalkType getType() {
        return type;
    }

    public void setType(TalkType type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRemindMode() {
        return remindMode;
    }

    public void setRemindMode(int remindMode) {
        this.remindMode = remindMode;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getBriefly() {
        return briefly;
    }

    public void setBriefly(String briefly) {
        this.briefly = briefly;
    }

    public long getTalkGroup() {
        return talkGroup;
    }

    public void setTalkGroup(long talkGroup) {
        this.talkGroup = talkGroup;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TalkInfo{" +
                "targetId='" + targetId + '\'' +
                ", msgRowId='" + msgRowId + '\'' +
                ", type=" + type +
                ", priority=" + priority +
                ", remindMode=" + remindMode +
                ", unread=" + unread +
                ", briefly='" + briefly + '\'' +
                ", talkGroup=" + talkGroup +
                ", extraFlag=" + extraFlag +
                ", updateTime=" + updateTime +
                '}';
    }

    public static final Creator<TalkInfo> CREATOR = new TalkInfoCreator();
}
