/*
 * Category list; each entry pairs a cateId with its display name cateName. The list has no initial
 * value, so it is null unless the reply provides one.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 套餐分类列表（fetchCate 返回）。
 */
public class MessageCate {

    private List<CateListBean> cateList;

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public static class CateListBean {
        private String cateId;
        private String cateName;

        public String getCateId() {
            return cateId;
        }

        public String getCateName() {
            return cateName;
        }
    }
}
