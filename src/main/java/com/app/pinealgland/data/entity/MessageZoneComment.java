/*
 * Holds a page of personal-zone comments as rows of id, username and text strings. list is null
 * when the reply has no such key, so callers check it before iterating.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 个人空间的评论列表（getZoneCommentList 返回）。
 */
public class MessageZoneComment {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String username;
        private String content;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }
    }
}
