/*
 * Immutable record of one check-in: the constructor sets uid, type and checkDate, and only getters
 * follow. Type wraps an int that getval() returns.
 */
package com.app.pinealgland.data.entity;

/**
 * 本地保存的一次打卡记录，以用户、类型和日期为键（表 attendance）。
 */
public class MessageAttendance {

    private String uid;
    private Type type;
    private String checkDate;

    public MessageAttendance(String uid, Type type, String checkDate) {
        this.uid = uid;
        this.type = type;
        this.checkDate = checkDate;
    }

    public String getUid() {
        return uid;
    }

    public Type getType() {
        return type;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public enum Type {
        ;

        private final int val;

        Type(int val) {
            this.val = val;
        }

        public int getval() {
            return val;
        }
    }
}
