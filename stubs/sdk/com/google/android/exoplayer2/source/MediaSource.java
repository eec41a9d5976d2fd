/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * A source of media the player is prepared with; the stand-in sources only keep what they are
 * given (uri, factories, event handler and listener).
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
