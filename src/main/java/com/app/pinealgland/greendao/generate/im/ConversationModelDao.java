/*
 * Maps ConversationModel objects to rows of the CONVERSATION_MODEL SQLite table, keyed by a Long
 * _id, for the greenDAO AbstractDao base class. Four things follow one six-column order: the
 * Properties ordinals, the column list in createTable, the 1-based parameters in bindValues and
 * the cursor offsets in readEntity. Adding or moving a column therefore means changing all of them
 * together. bindValues fills a statement for a write, and updateKeyAfterInsert writes the new row
 * id back into the object. readKey and readEntity rebuild a key or an object from a cursor row
 * that starts at a given offset.
 */
package com.app.pinealgland.greendao.generate.im;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.pinealgland.greendao.ConversationModel;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION_MODEL".
*/
public class ConversationModelDao extends org.greenrobot.greendao.AbstractDao<ConversationModel, Long> {

    public static final String TABLENAME = "CONVERSATION_MODEL";

    /**
     * Properties of entity ConversationModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n here is column n in createTable and SQL parameter n+1 in bindValues. For
         * example, UnreadCount has ordinal 5, column UNREAD_COUNT and parameter 6. Only Id is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
    }


    public ConversationModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by IMDaoSession, which passes in its own cloned config and itself.
     */
    public ConversationModelDao(DaoConfig config, IMDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index. With false, as
        // IMOpenHelper.onCreate passes, running this where either already exists makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so a row inserted with no
        // id gets one assigned. UPDATE_TIME is the only integer column here that may hold NULL,
        // with default 0, the same definition the version 73 upgrade adds.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CID\" TEXT," + // 1: cid
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"EXT\" TEXT," + // 3: ext
                "\"UPDATE_TIME\" INTEGER DEFAULT 0," + // 4: updateTime
                "\"UNREAD_COUNT\" INTEGER NOT NULL );"); // 5: unreadCount
        // The unique index rejects a second conversation with the same CID, while SQLite still
        // allows several rows whose CID is NULL.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONVERSATION_MODEL_CID"
                + " ON \"CONVERSATION_MODEL\""
                + " (\"CID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationModel entity) {
        // The statement is reused between entities, and a null id, cid or ext is simply left
        // unbound. Clearing first makes such a value go in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        // Primitive fields are always bound. type goes to parameter 3, and updateTime and
        // unreadCount go to 5 and 6, matching their ordinals 4 and 5.
        stmt.bindLong(3, entity.getType());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getUnreadCount());
    }

    /**
     * Performs the same bindings on a raw Android SQLiteStatement, so both overloads must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
        stmt.bindLong(3, entity.getType());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getUnreadCount());
    }

    /**
     * Reads only the key column at offset, and a NULL _id gives null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public ConversationModel readEntity(Cursor cursor, int offset) {
        // Column i of this table is read at offset + i. With offset 3, for example, id comes from
        // cursor column 3 and unreadCount from column 8. Only id and the text columns are checked
        // for NULL.
        ConversationModel entity = new ConversationModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ext
            cursor.getLong(offset + 4), // updateTime
            cursor.getInt(offset + 5) // unreadCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConversationModel entity, int offset) {
        // Overwrites every field of an existing object, using the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setUnreadCount(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ConversationModel entity, long rowId) {
        // Copies the new row's id into the entity so getKey and hasKey see it afterwards. Because
        // _id is INTEGER PRIMARY KEY, this row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConversationModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ConversationModel entity) {
        // Unlike getKey, this needs a non-null entity. It returns false for an object that has had
        // no id set or assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that ConversationModel objects may be updated and refreshed in place.
        return true;
    }
    
}
