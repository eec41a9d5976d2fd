/*
 * Wraps a list of coin records; getList returns null when no list was set, so callers check it
 * before iterating.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 果币消费 / 充值记录（getConsumeList、getRechargeList 返回）：每条的名目（消费）、果币数、金额（充值）和时间。
 */
public class GuoBiCostEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        /**
         * Amounts stay strings, so sums or comparisons need parsing first.
         */
        private String gold;
        private String money;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getGold() {
            return gold;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
