/*
 * A ScrollView whose height can be capped with setMaxHeight.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以限制最大高度的 ScrollView：内容不超过 maxHeight 时按内容高度，超过时固定为 maxHeight 并可滚动。
 */
public class MyScrollView extends ScrollView {

    /**
     * Zero or less, including the default of -1, means no cap.
     */
    private int maxHeight = -1;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The cap replaces the parent's height spec entirely. With maxHeight 300, content 500
            // tall gives a 300-pixel view that scrolls, while content 200 tall gives a 200-pixel
            // view.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
