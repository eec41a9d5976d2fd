/*
 * Holds two lists that share the FakeListBean row type, so the same binding code can show either
 * direct matches or recommended members. Either list is null when the reply omits it, so callers
 * check before iterating.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 工作室成员搜索结果：匹配的成员和没有结果时推荐的成员。
 */
public class MessageSearchWorkRoom {

    private List<FakeListBean> list;
    private List<FakeListBean> recommendList;

    public List<FakeListBean> getList() {
        return list;
    }

    public List<FakeListBean> getRecommendList() {
        return recommendList;
    }

    /**
     * 搜索结果里的一个成员。
     */
    public static class FakeListBean {

        private String uid;
        private String username;
        /**
         * memberNum and orderNum stay strings. Sorting or comparing members by them needs a
         * numeric parse first, because as text "9" sorts after "10".
         */
        private String memberNum;
        private String orderNum;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public String getOrderNum() {
            return orderNum;
        }
    }
}
