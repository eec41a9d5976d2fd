package im.coco.sdk.talk;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import im.coco.sdk.message.CocoMessage;
import im.coco.sdk.message.DraftTable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImDatabase;
import unnamed.LibraryApplet;
import unnamed.LogUtil;

/**
 * 描述会话处理器
 */

public class CocoTalkProcessor implements ITalkProcessor {
    private static final String TALK_PROCESSOR_TAG = "CocoTalkProcessor";

    /**
     * 创建会话列表的一个索引数据
     */
    @Override
    public final void createTalkIndexsIfNotExist(String targetId, TalkType type) {
        TalkIndexsTable.createTalkIndexs(ImDatabase.forCurrentUser(), targetId, type);
    }

    /**
     * 根据会话id查询会话索引
     *
     * @param talkId the id of chat
     * @return TalkIndexsInfo
     */
    @Override
    public final TalkIndexsInfo findTalkIndexsByTalkId(final int talkId) {
        return TalkIndexsTable.findByTalkId(ImDatabase.forCurrentUser(), talkId);
    }

    /**
     * 根据会话目标信息查询或创建会话索引
     *
     * @param targetId group id or user id
     * @param type     chat type
     */
    @Override
    public final TalkIndexsInfo findOrCreateTalkIndexs(String targetId, TalkType type) {
        return TalkIndexsTable.findOrCreateTalkIndexs(ImDatabase.forCurrentUser(), targetId, type);
    }

    /**
     * 根据会话类型和最新一条消息创建会话简介
     */
    @Override
    public CharSequence createBriefly(CocoMessage message) {
        String briefly = "";
        if (message == null) return briefly;
        int messageType = message.getMessageType();

        getTalkType(message);

        switch (messageType) {
            case 0:
                briefly = message.getMessageData();
                break;
            case 1:
                briefly = "";
                break;
            case 2:
                briefly = "";
                break;
            case 101:
                briefly = "" + message.getMessageData();
                break;
            case 102:
                briefly = "" + message.getMessageData();
                break;
            case 103:
                briefly = message.getMessageData();
                break;
        }

        if (TextUtils.isEmpty(briefly)) {
            briefly = "";
        }

        return briefly;
    }

    /**
     * 根据消息获取聊天类型
     */
    @Override
    public TalkType getTalkType(CocoMessage message) {
        TalkType type;
        switch (message.getCategory()) {
            case USER:
                type = TalkType.SINGLE;
                break;
            case GROUP:
                type = TalkType.GROUP;
                break;
            default:
                type = TalkType.UNKNOWN;
        }
        return type;
    }

    /**
     * 会话分组标记,可根据收到的消息作出分组策略返回对应分组标记.
     */
    @Override
    public long getTalkGroup(CocoMessage message) {
        return TalkInfo.GROUP_DEFAULT;
    }

    /**
     * 处理会话分组的具体逻辑,返回分组ID
     */
    @Override
    public long processTalkGrouping(CocoMessage message) {
        return getTalkGroup(message);
    }

    /**
     * 根据会话分组标记分页查询会话数据列表，返回的数据按优先级和更新时间倒序排列。
     *
     * @param talkGroup 会话分组标记
     * @param pageSize  每页查询数量
     * @param maxRowId  分页的最大rowid
     * @return TalkInfo, 如果返回空,可能出现错误 尝试判断List#size。
     */
    @Override
    public List<TalkInfo> findTalkList(long talkGroup, int pageSize, long maxRowId) {
        String sql = String.format("SELECT *,%s FROM %s WHERE (%s & %s == %s) AND %s < %s ORDER BY %s DESC,%s DESC LIMIT %s",
                "rowid",
                "talk_list",
                TalkListTable.TALK_GROUP.name,
                talkGroup,
                talkGroup,
                "rowid",
                maxRowId,
                TalkListTable.PRIORITY.name,
                TalkListTable.UPDATE_TIME.name,
                pageSize);
        ImDatabase database = ImDatabase.forCurrentUser();
        Cursor cursor = database.rawQuery(sql, null);
        return toTalkInfoList(cursor);
    }

