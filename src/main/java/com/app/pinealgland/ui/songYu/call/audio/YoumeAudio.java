/*
 * Implements the audio controller over the AgoraNativeInit singleton, and pairs each channel join
 * or leave with the matching call on a CallSignaling chosen from the model's signaling type. The
 * constructor picks the signaling and runs init, which stores the singleton in engine. Join,
 * leave, voice mode 1 and destroy do nothing while that stored engine is null. Video setup, video
 * mode and local video muting are no-ops here, and the speakerphone setting goes straight to the
 * system AudioManager.
 */
package com.app.pinealgland.ui.songYu.call.audio;

import android.content.Context;
import android.media.AudioManager;
import android.widget.FrameLayout;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraNativeInit;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.ui.songYu.call.communication.SigFactroyManager;
import com.app.pinealgland.utils.CommonUtils;

/**
 * @Description 其他音频SDK的实现
 */
public class YoumeAudio implements AudioCallController {
    AgoraNativeInit engine;

    private AudioManager audioManager;
    private CallSignaling signaling;

    public YoumeAudio(CallModel model) {
        signaling = SigFactroyManager.getInstance(model.getSigType());
        init();
    }

    @Override
    public void joinChannel(CallModel callModel) {
        // The vibrator is stopped and signaling joined only when the engine exists. The local uid
        // comes from the current Account.
        if (engine != null){
            CommonUtils.cancelVibartor();
            engine.joinChannel(callModel.getChannel(), Account.getInstance().getUid());
            signaling.joinChannel(callModel);
        }
    }

    @Override
    public void leaveChannel(CallModel callModel) {
        if (engine != null){
            engine.leaveChannel(callModel.getChannel());
            signaling.leaveChannel(callModel);
        }
    }

    @Override
    public void setSpeakerphoneEnabled(boolean enable) {
        // The AudioManager is fetched again from the application context on each call instead of
        // being kept from init.
        audioManager = (AudioManager) AppApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(enable);
    }

    @Override
    public void setVideo(boolean isVideo) {

    }

    @Override
    public void muteLocalVideo(boolean mute, CallModel model) {

    }

    @Override
    public void setupVideo(FrameLayout local, FrameLayout remote, CallModel model) {
    }

    @Override
    public void setVoiceMode(int index) {
        // Mode 0 turns pitch shifting off, mode 1 shifts by -1.8 and mode 2 by 2.4; values outside
        // 0..2 change nothing. Cases 0 and 2 call the singleton directly rather than the stored
        // engine.
        switch (index){
            case 0:
                AgoraNativeInit.getInstance().setVoicePitch(false, 0.0f);
                break;
            case 1:
                if (engine != null){
                    engine.setVoicePitch(true, -1.8f);
                }
                break;
            case 2:
                AgoraNativeInit.getInstance().setVoicePitch(true, 2.4f);
                break;
        }
    }

    @Override
    public void init() {
            engine = AgoraNativeInit.getInstance();
    }

    @Override
    public void destroy() {
        if (engine != null){
            engine.release();
        }
    }
}
