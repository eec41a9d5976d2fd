/*
 * Wraps a row view so subclasses can find its children with findById and fill them in setView for
 * each position.
 */
package com.app.pinealgland.ui.base.widgets.pull.a;

import android.support.annotation.IdRes;
import android.view.View;

/**
 * BaseDataAdapter 的 ViewHolder，保存在条目 View 的 tag 上。
 */
public abstract class ItemHolder {

    private final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public abstract void setView(int position);
}
