/*
 * Stores and reads chat messages in SQLite through the current user's ImDatabase. Each TalkType
 * has its own table, and a talk id groups the rows of one conversation. insertMessage finds the
 * conversation target with getTargetId, has the talk processor find or create the talk index, then
 * writes the message's ContentValues. Row ids from queryMessageRowId are the handles that
 * deleteMessage and updateMessageStatus take. Reads go through cursorToMessages, which rebuilds
 * typed message objects from the fixed column positions in MessageTable. processProtocolDiff
 * rewrites old-format JSON payloads into the current short keys.
 */
package im.coco.sdk.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import im.coco.sdk.talk.ITalkProcessor;
import im.coco.sdk.talk.TalkIndexsInfo;
import im.coco.sdk.talk.TalkType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;
import unnamed.LibraryApplet;
import unnamed.ImDatabase;

import static im.coco.sdk.message.MessageTable.CATEGORY;
import static im.coco.sdk.message.MessageTable.CONVERSATION_ID;
import static im.coco.sdk.message.MessageTable.EXTRAS;
import static im.coco.sdk.message.MessageTable.LOCAL_PATH;
import static im.coco.sdk.message.MessageTable.MESSAGE_DATA;
import static im.coco.sdk.message.MessageTable.MESSAGE_FLAG;
import static im.coco.sdk.message.MessageTable.MESSAGE_FROM;
import static im.coco.sdk.message.MessageTable.MESSAGE_ID;
import static im.coco.sdk.message.MessageTable.MESSAGE_TYPE;
import static im.coco.sdk.message.MessageTable.MESSAGE_URL;
import static im.coco.sdk.message.MessageTable.RECEIVER_ID;
import static im.coco.sdk.message.MessageTable.SENDER_ID;
import static im.coco.sdk.message.MessageTable.STATUS;
import static im.coco.sdk.message.MessageTable.SUB_TYPE;
import static im.coco.sdk.message.MessageTable.TALK_ID;
import static im.coco.sdk.message.MessageTable.TIMESTAMP;
import static im.coco.sdk.message.MessageTable.TYPED;

/**
 * 消息处理类
 *
 */
