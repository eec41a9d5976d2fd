/*
 * Singleton that tracks engine state for voice and video calls and turns channel changes and
 * engine callbacks into event codes on CallEventDispatcher. joinVoiceChannel and joinVideoChannel
 * set the video flag, create the engine on first use and record the channel, and leaveChannel
 * clears it. The on... callbacks go through report, which forwards only while a channel is set, so
 * callbacks that arrive before a join or after a leave are dropped.
 */
package com.app.pinealgland.agoranative;

import android.util.Log;
import android.widget.FrameLayout;

/**
 * 声网音视频引擎的封装。
 * <p>
 * 这里不接入真正的引擎（音视频设备由引擎驱动，本工程里没有）：加入、离开频道时像引擎一样
 * 通过 CallEventDispatcher 报告事件码 8226（自己加入频道）、8225（自己离开频道），
 * 其余调用只记录引擎的设置。引擎的回调（对方加入、离开频道，网络中断、重连，网络质量）
 * 由扮演引擎的一方调用下面的 on... 方法，在频道中时同样报告对应的事件码。
 */
public class AgoraRtcManager {

    private static final String TAG = "AgoraRtcManager";

    private static AgoraRtcManager instance;

    private boolean engineCreated;
    private String channel;
    private boolean handsFree;
    private boolean localVideoMuted;
    private boolean videoEnabled;
    private double voicePitch = 1.0;

    private AgoraRtcManager() {
    }

    public static synchronized AgoraRtcManager getInstance() {
        if (instance == null) {
            instance = new AgoraRtcManager();
        }
        return instance;
    }

    public void createEngine() {
        engineCreated = true;
        Log.i(TAG, "createEngine");
    }

    public void joinVoiceChannel(String key, String channelName) {
        videoEnabled = false;
        joinChannel(channelName);
    }

    public void joinVideoChannel(String key, String channelName) {
        videoEnabled = true;
        joinChannel(channelName);
    }

    private void joinChannel(String channelName) {
        // Joining without a prior createEngine creates the engine here, so callers need not call
        // createEngine first.
        if (!engineCreated) {
            createEngine();
        }
        channel = channelName;
        Log.i(TAG, "joinChannel: " + channelName);
        // Joining again while already in a channel overwrites the channel name without reporting a
        // leave for the old one.
        CallEventDispatcher.getInstance().sendMessage(8226, channelName);
    }

    public void leaveChannel() {
        if (channel == null) {
            return;
        }
        // The name is copied before the field is cleared, so the 8225 event still carries the
        // channel that was left.
        String left = channel;
        channel = null;
        Log.i(TAG, "leaveChannel: " + left);
        CallEventDispatcher.getInstance().sendMessage(8225, left);
    }

    public void enableVideo(boolean enable) {
        videoEnabled = enable;
    }

    public void setHandsFree(boolean enable) {
        handsFree = enable;
    }

    public void setupVideoViews(FrameLayout localView, FrameLayout remoteView, int remoteUid) {
        Log.i(TAG, "setupVideoViews: remote uid " + remoteUid + ", video " + videoEnabled);
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void setVoicePitch(double pitch) {
        voicePitch = pitch;
    }

    /** 对方加入频道：8217 */
    public void onUserJoined(int uid) {
        report(8217, uid, 0, 0);
    }

    /** 对方离开频道：8224 */
    public void onUserOffline(int uid) {
        report(8224, uid, 0, 0);
    }

    /** 网络中断：8227 */
    public void onConnectionInterrupted() {
        report(8227, null, 0, 0);
    }

    /** 重新加入频道成功：8242 */
    public void onRejoinChannelSuccess() {
        // Sends the current channel name as the message object; when no channel is set, report
        // drops the event.
        report(8242, channel, 0, 0);
    }

    /** 重连失败：8243 */
    public void onConnectionLost() {
        report(8243, null, 0, 0);
    }

    /** 网络质量（上行、下行，数值越大越差）：8241 */
    public void onNetworkQuality(int txQuality, int rxQuality) {
        report(8241, null, txQuality, rxQuality);
    }

    private void report(int what, Object obj, int arg1, int arg2) {
        if (channel != null) {
            CallEventDispatcher.getInstance().sendMessageWithCodes(what, obj, arg1, arg2);
        }
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public double getVoicePitch() {
        return voicePitch;
    }

    public String getChannel() {
        return channel;
    }

    public void release() {
        leaveChannel();
        // release goes through leaveChannel, so an open channel still reports 8225. Clearing
        // engineCreated makes the next join create the engine again, while the singleton itself is
        // kept.
        engineCreated = false;
        Log.i(TAG, "release");
    }
}
