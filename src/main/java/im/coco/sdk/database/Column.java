package im.coco.sdk.database;

/**
 * A table column: its position in the table (as "SELECT *" returns it) and its name.
 */
public class Column {
    public final int index;
    public final String name;

    public Column(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public static Column create(int index, String name) {
        return new Column(index, name);
    }

    @Override
    public String toString() {
        return name;
    }
}
