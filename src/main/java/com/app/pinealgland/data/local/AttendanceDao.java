/*
 * Reads and writes attendance rows through a SqlBrite-wrapped database whose queries run on the io
 * scheduler. A row is identified by user id, type value and checkDate: buildWhereClause gives the
 * placeholders and buildWhereArgs the values in the same order, and update, delete and exists all
 * share them. Query methods return Observables that emit again whenever the attendance table
 * changes through this wrapper, each emission parsed by Db.parseAttendance.
 */
package com.app.pinealgland.data.local;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.app.pinealgland.data.entity.MessageAttendance;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Singleton
public class AttendanceDao {
    private final BriteDatabase database;

    @Inject
    public AttendanceDao(DbOpenHelper dbOpenHelper) {
        // Wrapped once in the singleton; writes have to go through this wrapper for the query
        // Observables to be notified.
        database = SqlBrite.create().wrapDatabaseHelper(dbOpenHelper, Schedulers.io());
    }

    /**
     * Matches on user_id alone, so when several rows share it, which one comes back depends on
     * Db.parseAttendance.
     */
    public Observable<MessageAttendance> queryByUserId(int userId) {
        return database
                .createQuery("attendance",
                        "SELECT * FROM attendance where user_id = ?",
                        String.valueOf(userId))
                .map(new Func1<SqlBrite.Query, MessageAttendance>() {
                    @Override
                    public MessageAttendance call(SqlBrite.Query query) {
                        return toAttendance(query);
                    }

                    public MessageAttendance toAttendance(SqlBrite.Query query) {
                        Cursor c = query.run();
                        return Db.parseAttendance(c);
                    }
                });
    }

    public void insert(MessageAttendance attendance) {
        // Inserts unconditionally; exists is the method that tests for a row with the same user,
        // type and date.
        database.insert("attendance", Db.toContentValues(attendance));
    }

    public int update(MessageAttendance attendance) {
        // Returns the number of rows changed, 0 when no row matches all three keys.
        return database.update("attendance", Db.toContentValues(attendance), buildWhereClause(), buildWhereArgs(attendance));
    }

    public int delete(MessageAttendance attendance) {
        return database.delete("attendance", buildWhereClause(), buildWhereArgs(attendance));
    }

    // Condition without the "where" keyword; values are bound from buildWhereArgs
    private String buildWhereClause() {
        StringBuilder builder = new StringBuilder();


        // Placeholder order must stay user id, type, checkDate to line up with buildWhereArgs.
        builder.append("user_id = ?")
                .append(" and ")
                .append("type = ?")
                .append(" and ")
                .append("checkDate = ?");

        return builder.toString();
    }

    /**
     * getType() is dereferenced directly, so a null type throws before any query is built.
     */
    private String[] buildWhereArgs(@NonNull MessageAttendance attendance) {
        return new String[]{
                String.valueOf(attendance.getUid()),
                String.valueOf(attendance.getType().getval()),
                String.valueOf(attendance.getCheckDate())
        };
    }

    /**
     * Like queryByUserId, this keeps emitting on every later table change, so a caller wanting one
     * answer must take only the first value.
     */
    public Observable<Boolean> exists(MessageAttendance attendance) {
        return database
                .createQuery("attendance",
                        "SELECT * FROM attendance where " + buildWhereClause(),
                        buildWhereArgs(attendance)
                        )
                .map(new Func1<SqlBrite.Query, Boolean>() {
                    @Override
                    public Boolean call(SqlBrite.Query query) {
                        return toBoolean(query);
                    }

                    public Boolean toBoolean(SqlBrite.Query query) {
                        Cursor c = query.run();
                        MessageAttendance attendance = Db.parseAttendance(c);
                        // true exactly when parseAttendance returned a row, false when it returned
                        // null.
                        return attendance != null;
                    }
                });
    }
}
