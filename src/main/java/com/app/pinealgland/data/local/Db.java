/*
 * Holds the attendance table's schema and converts between its rows and MessageAttendance.
 * toContentValues flattens an entity into column values, and parseAttendance rebuilds one from the
 * first cursor row. Both use the same three column names, and the type column stores the enum's
 * getval number, not its name.
 */
package com.app.pinealgland.data.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.pinealgland.data.entity.MessageAttendance;

/**
 * 表结构与行、实体之间的转换。
 */
public class Db {

    public static final class AttendanceTable {
        public static final String TABLE_NAME = "attendance";

        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_CHECK_DATE = "checkDate";

        /**
         * All three columns are NOT NULL, so every insert must supply a user id, a type number and
         * a check date.
         */
        public static final String CREATE =
                "CREATE TABLE " + TABLE_NAME + " ("
                        + COLUMN_USER_ID + " TEXT NOT NULL, "
                        + COLUMN_TYPE + " INTEGER NOT NULL, "
                        + COLUMN_CHECK_DATE + " TEXT NOT NULL)";
    }

    public static ContentValues toContentValues(MessageAttendance attendance) {
        ContentValues values = new ContentValues();
        values.put(AttendanceTable.COLUMN_USER_ID, attendance.getUid());
        values.put(AttendanceTable.COLUMN_TYPE, attendance.getType().getval());
        values.put(AttendanceTable.COLUMN_CHECK_DATE, attendance.getCheckDate());
        return values;
    }

    /**
     * The first row of the cursor as an attendance, or null when there is none. Closes the cursor.
     */
    public static MessageAttendance parseAttendance(Cursor cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Maps the stored number back by scanning every Type constant. Because the loop has no
            // break, the last match wins. A number that no constant has leaves type null in the
            // returned entity. For example, a stored 2 yields whichever constant's getval is 2.
            int typeValue = cursor.getInt(cursor.getColumnIndexOrThrow(AttendanceTable.COLUMN_TYPE));
            MessageAttendance.Type type = null;
            for (MessageAttendance.Type t : MessageAttendance.Type.values()) {
                if (t.getval() == typeValue) {
                    type = t;
                }
            }
            return new MessageAttendance(
                    cursor.getString(cursor.getColumnIndexOrThrow(AttendanceTable.COLUMN_USER_ID)),
                    type,
                    cursor.getString(cursor.getColumnIndexOrThrow(AttendanceTable.COLUMN_CHECK_DATE)));
        } finally {
            cursor.close();
        }
    }
}
