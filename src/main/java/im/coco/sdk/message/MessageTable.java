/*
 * Schema of the message tables: each TalkType gets its own table, and all of them share these
 * columns. Each Column pairs a name with its position, and createTableSQL lists the fields in that
 * same order. That match lets cursorToMessages read SELECT * results by index. A new column must
 * therefore be added both to the constants and to the field list, at the matching position.
 */
package im.coco.sdk.message;

import im.coco.sdk.database.Column;
import im.coco.sdk.database.TableField;
import im.coco.sdk.talk.TalkType;

import unnamed.SqlBuilder;
import unnamed.TableSchema;

/**
 * 消息表字段
 *
 */
public final class MessageTable implements TableSchema {

    /**
     * Indexes 0 to 16 must stay equal to the order of the fields in createTableSQL.
     */
    public static final Column TALK_ID = Column.create(0, "talk_id");
    public static final Column SENDER_ID = Column.create(1, "sender_id");
    public static final Column RECEIVER_ID = Column.create(2, "receiver_id");
    public static final Column CONVERSATION_ID = Column.create(3, "conversation_id");
    public static final Column CATEGORY = Column.create(4, "category");
    public static final Column TYPED = Column.create(5, "typed");
    public static final Column MESSAGE_ID = Column.create(6, "message_id");
    public static final Column MESSAGE_TYPE = Column.create(7, "message_type");
    public static final Column SUB_TYPE = Column.create(8, "sub_type");
    public static final Column MESSAGE_DATA = Column.create(9, "message_data");
    public static final Column MESSAGE_FLAG = Column.create(10, "message_flag");
    public static final Column MESSAGE_URL = Column.create(11, "message_url");
    public static final Column LOCAL_PATH = Column.create(12, "local_path");
    public static final Column MESSAGE_FROM = Column.create(13, "message_from");
    public static final Column TIMESTAMP = Column.create(14, "timestamp");
    public static final Column STATUS = Column.create(15, "status");
    public static final Column EXTRAS = Column.create(16, "extras");

    private final TalkType talkType;

    public MessageTable(TalkType talkType) {
        this.talkType = talkType;
    }

    /**
     * The table name comes from the TalkType, so each talk type gets its own table with the same
     * layout.
     */
    public String tableName() {
        return talkType.getTableName();
    }

    @Override
    public String[] createTableSQL() {
        TableField fieldTalkId = new TableField(TALK_ID.name, TableField.Typed.INTEGER, 9);
        TableField fieldMessageFlag = new TableField(MESSAGE_FLAG.name, TableField.Typed.INTEGER, 9);
        // Besides the table, indexes are created on talk_id and message_flag, the two columns
        // queryMessageRowId filters on.
        return new String[]{
                SqlBuilder.createTable(tableName(), new TableField[]{ //消息表
                        fieldTalkId,
                        new TableField(SENDER_ID.name),
                        new TableField(RECEIVER_ID.name),
                        new TableField(CONVERSATION_ID.name),
                        new TableField(CATEGORY.name, TableField.Typed.INTEGER),
                        new TableField(TYPED.name, TableField.Typed.INTEGER),
                        new TableField(MESSAGE_ID.name),
                        new TableField(MESSAGE_TYPE.name, TableField.Typed.INTEGER),
                        new TableField(SUB_TYPE.name, TableField.Typed.INTEGER),
                        new TableField(MESSAGE_DATA.name),
                        fieldMessageFlag,
                        new TableField(MESSAGE_URL.name),
                        new TableField(LOCAL_PATH.name),
                        new TableField(MESSAGE_FROM.name),
                        new TableField(TIMESTAMP.name, TableField.Typed.INTEGER),
                        new TableField(STATUS.name, TableField.Typed.INTEGER),
                        new TableField(EXTRAS.name)
                }),
                SqlBuilder.createIndex(tableName(), fieldTalkId),//talk_id 索引
                SqlBuilder.createIndex(tableName(), fieldMessageFlag)  //message_flag 索引
        };
    }

    @Override
    public String[] alterTableSQL(int oldVersion) {
        // No upgrade statements exist for any old version; the table layout is set only by
        // createTableSQL.
        return new String[0];
    }
}
