/*
 * Drives an Agora RTC call for one CallModel by forwarding audio, video and pitch requests to the
 * AgoraRtcManager singleton, and pairs local video muting with a signaling message. The
 * constructor injects voiceEngine, picks a CallSignaling from the model's signaling type, then
 * runs init. init creates the RTC engine only when the Agora native library passes its check, and
 * otherwise ends the current call and reports the failure.
 */
package com.app.pinealgland.ui.songYu.call.audio;

import android.util.Log;
import android.widget.FrameLayout;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraRtcManager;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.ui.songYu.call.communication.SigFactroyManager;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.utils.CommonUtils;
import com.app.pinealgland.utils.DynaLoader;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 声网音频SDK的实现，初始化失败时通过EventBus发送通知
 */
public class AgoraAudio implements AudioCallController {

    private static final String TAG = "AgoraSDK";

    /**
     * Filled by the injector in the constructor. The failure branch of init needs it to end the
     * call and to read the order id and channel.
     */
    @Inject
    VoiceCallManager voiceEngine;

    private CallSignaling signaling;

    public AgoraAudio(CallModel model) {
        // Injection must run before init, because the failure branch of init reads voiceEngine.
        AppApplication.getComponent().inject(this);
        signaling = SigFactroyManager.getInstance(model.getSigType());
        init();
    }

    @Override
    public void joinChannel(CallModel callModel) {
        CommonUtils.cancelVibartor();
        // Video calls join through the video path and all others through the voice path. Both use
        // the caller's Agora key and the model's channel.
        if (callModel.isVideo()){
            AgoraRtcManager.getInstance().joinVideoChannel(callModel.getFromAgoraKey(), callModel.getChannel());
        } else {
            AgoraRtcManager.getInstance().joinVoiceChannel(callModel.getFromAgoraKey(), callModel.getChannel());
        }
        Log.d(TAG, "joinChannel: ");
    }

    @Override
    public void leaveChannel(CallModel callModel) {
        AgoraRtcManager.getInstance().leaveChannel();
        Log.d(TAG, "leaveChannel: ");
    }

    @Override
    public void setSpeakerphoneEnabled(boolean enable) {
        AgoraRtcManager.getInstance().setHandsFree(enable);
    }

    @Override
    public void setupVideo(FrameLayout localView, FrameLayout remoteView, CallModel model) {
        // The remote uid is parsed as a decimal int, so a toUid that is not numeric throws
        // NumberFormatException.
        AgoraRtcManager.getInstance().setupVideoViews(localView, remoteView, Integer.parseInt(model.getToUid()));
    }

    @Override
    public void setVideo(boolean isVideo) {
        AgoraRtcManager.getInstance().enableVideo(isVideo);
    }

    @Override
    public void muteLocalVideo(boolean mute, CallModel model) {
        AgoraRtcManager.getInstance().muteLocalVideo(mute);
        // After the local stream is muted, the chosen signaling system is told as well, so the
        // peer gets the change through that channel.
        signaling.muteLocalVideo(mute, model);
        Log.d(TAG, "muteLocalVideoStream: ");
    }

    @Override
    public void setVoiceMode(int mode) {
        // Pitch multipliers are 1.0 for mode 0, 0.88 for mode 1 (lower) and 1.12 for mode 2
        // (higher). Any other mode leaves the pitch as it is.
        switch (mode){
            case 0:
                AgoraRtcManager.getInstance().setVoicePitch(1.0);
                break;
            case 1:
                AgoraRtcManager.getInstance().setVoicePitch(0.88);
                break;
            case 2:
                AgoraRtcManager.getInstance().setVoicePitch(1.12);
                break;
        }
    }

    @Override
    public void init() {
        if (DynaLoader.isLibValid("libagora-rtc-sdk-jni.so")){
            AgoraRtcManager.getInstance().createEngine();
            Log.d(TAG, "init: ");
        } else {
            // In the failure branch the call is ended and error code "21" is sent to the socket
            // server with the order id and channel. An "agora_init_failed" CallEvent is then
            // posted on the default EventBus for its subscribers.
            Log.i(TAG, "agora init failed: ");
            ToastUtils.show("");
            voiceEngine.endCall();
            SocketUtil.getInstence().sendCallError("21",voiceEngine.getCallModel().getOrderId(),voiceEngine.getCallModel().getChannel(),"agora init failed");
            EventBus.getDefault().post(new CallEvent("agora_init_failed"));
        }

    }

    @Override
    public void destroy() {
        AgoraRtcManager.getInstance().release();
        Log.d(TAG, "destory: ");
    }

}
