/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * Estimates the bandwidth for adaptive track selection; nothing is measured here.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
