/*
 * Base holder for PullAdapter rows that passes clicks and long clicks on the whole item view to
 * abstract handlers, along with the holder's current adapter position.
 */
package com.app.pinealgland.ui.base.widgets.pull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * PullAdapter 的 ViewHolder：整行的点击、长按转给 onItemClick / onItemLongClick。
 */
public abstract class PullViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    public PullViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public abstract void bindData(int position);

    public abstract void onItemClick(View view, int position);

    public abstract boolean onItemLongClick(View view, int position);

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION (-1) when the holder has been removed or updates
        // are pending, so handlers should check it before indexing data.
        onItemClick(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        return onItemLongClick(v, getAdapterPosition());
    }
}
