/*
 * Carries preformatted text, so the receiver shows time as it is without computing a duration.
 */
package com.app.pinealgland.event;

/**
 * 通话计时的一次刷新，time 是显示用的时长文字。
 */
public class CallTimeEvent {

    private String time;
    private boolean timeout;

    public CallTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public boolean isTimeout() {
        return timeout;
    }
}
