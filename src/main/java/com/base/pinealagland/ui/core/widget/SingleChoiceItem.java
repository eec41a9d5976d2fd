/*
 * Holds one immutable title for an item in a single-choice list, set once through the constructor.
 */
package com.base.pinealagland.ui.core.widget;

/**
 * 单选列表的一项，只有标题
 */
public class SingleChoiceItem {

    private final String title;

    public SingleChoiceItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
