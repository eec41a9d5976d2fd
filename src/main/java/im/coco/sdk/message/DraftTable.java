/*
 * Schema for the draft_list table, which holds one draft's content and update time per talk id.
 * createTableSQL returns a single statement that SqlBuilder builds from three TableField entries.
 * alterTableSQL returns an empty array for every version, so schema upgrades never change this
 * table.
 */
package im.coco.sdk.message;

import im.coco.sdk.database.Column;
import im.coco.sdk.database.TableField;

import unnamed.SqlBuilder;
import unnamed.TableSchema;

public class DraftTable implements TableSchema {

    public static final String TABLE_NAME = "draft_list";         // 草稿箱数据表

    /**
     * Column indexes 0 to 2 follow the same order as the fields in createTableSQL.
     */
    public static final Column TALK_ID = Column.create(0, "talk_id");  // 会话ID
    public static final Column CONTENT = Column.create(1, "content");  // 草稿箱内容
    public static final Column TIMESTAMP = Column.create(2, "timestamp");  // 草稿箱更新时间

    public String tableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] createTableSQL() {
        String[] sql = new String[1];
        sql[0] = SqlBuilder.createTable(TABLE_NAME, new TableField[]{
                new TableField(TALK_ID.name, TableField.Typed.INTEGER, 1),
                new TableField(CONTENT.name),
                new TableField(TIMESTAMP.name, TableField.Typed.INTEGER)
        });
        return sql;
    }

    @Override
    public String[] alterTableSQL(int version) {
        return new String[0];
    }
}
