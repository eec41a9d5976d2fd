/*
 * ConvenientBanner calls createView and then bindView once for each page it creates, passing the
 * real data index rather than the pager position.
 */
package com.app.pinealgland.widget.loopbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播的一页：createView 建出页面，bindView 填入该页的数据。
 */
public interface Holder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
