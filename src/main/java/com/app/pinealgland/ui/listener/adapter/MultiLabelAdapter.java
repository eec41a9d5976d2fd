/*
 * Lets the user pick several labels at once, keeping the chosen titles as strings in
 * selectedTitles and treating the "不限" title as a choice that excludes all others. updateSelection
 * applies the toggle rules, buildSelectedText joins the chosen titles with "、", and
 * MultiLabelViewHolder styles a row as selected when its title is in the list. Nothing is chosen
 * before the first pick, so the summary starts as an empty string.
 */
package com.app.pinealgland.ui.listener.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.DropMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public class MultiLabelAdapter<T extends DropMenuBean.CommonTitleBean> extends BaseLabelAdapter<T> {
    private List<String> selectedTitles = new ArrayList<>();

    public MultiLabelAdapter(Context context, DropMenuBean<T> menuBean, String title) {
        super(context, menuBean, title);
    }

    public MultiLabelAdapter(Context context, DropMenuBean<T> menuBean, String title, int textSize) {
        super(context, menuBean, title, textSize);
    }

    @Override
    protected void updateSelection(int index) {
        // Clicking the only selected title does nothing, so a click can never empty the selection.
        if (selectedTitles.size() == 1 && titles.get(index).getTitle().equals(selectedTitles.get(0))) {
            return;
        }
        if (!isSelected(titles.get(index).getTitle())) {
            if ("不限".equals(titles.get(index).getTitle())) {
                selectedTitles.clear();
                selectedTitles.add(titles.get(index).getTitle());
            } else if (selectedTitles.size() == titles.size() - 1) {
                selectedTitles.clear();
                selectedTitles.add("不限");
            } else {
                // Choosing an ordinary title removes "不限" first, so it never sits alongside other
                // titles.
                selectedTitles.remove("不限");
                selectedTitles.add(titles.get(index).getTitle());
            }
        } else {
            // A selected "不限" cannot be clicked off; it leaves only when another title is chosen.
            if (!"不限".equals(titles.get(index).getTitle())) {
                selectedTitles.remove(titles.get(index).getTitle());
            }
        }
    }

    private boolean isSelected(String title) {
        for (String selectedTitle : selectedTitles) {
            if (title.equals(selectedTitle)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String buildSelectedText() {
        StringBuilder builder = new StringBuilder();
        // Example: ["A", "B", "C"] becomes "A、B、C"; a single entry gets no separator and an empty
        // list gives "".
        for (int i = 0; i < selectedTitles.size(); i++) {
            String item = selectedTitles.get(i);
            if (i == selectedTitles.size() - 1) {
                builder.append(item);
            } else {
                builder.append(item).append("、");
            }
        }
        return builder.toString();
    }

    @Override
    protected BaseLabelViewHolder newLabelViewHolder(ViewGroup parent, int viewType) {
        return new MultiLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_label, parent, false));
    }

    class MultiLabelViewHolder extends BaseLabelViewHolder {
        public MultiLabelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindSelectionState(int position) {
            if (selectedTitles.contains(titles.get(position).getTitle())) {
                applyItemStyle(rootView, tvContent, ivCheck, true);
            } else {
                applyItemStyle(rootView, tvContent, ivCheck, false);
            }
        }
    }
}
