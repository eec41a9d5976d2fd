/*
 * Binds one CommonTabBean to each recycler row. onCreateViewHolder inflates the row layout and
 * caches its four views in a ViewHolder, and onBindViewHolder fills them from whichever item the
 * row shows now.
 */
package com.app.pinealgland.ui.base.tab.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.CommonTabBean;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 心理测试列表的一行：封面、标题、简介（可选显示参与人数），点击打开测试页面。
 */
public class PsyTestTabBinder extends BaseRecyclerAdapter<CommonTabBean, PsyTestTabBinder.ViewHolder> {

    /**
     * Fixed for the adapter's lifetime, so every row shows or hides its count the same way.
     */
    private final boolean showCount;

    /**
     * @param showCount 是否显示参与人数
     */
    public PsyTestTabBinder(boolean showCount) {
        this.showCount = showCount;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_psy_test_tab, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CommonTabBean item) {
        PicUtils.loadPic(holder.coverIv, item.getPicUrl());
        holder.titleTv.setText(item.getTitle());
        holder.descTv.setText(item.getDescription());
        holder.countTv.setVisibility(showCount ? View.VISIBLE : View.GONE);
        // The count goes in through %s, so a count of 120 reads "120人测过". It is set even when the
        // view is hidden.
        holder.countTv.setText(String.format("%s人测过", item.getCount()));
        // A new listener is set on each bind, replacing the one from the holder's previous item. A
        // recycled row therefore opens the URL of the item it shows now, which the final item
        // captures.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(SimpleWebActivity.getStartIntent(v.getContext(), item.getUrl()));
            }
        });
    }

    /**
     * Looks the row's views up once, when the holder is created, so binds skip findViewById. The
     * casts assume the ids in item_psy_test_tab are these widget types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView titleTv;
        final TextView descTv;
        final TextView countTv;

        ViewHolder(View itemView) {
            super(itemView);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            descTv = (TextView) itemView.findViewById(R.id.desc_tv);
            countTv = (TextView) itemView.findViewById(R.id.count_tv);
        }
    }
}
