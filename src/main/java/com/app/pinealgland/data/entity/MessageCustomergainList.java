/*
 * Read-only gain list: total is kept as received and not recomputed from the entries, and each
 * entry holds a customer name, an amount and a time, all as strings.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 客户收益列表（customerGainList 返回）：当月合计和每一笔（客户名、金额、时间）。
 */
public class MessageCustomergainList {
    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String username;
        private String money;
        private String time;

        public String getUsername() {
            return username;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
