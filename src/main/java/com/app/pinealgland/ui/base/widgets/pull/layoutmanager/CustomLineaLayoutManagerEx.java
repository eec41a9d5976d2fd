/*
 * LinearLayoutManager that reports its first and last visible positions through
 * ExtendedLayoutManager, which PullRecyclerExtends uses for its load-more check.
 */
package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import java.util.List;

public class CustomLineaLayoutManagerEx extends LinearLayoutManager implements ExtendedLayoutManager {

    public CustomLineaLayoutManagerEx(Context context) {
        super(context);
    }

    public CustomLineaLayoutManagerEx(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int getFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return findLastVisibleItemPosition();
    }

    /**
     * Ignores the list, because nothing in this layout depends on the items' classes.
     */
    @Override
    public void setDataSet(List<?> dataSet) {
    }
}
