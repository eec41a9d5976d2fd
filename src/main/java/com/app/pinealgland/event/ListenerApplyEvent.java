/*
 * The rank is kept as a string, exactly as passed to the constructor.
 */
package com.app.pinealgland.event;

/**
 * 成为正式倾听者，number 是排名。
 */
public class ListenerApplyEvent {

    private String number;

    public ListenerApplyEvent(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