public class CocoMessageResolver implements IMessageResolver {
    private static final String TAG = "CocoMessageResolver";
    @Override
    public JSONObject processProtocolDiff(int talkType, JSONObject payload) {//兼容以前的服务端序列
        // A talkType of -1 marks the old protocol; any other value, or a null payload, returns the
        // payload untouched. The old long keys are copied, not moved, so both names remain in the
        // object. Absent old fields become defaults such as UNKNOWN_TYPE, an empty string or 0.
        if (payload != null && talkType == -1) {//旧协议的字段名映射为新协议的字段名
            try {
                payload.put(MessageConstants.MessageJsonKeys.TYPE_KEY,payload.optInt("messageType",MessageConstants.MessageTypeCodes.UNKNOWN_TYPE));
                payload.put(MessageConstants.MessageJsonKeys.ID_KEY,payload.optString("messageId"));
                payload.put(MessageConstants.MessageJsonKeys.FROM_KEY,payload.optString("messageFrom"));
                payload.put(MessageConstants.MessageJsonKeys.THUMBNAIL_KEY,payload.optString("thumbnailUrl"));
                payload.put(MessageConstants.MessageJsonKeys.LENGTH_KEY,payload.optLong("fileLength"));
                payload.put(MessageConstants.MessageJsonKeys.NAME_KEY,payload.optString("fileName"));
                payload.put(MessageConstants.MessageJsonKeys.SECONDS_KEY,payload.optInt("seconds"));
                payload.put(MessageConstants.MessageJsonKeys.WIDTH_KEY,payload.optInt("width"));
                payload.put(MessageConstants.MessageJsonKeys.HEIGHT_KEY,payload.optInt("height"));
                // A missing longitude or latitude comes back from optDouble as NaN, which
                // JSONObject.put refuses with a JSONException. The catch then ends the mapping at
                // that point and keeps the keys already written.
                payload.put(MessageConstants.MessageJsonKeys.LONGITUDE_KEY,payload.optDouble("longitude"));
                payload.put(MessageConstants.MessageJsonKeys.LATITUDE_KEY,payload.optDouble("latitude"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payload;
    }

    @Override
    public String generateMessageId(CocoMessage message) {
        // The message is ignored: every call returns a fresh random UUID string, so two calls for
        // one message give two different ids.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getTargetId(CocoMessage message) {
        String targetId;
        CocoMessage.Category category = message.getCategory();
        boolean isInput = message.isIOInput();
        // The target is the other side of the conversation. For a one-to-one or any other
        // non-group message it is the sender when the message came in and the receiver when it
        // goes out; for example, an incoming message from A to B yields A. A group message always
        // yields its conversation id.
        switch (category) {
            case USER://单聊
                targetId = isInput ? message.getSenderId() : message.getReceiverId();
                break;
            case GROUP://群聊
                targetId = message.getConversationId();
                break;
            default:
                targetId = isInput ? message.getSenderId() : message.getReceiverId();
                break;
        }
        // Null becomes an empty string so callers need only an emptiness check, as insertMessage
        // does.
        if (targetId == null) {
            targetId = "";
        }
        return targetId;
    }

    @Override
    public long insertMessage(CocoMessage message) {
        // -1 is returned whenever the insert is not reached, that is, when the target is empty or
        // no talk index could be found or created.
        long result = -1;
        String targetId = getTargetId(message);
        if (!TextUtils.isEmpty(targetId)) {
            ITalkProcessor talkProcessor = LibraryApplet.getInstance().getTalkProcessor();
            TalkType talkType = talkProcessor.getTalkType(message);
            // The talk index must exist before the row is written, because its talkId goes into
            // every message row and is the key all queries filter on.
            TalkIndexsInfo talkIndexsInfo = talkProcessor.findOrCreateTalkIndexs(targetId, talkType);
            int talkId = talkIndexsInfo != null ? talkIndexsInfo.talkId : -1;
            if (talkIndexsInfo != null) {
                // Each TalkType has its own table, so the same table name must be used later when
                // querying or updating this message.
                String tableName = talkType.getTableName();
                ImDatabase db = ImDatabase.forCurrentUser();
                ContentValues values = message.toContentValues(talkId);
                result = db.insert(tableName, null, values);
                // A non-positive result is only logged; the value is still returned to the caller.
                if (result <=0) {
                    LogUtil.d(TAG, String.format("insertMessageToDatabase(),message insert error ! result = %s,tableName = %s,values = %s"
                            , result, tableName, String.valueOf(values)));
                }
            }else{
                LogUtil.d(TAG, String.format("insertMessageToDatabase(),talkId error! talkId = %s,targetId = %s,message = %s"
                        , talkId, targetId, message.toString()));
            }
        } else {
            LogUtil.d(TAG, "insertMessageToDatabase(),targetId error ! targetId is empty ! message = " + message.toString());
        }
        return result;
    }

    @Override
    public long queryMessageRowId(TalkType talkType, int talkId, String messageId
            , Integer messageType, Boolean isRecall) {
        long rowId = -1;
        ImDatabase db = ImDatabase.forCurrentUser();
        StringBuilder sbSql = new StringBuilder(128);
        sbSql.append(String.format("SELECT %s FROM %s ", "rowid", talkType.getTableName()));
        // talkId and messageType are numbers written straight into the SQL; only messageId is
        // bound as a ? argument.
        sbSql.append(String.format("WHERE %s = %s ",TALK_ID.name, talkId));
        // A null isRecall or messageType leaves that filter out. Bit value 2 of message_flag marks
        // a recalled message: with flag 3, 3 & 2 == 2 matches isRecall true, and with flag 1, 1 &
        // 2 == 0 matches isRecall false.
        if (isRecall != null) {//isRecall 是否是撤销消息
            sbSql.append(String.format("AND (%s & %s == %s) ",MESSAGE_FLAG.name, 2, isRecall ? 2 : 0));
        }
        if (messageType != null) {
            sbSql.append(String.format("AND %s = %s ",MESSAGE_TYPE.name, messageType));
        }
        sbSql.append(String.format("AND %s = ?", MESSAGE_ID.name));
        Cursor cursor = db.rawQuery(sbSql.toString(), new String[]{messageId});
        if (cursor != null) {
            try {
                // Only the first matching row is used. No match leaves rowId at -1, which
                // deleteMessage and updateMessageStatus treat as no row.
                if (cursor.moveToFirst()) {
                    rowId = cursor.getLong(cursor.getColumnIndex("rowid"));
                }
            } finally {
                cursor.close();
            }
        }
        return rowId;
    }

    @Override
    public CocoMessage queryNewestMessage(TalkType talkType, int talkId) {
        ImDatabase db = ImDatabase.forCurrentUser();
        // Sorting by timestamp descending with LIMIT 1 picks the latest message, and an empty talk
        // yields null. rowid is not selected here, so the returned message gets no row id from the
        // cursor.
        List<CocoMessage> messages = cursorToMessages(db.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC LIMIT 1",
                talkType.getTableName(), TALK_ID.name, MessageTable.TIMESTAMP),
                new String[]{String.valueOf(talkId)}));
        return messages != null && messages.size() > 0 ? messages.get(0) : null;
    }

    @Override
    public List<CocoMessage> queryMessageList(TalkType talkType, int talkId, int limit, long startRowId) {
        ImDatabase db = ImDatabase.forCurrentUser();
        // The inner query takes up to limit rows whose rowid is below startRowId, newest timestamp
        // first; the outer query re-sorts them oldest first. For example, startRowId 100 and limit
        // 20 give the 20 latest messages stored before row 100, in reading order. rowid is
        // selected explicitly because SQLite's SELECT * leaves it out, and cursorToMessages needs
        // it.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM (SELECT *,%s FROM %s WHERE %s = %s AND %s < %s ORDER BY %s DESC LIMIT %s) ORDER BY %s ASC",
                "rowid", talkType.getTableName(), TALK_ID.name, talkId, "rowid",
                startRowId, TIMESTAMP.name, limit, TIMESTAMP.name), null);
        return cursorToMessages(cursor);
    }

