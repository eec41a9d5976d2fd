/*
 * Recommendation subclass with the same three fields as the test item. Keeping it a separate type
 * lets an instanceof check tell the two apart.
 */
package com.app.pinealgland.data.entity;

/**
 * 推荐列表中的专题。
 */
public class RecommendSpecialBean extends RecommendBean {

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
