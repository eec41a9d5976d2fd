/*
 * Plays one audio source at a time through a single reused MediaPlayer. start() resets the player,
 * installs listeners for that source and prepares it asynchronously; onPrepared then starts
 * playback and begins a main-thread progress loop. The prepared flag, set only in onPrepared and
 * cleared by every reset path, gates resume, seekTo and the position and duration queries.
 * release() frees the MediaPlayer but keeps the instance, so a later start() builds a fresh
 * player.
 */
package com.base.pinealagland.util.audio.play;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.xlog.Log;

import java.io.IOException;

/**
 * 全局唯一的音频播放器 on android.media.MediaPlayer. Starting a new source stops the previous
 * one. While playing, the listener gets the progress every 500 ms.
 */
public class AudioPlayer extends BasePlayer {

    private static final String TAG = "AudioPlayer";

    private static final long PROGRESS_INTERVAL = 500;

    private static AudioPlayer instance;

    private MediaPlayer mediaPlayer;
    private String path;
    /**
     * Guards every call that needs a prepared player, so nothing queries or seeks a MediaPlayer
     * that is still idle, preparing or in error.
     */
    private boolean prepared;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());

    /**
     * Re-posts itself only while isPlaying() holds, so the loop ends by itself once playback
     * stops; the stopping paths also remove it at once.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                notifyProgressChanged(path, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                progressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private AudioPlayer() {
    }

    /**
     * synchronized so that two threads calling this at once cannot create two players.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Frees the MediaPlayer. The instance stays usable: the next start() creates a new one.
     */
    public static synchronized void release() {
        if (instance != null && instance.mediaPlayer != null) {
            instance.progressHandler.removeCallbacks(instance.progressTask);
            instance.mediaPlayer.release();
            instance.mediaPlayer = null;
            instance.prepared = false;
        }
    }

    @Override
    public void start(final String path) {
        this.path = path;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Stops the previous source's progress loop before the reset, so it cannot report
        // positions from a player that is being reused.
        progressHandler.removeCallbacks(progressTask);
        // setDataSource is only allowed in the idle state, and a reused player may be playing or
        // completed; reset() returns it to idle first.
        mediaPlayer.reset();
        prepared = false;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // These listeners capture this call's path argument, so each callback names the source it
        // was started with.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                notifyPrepared(path);
                mp.start();
                notifyPlay(path);
                progressHandler.post(progressTask);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                progressHandler.removeCallbacks(progressTask);
                notifyComplete(path);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressHandler.removeCallbacks(progressTask);
                // A player in the error state must not be resumed or sought, so clearing prepared
                // makes those calls do nothing.
                prepared = false;
                notifyError(path, what, extra);
                // Handled: no completion callback follows.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            notifyPreparing(path);
            // Returns at once; playback starts later in onPrepared. A setDataSource failure never
            // reaches it and is reported below as MEDIA_ERROR_UNKNOWN with extra 0.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "start " + path + ": " + e);
            notifyError(path, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            progressHandler.removeCallbacks(progressTask);
            notifyPause(path);
        }
    }

    /**
     * Continues after pause(); does nothing while nothing is prepared.
     */
    @Override
    public void resume() {
        // The !isPlaying() check avoids a duplicate onPlay and a second progress loop when
        // resume() is called during playback.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            notifyPlay(path);
            progressHandler.post(progressTask);
        }
    }

    /**
     * Stops whatever is playing or preparing.
     */
    @Override
    public void stop() {
        if (mediaPlayer != null) {
            progressHandler.removeCallbacks(progressTask);
            // reset() rather than MediaPlayer.stop() leaves the player idle, so the next start()
            // can set a new source straight away; it is also allowed while preparing.
            mediaPlayer.reset();
            prepared = false;
            notifyStopped(path);
        }
    }

    /**
     * Returns the player to its idle state without telling the listener.
     */
    @Override
    public void reset() {
        if (mediaPlayer != null) {
            progressHandler.removeCallbacks(progressTask);
            mediaPlayer.reset();
            prepared = false;
        }
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * In ms; 0 while nothing is prepared.
     */
    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * In ms; 0 while nothing is prepared.
     */
    @Override
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }
}
