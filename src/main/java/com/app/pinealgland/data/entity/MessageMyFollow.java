/*
 * Holds the follow list as rows that may describe a followed user through username or a followed
 * studio through storeId and storeName. No flag here says which kind a row is, so a caller has to
 * check which fields are set.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 关注列表（getFollowList 返回）：关注的用户，或关注的工作室（storeId、storeName）。
 */
public class MessageMyFollow {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String username;
        private String storeId;
        private String storeName;

        public String getUsername() {
            return username;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
