/*
 * Gson-based helpers for bank card orders: JSON serialization, the sorted parameter string to be
 * signed, and lenient JSON parsing.
 */
package com.app.pinealgland.bankpay;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 银行卡支付订单的序列化与签名原文
 */
public class BaseHelper {

    private static final Gson gson = new Gson();

    public static String toJSONString(PayOrder order) {
        return gson.toJson(order);
    }

    /**
     * 签名原文：除 sign 外的非空参数按参数名排序，拼成 "k1=v1&k2=v2"
     */
    public static String sortParam(PayOrder order) {
        // By default Gson leaves null fields out of the tree, so unset order fields never reach
        // the loop.
        JsonObject json = gson.toJsonTree(order).getAsJsonObject();
        // A TreeMap orders keys by string comparison. For example, busi_partner=a, money_order=b
        // and sign=s give "busi_partner=a&money_order=b".
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String value = entry.getValue().getAsString();
            if (!"sign".equals(entry.getKey()) && value.length() > 0) {
                sorted.put(entry.getKey(), value);
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            // Malformed input yields an empty object instead of an exception.
            return new JSONObject();
        }
    }
}
