/*
 * Gives player subclasses one listener slot and a set of notify methods that forward playback
 * events (preparing, prepared, play, pause, stop, complete, error, progress) to it. A notify call
 * may come from any thread, because it posts a Runnable to a Handler on the main Looper. The
 * listener therefore runs on the main thread, in posting order. The listener is read when the
 * Runnable runs, not when it is posted, so setting or clearing it in between changes who gets
 * queued events. Any exception from a callback is caught and logged, including the one raised when
 * no listener is set.
 */
package com.base.pinealagland.util.audio.play;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放的基类模板
 */
public abstract class BasePlayer implements IPlayer {

    /**
     * The only receiver of events; it is null until addListener is called, and again after
     * removeListener or clearListeners.
     */
    private PlayerListener listener;
    private List<PlayerListener> listeners = new ArrayList<>();
    /**
     * Bound to the main Looper so posted callbacks run on the UI thread, whatever thread the
     * subclass reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaces any listener set before, so only one is held at a time.
     */
    public void addListener(PlayerListener listener) {
        this.listener = listener;
    }

    protected void notifyPrepared(final String path) {
        // Posting rather than calling directly moves the callback off the calling thread; every
        // notify method below follows the same pattern.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If listener is null by the time this runs, the NullPointerException lands in
                    // the catch below and the event is dropped with a log line.
                    listener.onPrepared(path);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    protected void notifyPreparing(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onPreparing(path);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    protected void notifyPlay(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onPlay(path);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    protected void notifyPause(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onPause(path);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    protected void notifyError(final String path, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onError(path, what, extra);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    protected void notifyStopped(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onStopped(path);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    protected void notifyComplete(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(path);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    protected void notifyProgressChanged(final String path, final int current, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // current and duration pass through unchanged, in whatever unit the subclass
                    // reports.
                    listener.onProgressChanged(path, current, duration);
                } catch (Exception e) {
                    Log.e("MEDIAPLAY", "mediaplayer listener error");
                }
            }
        });
    }

    /**
     * Clears the held listener whatever argument is passed.
     */
    public void removeListener(PlayerListener listener) {
        this.listener = null;
    }

    /**
     * The single listener is dropped first, so events stop even if the loop below throws; any
     * exception from the loop is logged, not rethrown.
     */
    public void clearListeners() {
        this.listener = null;
        try {
            for (PlayerListener listener : listeners) {
                listeners.remove(listener);
            }
        } catch (Exception e) {
            Log.e("MEDIAPLAY", "mediaplayer listener error");
        }

    }
}
