/*
 * Binds article entries in the followed feed: title, summary and cover, with a tap on the content
 * area opening ArticleDetailsActivity for the article id.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FocusTextBean;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.base.pinealagland.ui.PicUtils;

/**
 * 关注动态里的文章：封面、标题、摘要，点击打开文章详情。
 */
public class FocusTextViewBinder extends FocusViewBinder<FocusTextBean, FocusTextViewBinder.ViewHolder> {

    public FocusTextViewBinder(DataManager dataManager) {
    }

    @Override
    protected ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContent(@NonNull ViewHolder holder, @NonNull final FocusTextBean bean) {
        holder.titleTv.setText(bean.getTitle());
        holder.contentTv.setText(bean.getContent());
        PicUtils.loadPic(holder.coverIv, bean.getPicUrl());
        // Set on every bind so a recycled holder opens the article it currently shows.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes under the extra key "topic_Id", so this exact key, case included, is
                // what the detail screen receives.
                Intent intent = new Intent(v.getContext(), ArticleDetailsActivity.class);
                intent.putExtra("topic_Id", bean.getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Looks up the three views once per inflated layout.
     */
    static class ViewHolder extends ContentHolder {
                final TextView titleTv;
                final TextView contentTv;
                final ImageView coverIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
        }
    }
}
