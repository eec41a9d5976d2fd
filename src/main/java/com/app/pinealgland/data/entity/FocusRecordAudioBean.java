/*
 * Holds one voice post of the follow feed. The server fields are read-only, and localMediaInfo,
 * the only field with a setter, carries playback state attached after loading.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;

/**
 * 关注动态的语音内容，dataType 7。localMediaInfo 是本地的播放状态，不来自服务器。
 */
public class FocusRecordAudioBean extends FocusContent {

    private String id;
    private String voiceUrl;
    private String content;
    private String duration;
    /**
     * Marked transient, so Java serialization and serializers that honor the modifier skip it; it
     * stays null until setLocalMediaInfo is called.
     */
    private transient BusEvent.MediaInfo localMediaInfo;

    public String getId() {
        return id;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public BusEvent.MediaInfo getLocalMediaInfo() {
        return localMediaInfo;
    }

    public void setLocalMediaInfo(BusEvent.MediaInfo localMediaInfo) {
        this.localMediaInfo = localMediaInfo;
    }
}
