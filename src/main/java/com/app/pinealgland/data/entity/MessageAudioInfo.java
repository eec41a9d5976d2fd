/*
 * Read-only holder of a title, a cover picture URL and a voice URL; each stays null unless the
 * reply sets it.
 */
package com.app.pinealgland.data.entity;

/**
 * 电台详情（fetchAudioInfo 返回）。
 */
public class MessageAudioInfo {

    private String title;
    private String picUrl;
    private String voiceUrl;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
