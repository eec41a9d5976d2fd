/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * A source of bytes for the player; its Factory is what the media sources are given. Nothing is
 * read here.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
