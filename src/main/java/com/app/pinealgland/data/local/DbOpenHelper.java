/*
 * Singleton SQLiteOpenHelper tied to the application context, opening pinealgland.db at version 1.
 */
package com.app.pinealgland.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.pinealgland.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 本地数据库，目前只有打卡表 attendance。
 */
@Singleton
public class DbOpenHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "pinealgland.db";
    public static final int DATABASE_VERSION = 1;

    @Inject
    public DbOpenHelper(@ApplicationContext Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so an existing database keeps the
        // tables it was made with.
        db.execSQL(Db.AttendanceTable.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
