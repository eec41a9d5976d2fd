/*
 * Keeps one IM database per user id, created on first use and cached for the life of the process,
 * and declares its schema as a single version-1 table set. forUser trims the id and falls back to
 * "unknown" when it is null or blank. It then builds the instance under a class lock with a second
 * lookup, so concurrent callers for one id share one object. close is refused with an exception so
 * the shared instance stays usable. The schema combines three fixed tables with the message tables
 * that TalkType supplies.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import im.coco.sdk.message.DraftTable;
import im.coco.sdk.message.MessageTable;
import im.coco.sdk.talk.TalkIndexsTable;
import im.coco.sdk.talk.TalkListTable;
import im.coco.sdk.talk.TalkType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImDatabase extends DatabaseBase {
    /**
     * Cache keyed by the trimmed user id; a concurrent map lets the first lookup in forUser run
     * without taking the class lock.
     */
    private static final Map<String, ImDatabase> instances = new ConcurrentHashMap<String, ImDatabase>(3);

    public static ImDatabase forCurrentUser() {
        return forUser(LibraryApplet.getCurrentUserId());
    }

    public static ImDatabase forUser(String userId) {
        if (userId != null) {
            userId = userId.trim();
        }
        // Example: "  " trims to "" and maps to "unknown", so every caller without a usable id
        // shares that one database.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.error("IMDatabase", "with database userId is empty,reset to %s", "unknown");
            userId = "unknown";
        }

        ImDatabase database = instances.get(userId);
        if (database == null) {
            synchronized (ImDatabase.class) {
                // Second lookup inside the lock: another thread may have created and stored the
                // instance between the first lookup and acquiring the lock.
                database = instances.get(userId);
                if (database == null) {
                    database = new ImDatabase(userId);
                    instances.put(userId, database);
                }
            }
        }
        return database;
    }

    private ImDatabase(String userId) {
        super(LibraryApplet.getContext(), userId, "_coco_im.dat");
    }

    /**
     * 禁止对单例调用close
     */
    @Override
    public synchronized void close() {
        throw new UnsupportedOperationException("IMDatabase un support close !");
    }

    @Override
    public SparseArray<TableSchema[]> getTables() {
        SparseArray<TableSchema[]> schemas = new SparseArray<TableSchema[]>(1);
        // Key 1 matches getVersion, so every table belongs to that single schema version.
        schemas.put(1, createTables());
        return schemas;
    }

    private static TableSchema[] createTables() {
        TableSchema[] legacyTables = {
                new TalkIndexsTable(),
                new TalkListTable(),
                new DraftTable()
        };
        MessageTable[] messageTables = TalkType.createTables();
        // The fixed tables come first, then the message tables; with n message tables the result
        // holds 3 + n entries.
        final TableSchema[] result = new TableSchema[legacyTables.length + messageTables.length];
        System.arraycopy(legacyTables, 0, result, 0, legacyTables.length);
        System.arraycopy(messageTables, 0, result, legacyTables.length, messageTables.length);
        return result;
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
