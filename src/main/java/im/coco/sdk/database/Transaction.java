/*
 * Unit of database work that is given an SQLiteDatabase and returns a T.
 */
package im.coco.sdk.database;

import android.database.sqlite.SQLiteDatabase;

public abstract class Transaction<T> {
    public abstract T execute(SQLiteDatabase mDatabase);
}
