/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * Decides how much media the player buffers; the stand-in player loads nothing.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
