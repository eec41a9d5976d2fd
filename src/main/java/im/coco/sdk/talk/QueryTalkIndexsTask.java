package im.coco.sdk.talk;

import android.database.sqlite.SQLiteDatabase;

import im.coco.sdk.database.Transaction;

/**
 * 查询talk索引
 */
final class QueryTalkIndexsTask extends Transaction {
    final String targetId;

    QueryTalkIndexsTask(final String targetId) {
        super();
        this.targetId = targetId;
    }

    @Override
    public Object execute(SQLiteDatabase db) {
        return queryTalkIndexs(db);
    }

    public TalkIndexsInfo queryTalkIndexs(SQLiteDatabase db) {
        return TalkIndexsTable.findByTargetId(db, targetId);
    }
}
