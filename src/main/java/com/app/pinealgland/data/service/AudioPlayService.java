/*
 * Wraps the shared AudioPlayer singleton in a bindable Android service whose playback commands run
 * on a private HandlerThread. Clients bind, take the service from LocalBinder, and call commands
 * such as initPlayer, play, pausePlayer or stopPlayer. Each command posts a Runnable, so the call
 * returns at once and the player sees the commands in the order they were posted. The service
 * registers itself as the player's listener and turns pause, play, error, stop and complete
 * callbacks into a stored status plus an RxBus MediaInfo event. getMediaItemState answers per
 * track id from that stored status, and onDestroy queues the release of the player and the end of
 * the thread behind any pending commands.
 */
package com.app.pinealgland.data.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.injection.util.RxBus;
import com.base.pinealagland.util.audio.play.AudioPlayer;
import com.base.pinealagland.util.audio.play.PlayerListener;

import javax.inject.Inject;

public class AudioPlayService extends Service implements PlayerListener {

    private IBinder mBinder;

    public AudioPlayer mMediaPlayer;

    /**
     * Id of the track the player was last set up for. init sets it, stopPlayer clears it to 0
     * after an actual stop, and broadcast and getMediaItemState compare against it.
     */
    private long mTrackId;

    /**
     * Set only when AudioPlayer.getInstance() returns non-null; while it is null, every command
     * passed to runOnHandler is dropped.
     */
    protected Handler mHandler;

    /**
     * Last status passed to broadcast, read back through getMediaItemState.
     */
    private MediaStatus mStatus = MediaStatus.MEDIA_PLAYER_STATUS_UNDEFINED;

    public static Intent getBindIntent(Context context) {
        return new Intent(context, AudioPlayService.class);
    }

    /**
     * toString yields the short lowercase label instead of the constant name, e.g.
     * MEDIA_PLAYER_STATUS_PAUSE prints as "pause".
     */
    public enum MediaStatus {

        MEDIA_PLAYER_STATUS_UNDEFINED("undefined"),
        MEDIA_PLAYER_STATUS_PREPARE("prepare"),
        MEDIA_PLAYER_STATUS_PAUSE("pause"),
        MEDIA_PLAYER_STATUS_ERROR("error"),
        MEDIA_PLAYER_STATUS_STOP("stop"),
        MEDIA_PLAYER_STATUS_TERMINAL("terminal"),
        MEDIA_PLAYER_STATUS_COMPLETE("complete"),
        MEDIA_PLAYER_STATUS_PROGRESS("progress");

        private final String val;

        private MediaStatus(String val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return this.val;
        }
    }

    @Inject
    RxBus mBus;

    /**
     * Preparing, prepared and progress callbacks publish nothing here; only the pause, play,
     * error, stop and complete callbacks change mStatus.
     */
    @Override
    public void onPreparing(String dataSourceIdentify) {
    }

    @Override
    public void onPrepared(String dataSourceIdentify) {

    }

    @Override
    public void onPause(String dataSourceIdentify) {
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_PAUSE);
    }

    @Override
    public void onPlay(String dataSourceIdentify) {
        // The start of playback is reported as PREPARE, since the enum has no separate playing
        // value.
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE);
    }

    @Override
    public void onError(String dataSourceIdentify, int what, int extra) {
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_ERROR);
    }

    @Override
    public void onStopped(String dataSourceIdentify) {
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_STOP);
    }

    @Override
    public void onComplete(String dataSourceIdentify) {
        broadcast(MediaStatus.MEDIA_PLAYER_STATUS_COMPLETE);
    }

    @Override
    public void onProgressChanged(String dataSourceIdentify, int current, int duration) {

    }

    @Override
    public void onCreate() {
        // Injection runs first so mBus is set before the listener registration below lets any
        // callback reach broadcast.
        AppApplication.getComponent().inject(this);
        mBinder = new LocalBinder();
        mMediaPlayer = AudioPlayer.getInstance();
        if (mMediaPlayer != null) {
            // Registering here lets callbacks reach broadcast even before init runs; init adds the
            // listener again for each new track.
            mMediaPlayer.addListener(this);

            // 播放器操作都投递到这个独立 Looper 线程中执行
            HandlerThread playerThread = new HandlerThread("AudioPlayService");
            // getLooper returns a looper only once the thread has been started, so start must come
            // first.
            playerThread.start();
            mHandler = new Handler(playerThread.getLooper());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // The cleanup is posted rather than run directly, so it executes after every command
            // already queued, on the same thread that touches the player.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.removeListener(AudioPlayService.this);
                        AudioPlayer.release();
                    }

                    // Inside the posted task this is the player thread's looper, so quitting it
                    // ends the HandlerThread made in onCreate, and tasks posted afterwards are not
                    // run.
                    Looper.myLooper().quit();
                }
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }

    public void initPlayer(final String source, final long trackId) {
        // Runs on the player thread and queues init and then play behind itself, so the reset
        // happens before the new source starts.
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                init(trackId);
                play(source);
            }
        });
    }

    public void init(final long trackId) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                // The id is updated on the player thread, so it changes in step with the reset and
                // start queued around it.
                mTrackId = trackId;
                mMediaPlayer.addListener(AudioPlayService.this);
                // reset clears the previous source before play starts a new one.
                mMediaPlayer.reset();
            }
        });
    }

    public long getTrackId() {
        return mTrackId;
    }

    public void play(final String source) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.start(source);
                }
            }
        });
    }

    public void resume() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.resume();
                }
            }
        });
    }

    public void seekTo(final int percent) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(percent);
                }
            }
        });
    }

    /**
     * Every command goes through this gate. Without a handler (no player instance) the runnable is
     * dropped, not run inline.
     */
    private void runOnHandler(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    public void stopPlayer() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                // Only a playing player is stopped and has its track id cleared; a paused one
                // keeps both.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mTrackId = 0;
                }
            }
        });
    }

    public void pausePlayer() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                }
            }
        });
    }

    /**
     * Decides on the player thread. If the player is playing, it queues a stop; otherwise it
     * queues init with trackId and then play, and both run after this task finishes.
     */
    public void startOrStopPlayer(final String target, final long trackId) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        stopPlayer();
                    } else {
                        init(trackId);
                        play(target);
                    }
                }
            }
        });
    }


    /**
     * Read directly on the caller's thread, not through the handler, so it reflects the state
     * before any commands still queued.
     */
    public boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * -1 marks that no player instance exists.
     */
    public int getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : -1;
    }

    public int getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : -1;
    }

    public void resetPlayer(final long trackId) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                // Stops only when trackId matches the current track, so a reset asked for track 5
                // while track 9 plays does nothing.
                if (mMediaPlayer != null && mTrackId == trackId) {
                    mMediaPlayer.stop();
                }
            }
        });
    }

    public void release() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                AudioPlayer.release();
            }
        });
    }

    /**
     * Records the status and posts a MediaInfo with it, the current position (-1 without a player)
     * and mTrackId. It does not go through the handler, so it runs on its caller's thread.
     */
    public void broadcast(MediaStatus status) {
        mStatus = status;
        mBus.post(new BusEvent.MediaInfo(mStatus, mMediaPlayer == null ? -1L : mMediaPlayer.getCurrentPosition(), mTrackId));
    }

    /**
     * Returns the stored status only for the current track. For example, with mTrackId 42, id 42
     * gives the last status and id 7 gives UNDEFINED.
     */
    public MediaStatus getMediaItemState(long id) {
        if (id == mTrackId) {
            return mStatus;
        }
        return MediaStatus.MEDIA_PLAYER_STATUS_UNDEFINED;
    }

}
