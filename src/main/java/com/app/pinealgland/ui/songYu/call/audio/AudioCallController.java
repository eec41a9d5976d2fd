package com.app.pinealgland.ui.songYu.call.audio;

import android.widget.FrameLayout;

import com.app.pinealgland.model.CallModel;

/**
 * @Description 音频控制接口，定义各个集成音频SDK时的必要接口的实现
 */
public interface AudioCallController {
    /**
     * 初始化SDK
     */
    void init();

    /**
     * 声音的变声模式
     * @param index
     */
    void setVoiceMode(int index);

    /**
     * 视频音频
     * @param local
     * @param remote
     * @param model
     */
    void setupVideo(FrameLayout local, FrameLayout remote, CallModel model);

    /**
     * 设置是否为视频通话
     * @param isVideo
     */
    void setVideo(boolean isVideo);

    /**
     * 加入频道
     * @param callModel
     */
    void joinChannel(CallModel callModel);

    /**
     * 设置是否开启免提模式
     * @param enable
     */
    void setSpeakerphoneEnabled(boolean enable);

    /**
     * 设置视频、开启/关闭本地视频的采集和发送
     * @param mute
     * @param model
     */
    void muteLocalVideo(boolean mute, CallModel model);

    /**
     * 销毁SDK实例
     */
    void destroy();

    /**
     * 离开频道
     * @param callModel
     */
    void leaveChannel(CallModel callModel);

}
