/*
 * Immutable: url and mode are set in the constructor and exposed only through getters.
 */
package com.app.pinealgland.event;

/**
 * 播放一段通话提示音。url 是 raw 资源地址，mode 是 CallInService 的播放模式。
 */
public class CallFallbackEvent {

    private String url;
    private int mode;

    public CallFallbackEvent(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }
}
