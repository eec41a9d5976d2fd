/*
 * The two constructors share the same first two parameters. The two-argument one leaves vibrate
 * false, while the three-argument one sets it as given.
 */
package com.app.pinealgland.event;

/**
 * 播放通话提示音 url，repeat 为 true 时循环播放。
 */
public class PlayWarnEvent {

    private String url;
    private boolean repeat;
    private boolean vibrate;

    public PlayWarnEvent(String url, boolean repeat) {
        this.url = url;
        this.repeat = repeat;
    }

    public PlayWarnEvent(String url, boolean repeat, boolean vibrate) {
        this.url = url;
        this.repeat = repeat;
        this.vibrate = vibrate;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRepeat() {
        return repeat;
    }
}
