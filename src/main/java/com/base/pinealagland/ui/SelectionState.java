package com.base.pinealagland.ui;

import android.support.annotation.NonNull;

import com.base.pinealagland.ui.core.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * 单选列表的 adapter：在 MultiTypeAdapter 之上记住选中的位置。The single choice binders
 * (SingleChoiceListViewBinder ...) read and change it through their getAdapter().
 */
public class SelectionState extends MultiTypeAdapter {

    private int selectedPosition;

    /**
     * @param selectedPosition the row shown as selected at first, -1 for none
     */
    public SelectionState(@NonNull List<?> items, int selectedPosition) {
        super(items);
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the position; the binders call notifyDataSetChanged() themselves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
