/*
 * Owns the IM database schema: it creates or drops the CONVERSATION_MODEL and MESSAGE_MODEL tables
 * as a pair. It also registers both DAO classes so that every IMDaoSession it opens receives their
 * configs. IMOpenHelper builds a fresh database and IMDevOpenHelper upgrades an older one.
 * newDevSession chains helper, master and session in one call.
 */
package com.app.pinealgland.greendao.generate.im;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 74): knows all DAOs.
*/
public class IMDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers. A stored database with a lower version makes onUpgrade run with
     * that version as oldVersion.
     */
    public static final int SCHEMA_VERSION = 74;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        ConversationModelDao.createTable(db, ifNotExists);
        MessageModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        ConversationModelDao.dropTable(db, ifExists);
        MessageModelDao.dropTable(db, ifExists);
    }
    
    /**
     * Subclasses supply onUpgrade. onCreate passes false for ifNotExists because the open helper
     * calls it only for a database with no tables yet.
     */
    public static abstract class IMOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public IMOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public IMOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /** Creates all tables for a new database. */
        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Adds the UPDATE_TIME column when upgrading from version 73; drops and recreates all tables otherwise. */
    public static class IMDevOpenHelper extends IMOpenHelper {
        public IMDevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public IMDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);

            // From version 73 the only change is the new UPDATE_TIME column, so existing
            // conversations are kept and get 0. Any other old version, including ones below 73,
            // drops both tables with all their rows and recreates them empty.
            if(oldVersion == 73){
                db.execSQL("ALTER TABLE \"CONVERSATION_MODEL\"  ADD COLUMN \"UPDATE_TIME\" INTEGER DEFAULT 0 ;");
            }else{
                dropAllTables(db, true);
                onCreate(db);
            }
        }
    }

    public static IMDaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file and runs onCreate or onUpgrade if needed, before the master
        // and session are built on it.
        org.greenrobot.greendao.database.Database db = new IMDevOpenHelper(context, name).getWritableDb();
        IMDaoMaster daoMaster = new IMDaoMaster(db);
        return daoMaster.newSession();
    }

    public IMDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering both DAO classes fills daoConfigMap, which every newSession call hands to
     * IMDaoSession.
     */
    public IMDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConversationModelDao.class);
        registerDaoClass(MessageModelDao.class);
    }

    @Override
    public IMDaoSession newSession() {
        // Sessions made without an argument use the Session identity scope.
        return new IMDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public IMDaoSession newSession(IdentityScopeType type) {
        return new IMDaoSession(db, type, daoConfigMap);
    }
    
}
