package im.coco.sdk.database;

/**
 * A column definition for SqlBuilder.createTable. The flags are bits: NOT_NULL, PRIMARY_KEY,
 * AUTOINCREMENT, UNIQUE; bit 8 marks a field that also gets an index through
 * SqlBuilder.createIndex.
 */
public class TableField {
    public static final int NOT_NULL = 1;
    public static final int PRIMARY_KEY = 2;
    public static final int AUTOINCREMENT = 4;
    public static final int UNIQUE = 16;

    public enum Typed {
        TEXT,
        INTEGER
    }

    public final String name;
    public final Typed typed;
    public final int flags;

    public TableField(String name) {
        this(name, Typed.TEXT, 0);
    }

    public TableField(String name, int flags) {
        this(name, Typed.TEXT, flags);
    }

    public TableField(String name, Typed typed) {
        this(name, typed, 0);
    }

    public TableField(String name, Typed typed, int flags) {
        this.name = name;
        this.typed = typed;
        this.flags = flags;
    }

    public boolean has(int flag) {
        return (flags & flag) == flag;
    }
}
