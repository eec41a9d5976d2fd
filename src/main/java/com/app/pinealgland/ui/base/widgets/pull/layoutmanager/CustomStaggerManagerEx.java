/*
 * Adapts StaggeredGridLayoutManager to ExtendedLayoutManager by folding its per-span visible
 * positions into a single first and a single last position.
 */
package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.List;

public class CustomStaggerManagerEx extends StaggeredGridLayoutManager implements ExtendedLayoutManager {

    public CustomStaggerManagerEx(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public int getFirstVisiblePosition() {
        // The array has one entry per span and the smallest wins, so spans whose first visible
        // items are 4, 2 and 5 give 2.
        int[] positions = findFirstVisibleItemPositions(null);
        int first = positions[0];
        for (int position : positions) {
            first = Math.min(first, position);
        }
        return first;
    }

    @Override
    public int getLastVisiblePosition() {
        int[] positions = findLastVisibleItemPositions(null);
        int last = positions[0];
        for (int position : positions) {
            last = Math.max(last, position);
        }
        return last;
    }

    /**
     * Nothing in this manager depends on the list, so it is ignored.
     */
    @Override
    public void setDataSet(List<?> dataSet) {
    }
}
