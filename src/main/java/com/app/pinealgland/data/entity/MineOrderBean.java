/*
 * Represents one order in the user's order list and fills itself from an org.json object through
 * parse, which must run before any getter returns data.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

/**
 * "我的订单" 列表中的一个订单。
 */
public class MineOrderBean {

    private String id;
    private String type;
    private String username;
    private String statusName;
    private String uid;
    private String status;

    public void parse(JSONObject item) {
        // optString gives "" for a missing key, so no field is null after parse. A value sent as a
        // number, such as 3, is stored as "3".
        id = item.optString("id");
        type = item.optString("type");
        username = item.optString("username");
        statusName = item.optString("statusName");
        uid = item.optString("uid");
        status = item.optString("status");
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getUid() {
        return uid;
    }

    public String getStatus() {
        return status;
    }
}
