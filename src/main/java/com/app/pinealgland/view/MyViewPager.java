/*
 * Adds nothing to ViewPager: both constructors pass straight to the superclass, so it behaves
 * exactly like one.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 发现页的内容 ViewPager。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
