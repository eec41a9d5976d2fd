/*
 * Wraps the fans reply in a single list of rows that carry only a username. Every getter returns
 * its field as stored, so a missing key reads as null.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 粉丝列表（getFansList 返回）。
 */
public class MessageMyFans {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 赢得的一个客户（winCustomerList 返回的列表项）。
     */
    public static class ListBean {

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
