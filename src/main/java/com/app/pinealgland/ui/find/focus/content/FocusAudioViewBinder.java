/*
 * Binds radio entries in the followed feed: createContentHolder inflates the content layout, and
 * bindContent fills title and cover and makes the whole content area open the player for that
 * item's id. It also offers static helpers that read "1"-style string flags.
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
import com.app.pinealgland.data.entity.FocusAudioBean;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.base.pinealagland.ui.PicUtils;

/**
 * 关注动态里的电台：封面和标题，点击打开播放页。
 */
public class FocusAudioViewBinder extends FocusViewBinder<FocusAudioBean, FocusAudioViewBinder.ViewHolder> {

    public FocusAudioViewBinder(DataManager dataManager) {
    }

    /**
     * "1" 表示是
     */
    public static boolean isTrueFlag(String flag) {
        // Only the exact string "1" is true; null, "0" or any other value is false.
        return "1".equals(flag);
    }

    /**
     * isPraise 为 "1" 表示已点赞
     */
    public static boolean isPraised(String isPraise) {
        // Same "1" rule, so null counts as not praised.
        return "1".equals(isPraise);
    }

    /**
     * isLogout 为 "1" 表示已退出登录
     */
    public static boolean checkLogout(String isLogout) {
        // Same "1" rule, so null counts as not logged out.
        return "1".equals(isLogout);
    }

    @Override
    protected ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContent(@NonNull ViewHolder holder, @NonNull final FocusAudioBean bean) {
        holder.titleTv.setText(bean.getTitle());
        PicUtils.loadPic(holder.coverIv, bean.getPicUrl());
        // A new listener is set on every bind so a recycled holder always opens the item it
        // currently shows.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(MediaPlayerActivity.getStartIntent(v.getContext(), bean.getId()));
            }
        });
    }

    /**
     * Looks up the title and cover views once per inflated layout.
     */
    static class ViewHolder extends ContentHolder {
                final TextView titleTv;
                final ImageView coverIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
        }
    }
}
