/*
 * Groups a title with a list of word and url pairs. contentArr is null when the data has no such
 * array.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 客服消息里的一组问题：标题和可跳转的问题列表（消息属性里的 JSON）。
 */
public class CustomerEntity {

    private String title;
    private List<ContentArrBean> contentArr;

    public String getTitle() {
        return title;
    }

    public List<ContentArrBean> getContentArr() {
        return contentArr;
    }

    public static class ContentArrBean {
        private String word;
        private String url;

        public String getWord() {
            return word;
        }

        public String getUrl() {
            return url;
        }
    }
}
