/*
 * Binds the recommended-users block of the followed feed as a horizontal list nested inside the
 * item. Each holder builds its own FocusRecommendAdapter and layout manager once; binding only
 * swaps in the new users together with the DataManager kept from construction.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.ui.find.focus.FocusRecommendAdapter;

/**
 * 关注动态里的推荐用户：横向列表，每人带关注按钮。
 */
public class FocusRecommendViewBinder extends FocusViewBinder<FocusRecommendBean, FocusRecommendViewBinder.ViewHolder> {

    /**
     * Passed on to the nested adapter on every bind.
     */
    private final DataManager dataManager;

    public FocusRecommendViewBinder(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContent(@NonNull ViewHolder holder, @NonNull FocusRecommendBean bean) {
        // Replaces the nested list's data; notifyDataSetChanged redraws it because the adapter is
        // reused when the row is recycled.
        holder.adapter.setData(bean.getContent(), dataManager);
        holder.adapter.notifyDataSetChanged();
    }

    static class ViewHolder extends ContentHolder {
                final RecyclerView recommendRv;
        /**
         * One adapter per holder, created with it, so rows never share nested list state.
         */
        final FocusRecommendAdapter adapter = new FocusRecommendAdapter();

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            recommendRv = (RecyclerView) itemView.findViewById(R.id.recommend_rv);
            // Horizontal and not reversed; set up once in the holder rather than on every bind.
            recommendRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recommendRv.setAdapter(adapter);
        }
    }
}
