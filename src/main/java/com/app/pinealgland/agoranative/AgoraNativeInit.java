/*
 * Keeps the current channel name. joinChannel sets it and dispatches event 8226 through
 * CallEventDispatcher, and leaveChannel clears it and dispatches 8225.
 */
package com.app.pinealgland.agoranative;

import android.util.Log;

/**
 * 另一家音频 SDK（AudioFactroyManager.AUDIO_TYPE_YMSDK）的封装。
 * <p>
 * 这里不接入真正的引擎：加入、离开频道时像引擎一样通过 CallEventDispatcher 报告
 * 8226（自己加入频道）、8225（自己离开频道），变声设置只记录下来。
 */
public class AgoraNativeInit {

    private static final String TAG = "AgoraNativeInit";

    private static AgoraNativeInit instance;

    private String channel;
    private boolean pitchEnabled;
    private float pitch;

    private AgoraNativeInit() {
    }

    public static synchronized AgoraNativeInit getInstance() {
        if (instance == null) {
            instance = new AgoraNativeInit();
        }
        return instance;
    }

    public void joinChannel(String channelName, String uid) {
        channel = channelName;
        Log.i(TAG, "joinChannel: " + channelName + " uid " + uid);
        CallEventDispatcher.getInstance().sendMessage(8226, channelName);
    }

    public void leaveChannel(String channelName) {
        // Leaving a channel other than the current one, or leaving when none is joined, does
        // nothing and sends no event.
        if (channel == null || !channel.equals(channelName)) {
            return;
        }
        channel = null;
        Log.i(TAG, "leaveChannel: " + channelName);
        CallEventDispatcher.getInstance().sendMessage(8225, channelName);
    }

    public void setVoicePitch(boolean enable, float pitch) {
        this.pitchEnabled = enable;
        this.pitch = pitch;
    }

    public void release() {
        if (channel != null) {
            leaveChannel(channel);
        }
        // Dropping the singleton makes the next getInstance build a fresh object with no channel
        // and default pitch settings.
        instance = null;
    }
}
