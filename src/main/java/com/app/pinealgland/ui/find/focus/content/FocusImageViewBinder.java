/*
 * Binds mood entries in the followed feed: the text always, plus one preview image taken from the
 * first picture. Tapping the preview opens ViewPagerActivity with the full picture list, so only
 * the first image shows inline but all of them can be viewed.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FocusImageBean;
import com.app.pinealgland.ui.base.widgets.ViewPagerActivity;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.StringUtils;

import java.util.ArrayList;

/**
 * 关注动态里的心情：文字和第一张图片，点图片查看全部图片。
 */
public class FocusImageViewBinder extends FocusViewBinder<FocusImageBean, FocusImageViewBinder.ViewHolder> {

    public FocusImageViewBinder(DataManager dataManager) {
    }

    @Override
    protected ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContent(@NonNull ViewHolder holder, @NonNull final FocusImageBean bean) {
        holder.contentTv.setText(bean.getContent());
        // With no pictures the image is hidden and its listener dropped, since the holder may be
        // reused from an entry that had one.
        if (StringUtils.isEmpty(bean.getPics())) {
            holder.picIv.setVisibility(View.GONE);
            holder.picIv.setOnClickListener(null);
        } else {
            holder.picIv.setVisibility(View.VISIBLE);
            // Index 0 exists here because the empty case was handled above.
            PicUtils.loadPic(holder.picIv, bean.getPics().get(0));
            holder.picIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole picture list is handed to the viewer in a new ArrayList, not just
                    // the preview image.
                    v.getContext().startActivity(ViewPagerActivity.getStartIntent(v.getContext(),
                            new ArrayList<>(bean.getPics())));
                }
            });
        }
    }

    /**
     * Looks up the text and image views once per inflated layout.
     */
    static class ViewHolder extends ContentHolder {
                final TextView contentTv;
                final ImageView picIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            picIv = (ImageView) itemView.findViewById(R.id.pic_iv);
        }
    }
}
