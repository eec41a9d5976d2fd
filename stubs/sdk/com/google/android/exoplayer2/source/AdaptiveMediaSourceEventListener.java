/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * Listener of the loading events of an adaptive (DASH, SmoothStreaming, HLS) source; nothing is
 * loaded here, so it is never called.
 */
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
