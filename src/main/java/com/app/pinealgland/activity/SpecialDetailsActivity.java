/*
 * Opens an album detail screen and offers a shared builder of media data-source factories for
 * playback. onCreate records whether the screen was opened from a system message, along with the
 * album id.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * 专辑详情。从系统消息打开时 "fromSystem" 为 true，专辑id 以调用方隐藏的键传入。
 */
public class SpecialDetailsActivity extends BaseActivity {
    /**
     * Static, so every factory built with useBandwidthMeter true reports to this one meter.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    private boolean fromSystem;
    private String albumId;

    /**
     * 播放器的数据源；useBandwidthMeter 为 true 时用带宽统计
     */
    public static DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // The user agent is built by ExoPlayer's Util.getUserAgent from the app context and the
        // given name; with a null listener, no bandwidth is measured.
        return new DefaultDataSourceFactory(AppApplication.getAppContext(),
                Util.getUserAgent(AppApplication.getAppContext(), "pinealgland"),
                useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        // Defaults to false when the extra is absent.
        fromSystem = getIntent().getBooleanExtra("fromSystem", false);
        // 键与调用方相同（调用方的字面量为空串）
        albumId = getIntent().getStringExtra("");
    }
}
