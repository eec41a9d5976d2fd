/*
 * Binds the recommend list header, a row with two entry views: one opens the themed package list
 * and the other opens package search. Each bind sets both click listeners, and each listener
 * starts its activity from the clicked view's own context, so the binder keeps no context.
 */
package com.app.pinealgland.ui.find.recommend.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.RecommendHeaderBean;
import com.app.pinealgland.ui.find.addpackage.search.PackageSearchActivity;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivity;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 推荐列表的头部：主题套餐、搜索套餐两个入口。
 */
public class RecommendHeaderViewBinder extends BaseRecyclerAdapter<RecommendHeaderBean, RecommendHeaderViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent's layout params apply and the
        // RecyclerView, not the inflater, attaches the row.
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_header, parent, false));
    }

    /**
     * The header bean is ignored; the row has no data to show, only the two fixed entries.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendHeaderBean item) {
        holder.packageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(PackageActivity.getStartIntent(v.getContext()));
            }
        });
        holder.searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(PackageSearchActivity.getStratIntent(v.getContext()));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
                final View packageTv;
                final View searchTv;

        ViewHolder(View itemView) {
            super(itemView);
            packageTv = itemView.findViewById(R.id.package_tv);
            searchTv = itemView.findViewById(R.id.search_tv);
        }
    }
}
