/*
 * Lists recommended users from a FocusRecommendBean as cards with a cover, a round avatar, a name
 * and a follow button. Every row is built from item_horizontal_post. Tapping the button of a user
 * not yet followed calls DataManager.setFollowStatus. A success code marks that user as followed
 * and rebinds all rows.
 */
package com.app.pinealgland.ui.find.focus;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FocusRecommendBean;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

public class FocusRecommendAdapter extends RecyclerView.Adapter {
    /**
     * Null until setData is called, and getItemCount reports 0 in that state.
     */
    private List<FocusRecommendBean.ContentBean> items;
    private DataManager dataManager;

    /**
     * Does not notify the adapter, so the caller decides when rows are rebound.
     */
    public void setData(List<FocusRecommendBean.ContentBean> items, DataManager dataManager) {
        this.items = items;
        this.dataManager = dataManager;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.focus_tv)
        TextView focusTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }


    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_post, parent, false);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, int position) {
        // position indexes straight into items, which getItemCount bounds.
        final FocusRecommendBean.ContentBean content = items.get(position);
        PicUtils.loadCircleHead(holder.avatarIv, 1, content.getUid());
        PicUtils.loadPic(holder.coverIv, content.getBackPicUrl());
        holder.titleTv.setText(content.getUsername());
        // Followed state uses the grey style with no icon. The click listener is removed so that a
        // recycled holder cannot keep a previous row's follow action.
        if (content.isFocus()) {
            holder.focusTv.setText("已关注");
            holder.focusTv.setTextColor(holder.itemView.getResources().getColor(R.color.text_color_black));
            holder.focusTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.focusTv.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.common_btn_unfocused_grey));
            holder.focusTv.setOnClickListener(null);
        } else {
            holder.focusTv.setTextColor(Color.WHITE);
            holder.focusTv.setText("关注");
            holder.focusTv.setCompoundDrawablesWithIntrinsicBounds(holder.itemView.getContext().getResources()
                    .getDrawable(R.drawable.icon_jiahao), null, null, null);
            holder.focusTv.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.common_btn_focused_green));
            // The listener captures this row's content object, so the follow call updates that
            // item even if the holder is later reused.
            holder.focusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow(content);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void follow(final FocusRecommendBean.ContentBean contentBean) {
        // Follows on behalf of the signed-in account. The response passes through
        // throttleWithTimeout with a 500 ms window before it reaches the subscriber.
        dataManager.setFollowStatus(Account.getInstance().getUid(), contentBean.getUid(), true).throttleWithTimeout(500L, TimeUnit.MILLISECONDS).subscribe(new Subscriber<MessageWrapper<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(MessageWrapper<Object> tMessageWrapper) {
                int code = tMessageWrapper.getCode();
                // Code 0 is success: the flag is set locally instead of reloading, and the full
                // rebind shows the followed style. Any other code shows the server's message,
                // while errors are only logged.
                if (code == 0) {
                    contentBean.setFocus(true);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(tMessageWrapper.getMsg());
                }
            }
        });
    }
}
