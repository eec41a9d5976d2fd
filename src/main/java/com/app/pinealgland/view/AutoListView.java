/*
 * Shows every item of a ListAdapter as a child of a vertical LinearLayout. The data-set observer
 * rebuilds all rows on each change or invalidation. Each row gets a click listener that reports
 * its position to the optional OnItemClickListener.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用 LinearLayout 竖排显示适配器的全部条目（不滚动、不复用），可以放进 ScrollView。
 */
public class AutoListView extends LinearLayout {

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public AutoListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // Removes the observer from the previous adapter so that adapter's changes no longer
        // rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void fillViews() {
        // Each rebuild discards all rows and asks the adapter for fresh ones with a null
        // convertView, so no row view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener is read at click time, so it can be set after the rows are
                        // built. The item id is also fetched from the adapter at click time.
                        onItemClickListener.onItemClick(AutoListView.this, view, position, adapter.getItemId(position));
                    }
                }
            });
            addView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AutoListView parent, View view, int position, long id);
    }
}
