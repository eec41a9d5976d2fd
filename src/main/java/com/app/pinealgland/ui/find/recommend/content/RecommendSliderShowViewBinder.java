/*
 * Binds the carousel at the top of the recommend list. Each bind hands the bean's slide list to
 * the banner, which builds one SlideHolder per page through the HolderCreator. A SlideHolder
 * creates its ImageView in createView and fills it in bindView, so those two calls must come in
 * that order. Looping is on only when there is more than one slide, and auto-turning is started
 * once and is not restarted on later binds.
 */
package com.app.pinealgland.ui.find.recommend.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.RecommendSliderShowBean;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.widget.loopbanner.ConvenientBanner;
import com.app.pinealgland.widget.loopbanner.holder.Holder;
import com.app.pinealgland.widget.loopbanner.holder.HolderCreator;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 推荐列表顶部的轮播图，点击打开对应页面。
 */
public class RecommendSliderShowViewBinder extends BaseRecyclerAdapter<RecommendSliderShowBean, RecommendSliderShowViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_slider_show, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendSliderShowBean item) {
        holder.banner.setPages(new HolderCreator() {
            @Override
            public Holder createHolder() {
                return new SlideHolder();
            }
        }, item.getList()).setPageIndicator(new int[]{R.drawable.icon_mr_banner, R.drawable.icon_dq_banner})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // getList() must not be null here. With a single slide, looping is off, so the banner does
        // not wrap onto the same image.
        holder.banner.setCanLoop(item.getList().size() > 1);
        // The isTurning check stops a rebind of a banner that is already turning from starting the
        // turning again.
        if (!holder.banner.isTurning()) {
            holder.banner.startTurning(5000);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
                final ConvenientBanner<RecommendSliderShowBean.ItemBean> banner;

        ViewHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBanner<RecommendSliderShowBean.ItemBean>) itemView.findViewById(R.id.convenientBanner);
        }
    }

    private static class SlideHolder implements Holder<RecommendSliderShowBean.ItemBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The view is kept in a field because bindView, called later for this page, loads the
            // picture into it and attaches the click.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void bindView(final Context context, int position, final RecommendSliderShowBean.ItemBean data) {
            PicUtils.loadPic(imageView, data.getPicUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(SimpleWebActivity.getStartIntent(context, data.getUrl()));
                }
            });
        }
    }
}
