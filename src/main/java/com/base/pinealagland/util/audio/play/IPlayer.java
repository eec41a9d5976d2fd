package com.base.pinealagland.util.audio.play;

/**
 * 播放器
 */
public interface IPlayer {

    /**
     * Plays the file or url from its start.
     */
    void start(String path);

    void pause();

    void resume();

    void stop();

    void reset();

    /**
     * @param position in ms
     */
    void seekTo(int position);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();
}
