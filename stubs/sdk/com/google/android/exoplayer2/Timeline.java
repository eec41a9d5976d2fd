/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * The structure of the media being played: its windows. The stand-in player never loads media, so
 * it never has one.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
    }
}
