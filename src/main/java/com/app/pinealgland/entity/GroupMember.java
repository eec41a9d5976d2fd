/*
 * Filled from JSON by fromJson. Because optString yields an empty string for a missing key, uid
 * and name are non-null after it runs.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

/**
 * 群成员。
 */
public class GroupMember {

    private String uid;
    private String name;

    public void fromJson(JSONObject object) {
        uid = object.optString("uid");
        name = object.optString("name");
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
