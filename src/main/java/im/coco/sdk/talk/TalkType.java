package im.coco.sdk.talk;

import im.coco.sdk.message.MessageTable;

/**
 * 会话的类型
 */

public enum TalkType {

    UNKNOWN("message_unknown"),
    SINGLE("message_single"),
    GROUP("message_group");

    private final String tableName;

    TalkType(String tableName) {
        this.tableName = tableName;
    }

    /**
     * 返回类型对应的表名
     *
     * @return 表名
     */
    public String getTableName() {
        return this.tableName;
    }


    /**
     * 创建所有列举类型的消息数据表
     *
     * @see MessageTable
     */
    public static MessageTable[] createTables() {
        TalkType[] values = values();
        MessageTable[] tables = new MessageTable[values.length];
        for (int i = 0; i < values.length; i++) {
            tables[i] = new MessageTable(values[i]);
        }
        return tables;
    }

    public static TalkType valueOf(int type) {
        TalkType[] values = values();
        return type >= 0 && type < values.length ? values[type] : UNKNOWN;
    }

}
