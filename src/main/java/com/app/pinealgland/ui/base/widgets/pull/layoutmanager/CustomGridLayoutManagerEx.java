/*
 * Grid layout that sizes items by the class of the matching dataSet entry and reports visible
 * positions through ExtendedLayoutManager.
 */
package com.app.pinealgland.ui.base.widgets.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import java.util.Arrays;
import java.util.List;

/**
 * 网格布局，fullSpanClasses 中这些类型的数据项独占一整行。
 */
public class CustomGridLayoutManagerEx extends GridLayoutManager implements ExtendedLayoutManager {

    private final List<Class<?>> fullSpanClasses;
    private List<?> dataSet;

    public CustomGridLayoutManagerEx(Context context, int spanCount, Class<?>... fullSpanClasses) {
        super(context, spanCount);
        this.fullSpanClasses = Arrays.asList(fullSpanClasses);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 3 columns, an entry whose exact class is listed takes 3 spans and fills a
                // row; subclasses of a listed class do not match. Positions past dataSet's size,
                // or an unset dataSet, give 1 span.
                if (dataSet != null && position < dataSet.size()
                        && CustomGridLayoutManagerEx.this.fullSpanClasses.contains(dataSet.get(position).getClass())) {
                    return getSpanCount();
                }
                return 1;
            }
        });
    }

    public int getColumnCount() {
        return getSpanCount();
    }

    @Override
    public int getFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return findLastVisibleItemPosition();
    }

    @Override
    public void setDataSet(List<?> dataSet) {
        // Stores the list itself, so span sizes follow later changes to it. Until this is called,
        // every item takes one span.
        this.dataSet = dataSet;
    }
}
