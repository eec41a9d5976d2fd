package com.app.pinealgland.injection.util;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

/**
 * Listener of the load events of every kind of media source the video player builds (DASH,
 * SmoothStreaming and HLS sources report adaptive events, progressive ones extractor events).
 */
public interface MediaEventListener extends AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {
}
