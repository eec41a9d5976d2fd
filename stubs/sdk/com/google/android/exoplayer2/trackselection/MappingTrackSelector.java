/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * A TrackSelector whose info maps the tracks to the renderers. With no media loaded there are no
 * tracks.
 */
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

public abstract class MappingTrackSelector extends TrackSelector<MappingTrackSelector.MappedTrackInfo> {

    public MappingTrackSelector(Handler eventHandler) {
        super(eventHandler);
    }

    public static final class MappedTrackInfo {

        private MappedTrackInfo() {
        }

        /**
         * True when tracks of this type exist but none can be played; with no tracks, false.
         */
        public boolean hasOnlyUnplayableTracks(int trackType) {
            return false;
        }
    }
}
