/*
 * Holds one drop-down filter. T must implement CommonTitleBean so every option can give its text
 * through getTitle. The titles list is kept by reference, so outside changes to it show in the
 * menu. selectLocation starts at 0, the first option, and setSelectLocation does no range check
 * against the list size.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;

/**
 * 一个下拉筛选菜单：标题、选项和当前选中的位置。
 */
public class DropMenuBean<T extends DropMenuBean.CommonTitleBean> {

    private String title;
    private ArrayList<T> titles;
    private int selectLocation;

    public DropMenuBean(String title, ArrayList<T> titles) {
        this.title = title;
        this.titles = titles;
    }

    public ArrayList<T> getTitles() {
        return titles;
    }

    public int getSelectLocation() {
        return selectLocation;
    }

    public void setSelectLocation(int selectLocation) {
        this.selectLocation = selectLocation;
    }

    public interface CommonTitleBean {
        String getTitle();
    }
}
