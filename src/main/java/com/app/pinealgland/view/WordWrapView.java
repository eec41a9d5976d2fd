/*
 * Lays out children left to right and starts a new row whenever the next child would pass the
 * right padding edge, with set gaps between children and between rows. onMeasure measures each
 * child at its natural size, adds up row heights and stops at maxRow. onLayout repeats the same
 * wrap test on the measured sizes to place each child, so the two methods must keep the same
 * arithmetic.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.base.pinealagland.util.DensityUtils;

public class WordWrapView extends ViewGroup {

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Checked as currentRow != maxRow + 1; at -1 the target is 0, which currentRow never reaches
     * because it starts at 1 and only grows.
     */
    private int maxRow = -1;
    private int horizontalDistance = 0;
    private int verticalDistance = 0;

    /**
     * maxRow=-1 will be unlimited.
     * Default -1.
     * @param maxRow
     */
    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    /**
     * Default 0.
     * @param horizontalDistance
     */
    public void setHorizontalDistance(int horizontalDistance) {
        // Takes dp and stores pixels; neither gap setter requests a layout, so the new value is
        // used on the next measure and layout pass.
        this.horizontalDistance = DensityUtils.dp2px(horizontalDistance);
    }

    /**
     * Default 0.
     * @param verticalDistance
     */
    public void setVerticalDistance(int verticalDistance) {
        this.verticalDistance = DensityUtils.dp2px(verticalDistance);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        width -= paddingLeft + paddingRight;
        int childCount = getChildCount();
        int height = 0;
        int nowMaxHeight = 0;
        int offsetx = 0;
        int currentRow = 1;
        // height of the child that last started a new row
        int lastWrapHeight = 0;
        for (int i = 0; i < childCount && currentRow != maxRow + 1; i++) {
            View childView = getChildAt(i);
            // Passing 0 for both specs means UNSPECIFIED, so each child reports its natural size
            // whatever the row width.
            childView.measure(0, 0);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            offsetx += childWidth + horizontalDistance;
            // Adding horizontalDistance back cancels the gap counted after a row's last child.
            // Example: width 100, gap 10, widths 40, 40, 40 give offsetx 50, 100, 150 and surpuls
            // 60, 10, -40, so the third child wraps and offsetx restarts at 50.
            int surpuls = width + horizontalDistance - offsetx;
            if (surpuls < 0) {
                currentRow += 1;
                // A first child wider than the row wraps at once, so an empty row of just
                // verticalDistance sits above it.
                height += nowMaxHeight + verticalDistance;
                // The child that opens a row is counted in nowMaxHeight, except the one that opens
                // the row cut off by maxRow.
                nowMaxHeight = currentRow == maxRow + 1 ? 0 : childHeight;
                offsetx = childWidth + horizontalDistance;
                lastWrapHeight = childHeight;
            } else {
                if (childHeight > nowMaxHeight) {
                    nowMaxHeight = childHeight;
                }
            }
        }
        if (nowMaxHeight == 0) {
            // 既maxRow!=-1又 currentRow==maxRow+1
            if (currentRow == maxRow + 1) {
                // Takes back the verticalDistance added at the cut-off wrap, so no gap follows the
                // last counted row.
                nowMaxHeight = paddingTop + paddingBottom - verticalDistance;
            } else {
                nowMaxHeight = paddingTop + paddingBottom + lastWrapHeight;
            }
        } else {
            nowMaxHeight += paddingTop + paddingBottom;
        }
        height += nowMaxHeight;
        // Width is the spec size whatever its mode, and the height spec is ignored, so the view is
        // always as tall as its rows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int width = r - l;
        int offsetx = paddingLeft;
        int offsety = paddingTop;
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            offsetx += childWidth + horizontalDistance;
            int surpuls = width + horizontalDistance - offsetx - paddingRight;
            if (surpuls < 0) {
                offsety += maxHeight + verticalDistance;
                maxHeight = 0;
                offsetx = paddingLeft + childWidth + horizontalDistance;
            }
            if (maxHeight < childHeight) {
                maxHeight = childHeight;
            }
            // offsetx points past the child's trailing gap, so left is offsetx minus width and
            // gap; each child sits at its row's top, and rows are spaced by the tallest child of
            // the row before.
            childView.layout(offsetx - childWidth - horizontalDistance, offsety, offsetx - horizontalDistance, childHeight + offsety);
        }
    }
}
