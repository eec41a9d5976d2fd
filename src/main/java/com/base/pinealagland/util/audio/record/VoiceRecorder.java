package com.base.pinealagland.util.audio.record;

import android.os.SystemClock;

import com.base.pinealagland.util.UtilInitializer;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息录制. One instance records one clip into files/voice/voice_&lt;time&gt;.amr.
 */
public class VoiceRecorder {

    private final AudioRecorder recorder;
    private String filePath;
    private long startTime;
    private int duration;

    public VoiceRecorder(AudioRecorder.VolumeCallback callback) {
        recorder = new AudioRecorder(callback);
    }

    /**
     * Throws when the microphone cannot be opened.
     */
    public void start() throws IOException {
        File dir = new File(UtilInitializer.getInstance().getContext().getFilesDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        startTime = SystemClock.elapsedRealtime();
        duration = 0;
        recorder.start(filePath);
    }

    /**
     * Ends the clip and keeps the file.
     */
    public void stop() {
        recorder.stop();
        duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 100);
    }

    /**
     * Ends the clip and deletes the file.
     */
    public void cancel() {
        recorder.stop();
        duration = 0;
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    /**
     * Length of the stopped clip in tenths of a second (25 is 2.5 s).
     */
    public int getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
