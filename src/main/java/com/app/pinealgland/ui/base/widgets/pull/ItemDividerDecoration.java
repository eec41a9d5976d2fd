/*
 * Draws grid dividers from one drawable: a line of its intrinsic height under every item, and a
 * line of its intrinsic width to the right of items not in the last column. getItemOffsets
 * reserves exactly that space and onDraw paints into it. Both rely on isLastColumn, which reads
 * the span data GridLayoutManager keeps in each child's layout params, so columnCount must match
 * the grid's span count.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：每项下方一条横线，同一行里非最后一列的项右侧一条竖线。
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int columnCount;

    public ItemDividerDecoration(@DrawableRes int drawableRes, Context context, int columnCount) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        this.columnCount = columnCount;
    }

    /**
     * 该项是否在一行的最后一列（独占一行的项也算）
     */
    private boolean isLastColumn(View view) {
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // An item is last when its spans reach the right edge. With 3 columns, an item at span
            // index 1 and size 2 gives 1 + 2 = 3 ≥ 3, so it gets no vertical line.
            return params.getSpanIndex() + params.getSpanSize() >= columnCount;
        }
        // Without grid params every item counts as last, so only horizontal lines are reserved and
        // drawn.
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isLastColumn(view) ? 0 : mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 横线
            int left = child.getLeft() - params.leftMargin;
            // The horizontal line also spans the gap reserved to the right of a non-last item, so
            // it joins the vertical line at the corner with no break.
            int right = child.getRight() + params.rightMargin + (isLastColumn(child) ? 0 : mDivider.getIntrinsicWidth());
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            // 竖线
            if (!isLastColumn(child)) {
                left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() - params.topMargin, left + mDivider.getIntrinsicWidth(),
                        child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
        }
    }
}
