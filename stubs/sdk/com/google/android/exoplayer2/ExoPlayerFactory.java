/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * Makes the stand-in SimpleExoPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector<?> trackSelector,
                                                    LoadControl loadControl, DrmSessionManager drmSessionManager,
                                                    boolean preferExtensionDecoders) {
        // Unlike ExoPlayer, the player made here ignores all five arguments.
        return new SimpleExoPlayer(context, trackSelector, loadControl, drmSessionManager, preferExtensionDecoders);
    }
}
