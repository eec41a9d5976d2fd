/*
 * Plays one radio and lists its comments. setUpData binds the audio service and asks the presenter
 * for the radio and for the first comment page. Playback starts once both the voice URL and the
 * bound service are present, except in resume mode, where the screen only reads the service's
 * playing state. The play icon follows a local flag that taps flip and bus MediaInfo events
 * correct. The adapter reads the presenter's comment list directly; a refresh clears it and
 * reaching the bottom asks for the next page.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.MessageAudioComment;
import com.app.pinealgland.data.entity.MessageAudioInfo;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.discover.speech.presenter.MediaPlayerActivityPresenter;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.NumberUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * 电台播放页：封面、标题、播放 / 暂停，下面是评论列表（滑到底加载更多）。
 * getResumeIntent 打开正在播放的电台，不重新开始播放。
 */
public class MediaPlayerActivity extends RBaseActivity implements SpeechListView {

    private static final String ARG_ID = "com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity.ARG_ID";
    private static final String ARG_RESUME = "com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity.ARG_RESUME";

    @Inject
    MediaPlayerActivityPresenter presenter;
    @Inject
    Bus bus;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView coverIv;
    private TextView titleTv;
    private ImageView playIv;
    private final CommentAdapter adapter = new CommentAdapter();
    private String audioId;
    private String voiceUrl;
    /**
     * True when the screen is opened through getResumeIntent; in that case startPlay is never
     * called.
     */
    private boolean resume;
    private boolean playing;

    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra(ARG_ID, id);
        return intent;
    }

    public static Intent getResumeIntent(Context context, String audioId) {
        Intent intent = getStartIntent(context, audioId);
        intent.putExtra(ARG_RESUME, true);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_media_player, R.string.activity_media_player);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.lv_comment);
        // Inflated with the list as parent but not attached, so its layout params suit the list,
        // which adds the header itself.
        View header = LayoutInflater.from(this).inflate(R.layout.header_media_player, listView, false);
        coverIv = (ImageView) header.findViewById(R.id.iv_cover);
        titleTv = (TextView) header.findViewById(R.id.tv_title);
        playIv = (ImageView) header.findViewById(R.id.iv_play);
        // The header takes position 0, so list positions and getCount include it.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadComments(audioId, true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more when scrolling stops at the last row. getCount includes the header:
                // with 10 comments it is 11, so position 10 must be visible. With no comments the
                // header alone passes the test. The refreshing check skips the load while another
                // one runs, because every load turns refreshing on.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                        && !refreshLayout.isRefreshing()) {
                    presenter.loadComments(audioId, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addClickListener(playIv);
        // Registered so that onMediaInfo receives playback events; it is unregistered in
        // onDestroy.
        bus.register(this);
    }

    @Override
    protected void setUpData() {
        audioId = getIntent().getStringExtra(ARG_ID);
        resume = getIntent().getBooleanExtra(ARG_RESUME, false);
        // Binding and the two loads run side by side, and showAudioInfo and bindSucceed between
        // them decide which one starts playback.
        bindMediaPlayService();
        presenter.loadAudioInfo(audioId);
        presenter.loadComments(audioId, true);
    }

    public void showAudioInfo(MessageAudioInfo info) {
        titleTv.setText(info.getTitle());
        PicUtils.loadPic(coverIv, info.getPicUrl());
        voiceUrl = info.getVoiceUrl();
        // Playback starts here only if the service is already present; otherwise bindSucceed
        // starts it.
        if (!resume && mAudioService != null) {
            startPlay();
        }
    }

    @Override
    public void bindSucceed() {
        // Covers the case where the URL arrived before binding; without a URL, and outside resume
        // mode, nothing starts here and showAudioInfo starts playback later.
        if (!resume && voiceUrl != null) {
            startPlay();
        } else if (resume) {
            // Resume mode keeps the current playback and only mirrors its state on the icon.
            playing = mAudioService.isPlaying();
            updatePlayIcon();
        }
    }

    private void startPlay() {
        // The same parseTrackId(audioId) value is used in onClick and onMediaInfo, so events for
        // this track match it.
        mAudioService.initPlayer(voiceUrl, NumberUtils.parseTrackId(audioId));
        playing = true;
        updatePlayIcon();
    }

    @Override
    public void onClick(int id) {
        // Taps made before the service binds or before the URL arrives are ignored.
        if (id == R.id.iv_play && mAudioService != null && voiceUrl != null) {
            mAudioService.startOrStopPlayer(voiceUrl, NumberUtils.parseTrackId(audioId));
            // The flag flips without waiting for the player; the next MediaInfo event for this
            // track sets the real state.
            playing = !playing;
            updatePlayIcon();
        }
    }

    private void updatePlayIcon() {
        playIv.setImageResource(playing ? R.drawable.icon_media_pause : R.drawable.icon_media_play);
    }

    @Subscribe
    public void onMediaInfo(BusEvent.MediaInfo info) {
        if (info.getTrackID() != NumberUtils.parseTrackId(audioId)) {
            return;
        }
        // Only the prepare and progress statuses count as playing; any other status for this track
        // shows the play icon.
        playing = info.getMediaStatus() == AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE
                || info.getMediaStatus() == AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_PROGRESS;
        updatePlayIcon();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void scrollToPosition(int position) {
        listView.setSelection(position);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        listView.setSelectionFromTop(position, offset);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void loadMore() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearList() {
        // Clears the presenter's list, which is the adapter's data, so the list and the screen
        // stay in step.
        presenter.getComments().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        presenter.detachView();
    }

    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return presenter.getComments().size();
        }

        @Override
        public MessageAudioComment.ListBean getItem(int position) {
            return presenter.getComments().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, but the child views are looked up again on every call.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_comment, parent, false);
            }
            MessageAudioComment.ListBean comment = getItem(position);
            PicUtils.loadCircleHead((ImageView) convertView.findViewById(R.id.iv_avatar), 1, comment.getUid());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(comment.getUsername());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(comment.getTime());
            return convertView;
        }
    }
}
