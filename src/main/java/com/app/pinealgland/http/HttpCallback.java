package com.app.pinealgland.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpClient 的回调。The reply {code, msg, data} with code 0 goes to onSuccess as the whole JSON
 * object; any other code, a reply that is not JSON, and network failures go to onFailure.
 */
public abstract class HttpCallback {

    protected void onResult(String result) {
        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            onFail(e, "", "服务器数据格式错误！");
            return;
        }
        int code = json.optInt("code", -1);
        if (code == 0) {
            onSuccess(json);
        } else {
            onFail(null, String.valueOf(code), json.optString("msg"));
        }
    }

    protected void onFail(Throwable e, String resultCode, String resultMsg) {
        onFailure(e, resultCode, resultMsg);
    }

    protected abstract void onSuccess(JSONObject json);

    protected abstract void onFailure(Throwable e, String resultCode, String resultMsg);
}
