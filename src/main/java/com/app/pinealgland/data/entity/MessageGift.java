/*
 * Read-only gift list: each entry gives the sender's username, the gift name, a count kept as text
 * rather than a number, and a time string. The list has no initial value.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 收到的礼物列表（getGiftList 返回）：送礼人、礼物、数量、时间。
 */
public class MessageGift {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String username;
        private String name;
        private String num;
        private String time;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }
    }
}
