package com.base.pinealagland.util.audio.play;

/**
 * 播放状态回调, delivered on the main thread. path is the source the player was started with.
 */
public interface PlayerListener {

    void onPreparing(String path);

    void onPrepared(String path);

    void onPlay(String path);

    void onPause(String path);

    void onError(String path, int what, int extra);

    void onStopped(String path);

    void onComplete(String path);

    /**
     * @param current  position in ms
     * @param duration length in ms
     */
    void onProgressChanged(String path, int current, int duration);
}
