/*
 * Holds one order's details read from an org.json object by parse. Every field is a string except
 * time, which is a long.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

/**
 * 订单详情（OrderDetailPresenter 解析后交给详情页显示）：订单、服务类型、对方、服务（含时长）、价格、状态、下单时间（秒）和评论。
 */
public class OrderDetailBean {

    private String id;
    private String type;
    private String serviceName;
    private String username;
    private String price;
    private String status;
    private String statusName;
    /**
     * Because time is in seconds, it must be multiplied by 1000 before it is used as milliseconds,
     * so 1500000000 becomes 1500000000000.
     */
    private long time;
    private String comment;

    public void parse(JSONObject data) {
        // Missing string keys become "" through optString, never null.
        id = data.optString("id");
        type = data.optString("type");
        serviceName = data.optString("serviceName");
        username = data.optString("username");
        price = data.optString("price");
        status = data.optString("status");
        statusName = data.optString("statusName");
        // optLong returns 0 when the key is missing or not numeric, so 0 means the reply gave no
        // usable time. A numeric string such as "1700" is still parsed to 1700.
        time = data.optLong("time");
        comment = data.optString("comment");
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUsername() {
        return username;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public long getTime() {
        return time;
    }

    public String getComment() {
        return comment;
    }
}
