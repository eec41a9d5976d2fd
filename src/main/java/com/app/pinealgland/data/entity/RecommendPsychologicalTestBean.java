/*
 * Recommendation subclass for a test entry with a picture, a title and a url string; it adds no
 * behaviour to RecommendBean.
 */
package com.app.pinealgland.data.entity;

/**
 * 推荐列表中的心理测试。
 */
public class RecommendPsychologicalTestBean extends RecommendBean {

    private String picUrl;
    private String title;
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
