package com.base.pinealagland.util.audio.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 录音 on android.media.MediaRecorder (AMR narrow band, the format of IM voice messages). While
 * recording, the callback gets the volume every 100 ms; it is called on the main thread.
 */
public class AudioRecorder {

    public interface VolumeCallback {
        /**
         * @param volume 0 (silence) to 100
         */
        void onVolumeChanged(int volume);

        /**
         * @param state {@link #STATE_RECORDING} or {@link #STATE_STOPPED}
         */
        void onStateChanged(int state);
    }

    public static final int STATE_STOPPED = 0;
    public static final int STATE_RECORDING = 1;

    private static final long VOLUME_INTERVAL = 100;

    /**
     * getMaxAmplitude() of full loudness is about 90 dB.
     */
    private static final double MAX_DB = 90;

    private final VolumeCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                int amplitude = recorder.getMaxAmplitude();
                double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                if (callback != null) {
                    callback.onVolumeChanged((int) Math.min(100, db * 100 / MAX_DB));
                }
                handler.postDelayed(this, VOLUME_INTERVAL);
            }
        }
    };

    /**
     * callback may be null.
     */
    public AudioRecorder(VolumeCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts recording into the file. Throws when the microphone cannot be opened.
     */
    public void start(String filePath) throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            throw e;
        }
        handler.post(volumeTask);
        if (callback != null) {
            callback.onStateChanged(STATE_RECORDING);
        }
    }

    /**
     * Stops and frees the recorder; does nothing when not recording.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(volumeTask);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet; the file is then unusable anyway.
        }
        recorder.release();
        recorder = null;
        if (callback != null) {
            callback.onStateChanged(STATE_STOPPED);
        }
    }
}
