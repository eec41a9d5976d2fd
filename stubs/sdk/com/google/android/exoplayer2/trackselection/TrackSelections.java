/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * The tracks selected by a TrackSelector, with the selector's info about them.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelections<T> {
    public final T info;

    public TrackSelections(T info) {
        this.info = info;
    }
}
