/*
 * Binds ChoiceItem rows in which the selected row gets a grey background and, while the given
 * RecyclerView is shown, a visible ivSelect image. The selection lives in the adapter, which
 * bindItem casts to SelectionState. A click on a new row stores its position, refreshes every row
 * and reports the position and title. A click on the selected row shows ivSelect and reports
 * again. The RecyclerView passed in is read only for its visibility.
 */
package com.base.pinealagland.ui.core.widget;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
 * 单选列表,选择条目
 */
public class SingleChoiceListViewBinderParent extends BaseRecyclerAdapter {

    private ItemSelectListener listener;

    /**
     * May be null; in that case the selected row hides ivSelect.
     */
    private final RecyclerView recyclerView;


    public SingleChoiceListViewBinderParent(ItemSelectListener listener,RecyclerView recyclerView) {
        this.listener = listener;
        this.recyclerView=recyclerView;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_single_choice_list_parent, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final ChoiceItem item) {
        holder.choiceTitleTv.setText(item.getTitle());
        final int position = getPosition(holder);
        final SelectionState selection = (SelectionState) getAdapter();
        final int selectedValue = selection.getSelectedPosition();
        if (selectedValue == position) {
            // The else branch restores a white background and hides ivSelect, because holders are
            // reused across positions.
            holder.containerCl.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.common_gery_5));
            // ivSelect shows only when recyclerView is non-null and not GONE; a recyclerView that
            // is INVISIBLE still counts as shown.
            if(recyclerView!=null&&recyclerView.getVisibility()!=View.GONE){
                holder.ivSelect.setVisibility(View.VISIBLE);
            }else {
                holder.ivSelect.setVisibility(View.GONE);
            }
        } else {
            holder.containerCl.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.white));
            holder.ivSelect.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedValue != position) {
                    selection.setSelectedPosition(position);
                    getAdapter().notifyDataSetChanged();//标记包含的选择项
                    if (listener != null) {
                        listener.onItemSelected(position, item.getTitle());
                    }
                } else {
                    // A repeat click on the selected row makes ivSelect visible without a rebind,
                    // so it appears even if recyclerView was GONE at bind time. With a null
                    // listener, the click does nothing.
                    if (listener != null) {
                        holder.ivSelect.setVisibility(View.VISIBLE);
                        listener.onItemSelected(position, item.getTitle());
                    }
                }
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        // Models here must be ChoiceItem, or the cast throws ClassCastException.
        bindItem((ViewHolder) viewHolder, (ChoiceItem) model);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choice_title_tv)
        TextView choiceTitleTv;

        @BindView(R.id.container_cl)
        ConstraintLayout containerCl;

        @BindView(R.id.iv_select)
        ImageView ivSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
