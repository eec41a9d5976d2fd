package com.app.pinealgland.adapter;

import android.view.View;

/**
 * BaseListAdapter 的条目 ViewHolder，保存在条目 View 的 tag 上。
 */
public class BaseViewHolder {

    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
