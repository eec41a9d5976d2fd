/*
 * Holds one top-up option read from a JSON object; parse copies the type, price and give strings
 * and returns the same instance so it can be chained after construction. getMoney and getGiftMoney
 * turn the price and give strings into ints through NumberUtils.toInt, and the check flag is set
 * separately, never by parse.
 */
package com.app.pinealgland.data.entity;

import com.base.pinealagland.util.NumberUtils;

import org.json.JSONObject;

public class TopUpBean {

    private String type;
    private String price;
    private String give;
    private boolean check;

    public TopUpBean parse(JSONObject data) {
        // A null object leaves every field as it was and still returns this.
        if (data != null) {
            setType(data.optString("type"));
            setPrice(data.optString("price"));
            setGive(data.optString("give"));
        }
        return this;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public int getMoney() {
        return NumberUtils.toInt(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGive() {
        return give;
    }

    public int getGiftMoney() {
        return NumberUtils.toInt(give);
    }

    public void setGive(String give) {
        this.give = give;
    }
}
