/*
 * Event carrying one message string, set at construction and read through getMsg.
 */
package com.app.pinealgland.event;

/**
 * 通话中要提示给用户的文字。
 */
public class ToastEvent {

    private String msg;

    public ToastEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
