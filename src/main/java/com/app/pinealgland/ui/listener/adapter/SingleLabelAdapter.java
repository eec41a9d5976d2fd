/*
 * Lets the user pick one label, storing the choice as an index in menuBean's select location
 * rather than in the adapter. updateSelection writes that index, buildSelectedText reads the title
 * back, and SingleLabelViewHolder highlights only the row whose position equals it, so the
 * highlight follows any other code that changes the same DropMenuBean.
 */
package com.app.pinealgland.ui.listener.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.DropMenuBean;

/**
 * 标签列表
 */
public class SingleLabelAdapter<T extends DropMenuBean.CommonTitleBean> extends BaseLabelAdapter<T> {
    public SingleLabelAdapter(Context context, DropMenuBean<T> menuBean, String title) {
        super(context, menuBean, title);
    }

    public SingleLabelAdapter(Context context, DropMenuBean<T> menuBean, String title, int textSize) {
        super(context, menuBean, title, textSize);
    }

    @Override
    protected void updateSelection(int index) {
        // Overwrites the stored index even when it is unchanged; selectItem has already
        // range-checked its input before calling this.
        menuBean.setSelectLocation(index);
    }

    @Override
    protected String buildSelectedText() {
        int index = menuBean.getSelectLocation();
        String selected = "";
        // An out-of-range location, such as -1, yields "" instead of throwing.
        if (index >= 0 && index < titles.size()) {
            selected = titles.get(index).getTitle();
        }
        return selected;
    }

    @Override
    protected BaseLabelViewHolder newLabelViewHolder(ViewGroup parent, int viewType) {
        return new SingleLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_label, parent, false));
    }

    class SingleLabelViewHolder extends BaseLabelViewHolder {
        public SingleLabelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindSelectionState(int position) {
            // Only one position can match, so exactly one row or none is highlighted.
            if (menuBean.getSelectLocation() == position) {
                applyItemStyle(rootView, tvContent, ivCheck, true);
            } else {
                applyItemStyle(rootView, tvContent, ivCheck, false);
            }
        }
    }
}
