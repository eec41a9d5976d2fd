/*
 * Implements the SDK's IDatabase on Android SQLite through a DbOpenHelper2 built from the given
 * DatabaseHelper. Write calls fetch the writable database and plain queries the readable one, so
 * the helper decides when the database is opened. The open flag is set in the constructor and
 * nothing here clears it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import im.coco.sdk.database.IDatabase;
import im.coco.sdk.database.Transaction;

public class DbStore implements IDatabase {
	
	private final DbOpenHelper2 helper;
	
	/**
	 * Volatile so that isOpen on any thread sees the value set by the constructor.
	 */
	private volatile boolean open = false;
	
	public DbStore(Context context, DatabaseHelper helper) {
		this.helper = new DbOpenHelper2(context, helper);
		open = true;
	}

	@Override
	public synchronized void beginTransaction() {
        helper.getWritableDatabase().beginTransaction();
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	@Override
	public long insert(String table, String nullColumnHack, ContentValues values) {
		// Returns SQLite's new row id, or -1 when the insert fails.
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.insert(table, nullColumnHack, values);
	}

	@Override
	public int delete(String table, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.delete(table, whereClause, whereArgs);
	}

	@Override
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.update(table, values, whereClause, whereArgs);
	}

	@Override
	public long replace(String table, String nullColumnHack, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.replace(table, nullColumnHack, values);
	}

	@Override
	public Cursor query(String sql, String[] selectionArgs) {
		// The caller owns the returned Cursor and must close it.
		SQLiteDatabase db = helper.getReadableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}

	@Override
	public void execSql(boolean writable, String sql, Object[] bindArgs) {
		// The writable flag picks which handle runs the statement, and bindArgs fill its
		// placeholders in order.
		SQLiteDatabase db = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
		db.execSQL(sql, bindArgs);
	}

	@Override
	public <T> T transaction(boolean writable, Transaction<T> tx) {
		// Only passes the chosen database to tx; nothing here begins, commits or rolls back, so tx
		// must manage its own transaction if it needs one.
		SQLiteDatabase db = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
		return tx.execute(db);
	}

}
