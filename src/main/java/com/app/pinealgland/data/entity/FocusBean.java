/*
 * One follow-feed entry: the poster's uid and name, a creation time string and the content.
 * content is a public field of the general FocusContent type, so it can hold any subclass such as
 * FocusAudioBean, and it is null when absent.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;

/**
 * 关注动态里的一条：发布人、时间和内容（内容的具体类型见 FocusContentDeserializer）。
 */
public class FocusBean {

    private String uid;
    private String userName;
    private String createTime;
    public FocusContent content;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
