/*
 * An ImageView that drops its drawable when detached from the window.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 列表里用的 ImageView：离开窗口时释放图片，减少列表滑动时的内存占用。
 */
public class RecyclerImageView extends AppCompatImageView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The drawable is cleared after the superclass call. A view that is attached again shows
        // nothing until the caller sets an image anew.
        setImageDrawable(null);
    }
}
