/*
 * Binds title-only rows whose click reports the row and closes a dialog; the binder keeps no
 * selection state. It inflates the same row layout as SingleChoiceListViewBinderEx, but this code
 * never sets the ImageView. Unlike the sibling binders, it never casts the adapter to
 * SelectionState. The base adapter reaches createViewHolder and bindItem through the two
 * overrides.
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

/**
 * 单选列表,选择条目，关闭Dialog
 */
public class SingleChoiceListViewBinderEx1 extends BaseRecyclerAdapter {

    private ItemSelectListener listener;

    /**
     * 用于dismissDialog
     */
    private Dialog dialog;

    public SingleChoiceListViewBinderEx1(ItemSelectListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_single_choice_list_ex, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final SingleChoiceItem item) {
        holder.choiceTitleTv.setText(item.getTitle());
        // position is taken at bind time and captured by the click listener; it is the value the
        // listener receives.
        final int position = getPosition(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called first and the dialog is dismissed second; a null listener
                // or a null dialog is skipped.
                if (listener != null)
                    listener.onItemSelected(position, item.getTitle());
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        // Both casts assume SingleChoiceItem models and holders made by createViewHolder; other
        // types throw ClassCastException.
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
