/*
 * Implements the drop-menu title interface by returning the title passed to the constructor. No
 * setters exist, so both values stay fixed after construction.
 */
package com.app.pinealgland.data.entity;

/**
 * 筛选菜单里的一个选项：文字和它在列表中的位置。
 */
public class NormalItemBean implements DropMenuBean.CommonTitleBean {

    private String title;
    private int pos;

    public NormalItemBean(String title, int pos) {
        this.title = title;
        this.pos = pos;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
