/*
 * Binds one half-width recommended package cell. The cover loads from the bean's picture URL, and
 * the title and price go into text views. Tapping the cell opens the publisher's profile for the
 * bean's uid. The ViewHolder looks up the views once; each bind only fills them and replaces the
 * click listener.
 */
package com.app.pinealgland.ui.find.recommend.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.data.entity.RecommendPackageBean;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 推荐的套餐（半行宽）：封面、标题、价格，点击进入发布者主页。
 */
public class RecommendPackageViewBinder extends BaseRecyclerAdapter<RecommendPackageBean, RecommendPackageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_package, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RecommendPackageBean item) {
        PicUtils.loadPic(holder.coverIv, item.getPicUrl());
        holder.titleTv.setText(item.getTitle());
        // The price is formatted with %s followed by the yuan suffix, so 30 becomes "30元" and a
        // null price would show "null元".
        holder.priceTv.setText(String.format("%s元", item.getPrice()));
        // The listener captures this bind's item, so a recycled cell opens the profile of the bean
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(NewZoneActivity.newStartIntent(v.getContext(), item.getUid()));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
                final ImageView coverIv;
                final TextView titleTv;
                final TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
        }
    }
}
