/*
 * Holds the candidate listeners offered when an order is transferred, as a list of rows. Each row
 * has both getters and setters, so a caller can build or adjust candidates locally as well as read
 * them from the reply.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 转单时后台给出的候选倾听者（beginTransOrder 返回）。
 */
public class StandByListenerEntity {

    private List<ListenerBean> list;

    public List<ListenerBean> getList() {
        return list;
    }

    public static class ListenerBean {
        private String uid;
        private String username;
        private String introduce;
        /**
         * totalTime and commentNum are strings, so ranking candidates by either needs a numeric
         * parse. For example, "120" and "45" compare correctly as numbers, but as text "45" sorts
         * after "120".
         */
        private String totalTime;
        private String commentNum;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }
    }
}
