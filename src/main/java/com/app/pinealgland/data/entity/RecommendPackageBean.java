/*
 * Package kind of recommendation item: a RecommendBean subclass with owner uid, picture, title and
 * price strings, so code holding a RecommendBean casts first.
 */
package com.app.pinealgland.data.entity;

/**
 * 推荐列表中的套餐。
 */
public class RecommendPackageBean extends RecommendBean {

    private String uid;
    private String picUrl;
    private String title;
    private String price;

    public String getUid() {
        return uid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
