/*
 * Splits the column gap so that every item gets the same total horizontal inset while the outer
 * edges get none, and adds vertical space above every row except the first.
 */
package com.app.pinealgland.ui.base.core;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间隔：spanCount 列，列间 horizontalSpace，行间 verticalSpace。
 */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public RecyclerViewGridDivider(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with spanCount 3 and horizontalSpace 30: columns 0, 1 and 2 get left insets 0,
        // 10, 20 and right insets 20, 10, 0. Each item loses 20 pixels, and each gap between
        // neighbours is 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Positions below spanCount make up the first row, which gets no top space.
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
