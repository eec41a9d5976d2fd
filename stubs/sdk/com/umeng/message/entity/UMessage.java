/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had here.
 * A push message parsed from its JSON: the app reads the "custom" text of its "body" object,
 * e.g. {"body":{"custom":"{...}"}}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        custom = body.optString("custom");
    }
}
