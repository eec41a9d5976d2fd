/*
 * Recommendation subclass that holds several slides in one item, each a picture and a target url.
 * list is null if the reply lacks it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 推荐列表顶部的轮播。
 */
public class RecommendSliderShowBean extends RecommendBean {

    private List<ItemBean> list;

    public List<ItemBean> getList() {
        return list;
    }

    public static class ItemBean {

        private String picUrl;
        private String url;

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
