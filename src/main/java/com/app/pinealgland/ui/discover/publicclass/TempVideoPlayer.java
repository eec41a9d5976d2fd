/*
 * Full-screen activity that plays one media URL, passed in its start intent, with ExoPlayer, and
 * shows the title in a toolbar that appears and hides with the playback controls. setUpData reads
 * the extras and builds the shared data source factory, then initializePlayer creates the player
 * and prepares a source that buildMediaSource picks from the URL's extension. Lifecycle callbacks
 * create and release the player, on start/stop above API 23 and on resume/pause otherwise.
 * releasePlayer saves window, position and play-when-ready for the next initializePlayer, and
 * player events toggle the loading indicator and set needRetrySource so a later initializePlayer
 * prepares the source again.
 */
package com.app.pinealgland.ui.discover.publicclass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.injection.util.MediaEventListener;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.MyExoPlayerView;
import com.app.pinealgland.ui.base.widgets.MyPlayBackControlView;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

public class TempVideoPlayer extends RBaseActivity implements MyPlayBackControlView.ControllerVisibilityListener,
        ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo> {

    /**
     * Static, so every instance shares one meter; it feeds the adaptive video track selection
     * built in initializePlayer.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Extra keys that getStartIntent writes and setUpData reads back.
     */
    public static final String ARG_URL = "com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer.ARG_URL";
    public static final String ARG_TITLE = "com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer.ARG_TITLE";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_temp_video_player)
    RelativeLayout activityTempVideoPlayer;
    @BindView(R.id.player_view)
    MyExoPlayerView playerView;
    @BindView(R.id.debug_text_view)
    TextView debugTextView;
    @BindView(R.id.debug_container)
    LinearLayout debugContainer;


    public String mTitle;

    /**
     * Stays null when the intent has no extras; initializePlayer is then called with a null Uri,
     * which creates a player but never prepares it.
     */
    public String mURL;
    private MappingTrackSelector trackSelector;
    private SimpleExoPlayer player;
    private Handler handler;
    private Timeline.Window currentWindow;
    private DataSource.Factory mediaDataSourceFactory;
    private boolean isTimelineStatic;
    /**
     * C.TIME_UNSET when the saved window was not seekable, meaning resume at the window's default
     * position instead of a stored offset.
     */
    private long resumePosition;
    private int resumeWindow;
    private boolean resumePlayWhenReady;
    /**
     * Set when a player is newly created, after playback ends or after an error, and cleared only
     * once prepare has run.
     */
    private boolean needRetrySource;
    private MediaEventListener eventListener;
    @Override
    protected void setUpContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_temp_video_player,R.string.none);
    }

    @Override
    protected void setUpView() {
        // Controller visibility changes are forwarded to onVisibilityChange, which shows or hides
        // the toolbar to match.
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        playerView.setFullScreen(false);
    }

    @Override
    protected void setUpData() {

        //数据初始化
        if(getIntent().getExtras()!=null){
            mURL =getIntent().getStringExtra(ARG_URL);
            mTitle=getIntent().getStringExtra(ARG_TITLE);
        }
        if(!TextUtils.isEmpty(mTitle)){
            toolbarTitle.setText(mTitle);
        }
        // Must exist before initializePlayer, because the track selector and every media source
        // post their events through it.
        handler = new Handler();
        currentWindow = new Timeline.Window();
        mediaDataSourceFactory = SpecialDetailsActivity.buildDataSourceFactory(true);
        if (!TextUtils.isEmpty(mURL)){
            // A later onStart or onResume finds the player set and needRetrySource false, so their
            // initializePlayer calls do nothing until the player has been released.
            initializePlayer(Uri.parse(mURL));
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop; at 23 or below it lives from
        // onResume to onPause, matching the release calls below.
        if (Util.SDK_INT > 23) {
            initializePlayer(TextUtils.isEmpty(mURL) ? null : Uri.parse(mURL));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check also rebuilds a player above API 23 when it was released on STATE_ENDED
        // while the activity stayed started.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer(TextUtils.isEmpty(mURL) ? null : Uri.parse(mURL));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }


    public static Intent getStartIntent(Context context,String url,String title) {
        Intent detailActivityIntent = new Intent(context, TempVideoPlayer.class);
        detailActivityIntent.putExtra(ARG_URL, url);
        detailActivityIntent.putExtra(ARG_TITLE, title);
        return detailActivityIntent;
    }


    // MyPlayBackControlView.ControllerVisibilityListener

    @Override
    public void onVisibilityChange(int visibility) {
        // The toolbar takes the controller's visibility value directly, so both show and hide
        // together.
        toolbar.setVisibility(visibility);
    }

    @Override
    public void onScreenOrientationChange(boolean fullScreen) {

    }


    private void initializePlayer(Uri uri) {
        if (player == null) {
            AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(handler, videoTrackSelectionFactory);
            trackSelector.addListener(this);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(),null,false);
            player.addListener(this);
            playerView.setPlayer(player);
            // A TIME_UNSET position means the saved window could not be seeked within, so only the
            // window index is restored.
            if (isTimelineStatic) {
                if (resumePosition == C.TIME_UNSET) {
                    player.seekToDefaultPosition(resumeWindow);
                } else {
                    player.seekTo(resumeWindow, resumePosition);
                }
            }
            player.setPlayWhenReady(resumePlayWhenReady);
            needRetrySource = true;
        }
        // Prepares only when needed and a Uri exists; if ExoPlayer's helper starts a storage
        // permission request instead, needRetrySource stays true so the next call tries again.
        if (needRetrySource && uri!=null && !Util.maybeRequestReadExternalStoragePermission(this, uri)) {
                MediaSource mediaSource = buildMediaSource(uri, null);
                // With a static timeline, position and state are not reset, so the seek done above
                // survives prepare.
                player.prepare(mediaSource, !isTimelineStatic, !isTimelineStatic);
            needRetrySource = false;
        }
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // overrideExtension is null here, so the type comes from the last path segment:
        // ".../index.m3u8" gives HLS (case 2), ".../clip.mp4" gives progressive (case 3).
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                        : uri.getLastPathSegment());
        MediaSource mediaSource;
        switch (type) {
            case 0: // DASH
                // The manifest is fetched through a separately built factory, while media chunks
                // go through mediaDataSourceFactory.
                mediaSource = new DashMediaSource(uri, SpecialDetailsActivity.buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), handler, eventListener);
                break;
            case 1: // SmoothStreaming
                mediaSource = new SsMediaSource(uri, SpecialDetailsActivity.buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), handler, eventListener);
                break;
            case 2: // HLS
                mediaSource = new HlsMediaSource(uri, mediaDataSourceFactory, handler,eventListener);
                break;
            case 3: // other (progressive)

                mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), handler, eventListener);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }

    private void releasePlayer() {
        if (player != null) {
            // State is read before release, since the player cannot be queried afterwards.
            resumePlayWhenReady = player.getPlayWhenReady();
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();
            // For a non-seekable window, for example a live stream, resumePosition stays
            // C.TIME_UNSET.
            if (timeline != null && timeline.getWindow(resumeWindow, currentWindow).isSeekable) {
                resumePosition = player.getCurrentPosition();
            }
            player.release();
            // Clearing the reference is what makes the next initializePlayer build a fresh player.
            player = null;
            trackSelector = null;
            isTimelineStatic = false;
            eventListener=null;
        }
    }

    // TrackSelector.EventListener<MappedTrackInfo>

    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelections.info;
        // Each toast fires only when tracks of that type exist but none can be played.
        if (mappedTrackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
            showToastForResource(R.string.error_unsupported_video);
        }
        if (mappedTrackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
            showToastForResource(R.string.error_unsupported_audio);
        }
    }

    private void showToastForResource(int resourceId) {
        showToast(getString(resourceId));
    }

    private void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    // ExoPlayer.EventListener

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The loading indicator is shown only while buffering; every other state hides it.
        switch (playbackState){
            case ExoPlayer.STATE_IDLE:
                showMainLoading(false);
                break;
            case ExoPlayer.STATE_BUFFERING:
                showMainLoading(true);
                break;
            case ExoPlayer.STATE_READY:
                showMainLoading(false);
                break;
            case ExoPlayer.STATE_ENDED:
                showMainLoading(false);
                // Releasing on end saves the position, and the flag makes the next
                // initializePlayer from onStart/onResume rebuild and prepare the source again.
                releasePlayer();
                needRetrySource = true;
                break;
        }
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Static only when the last window is not dynamic; a null or empty timeline gives false.
        isTimelineStatic = timeline != null && timeline.getWindowCount() > 0
                && !timeline.getWindow(timeline.getWindowCount() - 1, currentWindow).isDynamic;
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        showMainLoading(false);
        // Concatenation turns a null message into the text "null" instead of passing null to the
        // toast helper.
        ToastUtils.show(e.getMessage()+"");
        // The player is kept, and the source is prepared again on the next initializePlayer call.
        needRetrySource = true;
    }

    @Override
    public void onPositionDiscontinuity() {
        // Do nothing.
    }
}
