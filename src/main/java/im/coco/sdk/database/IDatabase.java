package im.coco.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库接口
 */
public interface IDatabase {

    /**
     * 向表中插入一行
     * @param table 表名
     * @param nullColumnHack 可为空列名
     * @param values 列值
     * @return 插入行的row ID
     */
    long insert(String table, String nullColumnHack, ContentValues values);

    /**
     * 向表中替换一行
     * @param table 表名
     * @param nullColumnHack 可为空列名
     * @param initialValues 列值
     * @return 行的row ID
     */
    long replace(String table, String nullColumnHack, ContentValues initialValues);

    /**
     * 更新表中的行
     * @param table 表名
     * @param values 新的列值
     * @param whereClause WHERE条件
     * @param whereArgs WHERE条件参数
     * @return 受影响的行数
     */
    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    /**
     * 删除表中的行
     * @param table 表名
     * @param whereClause WHERE条件
     * @param whereArgs WHERE条件参数
     * @return 受影响的行数
     */
    int delete(String table, String whereClause, String[] whereArgs);

    /**
     * 执行查询SQL并返回结果 {@link Cursor}
     * @param sql 查询SQL
     * @param selectionArgs 查询参数
     * @return 查询结果
     */
    Cursor query(String sql, String[] selectionArgs);

    boolean isOpen();

    /**
     * Starts a transaction directly, whereas transaction() runs the work passed to it.
     */
    void beginTransaction();

    <T> T transaction(boolean openNewTransactionIfExists, Transaction<T> transaction);

    /**
     * As in transaction(), the flag says whether to open a new transaction when one is already
     * running. bindArgs fill the placeholders in sql.
     */
    void execSql(boolean openNewTransactionIfExists, String sql, Object[] bindArgs);
}
