/*
 * Describes the talk_list table to the database layer: createTableSQL gives the statements that
 * build the table and its index, alterTableSQL gives the changes for an upgrade, and the Column
 * constants give each column's name and position for queries.
 */
package im.coco.sdk.talk;

import im.coco.sdk.database.Column;
import im.coco.sdk.database.TableField;

import unnamed.SqlBuilder;
import unnamed.TableSchema;

/**
 * 会话列表表 "talk_list": one row per chat target. The column indexes follow the order of the
 * fields in createTableSQL, as toTalkInfoList reads "SELECT *" rows by index.
 */
public class TalkListTable implements TableSchema {

    public static final String TABLE_NAME = "talk_list";

    /**
     * Each index must equal the field's place in the TableField array below; inserting a field in
     * the middle shifts every later index.
     */
    public static final Column TARGET_ID = Column.create(0, "target_id");
    public static final Column MSG_ROW_ID = Column.create(1, "msg_row_id");
    public static final Column TYPE = Column.create(2, "type");
    public static final Column PRIORITY = Column.create(3, "priority");
    public static final Column REMIND_MODE = Column.create(4, "remind_mode");
    public static final Column UNREAD = Column.create(5, "unread");
    public static final Column BRIEFLY = Column.create(6, "briefly");
    public static final Column TALK_GROUP = Column.create(7, "talk_group");
    public static final Column EXTRA_FLAG = Column.create(8, "extra_flag");
    public static final Column UPDATE_TIME = Column.create(9, "update_time");

    @Override
    public String[] createTableSQL() {
        // 25 is 16 + 8 + 1: UNIQUE, the bit 8 that asks for an index, and NOT_NULL; it is neither
        // PRIMARY_KEY nor AUTOINCREMENT.
        TableField targetId = new TableField(TARGET_ID.name, 25);
        // The table statement comes first because the index statement names the table and
        // DbOpenHelper2 runs the statements in array order.
        return new String[]{
                SqlBuilder.createTable(TABLE_NAME, new TableField[]{
                        targetId,
                        new TableField(MSG_ROW_ID.name, TableField.Typed.INTEGER),
                        new TableField(TYPE.name, TableField.Typed.INTEGER),
                        new TableField(PRIORITY.name, TableField.Typed.INTEGER),
                        new TableField(REMIND_MODE.name, TableField.Typed.INTEGER),
                        new TableField(UNREAD.name, TableField.Typed.INTEGER),
                        new TableField(BRIEFLY.name),
                        new TableField(TALK_GROUP.name, TableField.Typed.INTEGER),
                        new TableField(EXTRA_FLAG.name, TableField.Typed.INTEGER),
                        new TableField(UPDATE_TIME.name, TableField.Typed.INTEGER)
                }),
                SqlBuilder.createIndex(TABLE_NAME, targetId)
        };
    }

    @Override
    public String[] alterTableSQL(int oldVersion) {
        // An empty array means an upgrade runs no statement against this table, whatever
        // oldVersion is.
        return new String[0];
    }
}
