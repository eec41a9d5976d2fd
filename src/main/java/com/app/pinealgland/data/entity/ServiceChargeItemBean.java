/*
 * Menu option built in code: getTitle serves the drop-menu interface, and getmQueryValue returns
 * the string the caller puts into the price query. Neither value changes after construction.
 */
package com.app.pinealgland.data.entity;

/**
 * 价格筛选菜单里的一个选项：文字、查询用的值（"" 为不限）和位置。
 */
public class ServiceChargeItemBean implements DropMenuBean.CommonTitleBean {

    private String mTitle;
    private String mQueryValue;
    private int mPos;

    public ServiceChargeItemBean(String mTitle, String mQueryValue, int mPos) {
        this.mTitle = mTitle;
        this.mQueryValue = mQueryValue;
        this.mPos = mPos;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public String getmQueryValue() {
        return mQueryValue;
    }
}
