/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * Makes the extractors for a progressive stream; nothing is extracted here.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
