/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * Told about the transfers of a data source (the bandwidth meter listens so).
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
