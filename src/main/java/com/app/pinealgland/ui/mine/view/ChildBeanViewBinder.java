/*
 * Holds the ViewHolder for a title-and-content row; the holder binds its two TextViews with
 * ButterKnife when it is built.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 标题加内容的子项行。只有它的 ViewHolder 被 ButterKnife 绑定（ChildBeanViewBinder$ViewHolder_ViewBinding）。
 */
public class ChildBeanViewBinder {

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView contentTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets both TextViews before any row data is bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
