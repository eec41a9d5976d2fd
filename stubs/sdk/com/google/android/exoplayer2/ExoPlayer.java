/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * The player interface: its playback states, its event listener and the calls the app makes.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer {

    interface EventListener {
        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();
    }

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(EventListener listener);

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetTimeline);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekToDefaultPosition(int windowIndex);

    void seekTo(int windowIndex, long positionMs);

    void release();

    /**
     * Null while no media has been loaded.
     */
    Timeline getCurrentTimeline();

    int getCurrentWindowIndex();

    long getCurrentPosition();
}
