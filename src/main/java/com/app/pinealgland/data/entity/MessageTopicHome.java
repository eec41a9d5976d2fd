/*
 * Models one page of mood posts as ListBean rows, each with display fields, counters and the
 * comments embedded under it; each Comment points to a UserInfo for its author. Numeric fields are
 * split by type: type, commentNum, praiseNum and hasPraise are ints that read as 0 when absent,
 * while viewNum and the flag fields stay strings. Setters exist only on some fields, and those are
 * the fields a caller may change after the page is parsed.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 心情（话题）列表的一页（getNewTopicList / getHotTopicList 返回）。
 */
public class MessageTopicHome {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条心情。type：2 发布入口，3 晒单，其余为普通心情。topicType "1" 是文章。
     */
    public static class ListBean {
        private String id;
        /**
         * type is an int, so a row without it reads as 0 and falls into the ordinary-mood case of
         * the type rules above.
         */
        private int type;
        /**
         * topicType stays a string, so the article check has to compare it with "1" using equals
         * and not as a number.
         */
        private String topicType;
        private String title;
        private String content;
        private String icon;
        private String ownUid;
        private String ownName;
        private String userType;
        /**
         * isV and isShowAuthIcon are string flags; nothing here turns them into booleans.
         */
        private String isV;
        private String isShowAuthIcon;
        /**
         * viewNum is a string while the other counters are ints, so changing the view count
         * locally means parsing and formatting again: "41" becomes 42 and then "42".
         */
        private String viewNum;
        private int commentNum;
        private int praiseNum;
        /**
         * hasPraise is an int flag that reads as 0 when the reply omits it.
         */
        private int hasPraise;
        private String addTimeStr;
        private String newUrl;
        /**
         * comment holds the comments embedded in the row and is null when the key is absent, so
         * callers check it before looping.
         */
        private List<Comment> comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getOwnUid() {
            return ownUid;
        }

        public String getOwnName() {
            return ownName;
        }

        public void setOwnName(String ownName) {
            this.ownName = ownName;
        }

        public String getUserType() {
            return userType;
        }

        public String getIsV() {
            return isV;
        }

        public String getIsShowAuthIcon() {
            return isShowAuthIcon;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getHasPraise() {
            return hasPraise;
        }

        public String getAddTimeStr() {
            return addTimeStr;
        }

        public void setNewUrl(String newUrl) {
            this.newUrl = newUrl;
        }

        public List<Comment> getComment() {
            return comment;
        }
    }

    /**
     * One embedded comment: the author as a nested UserInfo plus time and text strings.
     * getUserInfo returns null when the reply has no author object.
     */
    public static class Comment {
        private UserInfo userInfo;
        private String time;
        private String content;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Author data for a comment, carrying both username and name, plus type as a string. Nothing
     * here decides which of the two names to display.
     */
    public static class UserInfo {
        private String uid;
        private String username;
        private String name;
        private String type;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
