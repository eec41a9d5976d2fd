package com.app.pinealgland.data.entity;

/**
 * Envelope of every server reply: {code, msg, data}. code 0 means success. count is sent beside
 * data by list endpoints such as the visitor list.
 */
public class MessageWrapper<T> {

    private int code;
    private String msg;
    private int count;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public T getData() {
        return data;
    }
}
