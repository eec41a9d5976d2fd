/*
 * Finds the per-account chat SQLite file and an optional trimmed copy of it, and merges a copy
 * back into the live file. The database file is named by the account uid in
 * dataDir/files/easemobDB, and the backup uses the same uid name under dataDir/files/backup.
 * backupDatabase decides whether a trimmed copy is needed and returns the path that should be
 * kept. restoreDatabase expects that copy to exist and folds its message, conversation and group
 * rows into the live database.
 */
package com.app.pinealgland.utils.im;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;

public class DbBackupUtil {

    private static final String TAG = "DBBackuoUtil";

    /**
     * 存放message的table
     */
    private static final String MESSAGE_TABLE = "message";
    /**
     * 存放conversation的table
     */
    private static final String CONVERSATION_TABLE = "conversation";
    /**
     * 存放黑名单的table
     */
    private static final String BLACKLIST_TABLE = "blacklist";
    /**
     * 聊天室的table
     */
    private static final String CHATROOM_TABLE = "chatroom";
    /**
     * 联系人table
     */
    private static final String CONTACT_TABLE = "contact";
    /**
     * 存放group的table
     */
    private static final String GROUP_TABLE = "'group'";

    private static final String PROFILE_TABLE = "profile";

    private static final String SERVERTIME_COLUMN = "servertime";

    /**
     * backupDatabase doubles this, so only files of at least 20 whole megabytes are trimmed.
     */
    private static long BACKUP_LIMIT_MB = 10;

    /**
     * 获得环信db的路径
     */
    public static String getDbPath() {
        String path = AppApplication.getAppContext().getApplicationInfo().dataDir + "/files/easemobDB";
        File file = new File(path);
        // mkdir creates only the last directory, so this relies on dataDir/files already existing.
        if (!file.exists()) file.mkdir();
        path += "/" + Account.getInstance().getUid() + ".db";
        return path;
    }

    /**
     * 获得备份SQLLite
     */
    public static String getBackupDbPath() {
        String path = getBackupDir();
        File file = new File(path);
        if (!file.exists()) file.mkdir();
        path += "/" + Account.getInstance().getUid() + ".db";
        return path;
    }

    @NonNull
    public static String getBackupDir() {
        return AppApplication.getAppContext().getApplicationInfo().dataDir + "/files/backup";
    }

    public static void deleteBackupDb() {
        File file = new File(getBackupDbPath());
        if (file.exists()) file.delete();
    }

    /**
     * 备份sqllite到应用内部存储
     * 如果这个文件不小于20M, 将会被截断, 只保留30天内的消息
     */
    public static String backupDatabase(boolean shrink) {
        // With shrink off, the live database path is returned unchanged and no copy is made.
        if (!shrink) {
            Log.i(TAG, "backup: without shrink ,as switch is off");
            return getDbPath();
        }

        File dbFile = new File(getDbPath());
        // Integer division drops the remainder: a 20.9 MB file counts as 20 and is trimmed, while
        // 19.9 MB counts as 19 and is returned untouched. A missing file has length 0 and also
        // returns the live path.
        long fileSizeInMb = dbFile.length() / 1024 / 1024;
        if (fileSizeInMb < BACKUP_LIMIT_MB * 2) {
            Log.i(TAG, "backup: without shrink ,as size of file : " + dbFile.length());
            return getDbPath();
        }

        String backupPath = getBackupDbPath();
        File backupFile = new File(backupPath);
        // An old backup is deleted first so that the copy starts from a fresh file.
        if (backupFile.exists()) {
            backupFile.delete();
        }
        FileUtils.copyFile(new File(getDbPath()), backupFile);
        if (backupFile.exists() == false) {
            Log.e(TAG, "cound't create backup file");
            ToastUtils.show("无法备份文件");
            return null;
        }

        SQLiteDatabase backupDb = SQLiteDatabase.openDatabase(backupPath, null, SQLiteDatabase.OPEN_READWRITE);
        if (backupDb.isOpen() == false) {
            Log.e(TAG, "cound't open backup file as Database");
            ToastUtils.show("无法保存备份文件");
            return null;
        }

        final long currTimestamp = System.currentTimeMillis();
        Log.i(TAG, "start shrink database, ts :" + currTimestamp);
        // Deletes only from the copy, never from the live database. The 30l literal keeps the
        // product in long arithmetic: 30 days is 2,592,000,000 ms, which is more than an int can
        // hold. Rows whose servertime is below now minus that amount are removed.
        backupDb.execSQL("delete from " + MESSAGE_TABLE
                + " where "
                + SERVERTIME_COLUMN + " < " + (currTimestamp - 30l * 24 * 60 * 60 * 1000)
        );
        Log.i(TAG, "end shrink database, ts :" + System.currentTimeMillis());
        backupDb.close();

        return backupPath;
    }

    /**
     * 恢复sqlLite, the other way round.
     */
    public static void restoreDatabase() {
        final String backupPath = getBackupDbPath();
        File backupFile = new File(backupPath);
        File dbFile = new File(getDbPath());
        SQLiteDatabase destDb;
        // Both files must exist. Otherwise the user gets a toast and nothing is changed.
        if (!backupFile.exists()) {
            ToastUtils.show("找不到备份文件");
            Log.e(TAG, "cound't find backup file");
            return;
        }

        if (!dbFile.exists()) {
            ToastUtils.show("找不到聊天的文件");
            Log.e(TAG, "cound't find chat db file");
            return;
        }

        destDb = SQLiteDatabase.openDatabase(getDbPath(), null, SQLiteDatabase.OPEN_READWRITE);
        if (destDb.isOpen() == false) {
            ToastUtils.show("无法打开聊天文件");
            Log.e(TAG, "cound't open chat db");
            return;
        }

        Log.e(TAG, "start save chat db" + System.currentTimeMillis());
        try {
            // The backup path is passed as a bind argument. If attaching fails, the live handle is
            // closed before the exception is rethrown.
            destDb.execSQL("attach database ? as backup", new String[]{backupPath});
        } catch (RuntimeException e) {
            destDb.close();
            throw e;
        }

        // The three copies share one transaction. copyTable catches its own errors, so a failing
        // table does not stop the others from being committed.
        destDb.beginTransaction();
        try {
            copyTable(destDb, "backup", MESSAGE_TABLE);
            copyTable(destDb, "backup", CONVERSATION_TABLE);
            copyTable(destDb, "backup", GROUP_TABLE);
            destDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "save operation failed , e : " + e.toString());
        } finally {
            destDb.endTransaction();
        }


        Log.e(TAG, "end save chat db" + System.currentTimeMillis());
        destDb.close();
    }

    /**
     * copy值库
     */
    public static void copyTable(SQLiteDatabase db, String name, String table) {
        // SELECT * needs identical column layouts in both databases. OR IGNORE skips backup rows
        // that clash with a unique or primary key already in main, so existing live rows are kept.
        String copy = "INSERT OR IGNORE INTO main." + table + " SELECT * FROM " + name + "." + table + " ;";
        try {
            db.execSQL(copy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
