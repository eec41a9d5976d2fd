/*
 * Maps MessageModel objects to rows of the MESSAGE_MODEL SQLite table, keyed by a Long _id, across
 * 18 columns in one fixed order. Five places share that order: the Properties ordinals,
 * createTable, the 1-based parameters of both bindValues overloads and the cursor offsets of both
 * readEntity methods. A column change has to be made in all of them. A message is linked to a
 * conversation only through its CONVERSATION_ID text, with no foreign key declared. bindValues
 * fills write statements, updateKeyAfterInsert stores the new row id, and readKey and readEntity
 * rebuild keys and objects from cursor rows.
 */
package com.app.pinealgland.greendao.generate.im;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.pinealgland.greendao.MessageModel;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_MODEL".
*/
public class MessageModelDao extends org.greenrobot.greendao.AbstractDao<MessageModel, Long> {

    public static final String TABLENAME = "MESSAGE_MODEL";

    /**
     * Properties of entity MessageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is column n and SQL parameter n+1. For example, Msgtime is ordinal 2 and
         * parameter 3, and Ext is ordinal 17 and parameter 18. Only Id is flagged as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Msgtime = new Property(2, long.class, "msgtime", false, "MSGTIME");
        public final static Property LocalTime = new Property(3, long.class, "localTime", false, "LOCAL_TIME");
        public final static Property Msgdirection = new Property(4, int.class, "msgdirection", false, "MSGDIRECTION");
        public final static Property ConversationId = new Property(5, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property Isread = new Property(6, int.class, "isread", false, "ISREAD");
        public final static Property Isacked = new Property(7, int.class, "isacked", false, "ISACKED");
        public final static Property Isdelivered = new Property(8, int.class, "isdelivered", false, "ISDELIVERED");
        public final static Property Islistened = new Property(9, int.class, "islistened", false, "ISLISTENED");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Msgbody = new Property(11, String.class, "msgbody", false, "MSGBODY");
        public final static Property Msgtype = new Property(12, int.class, "msgtype", false, "MSGTYPE");
        public final static Property Bodytype = new Property(13, int.class, "bodytype", false, "BODYTYPE");
        public final static Property Servertime = new Property(14, long.class, "servertime", false, "SERVERTIME");
        /**
         * FROM and TO are SQL keywords, and createTable quotes every column name, which lets them
         * be used as column names here.
         */
        public final static Property From = new Property(15, String.class, "from", false, "FROM");
        public final static Property To = new Property(16, String.class, "to", false, "TO");
        public final static Property Ext = new Property(17, String.class, "ext", false, "EXT");
    }


    public MessageModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by IMDaoSession, which passes in its own cloned config and itself.
     */
    public MessageModelDao(DaoConfig config, IMDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With false, as IMOpenHelper.onCreate passes, running this on a database that already has
        // the table or its index makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Six columns are nullable TEXT: MID, CONVERSATION_ID, MSGBODY, FROM, TO and EXT. Every
        // other column except _id is NOT NULL and is filled from a primitive field. _id as INTEGER
        // PRIMARY KEY is SQLite's row id, so it is assigned when left out.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"MSGTIME\" INTEGER NOT NULL ," + // 2: msgtime
                "\"LOCAL_TIME\" INTEGER NOT NULL ," + // 3: localTime
                "\"MSGDIRECTION\" INTEGER NOT NULL ," + // 4: msgdirection
                "\"CONVERSATION_ID\" TEXT," + // 5: conversationId
                "\"ISREAD\" INTEGER NOT NULL ," + // 6: isread
                "\"ISACKED\" INTEGER NOT NULL ," + // 7: isacked
                "\"ISDELIVERED\" INTEGER NOT NULL ," + // 8: isdelivered
                "\"ISLISTENED\" INTEGER NOT NULL ," + // 9: islistened
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"MSGBODY\" TEXT," + // 11: msgbody
                "\"MSGTYPE\" INTEGER NOT NULL ," + // 12: msgtype
                "\"BODYTYPE\" INTEGER NOT NULL ," + // 13: bodytype
                "\"SERVERTIME\" INTEGER NOT NULL ," + // 14: servertime
                "\"FROM\" TEXT," + // 15: from
                "\"TO\" TEXT," + // 16: to
                "\"EXT\" TEXT);"); // 17: ext
        // Storing a second message with the same non-null MID fails on this unique index. Rows
        // whose MID is NULL are not limited by it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_MODEL_MID"
                + " ON \"MESSAGE_MODEL\""
                + " (\"MID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also removes its MID index and every stored message.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageModel entity) {
        // The statement is reused between entities, and a null id or null text field is left
        // unbound. Clearing first makes such a value go in as NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
        // Parameters 3 to 5, 7 to 11 and 13 to 15 take primitive fields directly, always one above
        // their ordinal. For example, status, ordinal 10, binds at parameter 11.
        stmt.bindLong(3, entity.getMsgtime());
        stmt.bindLong(4, entity.getLocalTime());
        stmt.bindLong(5, entity.getMsgdirection());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }
        stmt.bindLong(7, entity.getIsread());
        stmt.bindLong(8, entity.getIsacked());
        stmt.bindLong(9, entity.getIsdelivered());
        stmt.bindLong(10, entity.getIslistened());
        stmt.bindLong(11, entity.getStatus());
 
        String msgbody = entity.getMsgbody();
        if (msgbody != null) {
            stmt.bindString(12, msgbody);
        }
        stmt.bindLong(13, entity.getMsgtype());
        stmt.bindLong(14, entity.getBodytype());
        stmt.bindLong(15, entity.getServertime());
 
        // from and to bind at 16 and 17 only when set, and ext at 18 is the last parameter,
        // matching column 17.
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(16, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(17, to);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(18, ext);
        }
    }

    /**
     * Performs the same eighteen bindings on a raw Android SQLiteStatement, so both overloads must
     * be kept identical when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
        stmt.bindLong(3, entity.getMsgtime());
        stmt.bindLong(4, entity.getLocalTime());
        stmt.bindLong(5, entity.getMsgdirection());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }
        stmt.bindLong(7, entity.getIsread());
        stmt.bindLong(8, entity.getIsacked());
        stmt.bindLong(9, entity.getIsdelivered());
        stmt.bindLong(10, entity.getIslistened());
        stmt.bindLong(11, entity.getStatus());
 
        String msgbody = entity.getMsgbody();
        if (msgbody != null) {
            stmt.bindString(12, msgbody);
        }
        stmt.bindLong(13, entity.getMsgtype());
        stmt.bindLong(14, entity.getBodytype());
        stmt.bindLong(15, entity.getServertime());
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(16, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(17, to);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(18, ext);
        }
    }

    /**
     * Reads only _id at offset, and NULL gives null, so a missing key is not confused with 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public MessageModel readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i. With offset 0, msgtime comes from column 2 and ext from
        // column 17, and with offset 6 ext comes from column 23. Only id and the six text columns
        // are checked for NULL.
        MessageModel entity = new MessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.getLong(offset + 2), // msgtime
            cursor.getLong(offset + 3), // localTime
            cursor.getInt(offset + 4), // msgdirection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // conversationId
            cursor.getInt(offset + 6), // isread
            cursor.getInt(offset + 7), // isacked
            cursor.getInt(offset + 8), // isdelivered
            cursor.getInt(offset + 9), // islistened
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msgbody
            cursor.getInt(offset + 12), // msgtype
            cursor.getInt(offset + 13), // bodytype
            cursor.getLong(offset + 14), // servertime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // from
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // to
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // ext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageModel entity, int offset) {
        // Overwrites every field of an existing object from the row, in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgtime(cursor.getLong(offset + 2));
        entity.setLocalTime(cursor.getLong(offset + 3));
        entity.setMsgdirection(cursor.getInt(offset + 4));
        entity.setConversationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsread(cursor.getInt(offset + 6));
        entity.setIsacked(cursor.getInt(offset + 7));
        entity.setIsdelivered(cursor.getInt(offset + 8));
        entity.setIslistened(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setMsgbody(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMsgtype(cursor.getInt(offset + 12));
        entity.setBodytype(cursor.getInt(offset + 13));
        entity.setServertime(cursor.getLong(offset + 14));
        entity.setFrom(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageModel entity, long rowId) {
        // Writes the new row's id into the entity after an insert. Because _id is INTEGER PRIMARY
        // KEY, that row id is the stored _id, including when the entity had none before.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageModel entity) {
        // Returns null both for a null entity and for one that has never had an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MessageModel entity) {
        // Unlike getKey, this needs a non-null entity. It returns false until an id has been set
        // or assigned on insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that MessageModel objects may be updated and refreshed in place.
        return true;
    }
    
}
