/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * A player that decodes nothing: it records what it is given (the media source, playWhenReady,
 * the window and position sought, its state) and reports to its listeners, on the thread that made
 * it, as a player does. Preparing a source moves it to STATE_BUFFERING; as there is no decoder
 * here, it then reports an ExoPlaybackException ("playback is not available") and goes back to
 * STATE_IDLE. No timeline is ever loaded.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long positionMs;

    SimpleExoPlayer(Context context, TrackSelector<?> trackSelector, LoadControl loadControl,
                    DrmSessionManager drmSessionManager, boolean preferExtensionDecoders) {
        eventHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetTimeline) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        setPlaybackState(STATE_BUFFERING);
        final ExoPlaybackException error = ExoPlaybackException.createForSource(
                new IOException("playback is not available: there is no media decoder here"));
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        this.windowIndex = windowIndex;
        this.positionMs = 0;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /**
     * Stops reporting: listeners get nothing more.
     */
    @Override
    public void release() {
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return null;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.playbackState;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
