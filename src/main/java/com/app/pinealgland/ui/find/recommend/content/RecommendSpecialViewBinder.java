/*
 * Binds a recommended special-topic cell. The cover loads from the bean's picture URL, the title
 * fills a text view, and a tap opens the topic's URL in the in-app web activity. The ViewHolder
 * finds both views once, and each bind overwrites their content and the click listener.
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
import com.app.pinealgland.data.entity.RecommendSpecialBean;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 推荐的专题：封面和标题，点击打开专题页面。
 */
public class RecommendSpecialViewBinder extends BaseRecyclerAdapter<RecommendSpecialBean, RecommendSpecialViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row.
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_special, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RecommendSpecialBean item) {
        PicUtils.loadPic(holder.coverIv, item.getPicUrl());
        holder.titleTv.setText(item.getTitle());
        // Replacing the listener on each bind ties the tap to the current bean, so a recycled row
        // does not open the URL of the topic it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(SimpleWebActivity.getStartIntent(v.getContext(), item.getUrl()));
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
