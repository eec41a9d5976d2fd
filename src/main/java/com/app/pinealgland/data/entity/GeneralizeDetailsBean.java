/*
 * Holds a promotion-detail response: a list of entries, each with its own content and time, plus
 * top-level timeTitle and time fields that are separate from the per-entry times.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 推广明细。
 */
public class GeneralizeDetailsBean {

    private List<ListBean> list;

    private String timeTitle;
    private String time;

    public String getTimeTitle() {
        return timeTitle;
    }

    public String getTime() {
        return time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
