/*
 * A ProgressBar whose two shorter constructors default to the platform horizontal style, so it
 * draws as a bar without a style given.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页加载进度条（水平样式）。
 */
public class CustomProgressbar extends ProgressBar {

    public CustomProgressbar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public CustomProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * Passes defStyleAttr through unchanged.
     */
    public CustomProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
