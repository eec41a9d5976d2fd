/*
 * Serves a ListView whose rows use several layouts: getItemType picks a type per position, and
 * getViewHolder builds a ViewHolder whose view is reused through its tag. setData and the add and
 * remove methods change the list only and do not notify, so callers follow them with
 * notifyDataSetChanged.
 */
package com.app.pinealgland.ui.base.widgets.pull.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的 ListView 适配器：子类按 getItemType 返回类型，getViewHolder 创建对应的 ViewHolder。
 */
public abstract class MultiTypeAdapter<T> extends BaseAdapter {

    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void addItem(T item) {
        data.add(item);
    }

    public void addItem(T item, int index) {
        data.add(index, item);
    }

    public void addItem(List<T> items, int index) {
        data.addAll(index, items);
    }

    public void removeItem(T item) {
        // Removes only the first equal element.
        data.remove(item);
    }

    public int getItemPosition(T item) {
        return data.indexOf(item);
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

    @Override
    public int getItemViewType(int position) {
        // ListView requires each type to lie between 0 and getItemTypeCount() - 1; with two types,
        // those are 0 and 1.
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        return getItemTypeCount();
    }

    public int getItemType(int position) {
        return 0;
    }

    public int getItemTypeCount() {
        return 1;
    }

    public abstract ViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // ListView hands back only a convertView built for the same view type, so the holder
            // taken from the tag below matches this position's type.
            holder = getViewHolder(parent, getItemViewType(position));
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }
}
