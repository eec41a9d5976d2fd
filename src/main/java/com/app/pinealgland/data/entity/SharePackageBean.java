/*
 * Mutable holder for a share package under edit. Every field starts null and is set only through
 * its setter, so a getter returns null until that setter has run.
 */
package com.app.pinealgland.data.entity;

/**
 * 正在编辑的分享套餐：名称、分类（type 是分类 id）、介绍和价格。
 */
public class SharePackageBean {

    private String name;
    private String type;
    private String introduce;
    /**
     * charge is a string, so a typed price such as "19.9" stays text until the caller parses it.
     */
    private String charge;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
