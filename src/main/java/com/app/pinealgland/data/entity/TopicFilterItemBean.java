/*
 * Menu option built in code. Its query value is a boxed Integer, so unlike the int position it can
 * be null.
 */
package com.app.pinealgland.data.entity;

/**
 * 话题排序菜单里的一个选项：文字、查询用的值和位置。
 */
public class TopicFilterItemBean implements DropMenuBean.CommonTitleBean {

    private String mTitle;
    private Integer mQueryValue;
    private int mPos;

    public TopicFilterItemBean(String mTitle, Integer mQueryValue, int mPos) {
        this.mTitle = mTitle;
        this.mQueryValue = mQueryValue;
        this.mPos = mPos;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }
}
