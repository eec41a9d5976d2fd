/*
 * Holds one trade statistics block: a title and its value plus a seven and a thirty name/value
 * pair, all strings that start empty rather than null, and an int flag read back as a boolean.
 */
package com.app.pinealgland.data.entity;

import com.base.pinealagland.util.NumberUtils;

public class TradeStaticsBean {
    private String title = "";
    private String titleValue = "";
    private String sevenName = "";
    private String sevenValue = "";
    private String thirtyName = "";
    private String thirtyValue = "";
    /**
     * Kept as an int and set as an int, but exposed only as a boolean; 0 is the default.
     */
    private int hasSevenOrThirty = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public String getSevenName() {
        return sevenName;
    }

    public void setSevenName(String sevenName) {
        this.sevenName = sevenName;
    }

    public String getSevenValue() {
        return sevenValue;
    }

    public void setSevenValue(String sevenValue) {
        this.sevenValue = sevenValue;
    }

    public String getThirtyName() {
        return thirtyName;
    }

    public void setThirtyName(String thirtyName) {
        this.thirtyName = thirtyName;
    }

    public String getThirtyValue() {
        return thirtyValue;
    }

    public void setThirtyValue(String thirtyValue) {
        this.thirtyValue = thirtyValue;
    }

    /**
     * Converts the int to its decimal string, for example 1 to "1", and passes it to
     * NumberUtils.toBoolean, so the result depends on how that helper reads such strings.
     */
    public boolean getHasSevenOrThirty() {
        return NumberUtils.toBoolean(String.valueOf(hasSevenOrThirty));
    }

    public void setHasSevenOrThirty(int hasSevenOrThirty) {
        this.hasSevenOrThirty = hasSevenOrThirty;
    }
}
