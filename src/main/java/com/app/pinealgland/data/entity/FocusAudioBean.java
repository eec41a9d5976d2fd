/*
 * Audio content in the follow feed, with id, title and picture url. As a FocusContent subclass it
 * can be held in FocusBean.content.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;

/**
 * 关注动态的电台内容，dataType 4。
 */
public class FocusAudioBean extends FocusContent {

    private String id;
    private String title;
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
