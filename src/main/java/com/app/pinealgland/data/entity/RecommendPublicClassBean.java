/*
 * Recommendation subclass holding a picture, a title and a videoUrl in place of the plain url used
 * by the test and special items.
 */
package com.app.pinealgland.data.entity;

/**
 * 推荐列表中的公开课。
 */
public class RecommendPublicClassBean extends RecommendBean {

    private String picUrl;
    private String title;
    private String videoUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
