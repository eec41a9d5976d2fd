package com.app.pinealgland.ui.base.widgets.pull;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列与列之间 horizontalSpacing，行与行之间 verticalSpacing，外边缘不留。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int spanCount;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int horizontalSpacing, int spanCount, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
