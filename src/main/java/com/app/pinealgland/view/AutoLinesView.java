/*
 * Lays out visible children left to right and wraps to a new row when the next child, margins
 * included, would pass the content width. It stops after maxLine rows. onMeasure and onLayout walk
 * the children with the same wrap rule, so the two must stay in step: measure adds up row heights
 * for the view's own height, and layout places each child at the running row offset. Children past
 * the last allowed row get zero-size bounds, so they take no space and draw nothing.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行排列子 View（按子 View 的 margin 留间距），可以用 setMaxLine 限制最多显示几行，超出的不显示。
 */
public class AutoLinesView extends ViewGroup {

    /**
     * The default leaves the row count unlimited. A value of 1 or less still shows the first row,
     * because the limit is only checked when a row wraps.
     */
    private int maxLine = Integer.MAX_VALUE;

    public AutoLinesView(Context context) {
        super(context);
    }

    public AutoLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // Runs measure and layout again so the new limit takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Content width is the spec size minus horizontal padding; onLayout derives the same width
        // from its bounds.
        int maxLineWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the row already holds something. With a content width of 300
            // and margin-inclusive widths of 120, 120 and 120, the first two fill 240 and the
            // third would reach 360, so it starts row two. A single child wider than 300 still
            // sits alone on its own row.
            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                // When the limit is reached the loop stops, so the remaining children are not
                // measured and add no height.
                if (lines >= maxLine) {
                    break;
                }
                lines++;
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Adds the height of the last row, which the loop never closes itself.
        totalHeight += lineHeight;
        // Width always takes the spec size, whatever its mode. Height is the sum of the rows plus
        // vertical padding, bounded by the spec through resolveSize.
        setMeasuredDimension(widthSize, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Once full is set it stays set, so every later child is hidden even if it would fit
            // on the last row.
            if (!full && lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                if (lines >= maxLine) {
                    full = true;
                } else {
                    lines++;
                    top += lineHeight;
                    lineWidth = 0;
                    lineHeight = 0;
                }
            }
            if (full) {
                // 超出最大行数的不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            // lineWidth is the margin-inclusive width already used on this row, so the child
            // starts after it, plus its own left margin.
            int childLeft = getPaddingLeft() + lineWidth + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * These overrides keep every child's params a MarginLayoutParams, which both passes cast to
     * without checking.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
