/*
 * Immutable pair of a display title and an int value; SingleChoiceListViewBinderParent reads only
 * the title when it binds and reports rows.
 */
package com.base.pinealagland.ui.core.widget;

public class ChoiceItem {

    /**
     * item name
     */
    private final String title;

    /**
     * item value
     */
    private final int value;

    public ChoiceItem(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
