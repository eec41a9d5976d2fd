package im.coco.sdk.talk;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import im.coco.sdk.database.Transaction;

import unnamed.DatabaseHelper;
import unnamed.LogUtil;

/**
 * 写入talk索引
 */
final class CreateTalkIndexsTask extends Transaction {
    final DatabaseHelper storage;
    final String targetId;
    final TalkType talkType;
    final boolean needResult;

    CreateTalkIndexsTask(DatabaseHelper storage, final String targetId, TalkType talkType, final boolean needResult) {
        super();
        this.storage = storage;
        this.targetId = targetId;
        this.talkType = talkType;
        this.needResult = needResult;
    }

    @Override
    public Object execute(SQLiteDatabase db) {
        return insertAndQuery(db);
    }

    public TalkIndexsInfo insertAndQuery(SQLiteDatabase db)  {
        TalkIndexsInfo result = null;
        try {
            if (storage.useNonExclusiveTransaction()) {
                db.beginTransactionNonExclusive();
            } else {
                db.beginTransaction();
            }

            ContentValues values = new ContentValues(2);
            values.put(TalkIndexsTable.TARGET_ID.name, targetId);
            values.put(TalkIndexsTable.TALK_TYPE.name, talkType.ordinal());

            long insertId = db.insert(TalkIndexsTable.TABLE_NAME, null, values);
            if (insertId <= 0) {

                LogUtil.warn("TalkIndexsTable", String.format("findOrCreateTalkIndexs insert %s result = %s,isReturn = %s",
                        TalkIndexsTable.TABLE_NAME,
                        insertId,
                        needResult));
            }

            if (needResult) {
                result = TalkIndexsTable.findByTargetId(db, targetId);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
