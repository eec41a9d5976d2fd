/*
 * Binds single-choice rows that show a title and a RadioButton, and checks the row whose position
 * equals the selection held by the adapter. The base adapter calls onCreateViewHolder and
 * onBindViewHolder, which pass on to createViewHolder and bindItem. The adapter returned by
 * getAdapter must implement SelectionState, because bindItem casts it. A click on a row stores its
 * position, refreshes every row, reports the position and title to the listener and dismisses the
 * dialog.
 */
package com.base.pinealagland.ui.core.widget;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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
public class SingleChoiceListViewBinder extends BaseRecyclerAdapter {

    private ItemSelectListener listener;

    /**
     * 用于dismissDialog
     */
    private Dialog dialog;

    public SingleChoiceListViewBinder(ItemSelectListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_single_choice_list, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final SingleChoiceItem item) {
        holder.choiceTitleTv.setText(item.getTitle());
        // selectedValue is read once per bind and captured by the click listener.
        // notifyDataSetChanged rebinds every row, so the captured value is current again after
        // each click.
        final int position = getPosition(holder);
        final SelectionState selection = (SelectionState) getAdapter();
        final int selectedValue = selection.getSelectedPosition();
        if (selectedValue == position) {
            holder.radioRb.setChecked(true);
        } else {
            holder.radioRb.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the row that is already selected skips the refresh, but it still
                // notifies the listener and dismisses the dialog when they are set.
                if (selectedValue != position) {
                    holder.radioRb.setChecked(true);
                    selection.setSelectedPosition(position);
                    getAdapter().notifyDataSetChanged();//标记包含的选择项
                }
                if (listener != null)
                    listener.onItemSelected(position, item.getTitle());
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        // Both casts assume that every model is a SingleChoiceItem and every holder comes from
        // createViewHolder; any other type throws ClassCastException.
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
        RadioButton radioRb;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
