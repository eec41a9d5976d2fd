/*
 * Binds one half-width cell in the package list. The cover loads from the picture URL, and the
 * title, price and publisher name go into text views. A tap opens the publisher's profile for the
 * item's uid. The ViewHolder finds all four views once, and each bind refills them and replaces
 * the click listener.
 */
package com.app.pinealgland.ui.find.recommend.packagelist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.data.entity.PackageBean;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 套餐列表里的一个套餐（半行宽）：封面、标题、价格、发布人，点击进入发布人主页。
 */
public class PackageViewBinder extends BaseRecyclerAdapter<PackageBean.DataListBean, PackageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_package, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final PackageBean.DataListBean item) {
        PicUtils.loadPic(holder.coverIv, item.getPicUrl());
        holder.titleTv.setText(item.getTitle());
        // A price of 30 is shown as "30元". %s prints any value through its string form, so a null
        // price would read "null元".
        holder.priceTv.setText(String.format("%s元", item.getPrice()));
        holder.usernameTv.setText(item.getUsername());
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
        final TextView usernameTv;

        ViewHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            usernameTv = (TextView) itemView.findViewById(R.id.username_tv);
        }
    }
}
