/*
 * Maps CallMessage objects to rows of CALL_MESSAGE and back for greenDAO. Properties fixes each
 * field's ordinal and column. bindValues writes an entity into a statement at ordinal plus one,
 * and readEntity reads a cursor row at offset plus ordinal. updateKeyAfterInsert writes the new
 * row id back into the entity. createTable and dropTable build and remove the table and its unique
 * CHANNEL index.
 */
package com.app.pinealgland.greendao.generate.im;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.pinealgland.greendao.CallMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALL_MESSAGE".
*/
public class CallMessageDao extends AbstractDao<CallMessage, Long> {

    public static final String TABLENAME = "CALL_MESSAGE";

    /**
     * Properties of entity CallMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table, its cursor offset and, plus one, its
         * statement parameter index; reordering these breaks both bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Channel = new Property(1, String.class, "channel", false, "CHANNEL");
        public final static Property CallerUid = new Property(2, String.class, "callerUid", false, "CALLER_UID");
        public final static Property AnswerUid = new Property(3, String.class, "answerUid", false, "ANSWER_UID");
        public final static Property ActualDuration = new Property(4, String.class, "actualDuration", false, "ACTUAL_DURATION");
        public final static Property Error = new Property(5, String.class, "error", false, "ERROR");
        /**
         * isOver is the only primitive column, which is why it is declared NOT NULL and always
         * bound.
         */
        public final static Property IsOver = new Property(6, boolean.class, "isOver", false, "IS_OVER");
        public final static Property State = new Property(7, String.class, "state", false, "STATE");
    }


    public CallMessageDao(DaoConfig config) {
        super(config);
    }
    
    public CallMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the call harmless when the table and index already exist, e.g. on
        // reopening the database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on CHANNEL allows one row per channel, so CallMessage's insertOrReplace
        // replaces the earlier row of the same channel instead of adding another.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNEL\" TEXT," + // 1: channel
                "\"CALLER_UID\" TEXT," + // 2: callerUid
                "\"ANSWER_UID\" TEXT," + // 3: answerUid
                "\"ACTUAL_DURATION\" TEXT," + // 4: actualDuration
                "\"ERROR\" TEXT," + // 5: error
                "\"IS_OVER\" INTEGER NOT NULL ," + // 6: isOver
                "\"STATE\" TEXT);"); // 7: state
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CALL_MESSAGE_CHANNEL ON \"CALL_MESSAGE\"" +
                " (\"CHANNEL\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallMessage entity) {
        // Statements are reused, so old parameters are cleared first; a null field is then left
        // unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next row id to the INTEGER
            // PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(2, channel);
        }
 
        String callerUid = entity.getCallerUid();
        if (callerUid != null) {
            stmt.bindString(3, callerUid);
        }
 
        String answerUid = entity.getAnswerUid();
        if (answerUid != null) {
            stmt.bindString(4, answerUid);
        }
 
        String actualDuration = entity.getActualDuration();
        if (actualDuration != null) {
            stmt.bindString(5, actualDuration);
        }
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(6, error);
        }
        // Stored as 1 or 0, e.g. a finished call writes IS_OVER 1.
        stmt.bindLong(7, entity.getIsOver() ? 1L: 0L);
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallMessage entity) {
        // Same binding as the DatabaseStatement version, for a plain SQLiteStatement; the two must
        // be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(2, channel);
        }
 
        String callerUid = entity.getCallerUid();
        if (callerUid != null) {
            stmt.bindString(3, callerUid);
        }
 
        String answerUid = entity.getAnswerUid();
        if (answerUid != null) {
            stmt.bindString(4, answerUid);
        }
 
        String actualDuration = entity.getActualDuration();
        if (actualDuration != null) {
            stmt.bindString(5, actualDuration);
        }
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(6, error);
        }
        stmt.bindLong(7, entity.getIsOver() ? 1L: 0L);
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CallMessage readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code reads a
        // plain query (offset 0) or a join where they come later.
        CallMessage entity = new CallMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // callerUid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // answerUid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actualDuration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // error
            cursor.getShort(offset + 6) != 0, // isOver
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallMessage entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCallerUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswerUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActualDuration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setError(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false.
        entity.setIsOver(cursor.getShort(offset + 6) != 0);
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallMessage entity, long rowId) {
        // Copies the SQLite row id onto the entity, so a later update or delete of the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallMessage entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallMessage entity) {
        // An entity counts as stored once its id is set, e.g. after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this table as well as insert them.
        return true;
    }
    
}
