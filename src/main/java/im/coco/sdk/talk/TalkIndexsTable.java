package im.coco.sdk.talk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import im.coco.sdk.database.Column;
import im.coco.sdk.database.TableField;

import unnamed.DatabaseHelper;
import unnamed.SqlBuilder;
import unnamed.TableSchema;

/**
 * 描述会话列表的索引表
 */

public class TalkIndexsTable implements TableSchema {
    private static final String TALK_INDEXS_TAG = "TalkIndexsTable";

    /**
     * 表名
     */
    static final String TABLE_NAME = "talk_indexs";

    /**
     * 会话的ID
     */
    private static final Column TALK_ID = new Column(0, "talk_id");

    /**
     * 会话目标的ID,即群组id或者用户id
     */
    static final Column TARGET_ID = new Column(1, "target_id");

    /**
     * 会话类型
     *
     * @see TalkType
     */
    static final Column TALK_TYPE = new Column(2, "talk_type");

    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] createTableSQL() {
        TableField targetIdField = new TableField(TARGET_ID.name, 25);

        TableField talkTypeField = new TableField(TALK_TYPE.name, TableField.Typed.INTEGER, 9);

        return new String[]{
                SqlBuilder.createTable(TABLE_NAME, new TableField[]{
                        new TableField(TALK_ID.name, TableField.Typed.INTEGER, 6),
                        targetIdField,
                        talkTypeField
                }),
                //create index
                SqlBuilder.createIndex(TABLE_NAME, targetIdField),
                SqlBuilder.createIndex(TABLE_NAME, talkTypeField)};
    }

    @Override
    public String[] alterTableSQL(int fromVersion) {
        return new String[0];
    }

    /**
     * 创建talk索引(不返回结果)
     */
    public static void createTalkIndexs(DatabaseHelper helper, String targetId, TalkType talkType) {
        queryOrCreate(helper, targetId, talkType, false);
    }

    /**
     * 查询或者创建talk索引
     */
    public static TalkIndexsInfo findOrCreateTalkIndexs(DatabaseHelper helper, String targetId, TalkType talkType) {
        return queryOrCreate(helper, targetId, talkType, true);
    }



    /**
     * 按照目标ID创建或查询数据索引表
     *
     * @param isReturn 创建后是否查询并返回结果
     */
    private static TalkIndexsInfo queryOrCreate(DatabaseHelper helper, String targetId, TalkType talkType, boolean isReturn) {
        TalkIndexsInfo result = null;
        if (TextUtils.isEmpty(targetId)) {
            return result;
        }
        //先进行查询,如果没有才进行创建
        result = helper.execute(false, new QueryTalkIndexsTask(targetId));
        if (result == null) {

            result = helper.execute(true, new CreateTalkIndexsTask(helper, targetId, talkType, isReturn));
        }
        return result;
    }

    /**
     * 根据目标id查询会话索引
     */
    static TalkIndexsInfo findByTargetId(SQLiteDatabase db, String targetId) {
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?", TABLE_NAME,
                TARGET_ID.name), new String[]{targetId});
        TalkIndexsInfo result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int talkId = cursor.getInt(TALK_ID.index);
                int type = cursor.getInt(TALK_TYPE.index);
                result = new TalkIndexsInfo(targetId, talkId, TalkType.valueOf(type));
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 根据会话的ID查询会话索引
     *
     * @param talkId 会话的id
     * @return TalkIndexsInfo
     */
    public static TalkIndexsInfo findByTalkId(DatabaseHelper helper, final int talkId) {

        Cursor cursor = helper.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?", TABLE_NAME,
                TALK_ID.name), new String[]{String.valueOf(talkId)});
        TalkIndexsInfo result = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String targetId = cursor.getString(TARGET_ID.index);
                    int type = cursor.getInt(TALK_TYPE.index);
                    result = new TalkIndexsInfo(targetId, talkId, TalkType.valueOf(type));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
