/*
 * Carries the payment parameters from the create-order reply and fills them in parse, which has to
 * run before the getters return anything but null.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

/**
 * 下单接口返回的支付参数：交易号、商品名称描述、微信 prepay_id、银行卡支付用的 userCreate 和订单 id。
 */
public class OrderBean {

    private String orderid;
    private String tradeNO;
    private String productName;
    private String productDescription;
    private String prepay_id;
    private String userCreate;

    public void parse(JSONObject data) {
        // Each key is read with optString, so a missing key gives "" rather than null. For
        // example, a reply without prepay_id leaves getPrepay_id() returning "", which callers can
        // detect with isEmpty instead of a null check.
        orderid = data.optString("orderid");
        tradeNO = data.optString("tradeNO");
        productName = data.optString("productName");
        productDescription = data.optString("productDescription");
        prepay_id = data.optString("prepay_id");
        userCreate = data.optString("userCreate");
    }

    public String getOrderid() {
        return orderid;
    }

    public String getTradeNO() {
        return tradeNO;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getUserCreate() {
        return userCreate;
    }
}
