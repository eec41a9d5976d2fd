/*
 * Shows a list of selectable text labels drawn from a DropMenuBean and reports each pick, leaving
 * how the selection is stored and summarised to subclasses. A row click or a selectItem call runs
 * updateSelection, hands the index and the buildSelectedText summary to the select listener, then
 * calls notifyDataSetChanged. Rebinding a row sets its text and size, then asks the holder's
 * bindSelectionState, which styles the row through applyItemStyle. The row count can be capped
 * with setLimitEnabled and setLimitCount.
 */
package com.app.pinealgland.ui.listener.adapter;

import android.content.Context;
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

public abstract class BaseLabelAdapter<T extends DropMenuBean.CommonTitleBean> extends PullAdapter {
    /**
     * Taken from menuBean.getTitles() once in the constructor; row positions and selection indices
     * all index into it.
     */
    protected final ArrayList<T> titles;
    protected Context context;
    protected String title = "";
    protected int textSize = 14;
    protected boolean limitEnabled = false;
    /**
     * Row cap; it takes effect only while limitEnabled is true and the value lies strictly between
     * 0 and the title count.
     */
    protected int limitCount = 0;
    protected RecyclerLabelAdapter.OnSelectListener selectListener;
    protected DropMenuBean<T> menuBean;

    public BaseLabelAdapter(Context context, DropMenuBean<T> menuBean, String title) {
        this.menuBean = menuBean;
        this.context = context;
        this.titles = menuBean.getTitles();
        this.title = title;
    }

    public BaseLabelAdapter(Context context, DropMenuBean<T> menuBean, String title, int textSize) {
        this.menuBean = menuBean;
        this.context = context;
        this.titles = menuBean.getTitles();
        this.title = title;
        this.textSize = textSize;
    }

    public ArrayList<T> getTitles() {
        return this.titles;
    }

    public String getTitle() {
        return title;
    }

    public void setSelectListener(RecyclerLabelAdapter.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public String getSelectedTitle() {
        return buildSelectedText();
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    /**
     * Values below 0 or above the title count are ignored, and the previous cap stays.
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
     * Indices outside 0 to size - 1 are dropped without calling the listener; valid ones take the
     * same update, notify, redraw path as a row click.
     */
    public void selectItem(int index) {
        if (index < 0 || index > titles.size() - 1) {
            return;
        }
        updateSelection(index);
        if (selectListener != null) {
            selectListener.onSelected(index, getSelectedTitle());
        }
        // Every row is redrawn, not just index, because a new pick can also unselect other rows.
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        if (titles == null) {
            return 0;
        }
        // Example: with 10 titles, limitEnabled true and limitCount 6 gives 6 rows; limitCount 0
        // or 10 gives all 10.
        if (!limitEnabled || limitCount <= 0 || limitCount >= titles.size()) {
            return titles.size();
        }
        return limitCount;
    }

    @Override
    protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    }

    protected BaseLabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        return newLabelViewHolder(parent, viewType);
    }

    /**
     * Both branches set text colour, background and check icon visibility, so a recycled row never
     * keeps the look of the label it showed before.
     */
    protected void applyItemStyle(View root, TextView tvContent, ImageView ivCheck, boolean selected) {
        if (selected) {
            tvContent.setTextColor(context.getResources().getColor(R.color.text_color_green_2));
            root.setBackgroundResource(R.drawable.item_label_blue);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            tvContent.setTextColor(context.getResources().getColor(R.color.text_color_grey));
            root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_popup_filter_dialog_horizontal_bg));
            ivCheck.setVisibility(View.GONE);
        }
    }

    protected abstract void updateSelection(int index);

    protected abstract String buildSelectedText();

    protected abstract BaseLabelViewHolder newLabelViewHolder(ViewGroup parent, int viewType);

    public interface OnLabelSelectListener {
        void onSelected(int position, String positionTitle);
    }

    /**
     * Inner rather than static, so holders read the enclosing adapter's titles, textSize, listener
     * and selection state directly.
     */
    abstract class BaseLabelViewHolder extends PullViewHolder {
        @BindView(R.id.content_tv)
        TextView tvContent;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        View rootView;

        public BaseLabelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // rootView is set before binding; ButterKnife then fills tvContent and ivCheck through
            // the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            tvContent.setText(titles.get(position).getTitle());
            tvContent.setTextSize(textSize);
            // Selection styling runs last, after text and size, and is left to the concrete
            // holder.
            bindSelectionState(position);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Unlike selectItem, no range check is made here; position comes from the row that was
            // bound.
            updateSelection(position);
            if (selectListener != null) {
                selectListener.onSelected(position, getSelectedTitle());
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }

        protected abstract void bindSelectionState(int position);
    }
}
