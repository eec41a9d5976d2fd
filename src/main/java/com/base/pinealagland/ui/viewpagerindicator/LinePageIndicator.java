/*
 * Draws one short horizontal line per page of a ViewPager, centered in the view, with the current
 * page's line in the selected colour and the rest light grey. setViewPager registers this view as
 * the pager's page-change listener and reads the current item. After that, onPageSelected updates
 * currentPage and redraws. Measuring and drawing both read the page count from the pager's
 * adapter. With no pager or no adapter, the view measures to its padding alone and draws nothing.
 */
package com.base.pinealagland.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 页码指示器: one short line per page of the ViewPager, the current page's line highlighted.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int currentPage;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line length, gap and stroke are fixed at construction as 12, 4 and 2 dp, converted to px.
     */
    private final float lineWidth;
    private final float gapWidth;
    private final float strokeWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineWidth = dp(12);
        gapWidth = dp(4);
        strokeWidth = dp(2);
        selectedPaint.setColor(0xFF2ABBB4);
        selectedPaint.setStrokeWidth(strokeWidth);
        unselectedPaint.setColor(Color.LTGRAY);
        unselectedPaint.setStrokeWidth(strokeWidth);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Follows the pager from now on; its adapter must be set already.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from a previously followed pager so its page changes no longer move this
        // indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The new pager may have a different page count, so the measured width has to be
        // recomputed.
        requestLayout();
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Fits count lines and count-1 gaps: 3 pages give 3*12 + 2*4 = 44 dp plus padding. The max
        // keeps 0 pages from adding a negative gap.
        int width = (int) (count * lineWidth + Math.max(0, count - 1) * gapWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) strokeWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float total = count * lineWidth + (count - 1) * gapWidth;
        // Offsets the row by half the spare width between the paddings so it sits centered.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * (lineWidth + gapWidth);
            canvas.drawLine(start, y, start + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection change redraws; scroll callbacks do nothing, so the highlight jumps
        // from line to line rather than sliding.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
