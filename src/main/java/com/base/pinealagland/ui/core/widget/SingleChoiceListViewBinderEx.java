/*
 * Binds single-choice rows with a title and a check image, and marks the row at the adapter's
 * SelectionState position. A click stores the new position, refreshes all rows and reports the
 * position and title to the listener. It then closes the dialog either at once or after
 * delayMillis, through a Runnable posted on the row view. With a positive delay, the dialog stays
 * up for that many milliseconds after the rows refresh.
 */
package com.base.pinealagland.ui.core.widget;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.pinealagland.R;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;
import com.base.pinealagland.ui.ItemSelectListener;
import com.base.pinealagland.ui.SelectionState;

/**
 * 单选列表,选择条目，关闭Dialog
 */
public class SingleChoiceListViewBinderEx extends BaseRecyclerAdapter {

    private ItemSelectListener listener;

    /**
     * 用于dismissDialog
     */
    private Dialog dialog;

    /**
     * 延迟消失
     */
    private int delayMillis;

    /**
     * This constructor leaves delayMillis at 0, which dismisses the dialog immediately.
     */
    public SingleChoiceListViewBinderEx(ItemSelectListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public SingleChoiceListViewBinderEx(ItemSelectListener listener, Dialog dialog, int delayMillis) {
        this.listener = listener;
        this.dialog = dialog;
        this.delayMillis = delayMillis;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_single_choice_list_ex, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final SingleChoiceItem item) {
        holder.choiceTitleTv.setText(item.getTitle());
        final int position = getPosition(holder);
        final SelectionState selection = (SelectionState) getAdapter();
        final int selectedValue = selection.getSelectedPosition();
        if (selectedValue == position) {
            holder.radioRb.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_gou_hy));
        } else {
            holder.radioRb.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the row that is already selected skips the refresh. Otherwise the
                // mark is set on this holder at once, so it shows before notifyDataSetChanged
                // rebinds.
                if (selectedValue != position) {
                    holder.radioRb.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_gou_hy));
                    selection.setSelectedPosition(position);
                    getAdapter().notifyDataSetChanged();//标记包含的选择项
                }
                if (listener != null)
                    listener.onItemSelected(position, item.getTitle());
                // Immediate dismissal needs a non-null dialog and a delayMillis of 0 or less.
                // Every other case posts the Runnable, including a null dialog, and the Runnable
                // checks dialog again. Example: delayMillis 300 closes the dialog about 300 ms
                // after the click; a null dialog with delayMillis 0 posts a Runnable that does
                // nothing.
                if (dialog != null && delayMillis <= 0)
                    dialog.dismiss();
                else
                    holder.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    }, delayMillis);
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        // Both casts assume SingleChoiceItem models and holders made by createViewHolder.
        bindItem((ViewHolder) viewHolder, (SingleChoiceItem) model);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choice_title_tv)
        TextView choiceTitleTv;

        @BindView(R.id.radio_rb)
        ImageView radioRb;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
