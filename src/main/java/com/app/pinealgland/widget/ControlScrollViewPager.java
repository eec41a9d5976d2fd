/*
 * A ViewPager subclass that adds no behavior of its own; it only passes both constructors through
 * to ViewPager.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 心情页的内容 ViewPager。
 */
public class ControlScrollViewPager extends ViewPager {

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Used when the pager is inflated from XML, where the layout's attributes arrive in attrs.
     */
    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