    /**
     * 插入或更新某个会话，如果已存在该会话则以本次消息更新，否则创建新的会话并插入本次消息数据。
     *
     * @param ourMessage 新消息
     * @param msgRowId   在DB中的行ID
     */
    @Override
    public boolean insertOrUpdateTalk(CocoMessage ourMessage, long msgRowId) {
        boolean result = false;
        if (ourMessage == null) {
            LogUtil.error(TALK_PROCESSOR_TAG, "insertOrUpdateTalk()：the message is null !");
            return result;
        }
        if (msgRowId <= 0) {
            LogUtil.error(TALK_PROCESSOR_TAG, "insertOrUpdateTalk()：the msgRowId error! msgRowId = " + msgRowId);
            return result;
        }

        ContentValues values = new ContentValues();

        //获取会话目标ID
        String targetId = LibraryApplet.getInstance().getMessageResolver().getTargetId(ourMessage);
        //获取talkType
        TalkType talkType = getTalkType(ourMessage);
        //创建会话索引
        createTalkIndexsIfNotExist(targetId, talkType);
        values.put(TalkListTable.TARGET_ID.name, targetId);
        values.put(TalkListTable.MSG_ROW_ID.name, msgRowId);
        values.put(TalkListTable.TYPE.name, talkType.ordinal());
        values.put(TalkListTable.UNREAD.name, 1);
        values.put(TalkListTable.BRIEFLY.name, createBriefly(ourMessage).toString());
        values.put(TalkListTable.TALK_GROUP.name, getTalkGroup(ourMessage));
        values.put(TalkListTable.UPDATE_TIME.name, System.currentTimeMillis());

        ImDatabase imDatabase = ImDatabase.forCurrentUser();

        boolean haveData = false;
        int unread = 0;
        Cursor cursor = imDatabase.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?",
                "talk_list", TalkListTable.TARGET_ID.name), new String[]{targetId});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    haveData = true;
                    unread = cursor.getInt(TalkListTable.UNREAD.index);
                    if (unread > 0) {//原来已有未读消息数
                        unread++;
                        values.put(TalkListTable.UNREAD.name, unread);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        if (haveData) {
            //update db
            int rows = imDatabase.update("talk_list", values, SQL_WHERE_TARGET_ID, new String[]{targetId});

            if (rows > 0) {
                result = true;
            }

            if (!result) {
                LogUtil.error(TALK_PROCESSOR_TAG, String.format("insertOrUpdateTalk Error：update result = %s，Values = %s", rows, String.valueOf(values)));
            }
        } else {
            values.put(TalkListTable.PRIORITY.name, TalkInfo.PRIORITY_DEFAULT);
            values.put(TalkListTable.REMIND_MODE.name, TalkInfo.REMIND_STRONG);
            long insertResult = imDatabase.insert("talk_list", null, values);
            if (insertResult != -1) {
                result = true;
            }
            if (!result) {
                LogUtil.error(TALK_PROCESSOR_TAG, String.format("insertOrUpdateTalk Error：insert result = %s，Values = %s", insertResult, String.valueOf(values)));
            }
        }

        //处理会话分组
        processTalkGrouping(ourMessage);
        return result;
    }

    @Override
    public boolean updateTalkBriefly(int talkId) {
        boolean result = false;
        TalkIndexsInfo indexsInfo = findTalkIndexsByTalkId(talkId);

        if (indexsInfo != null) {
            CocoMessage lastMsg = LibraryApplet.getInstance().getMessageResolver().queryNewestMessage(indexsInfo.talkType, talkId);
            String briefly = createBriefly(lastMsg).toString();
            result = updateTalkBriefly(indexsInfo.targetId, briefly);
        }

        return result;
    }

    @Override
    public boolean updateTalkBriefly(String talkTargetId, String briefly) {
        ImDatabase imDatabase = ImDatabase.forCurrentUser();

        ContentValues talkInfoValues = new ContentValues(1);
        talkInfoValues.put(TalkListTable.BRIEFLY.name, briefly == null ? "" : briefly);

        int rows = imDatabase.update("talk_list", talkInfoValues, SQL_WHERE_TARGET_ID,
                new String[]{talkTargetId});
        return rows > 0;
    }

    @Override
    public boolean deleteTalk(String talkTargetId) {
        if (!TextUtils.isEmpty(talkTargetId)) {
            ImDatabase imDatabase = ImDatabase.forCurrentUser();
            return imDatabase.delete("talk_list", SQL_WHERE_TARGET_ID, new String[]{talkTargetId}) > 0;
        }
        return false;
    }

    @Override
    public boolean deleteTalk(long rowId) {
        if (rowId > 0) {
            ImDatabase imDatabase = ImDatabase.forCurrentUser();
            return imDatabase.delete("talk_list", SQL_WHERE_ROW_ID, new String[]{String.valueOf(rowId)}) > 0;
        }
        return false;
    }

    @Override
    public boolean stickTopTalk(String talkTargetId) {
        return updateTalkPriority(talkTargetId, TalkInfo.PRIORITY_MAX);
    }

    @Override
    public boolean unStickTopTalk(String talkTargetId) {
        return updateTalkPriority(talkTargetId, TalkInfo.PRIORITY_DEFAULT);
    }

    @Override
    public boolean updateTalkPriority(String talkTargetId, int priority) {
        if (priority < TalkInfo.PRIORITY_DEFAULT) {
            priority = TalkInfo.PRIORITY_DEFAULT;
        }
        if (priority > TalkInfo.PRIORITY_MAX) {
            priority = TalkInfo.PRIORITY_MAX;
        }
        ImDatabase db = ImDatabase.forCurrentUser();
        ContentValues values = new ContentValues(2);
        values.put(TalkListTable.PRIORITY.name, priority);
        values.put(TalkListTable.UPDATE_TIME.name, System.currentTimeMillis());
        int rows = db.update("talk_list", values, SQL_WHERE_TARGET_ID, new String[]{talkTargetId});
        return rows > 0;
    }

    @Override
    public boolean markRead(String talkTargetId) {
        return updateUnread(talkTargetId, 0);
    }

    @Override
    public boolean markUnread(String talkTargetId) {
        return updateUnread(talkTargetId, 1);
    }

    private boolean updateUnread(String talkTargetId, int unread) {
        ImDatabase imDatabase = ImDatabase.forCurrentUser();

        ContentValues values = new ContentValues(1);

        values.put(TalkListTable.UNREAD.name, unread);

        int rows = imDatabase.update("talk_list", values, SQL_WHERE_TARGET_ID,
                new String[]{talkTargetId});
        return rows > 0;
    }

    @Override
    public boolean updateRemindMode(String targetId, int remindMode) {
        ImDatabase imDatabase = ImDatabase.forCurrentUser();
        ContentValues values = new ContentValues(1);
        values.put(TalkListTable.REMIND_MODE.name, remindMode);

        int rows = imDatabase.update("talk_list", values, SQL_WHERE_TARGET_ID,
                new String[]{targetId});
        return rows > 0;
    }

    public static List<TalkInfo> toTalkInfoList(Cursor cursor) {
        List<TalkInfo> list;
        if (cursor == null || cursor.isClosed()) {
            list = new ArrayList<>(0);
        } else {
            list = new ArrayList<>();
            int rowIdIndex = -1;
            try {
                while (cursor.moveToNext()) {
                    if (rowIdIndex == -1) {
                        rowIdIndex = cursor.getColumnIndex("rowid");
                    }
                    TalkInfo talk = new TalkInfo();
                    talk.setTargetId(cursor.getString(TalkListTable.TARGET_ID.index));
                    talk.setMsgRowId(cursor.getLong(TalkListTable.MSG_ROW_ID.index));
                    talk.setType(TalkType.valueOf(cursor.getInt(TalkListTable.TYPE.index)));
                    talk.setPriority(cursor.getInt(TalkListTable.PRIORITY.index));
                    talk.setRemindMode(cursor.getInt(TalkListTable.REMIND_MODE.index));
                    talk.setUnread(cursor.getInt(TalkListTable.UNREAD.index));
                    talk.setBriefly(cursor.getString(TalkListTable.BRIEFLY.index));
                    talk.setTalkGroup(cursor.getLong(TalkListTable.TALK_GROUP.index));
                    talk.setExtraFlag(cursor.getInt(TalkListTable.EXTRA_FLAG.index));
                    talk.setUpdateTime(cursor.getLong(TalkListTable.UPDATE_TIME.index));
                    talk.setRowId(cursor.getLong(rowIdIndex));
                    list.add(talk);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public long insertDraft(int talkId, String content) {
        if (talkId <= 0) return -1;

        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        ImDatabase database = ImDatabase.forCurrentUser();
        ContentValues values = new ContentValues(2);
        values.put(DraftTable.TALK_ID.name, talkId);
        values.put(DraftTable.CONTENT.name, content);
        values.put(DraftTable.TIMESTAMP.name, System.currentTimeMillis());
        return database.insert("draft_list", null, values);
    }

    @Override
    public int deleteDraft(int talkId) {
        ImDatabase database = ImDatabase.forCurrentUser();
        int rows = database.delete("draft_list", String.format("%s = %s",
                DraftTable.TALK_ID.name,
                talkId), null);

        return rows;
    }

    @Override
    public List<String> queryDraft(int talkId, int limit) {

        ImDatabase database = ImDatabase.forCurrentUser();
        Cursor cursor = database.rawQuery(String.format("SELECT %s FROM %s WHERE %s = %s ORDER BY %s DESC limit %s",
                DraftTable.CONTENT.name,
                "draft_list",
                DraftTable.TALK_ID.name,
                talkId,
                "rowid",
                limit), null);
        List<String> contents = new ArrayList<>();

        if (cursor != null) {
            try {
                int contentIndex = -1;

                while (cursor.moveToNext()) {
                    if (contentIndex == -1) {
                        contentIndex = cursor.getColumnIndex(DraftTable.CONTENT.name);
                    }

                    if (contentIndex == -1) break;

                    String content = cursor.getString(contentIndex);
                    if (content != null) {

                        contents.add(content);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return contents;
    }
}
