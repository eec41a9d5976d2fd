/*
 * Places children in rows and wraps when the next child's width plus margins would pass the width
 * inside the padding. onMeasure and onLayout run the same wrap test over the same non-GONE
 * children, so the rows measured are the rows laid out. The LayoutParams overrides make every
 * child carry margins.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，放不下时换行（按子 View 的 margin 留间距）。
 * mSkipMoreView 为 true 时只排一行，放不下的子 View 不显示。
 */
public class FlowLayout extends ViewGroup {

    private boolean mSkipMoreView = false;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmSkipMoreView(boolean skipMoreView) {
        this.mSkipMoreView = skipMoreView;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int maxWidth = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a child wider than the whole line on an empty line
            // instead of wrapping before it. With a limit of 300, a 350px child first on a line
            // stays there.
            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                // A skipped child adds nothing, but a later, narrower child can still fit on the
                // line.
                if (mSkipMoreView) {
                    continue;
                }
                totalHeight += lineHeight;
                maxWidth = Math.max(maxWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                firstLine = false;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last line, which the loop never wraps past.
        totalHeight += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth);
        // When everything fits on one line and the width is not exact, the view shrinks to its
        // content. With AT_MOST 500, padding 10+10 and children totalling 200, the width is 220.
        if (firstLine && widthMode != MeasureSpec.EXACTLY) {
            widthSize = Math.min(widthSize, maxWidth + getPaddingLeft() + getPaddingRight());
        }
        // The height is the sum of the line heights plus padding, clamped by resolveSize to the
        // parent's spec.
        setMeasuredDimension(widthMode == MeasureSpec.UNSPECIFIED ? maxWidth + getPaddingLeft() + getPaddingRight() : widthSize,
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                // A zero-size layout hides the child without changing its visibility, so the next
                // measure pass still counts it.
                if (mSkipMoreView) {
                    // 放不下的不显示
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The measured size is used as it is, so margins become the gaps between children.
            int childLeft = left + lineWidth + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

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
        // Rejecting other types makes addView convert them through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
