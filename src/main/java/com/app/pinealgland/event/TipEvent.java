/*
 * Event carrying one tip string, set at construction, read through getTip.
 */
package com.app.pinealgland.event;

/**
 * 通话状态提示文字。
 */
public class TipEvent {

    private String tip;

    public TipEvent(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
