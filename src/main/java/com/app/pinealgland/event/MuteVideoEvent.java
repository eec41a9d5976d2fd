/*
 * A single flag fixed in the constructor; false means the video is back on.
 */
package com.app.pinealgland.event;

/**
 * 对方关闭（true）或打开了视频。
 */
public class MuteVideoEvent {

    private boolean mute;

    public MuteVideoEvent(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }
}
