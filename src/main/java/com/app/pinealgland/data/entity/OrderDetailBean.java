package com.app.pinealgland.data.entity;

import org.json.JSONObject;

/**
 * 订单详情（OrderDetailPresenter 解析后交给详情页显示）。
 */
public class OrderDetailBean {

    /**
     * No field of the detail is read yet, so nothing is kept from data.
     */
    public void parse(JSONObject data) {
    }
}
