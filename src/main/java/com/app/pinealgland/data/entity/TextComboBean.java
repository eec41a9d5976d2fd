/*
 * Combo tier built in code. Name and hint are fixed at construction, while setPrice replaces the
 * price text, which stays a string.
 */
package com.app.pinealgland.data.entity;

/**
 * 一档文字套餐：名称、价格和最低价格提示。
 */
public class TextComboBean {

    private String name;
    private String price;
    private String minPriceHint;

    public TextComboBean(String name, String price, String minPriceHint) {
        this.name = name;
        this.price = price;
        this.minPriceHint = minPriceHint;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
