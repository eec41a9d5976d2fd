/*
 * Extends the base audio service with metadata for the current item (title, author, audio id,
 * author id), a notification and RadioMediaStatus events. Most state changes follow one pattern:
 * build a RadioMediaStatus carrying the metadata and store it in AppApplication.mediaStatus as the
 * shared snapshot. Then post a bare RadioMediaStatus with the same status on the RxBus, so
 * subscribers that need the details read the snapshot. A notification with a close button is shown
 * when a source is prepared outside live rooms, and it is removed on error, completion, close and
 * destroy. A receiver registered in onCreate handles close and play-source broadcasts until
 * onDestroy unregisters it.
 */
package com.app.pinealgland.data.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.danikula.videocache.HttpProxyCacheServer;

import javax.inject.Inject;

public class AudioPlayServiceForeground extends AudioPlayService {

    private String mAuthor;
    private String mTitle;
    private String mAudioId;
    private String mAuthorId;

    /**
     * Set by the five-argument initPlayer from the snapshot's isLiveRoom flag; when true,
     * onPrepared posts nothing and shows no notification.
     */
    private boolean mIsLiveRoom = false;

    /**
     * One id is used for notify and for every cancel, so a new notification replaces the previous
     * one and a single cancel removes it.
     */
    public static final int AUDIO_SERVICE_NOTI_ID = 28;

    public static final String ACTION_CLOSE = "com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE";
    public static final String ACTION_PLAY_SOURCE = "com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_PLAY_SOURCE";

    public static final String ARG_PARAM_SOURCE = "com.app.pinealgland.data.service.AudioPlayServiceForeground.ARG_PARAM_SOURCE";

    /**
     * Returned by onBind in place of the base LocalBinder, so bound clients receive a
     * ForegroundBinder.
     */
    private IBinder mBinder2;

    private MediaActionReceiver mCloseReceiver;