    /**
     * Consumes the cursor and closes it in the finally block. A null or already closed cursor
     * gives an empty list, not null. Columns are read by their MessageTable index, so the query
     * must return the table's columns in creation order, as SELECT * does.
     */
    public static List<CocoMessage> cursorToMessages(Cursor cursor) {
        List<CocoMessage> messages;
        if (cursor != null && !cursor.isClosed()) {
            messages = new ArrayList<>();
            try {
                int indexRowId = -1;
                while (cursor.moveToNext()) {
                    // The rowid column is looked up once, on the first row. It stays -1 when the
                    // query did not select rowid, and then no row id is set.
                    if (indexRowId == -1) {
                        indexRowId = cursor.getColumnIndex("rowid");
                    }
                    int messageType = cursor.getInt(MESSAGE_TYPE.index);
                    CocoMessage message = null;
                    try {
                        // The message subclass is chosen by the stored type. If reflective
                        // construction fails, that row is skipped and the remaining rows are still
                        // read.
                        message = CocoMessage.construct(messageType);
                        message.setSenderId(cursor.getString(SENDER_ID.index));
                        message.setReceiverId(cursor.getString(RECEIVER_ID.index));
                        message.setConversationId(cursor.getString(CONVERSATION_ID.index));
                        message.setCategory(CocoMessage.Category.from(cursor.getInt(CATEGORY.index)));
                        message.setTyped(CocoMessage.Typed.from(cursor.getInt(TYPED.index)));
                        message.setMessageId(cursor.getString(MESSAGE_ID.index));
                        message.setSubType(cursor.getInt(SUB_TYPE.index));
                        message.setMessageData(cursor.getString(MESSAGE_DATA.index));
                        message.setMessageFlag(cursor.getInt(MESSAGE_FLAG.index));
                        message.setMessageUrl(cursor.getString(MESSAGE_URL.index));
                        message.setLocalPath(cursor.getString(LOCAL_PATH.index));
                        message.setMessageFrom(cursor.getString(MESSAGE_FROM.index));
                        message.setTimestamp(cursor.getLong(TIMESTAMP.index));
                        message.setStatus(CocoMessage.Status.from(cursor.getInt(STATUS.index)));
                        String extras = cursor.getString(EXTRAS.index);
                        // Extras that are empty or not valid JSON are ignored, and the message is
                        // kept without them.
                        if (!TextUtils.isEmpty(extras)) {
                            try {
                                message.parseExtras(new JSONObject(extras));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(indexRowId != -1){
                            message.setRowId(cursor.getLong(indexRowId));
                        }
                        messages.add(message);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                cursor.close();
            }
        } else {
            messages = new ArrayList<>(0);
        }
        return messages;
    }

    @Override
    public boolean deleteMessage(TalkType talkType, long rowId) {
        boolean result = false;
        // Non-positive ids, such as the -1 from a failed lookup, return false without touching the
        // database.
        if (rowId > 0) {
            ImDatabase dao = ImDatabase.forCurrentUser();
            int num = dao.delete(talkType.getTableName(), "rowid = ?", new String[]{String.valueOf(rowId)});
            result = num > 0;
        }
        return result;
    }

    @Override
    public boolean updateMessageStatus(TalkType talkType, long rowId, CocoMessage.Status status) {
        boolean result = false;
        if (rowId > 0) {
            ImDatabase db = ImDatabase.forCurrentUser();
            ContentValues values = new ContentValues(1);
            // The status is stored as its enum ordinal and read back through Status.from, so the
            // declaration order of Status decides what the stored number means.
            values.put(STATUS.name, status.ordinal());
            int affectRows = db.update(talkType.getTableName(), values, "rowid = ?", new String[]{String.valueOf(rowId)});
            result = affectRows > 0;
        }
        return result;
    }

}
