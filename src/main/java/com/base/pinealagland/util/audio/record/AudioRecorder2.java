package com.base.pinealagland.util.audio.record;

import android.media.AudioRecord;

/**
 * android.media.AudioRecord wrapper that remembers the last one created, so that it can be freed
 * with {@link #reset()} even when its user returned early without releasing it.
 */
public class AudioRecorder2 {

    private static AudioRecorder2 current;

    private final AudioRecord audioRecord;

    private AudioRecorder2(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    /**
     * Frees the previous recorder, then creates one with the AudioRecord arguments.
     */
    public static synchronized AudioRecorder2 create(int audioSource, int sampleRateInHz, int channelConfig,
                                                     int audioFormat, int bufferSizeInBytes) {
        reset();
        current = new AudioRecorder2(new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat,
                bufferSizeInBytes));
        return current;
    }

    /**
     * Frees the last recorder created, if it is still held.
     */
    public static synchronized void reset() {
        if (current != null) {
            current.release();
        }
    }

    public void startRecording() {
        audioRecord.startRecording();
    }

    public int getRecordingState() {
        return audioRecord.getRecordingState();
    }

    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        return audioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    public void stop() {
        audioRecord.stop();
    }

    public void release() {
        synchronized (AudioRecorder2.class) {
            if (current == this) {
                current = null;
            }
        }
        audioRecord.release();
    }
}
