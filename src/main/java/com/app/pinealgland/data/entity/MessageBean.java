package com.app.pinealgland.data.entity;

import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不经 MessageWrapper 拆包的接口回复，data 保留为 JSON。
 */
public class MessageBean {

    private JsonElement data;

    /**
     * data as an org.json object, or null when it is missing or not an object.
     */
    public JSONObject getDataJSO() {
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        try {
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
