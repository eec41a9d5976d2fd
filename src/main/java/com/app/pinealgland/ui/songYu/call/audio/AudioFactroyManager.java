/*
 * Chooses the audio SDK wrapper for a call from the model's audio type. "1" builds YoumeAudio, and
 * every other value, null included, builds AgoraAudio. Each call returns a new instance whose
 * constructor has already run init.
 */
package com.app.pinealgland.ui.songYu.call.audio;

import android.util.Log;

import com.app.pinealgland.model.CallModel;

/**
 * @Description 音频接口控制器工厂，定义通话三方的音频的初始化，挂断电话等控制
 */
public class AudioFactroyManager {

    public static final String AUDIO_TYPE_AGORA = "0";
    public static final String AUDIO_TYPE_YMSDK = "1";

    private static final String TAG = "AudioFactroyManager";

    public static AudioCallController getInstance(CallModel model) {
        AudioCallController audioCallController;
        // Calling equals on the constant means a null audio type does not throw.
        if(AUDIO_TYPE_YMSDK.equals(model.getAudioType())){
            Log.i(TAG, "getInstance: youme");
            audioCallController = new YoumeAudio(model);
        } else {
            Log.i(TAG, "getInstance: agora");
            audioCallController = new AgoraAudio(model);
        }
        return audioCallController;
    }

}
