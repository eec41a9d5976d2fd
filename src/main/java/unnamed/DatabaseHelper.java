/*
 * Gives subclasses one SQLite file reached through a DbOpenHelper2: the subclass names its schema
 * by version and table, and each data method fetches the database from the open helper, whose
 * first use creates or upgrades the file.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import im.coco.sdk.database.Transaction;

/**
 * One SQLite database file: its tables by schema version (getTables) and the operations the
 * library runs on it.
 */
public abstract class DatabaseHelper {
    private final String name;
    private final DbOpenHelper2 openHelper;

    protected DatabaseHelper(Context context, String name) {
        // name must be set before the open helper is built, since its constructor reads getName();
        // it also calls getVersion() while this constructor runs, so a subclass's getVersion
        // cannot rely on the subclass's own fields.
        this.name = name;
        this.openHelper = new DbOpenHelper2(context, this);
    }

    public String getName() {
        return name;
    }

    /**
     * The tables that each schema version adds, keyed by that version.
     */
    public abstract SparseArray<TableSchema[]> getTables();

    public abstract int getVersion();

    public boolean useNonExclusiveTransaction() {
        return true;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return openHelper.getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return openHelper.getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return openHelper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // The caller owns the returned cursor and must close it.
        return openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    @SuppressWarnings("unchecked")
    public <T> T execute(boolean writable, Transaction transaction) {
        // The cast is unchecked, so a T that does not match what the transaction returns fails
        // only where the caller uses the result.
        return (T) transaction.execute(writable ? openHelper.getWritableDatabase() : openHelper.getReadableDatabase());
    }

    public synchronized void close() {
        openHelper.close();
    }
}
