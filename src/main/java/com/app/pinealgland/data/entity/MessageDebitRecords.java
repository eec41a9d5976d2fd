/*
 * Read-only debit record list; money and time stay as the strings received. The list has no
 * initial value, so it is null unless the reply carries one.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 扣款记录（getDebitRecords 返回）：每条的名目、金额和时间。
 */
public class MessageDebitRecords {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String money;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
