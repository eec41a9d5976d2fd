/*
 * Holds one gift type, filled from an org.json object by paser; setPicUrl can replace picUrl
 * afterwards.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

/**
 * 一种礼物：名称、价格（元）。picUrl 是图片地址的前缀，personSort 是全屏展示时的排序。
 */
public class GiftBean {

    private String name;
    private String price;
    private String picUrl;
    private String personSort;

    public void paser(JSONObject object) {
        // optString gives an empty string instead of throwing for a missing key. A second paser
        // call overwrites all four fields, including a picUrl set earlier.
        name = object.optString("name");
        price = object.optString("price");
        picUrl = object.optString("picUrl");
        personSort = object.optString("personSort");
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPersonSort() {
        return personSort;
    }
}
