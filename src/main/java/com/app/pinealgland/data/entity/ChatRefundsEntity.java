/*
 * Wraps pending-refund data. The outer class has no fields and only groups Type, an id with a
 * message string.
 */
package com.app.pinealgland.data.entity;

/**
 * 聊天中待处理的退款。
 */
public class ChatRefundsEntity {

    public static class Type {
        private String id;
        private String msg;

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }
    }
}
