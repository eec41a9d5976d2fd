package com.base.pinealagland.ui;

/**
 * 列表选择回调
 */
public interface ItemSelectListener {

    /**
     * @param position the chosen row
     * @param item     its text
     */
    void onItemSelected(int position, String item);
}
