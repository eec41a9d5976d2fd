/*
 * Base adapter for ListView and GridView that keeps its items in a list and recycles row views
 * through a view holder stored in each row's tag. getView inflates a row only when no recycled
 * view is offered. It asks getItemViewType and getItemLayoutId for the layout and createViewHolder
 * for the holder. It then binds the item on every call through bindViewHolder. Subclasses override
 * those three hooks, or replace getView entirely.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用 Adapter。子类给出条目布局、ViewHolder 和绑定，或者自己重写 getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final List<T> dataList;
    private final Context context;

    public BaseListAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    /**
     * The given list is kept as is, not copied, so changes the caller makes through it show up in
     * getCount and getItem.
     */
    public BaseListAdapter(List<T> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return dataList;
    }

    /**
     * 追加一批数据（不刷新，调用者自己 notifyDataSetChanged）。
     */
    public void addItem(List<T> items) {
        dataList.addAll(items);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
            holder = createViewHolder(convertView, viewType);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, getItem(position), position);
        return convertView;
    }

    protected int getItemLayoutId(int viewType) {
        throw new UnsupportedOperationException("override getItemLayoutId or getView");
    }

    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    protected void bindViewHolder(BaseViewHolder holder, T item, int position) {
    }
}
