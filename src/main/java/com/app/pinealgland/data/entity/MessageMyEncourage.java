/*
 * Holds one page of received encouragements or ratings as a list of rows. Each row keeps the
 * sender's username, the text and the time as strings, exactly as received, and list is null when
 * the reply omits it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 收到的鼓励和评价（fetchMyEncourage、fetchMyEvaluate 等返回）。
 */
public class MessageMyEncourage {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String username;
        private String content;
        private String time;

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
