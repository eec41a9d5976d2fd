/*
 * Holds a list of posted or answered needs; each row keeps its id, text, time and comment count as
 * strings. commentNum must therefore be parsed before any arithmetic, for example "7" to 7.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 我发布 / 回答的需求（getMyPostNeed、getMyAnswerNeed 返回）。
 */
public class MessageMyNeed {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String content;
        private String time;
        private String commentNum;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getCommentNum() {
            return commentNum;
        }
    }
}
