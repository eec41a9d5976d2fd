/*
 * Binds theme-package entries in the followed feed: title, price with a yuan suffix and cover,
 * with a tap on the content area opening NewZoneActivity for the entry's uid. Unlike the other
 * binders here, it has no constructor taking a DataManager.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.data.entity.FocusPackageBean;
import com.base.pinealagland.ui.PicUtils;

/**
 * 关注动态里的主题套餐：封面、标题、价格，点击进入发布者的主页。
 */
public class FocusPackageViewBinder extends FocusViewBinder<FocusPackageBean, FocusPackageViewBinder.ViewHolder> {

    @Override
    protected ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContent(@NonNull ViewHolder holder, @NonNull final FocusPackageBean bean) {
        holder.titleTv.setText(bean.getTitle());
        // The price string is shown as given followed by 元, e.g. "99" becomes "99元".
        holder.priceTv.setText(String.format("%s元", bean.getPrice()));
        PicUtils.loadPic(holder.coverIv, bean.getPicUrl());
        // A new listener on each bind keeps a recycled holder pointing at the uid of the entry it
        // now shows.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(NewZoneActivity.newStartIntent(v.getContext(), bean.getUid()));
            }
        });
    }

    /**
     * Looks up the three views once per inflated layout.
     */
    static class ViewHolder extends ContentHolder {
                final TextView titleTv;
                final TextView priceTv;
                final ImageView coverIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
        }
    }
}
