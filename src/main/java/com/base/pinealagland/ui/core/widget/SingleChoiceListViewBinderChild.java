/*
 * Binds single-choice rows that show a title and a drawable mark, and leaves any dialog open on
 * click. A row is drawn as selected when its position equals the adapter's SelectionState
 * selection or its title equals selectedKey, so a caller can preselect a row by title before any
 * position is stored. A click clears selectedKey, stores the position and refreshes all rows
 * before it reports to the listener. flag chooses which mark drawable the selected row gets.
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
 * 单选列表,点击Item后，不会关闭Dialog
 */
public class SingleChoiceListViewBinderChild extends BaseRecyclerAdapter {

    /**
     * When this value is passed to the three-argument constructor, the selected row's mark becomes
     * icon_xl_xuanzhong; any other value keeps icon_gou_hy.
     */
    public static final int TOPIC_CATEGORY_FLAG = 102;

    public static final int NORMAL_FLAG = 153;

    /**
     * 用于控制与主题相关的code
     */
    private int flag = NORMAL_FLAG;

    private ItemSelectListener listener;

    /**
     * Title to preselect. When it is null, only the position decides the mark. It is set to null
     * by the first click that runs the refresh.
     */
    private String selectedKey;

    /**
     * This constructor leaves flag at NORMAL_FLAG.
     */
    public SingleChoiceListViewBinderChild(ItemSelectListener listener, String selectKey) {
        this.listener = listener;
        this.selectedKey = selectKey;
    }

    public SingleChoiceListViewBinderChild(ItemSelectListener listener, String selectKey, int flag) {
        this.listener = listener;
        this.selectedKey = selectKey;
        this.flag = flag;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_single_choice_list_child, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final SingleChoiceItem item) {
        holder.choiceTitleTv.setText(item.getTitle());
        final int position = getPosition(holder);
        final SelectionState selection = (SelectionState) getAdapter();
        final int selectedValue = selection.getSelectedPosition();
        // A row is marked when its position is selected or its title equals selectedKey.
        // selectedKey is cleared on a click, so only the clicked row stays marked. A null title
        // throws NullPointerException.
        if (selectedValue == position || item.getTitle().equals(selectedKey)) {
            if (flag == TOPIC_CATEGORY_FLAG) {
                holder.radioRb.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_xl_xuanzhong));
            } else {
                holder.radioRb.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_gou_hy));
            }
            // The selected row also turns its title green. The else branch resets the mark and the
            // colour because holders are reused for other rows.
            holder.choiceTitleTv.setTextColor(holder.itemView.getResources().getColor(R.color.text_color_green));
        } else {
            holder.radioRb.setImageDrawable(null);
            holder.choiceTitleTv.setTextColor(holder.itemView.getResources().getColor(R.color.text_color_black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh runs when the position changes or a title preselection is still
                // pending. Example: selectedKey is "A" on row 2 and selectedPosition is already 0;
                // a click on row 0 still clears the key, so row 2 loses its mark.
                if (selectedValue != position || selectedKey != null) {
                    selectedKey = null;
                    selection.setSelectedPosition(position);
                    getAdapter().notifyDataSetChanged();//标记包含的选择项
                }
                if (listener != null)
                    listener.onItemSelected(position, item.getTitle());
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

        @BindView(R.id.container_cl)
        ConstraintLayout containerCl;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
