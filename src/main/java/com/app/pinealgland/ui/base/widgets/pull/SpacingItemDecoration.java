/*
 * Gives every item the same space on all four sides.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项四周留出 space 的间距（瀑布流用）。
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbouring items end up 2 × space apart, while an item at the list edge gets a
        // single space there.
        outRect.set(space, space, space, space);
    }
}
