/*
 * Models one page of packages as two lists of the same DataListBean row type, one recommended and
 * one general. Each row's dataType names its category, so a caller can group rows by it; either
 * list is null when the reply omits it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 套餐列表的一页：推荐套餐和按类型排列的套餐。
 */
public class PackageBean {

    private List<DataListBean> dataList;
    private List<DataListBean> recommendList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public List<DataListBean> getRecommendList() {
        return recommendList;
    }

    /**
     * 一个套餐，dataType 是它的分类。
     */
    public static class DataListBean {
        private String dataType;
        private String uid;
        private String username;
        private String title;
        /**
         * price stays a string as received, so sorting or summing needs a decimal parse. A value
         * such as "29.9" would fail an integer parse.
         */
        private String price;
        private String picUrl;

        public String getDataType() {
            return dataType;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
