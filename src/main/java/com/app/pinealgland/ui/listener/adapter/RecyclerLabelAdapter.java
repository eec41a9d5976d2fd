/*
 * Shows a list of selectable text labels from a DropMenuBean in single or multi-select mode,
 * chosen by the multiSelect flag at construction. In single mode the chosen index lives in
 * menuBean's select location; in multi mode the chosen titles live in selectedTitles and follow
 * the toggleItem rules. Row clicks and selectItem both change the selection, pass the index and
 * the getSelectedTitle summary to the OnSelectListener, then call notifyDataSetChanged so
 * LabelViewHolder restyles every row. The row count can be capped with setLimitEnabled and
 * setLimitCount.
 */
package com.app.pinealgland.ui.listener.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecyclerLabelAdapter<T extends DropMenuBean.CommonTitleBean> extends PullAdapter {
    private final ArrayList<T> titles;
    private Context context;
    private String title = "";
    /**
     * Set only by the constructors; every selection method branches on it, and the single-select
     * path never reads selectedTitles.
     */
    private boolean multiSelect = false;
    /**
     * Used only in multi-select mode; it starts empty, so the summary is "" until the first pick.
     */
    private List<String> selectedTitles = new ArrayList<>();
    private int textSize = 14;
    private boolean limitEnabled = false;
    private int limitCount = 0;
    private OnSelectListener selectListener;
    private DropMenuBean<T> menuBean;

    public RecyclerLabelAdapter(Context context, DropMenuBean<T> menuBean, String title, boolean multiSelect) {
        this.menuBean = menuBean;
        this.context = context;
        this.titles = menuBean.getTitles();
        this.title = title;
        this.multiSelect = multiSelect;
    }

    public RecyclerLabelAdapter(Context context, DropMenuBean<T> menuBean, String title, boolean multiSelect, int textSize) {
        this.menuBean = menuBean;
        this.context = context;
        this.titles = menuBean.getTitles();
        this.title = title;
        this.textSize = textSize;
        this.multiSelect = multiSelect;
    }

    /**
     * Single-select form with a custom text size.
     */
    public RecyclerLabelAdapter(Context context, DropMenuBean<T> menuBean, String title, int textSize) {
        this(context, menuBean, title, false, textSize);
    }

    public ArrayList<T> getTitles() {
        return this.titles;
    }

    public String getTitle() {
        return title;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Multi mode joins titles with "、", e.g. "A、B"; single mode returns the title at the stored
     * index, or "" when that index lies outside the list, such as -1.
     */
    public String getSelectedTitle() {
        String selected = "";
        if (multiSelect) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectedTitles.size(); i++) {
                String item = selectedTitles.get(i);
                if (i == selectedTitles.size() - 1) {
                    builder.append(item);
                } else {
                    builder.append(item).append("、");
                }
            }
            selected = builder.toString();
        } else {
            int index = menuBean.getSelectLocation();
            if (index >= 0 && index < titles.size()) {
                selected = titles.get(index).getTitle();
            }
        }
        return selected;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    /**
     * Values below 0 or above the title count are ignored and leave the earlier cap.
     */
    public void setLimitCount(int limitCount) {
        if (limitCount < 0 || limitCount > titles.size()) {
            return;
        }
        this.limitCount = limitCount;
    }

    public int getSelectLocation() {
        return menuBean.getSelectLocation();
    }

    /**
     * Invalid indices are dropped silently, with no listener call.
     */
    public void selectItem(int index) {
        if (index < 0 || index > titles.size() - 1) {
            return;
        }

        if (multiSelect) {
            toggleItem(index);
        } else {
            // Unlike a row click, this writes the location even when it already equals index.
            menuBean.setSelectLocation(index);
        }
        if (selectListener != null) {
            selectListener.onSelected(index, getSelectedTitle());
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        if (titles == null) {
            return 0;
        }
        // Capping applies only while enabled and 0 < limitCount < size; e.g. 8 titles with a cap
        // of 5 shows 5 rows.
        if (!limitEnabled || limitCount <= 0 || limitCount >= titles.size()) {
            return titles.size();
        }
        return limitCount;
    }

    @Override
    protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_screen_label layout, whatever the view type.
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_label, parent, false));
    }

    class LabelViewHolder extends PullViewHolder {
        @BindView(R.id.content_tv)
        TextView tvContent;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        View rootView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            // Read before the mode check but used only by the single-select branch.
            int currentPosition = menuBean.getSelectLocation();
            if (multiSelect) {
                // Matching is by title text, so two rows with equal titles show the same state.
                if (selectedTitles.contains(titles.get(position).getTitle())) {
                    applyStyle(true);
                } else {
                    applyStyle(false);
                }
            } else {
                if (currentPosition == position) {
                    applyStyle(true);
                } else {
                    applyStyle(false);
                }
            }
            tvContent.setText(titles.get(position).getTitle());
            tvContent.setTextSize(textSize);
        }

        @Override
        public void onItemClick(View view, int position) {
            if (multiSelect) {
                toggleItem(position);
            } else {
                // Clicking the current row leaves the location unchanged, but the listener is
                // still called and all rows are redrawn.
                if (menuBean.getSelectLocation() != position && position < titles.size()) {
                    menuBean.setSelectLocation(position);
                }
            }
            if (selectListener != null) {
                selectListener.onSelected(position, getSelectedTitle());
            }
            // Redraws all rows because a new pick can unselect a different row.
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }

        /**
         * Both branches set colour, background and icon visibility, so recycled rows drop the
         * previous row's look.
         */
        private void applyStyle(boolean selected) {
            if (selected) {
                tvContent.setTextColor(context.getResources().getColor(R.color.text_color_green_2));
                rootView.setBackgroundResource(R.drawable.item_label_blue);
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                tvContent.setTextColor(context.getResources().getColor(R.color.text_color_grey));
                rootView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_popup_filter_dialog_horizontal_bg));
                ivCheck.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as MultiLabelAdapter.updateSelection: the sole selected title cannot be removed,
     * picking "不限" replaces everything, picking an ordinary title removes "不限", and when
     * titles.size() - 1 entries are already chosen a new ordinary pick collapses the list to just
     * "不限".
     */
    private void toggleItem(int position) {
        if (selectedTitles.size() == 1 && titles.get(position).getTitle().equals(selectedTitles.get(0))) {
            return;
        }
        if (!isSelected(titles.get(position).getTitle())) {
            if ("不限".equals(titles.get(position).getTitle())) {
                selectedTitles.clear();
                selectedTitles.add(titles.get(position).getTitle());
            } else if (selectedTitles.size() == titles.size() - 1) {
                selectedTitles.clear();
                selectedTitles.add("不限");
            } else {
                selectedTitles.remove("不限");
                selectedTitles.add(titles.get(position).getTitle());
            }
        } else {
            // Clicking a selected "不限" is ignored, so it stays until another title is picked.
            if (!"不限".equals(titles.get(position).getTitle())) {
                selectedTitles.remove(titles.get(position).getTitle());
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

    /**
     * Receives the clicked or requested index and the current summary from getSelectedTitle.
     */
    public interface OnSelectListener {
        void onSelected(int position, String positionTitle);
    }
}
