/*
 * Read-only reply holding the status text and the assistant list, each entry known only by
 * username; the list has no initial value, so it is null when the reply omits it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

/**
 * 助理列表（getAssistantList 返回）；status 为 "1" 时助理已开启。
 */
public class MessageAssitant {

    private String status;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
