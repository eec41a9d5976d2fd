/*
 * Builds SQLite DDL text from TableField descriptions. It makes a CREATE TABLE IF NOT EXISTS with
 * one column clause per field, each carrying the constraints its flags ask for, and a one-column
 * index named after the table and field.
 */
package unnamed;

import im.coco.sdk.database.TableField;

/**
 * The CREATE statements of the library's tables.
 */
public class SqlBuilder {

    public static String createTable(String table, TableField[] fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < fields.length; i++) {
            TableField field = fields[i];
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(field.name).append(' ').append(field.typed.name());
            if (field.has(TableField.PRIMARY_KEY)) {
                sql.append(" PRIMARY KEY");
                // AUTOINCREMENT is written only inside the PRIMARY KEY branch, so that flag on a
                // non-key field adds nothing.
                if (field.has(TableField.AUTOINCREMENT)) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            if (field.has(TableField.NOT_NULL)) {
                sql.append(" NOT NULL");
            }
            if (field.has(TableField.UNIQUE)) {
                sql.append(" UNIQUE");
            }
        }
        return sql.append(')').toString();
    }

    public static String createIndex(String table, TableField field) {
        // For example, table msg and field uid give CREATE INDEX IF NOT EXISTS index_msg_uid ON
        // msg (uid). The names are joined in unquoted.
        return "CREATE INDEX IF NOT EXISTS index_" + table + "_" + field.name + " ON " + table + " (" + field.name + ")";
    }
}
