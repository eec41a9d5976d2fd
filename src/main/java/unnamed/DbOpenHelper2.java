/*
 * Builds and upgrades the file of one DatabaseHelper from its table map: each version key of the
 * map selects which TableSchema statements run, and SQLiteOpenHelper calls onCreate for a new file
 * and onUpgrade when the stored version is lower.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

/**
 * Opens the file of a DatabaseHelper: creates the tables of every schema version up to the
 * current one, and on upgrade creates the newer versions' tables and runs each table's
 * alterTableSQL.
 */
class DbOpenHelper2 extends SQLiteOpenHelper {
    private final DatabaseHelper helper;

    DbOpenHelper2(Context context, DatabaseHelper helper) {
        super(context, helper.getName(), null, helper.getVersion());
        this.helper = helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: with stored version 2, current version 4 and keys 1 and 3, the key-1 tables run
        // alterTableSQL(2), then the key-3 tables are created.
        SparseArray<TableSchema[]> tables = helper.getTables();
        for (int i = 0; i < tables.size(); i++) {
            if (tables.keyAt(i) <= oldVersion) {
                for (TableSchema table : tables.valueAt(i)) {
                    exec(db, table.alterTableSQL(oldVersion));
                }
            }
        }
        // Creation comes after the alters, so tables made now are built from their current
        // createTableSQL and are not altered.
        createTables(db, oldVersion);
    }

    private void createTables(SQLiteDatabase db, int fromVersion) {
        SparseArray<TableSchema[]> tables = helper.getTables();
        for (int i = 0; i < tables.size(); i++) {
            int version = tables.keyAt(i);
            // Keys are taken above fromVersion and up to the current version; onCreate passes 0,
            // so only keys of 1 and above are created.
            if (version > fromVersion && version <= helper.getVersion()) {
                for (TableSchema table : tables.valueAt(i)) {
                    exec(db, table.createTableSQL());
                }
            }
        }
    }

    private static void exec(SQLiteDatabase db, String[] statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
