/*
 * Holds the recommended-user list of the follow feed as a FocusContent subtype. Both this class
 * and its nested ContentBean expose setters, so the list and each user's fields can be filled or
 * replaced after construction.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.ui.find.focus.content.FocusContent;

import java.util.List;

/**
 * 关注动态里的推荐用户列表（JSON 数组）。
 */
public class FocusRecommendBean extends FocusContent {

    /**
     * Null until setContent runs or a deserializer sets it; setContent replaces the list reference
     * rather than merging into it.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * fastjson 通过 setter 填充。
     */
    public static class ContentBean {
        private String uid;
        private String username;
        private String backPicUrl;
        /**
         * A primitive, so a user entry with no focus value reads as false.
         */
        private boolean focus;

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

        public String getBackPicUrl() {
            return backPicUrl;
        }

        public void setBackPicUrl(String backPicUrl) {
            this.backPicUrl = backPicUrl;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }
    }
}
