/*
 * Binds a recommended public class cell. The cover comes from the picture URL and the title fills
 * a text view. A tap opens the video player with the bean's video URL and the same title. Lookups
 * happen once in the ViewHolder, and each bind refills both views and replaces the click listener.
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
import com.app.pinealgland.data.entity.RecommendPublicClassBean;
import com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 推荐的公开课：封面和标题，点击播放视频。
 */
public class RecommendPublicClassViewBinder extends BaseRecyclerAdapter<RecommendPublicClassBean, RecommendPublicClassViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_public_class, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RecommendPublicClassBean item) {
        PicUtils.loadPic(holder.coverIv, item.getPicUrl());
        holder.titleTv.setText(item.getTitle());
        // The final item is captured on each bind, so a recycled row plays the video of its
        // current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is passed along with the video URL, so the player receives the same
                // text the cell shows.
                v.getContext().startActivity(TempVideoPlayer.getStartIntent(v.getContext(), item.getVideoUrl(), item.getTitle()));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
                final ImageView coverIv;
                final TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }
}
