/*
 * Both values are set once in the constructor and exposed only through getters.
 */
package com.app.pinealgland.event;

/**
 * 播放（play 为 true）或暂停 url 的音频。
 */
public class PlayAudioEvent {

    private String url;
    private boolean play;

    public PlayAudioEvent(String url, boolean play) {
        this.url = url;
        this.play = play;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlay() {
        return play;
    }
}
