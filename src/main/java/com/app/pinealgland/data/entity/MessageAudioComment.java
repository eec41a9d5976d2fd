/*
 * Read-only comment list: each entry has the commenter's uid and username, the text and a time
 * string. The list has no initial value, so it is null unless the reply sets it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 电台的评论（fetchAudioComment 返回）。
 */
public class MessageAudioComment {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String uid;
        private String username;
        private String content;
        private String time;

        public String getUid() {
            return uid;
        }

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