    public static Intent getBindIntent(Context context) {
        return new Intent(context, AudioPlayServiceForeground.class);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AudioPlayServiceForeground.class);
    }

    /**
     * The injector fills both this field and the inherited mBus from the same RxBus provider.
     */
    @Inject
    RxBus mEventBus;

    @Inject
    HttpProxyCacheServer mProxyServer;

    @Override
    public void onPreparing(String dataSourceIdentify) {
    }

    @Override
    public void onPrepared(String dataSourceIdentify) {
        if (!mIsLiveRoom) {
            // The snapshot records position 0 because playback is just starting, while the posted
            // event carries -1.
            BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, 0);
            radioMediaStatus.setmAuthor(this.mAuthor);
            radioMediaStatus.setmTitle(this.mTitle);
            radioMediaStatus.setmAuthorID(mAuthorId);
            radioMediaStatus.setmAudioID(mAudioId);
            AppApplication.mediaStatus = radioMediaStatus;
            mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, -1));
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Shown through the shared id, so preparing a new source replaces the notification for
            // the previous one.
            mNM.notify(AUDIO_SERVICE_NOTI_ID, buildServiceNotication(this, mTitle, mAuthor));
        }
    }

    @Override
    public void onPause(String dataSourceIdentify) {
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_PAUSE);
    }

    @Override
    public void onPlay(String dataSourceIdentify) {
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE);
    }

    /**
     * Records an ERROR snapshot and removes the notification. Unlike the base class it does not
     * call broadcast, so mStatus is left as it was.
     */
    @Override
    public void onError(String dataSourceIdentify, int what, int extra) {
        BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, -1);
        radioMediaStatus.setmAuthor(this.mAuthor);
        radioMediaStatus.setmTitle(this.mTitle);
        radioMediaStatus.setmAuthorID(mAuthorId);
        radioMediaStatus.setmAudioID(mAudioId);
        AppApplication.mediaStatus = radioMediaStatus;
        mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, -1));
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(AUDIO_SERVICE_NOTI_ID);
    }

    @Override
    public void onStopped(String dataSourceIdentify) {
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_STOP);
    }

    @Override
    public void onComplete(String dataSourceIdentify) {
        // The snapshot keeps the full duration as its position, marking the end of playback.
        BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_COMPLETE, mMediaPlayer.getDuration());
        radioMediaStatus.setmAuthor(this.mAuthor);
        radioMediaStatus.setmTitle(this.mTitle);
        radioMediaStatus.setmAuthorID(mAuthorId);
        radioMediaStatus.setmAudioID(mAudioId);
        AppApplication.mediaStatus = radioMediaStatus;
        mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_COMPLETE, -1));
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(AUDIO_SERVICE_NOTI_ID);
    }

    @Override
    public void onProgressChanged(String dataSourceIdentify, int current, int duration) {
    }

    @Override
    public void onCreate() {
        // super.onCreate sets up the player thread, LocalBinder and listener registration; the
        // second injection then fills the fields this class declares.
        super.onCreate();
        AppApplication.getComponent().inject(this);
        mBinder2 = new ForegroundBinder();
        mCloseReceiver = new MediaActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE);
        filter.addAction(ACTION_PLAY_SOURCE);
        // Broadcasts reach this receiver only from senders holding the package's MEDIA_ACTION
        // permission.
        registerReceiver(mCloseReceiver, filter, getPackageName() + ".permission.MEDIA_ACTION", null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy only queues the player release, so the notification cancel and
        // unregister below do not wait for it.
        super.onDestroy();
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(AUDIO_SERVICE_NOTI_ID);

        unregisterReceiver(mCloseReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder2;
    }

    public class ForegroundBinder extends Binder {
        public AudioPlayServiceForeground getService() {
            return AudioPlayServiceForeground.this;
        }
    }

    public void initPlayer(String source, String mTitle, String mAuthor,
                           String mAudioId, String mAuthorId) {
        // 直播间内播放时不发送准备状态，也不显示通知
        if (AppApplication.mediaStatus != null && "1".equals(AppApplication.mediaStatus.getIsLiveRoom())) {
            mIsLiveRoom = true;
        } else {
            mIsLiveRoom = false;
        }

        // The metadata is stored before the base initPlayer is queued, so onPrepared and the
        // notification see the new title and author.
        this.mAuthor = mAuthor;
        this.mTitle = mTitle;
        this.mAudioId = mAudioId;
        this.mAuthorId = mAuthorId;
        // Passes track id -1 to the base initPlayer.
        initPlayer(source, -1);
    }

    @Override
    public void pausePlayer() {
        // Works as a toggle. isPlaying is checked on the calling thread, then either pause or
        // resume is queued, and the posted status reflects the requested change rather than a
        // confirmed one.
        if (mMediaPlayer.isPlaying()) {
            super.pausePlayer();

            BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PAUSE, -1);
            radioMediaStatus.setmAuthor(this.mAuthor);
            radioMediaStatus.setmTitle(this.mTitle);
            radioMediaStatus.setmAuthorID(mAuthorId);
            radioMediaStatus.setmAudioID(mAudioId);
            AppApplication.mediaStatus = radioMediaStatus;
            mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PAUSE, -1));
        } else {
            // Resuming is published as PREPARE with the current position, matching how the base
            // class reports the start of playback.
            super.resume();

            BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, -1);
            radioMediaStatus.setmAuthor(this.mAuthor);
            radioMediaStatus.setmTitle(this.mTitle);
            radioMediaStatus.setmAuthorID(mAuthorId);
            radioMediaStatus.setmAudioID(mAudioId);
            AppApplication.mediaStatus = radioMediaStatus;
            mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, mMediaPlayer.getCurrentPosition()));
        }
    }

    @Override
    public void seekTo(final int percent) {
        // Turns a percentage into a position: duration times percent over 100, multiplied as long
        // so large durations do not overflow int. For example, a duration of 240000 and 25 percent
        // give 60000, and this computed value goes to the base seekTo, the snapshot and the event.
        int duration = (int) ((long) mMediaPlayer.getDuration() * percent / 100);
        super.seekTo(duration);

        BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, duration);
        radioMediaStatus.setmAuthor(this.mAuthor);
        radioMediaStatus.setmTitle(this.mTitle);
        radioMediaStatus.setmAuthorID(mAuthorId);
        radioMediaStatus.setmAudioID(mAudioId);
        AppApplication.mediaStatus = radioMediaStatus;
        mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, duration));
    }

    /**
     * Builds the notification from a custom layout showing title and author. Its close button
     * broadcasts ACTION_CLOSE, and tapping it opens MediaPlayerActivity for mAudioId.
     */
    public Notification buildServiceNotication(Context context, String title, String author) {
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.content_notification);
        mRemoteViews.setTextViewText(R.id.media_name, title);
        mRemoteViews.setTextViewText(R.id.user_name, author);

        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_CLOSE), 0);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_media_close, closeIntent);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap always carries the
        // current audio id.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
                MediaPlayerActivity.getResumeIntent(this, mAudioId), PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.artwork)
                        .setTicker("Lantern FM")
                        .setWhen(System.currentTimeMillis())
                        .setCustomContentView(mRemoteViews)
                        .setContentIntent(resultPendingIntent)
                        .setOngoing(true);


        return mBuilder.build();
    }

    /**
     * Replays the current state for a view being rebuilt. With a snapshot, its status is posted
     * with the current position; without one, an ERROR snapshot is first created from the held
     * metadata.
     */
    public void rebuildPlayView() {
        if (AppApplication.mediaStatus != null) {
            mEventBus.post(new BusEvent.RadioMediaStatus(AppApplication.mediaStatus.getMediaStatus(), mMediaPlayer.getCurrentPosition()));
        } else {
            BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, -1);
            radioMediaStatus.setmAuthor(this.mAuthor);
            radioMediaStatus.setmTitle(this.mTitle);
            radioMediaStatus.setmAuthorID(mAuthorId);
            radioMediaStatus.setmAudioID(mAudioId);
            AppApplication.mediaStatus = radioMediaStatus;
            mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, mMediaPlayer.getCurrentPosition()));
        }
    }

    /**
     * Handles the two actions registered in onCreate; any other action falls to default and is
     * ignored.
     */
    class MediaActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case AudioPlayServiceForeground.ACTION_CLOSE:
                    // Close publishes a TERMINAL snapshot and event, then calls stopSelf.
                    BusEvent.RadioMediaStatus radioMediaStatus = new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_TERMINAL, -1);
                    radioMediaStatus.setmAuthor(AudioPlayServiceForeground.this.mAuthor);
                    radioMediaStatus.setmTitle(AudioPlayServiceForeground.this.mTitle);
                    radioMediaStatus.setmAuthorID(AudioPlayServiceForeground.this.mAuthorId);
                    radioMediaStatus.setmAudioID(AudioPlayServiceForeground.this.mAudioId);
                    AppApplication.mediaStatus = radioMediaStatus;
                    mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_TERMINAL, -1));
                    stopSelf();
                    break;
                case AudioPlayServiceForeground.ACTION_PLAY_SOURCE:
                    // Play-source first clears the notification and announces TERMINAL for the
                    // previous item.
                    NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNM.cancel(AUDIO_SERVICE_NOTI_ID);
                    mEventBus.post(new BusEvent.RadioMediaStatus(MediaStatus.MEDIA_PLAYER_STATUS_TERMINAL, -1));
                    // Only a non-empty ARG_PARAM_SOURCE extra starts new playback, and it does so
                    // with null title, author and ids. A missing or empty extra only ends the
                    // previous item.
                    if (!TextUtils.isEmpty(intent.getStringExtra(ARG_PARAM_SOURCE))) {
                        initPlayer(intent.getStringExtra(ARG_PARAM_SOURCE), null, null, null, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
