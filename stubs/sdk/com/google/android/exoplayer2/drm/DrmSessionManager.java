/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * Manages DRM sessions; nothing is decrypted here (the app passes null).
 */
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
}
