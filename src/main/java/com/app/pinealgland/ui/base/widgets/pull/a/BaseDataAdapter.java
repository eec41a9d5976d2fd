/*
 * Backs a ListView or GridView with a list of items and one row layout. getView inflates that
 * layout only when no view is recycled and stores the subclass's ItemHolder in the view's tag. For
 * each position, the holder then fills the row in setView.
 */
package com.app.pinealgland.ui.base.widgets.pull.a;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 ListView / GridView 适配器：子类给出布局和 ItemHolder。
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        // Keeps the given list itself, so later changes to it show after the next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void addItem(T item) {
        // Does not notify; the item shows only after notifyDataSetChanged is called.
        data.add(item);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract ItemHolder createHolder(View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
            holder = createHolder(convertView);
            // The holder stored in the tag lets the else branch reuse a recycled view without
            // inflating or looking up children again.
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.setView(position);
        return convertView;
    }
}
