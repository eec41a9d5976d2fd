/*
 * Base for feed items that wrap a type-specific card in a shared frame showing avatar, nickname,
 * an action line and a time. Creating a holder inflates the frame, asks the subclass for the
 * content holder and nests it in the frame's container. Binding fills the content through the
 * subclass first, then the frame fields and the avatar and nickname clicks. Subclasses supply only
 * createContentHolder and bindContent, and their content holder must be a SubViewHolder because
 * bindFrame casts it. The frame holder and the content holder reference each other through
 * contentHolder and frameHolder.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.FocusBean;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.MessageUidHelper;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * ViewHolder创建流程
 * onCreateViewHolder->
 * createFrameViewHolder(inflater,parent)->
 * createContentHolder(inflater,parent)
 * <p>
 * onBindViewHolder->
 * bindFrame(ViewHolder,item)->
 * bindContent(contentViewHolder,item)
 */
public abstract class FocusViewBinder<Content extends FocusContent, SubViewHolder extends ContentHolder> extends BaseRecyclerAdapter {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createFrameViewHolder(inflater, parent);
    }

    @NonNull
    protected FocusFrameViewHolder createFrameViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_frame, parent, false);
        // The content view is inflated against parent as well, but it is attached to the frame
        // container by the FocusFrameViewHolder constructor, not here.
        ContentHolder contentHolder = createContentHolder(inflater, parent);
        return new FocusFrameViewHolder(view, contentHolder);
    }

    protected abstract ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        // Every item reaching this binder must be a FocusBean and every holder one built by
        // createFrameViewHolder, or these casts throw ClassCastException.
        bindFrame((FocusFrameViewHolder) holder, (FocusBean) object);
    }

    protected void bindFrame(@NonNull FocusFrameViewHolder holder, @NonNull final FocusBean bean) {
        // The casts are unchecked here; a bean whose content is not the subclass's Content type
        // fails with ClassCastException when bindContent is called.
        bindContent((SubViewHolder) holder.contentHolder, (Content) bean.content);
        holder.setFocusBean(bean);
        // Header views are made visible on every bind because a recycled holder may still carry
        // the hidden state set for content type 6.
        holder.setContentVisible(true);
        // Maps the content type to the action text, for example type 3 shows the article wording.
        // Type 6 hides the whole header row, and unlisted types leave newsTv with whatever text it
        // held before.
        switch (bean.content.mContentType) {
            case 1:
                holder.newsTv.setText("发布了主题套餐");
                break;
            case 2:
                holder.newsTv.setText("发布了公开课预告");
                break;
            case 3:
                holder.newsTv.setText("发布了文章");
                break;
            case 4:
                holder.newsTv.setText("发布了电台");
                break;
            case 5:
                holder.newsTv.setText("发布了心情");
                break;
            case 6:
                holder.setContentVisible(false);
                break;
            case 7:
                holder.newsTv.setText("发布了语音");
                break;
            default:
                break;
        }
        PicUtils.loadCircleHead(holder.avatarIv, 1, bean.getUid());
        holder.nickTv.setText(bean.getUserName());
        holder.createTimeTv.setText(bean.getCreateTime());

        holder.nickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nickname and avatar taps run the same logic: the chat screen opens only when
                // isValidUid returns false for the uid, and the follow event is tracked on every
                // tap either way.
                if (!MessageUidHelper.isValidUid(bean.getUid())) {
                    ActivityIntentHelper.toChatActivityFrom(holder.itemView.getContext(), bean.getUid(), null, "1027");
                }
                trackRecommendFollow();
            }
        });

        holder.avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MessageUidHelper.isValidUid(bean.getUid())) {
                    ActivityIntentHelper.toChatActivityFrom(holder.itemView.getContext(), bean.getUid(), null, "1027");
                }
                trackRecommendFollow();
            }
        });
    }

    private void trackRecommendFollow() {
                    // The two shared BinGoUtils fields are assigned before getBinguoCommonActionIm
                    // is called as the track argument.
                    BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "recommend_follow";
                    BinGoUtils.BINGUO_COMMON_EVENT = "recommend_follow";
                    BinGoUtils.getInstances().track("recommend_follow", BinGoUtils.getBinguoCommonActionIm());
    }

    protected abstract void bindContent(@NonNull SubViewHolder holder, @NonNull Content content);


    public static class FocusFrameViewHolder extends RecyclerView.ViewHolder {
        private FocusBean focusBean;
        private ImageView avatarIv;
        private TextView nickTv;
        private TextView newsTv;
        private TextView createTimeTv;
        private FrameLayout containerFl;
        private ContentHolder contentHolder;

        public FocusFrameViewHolder(View itemView, ContentHolder contentHolder) {
            super(itemView);

            avatarIv = (ImageView) findItemView(R.id.avatar_iv);
            nickTv = (TextView) findItemView(R.id.nick_tv);
            newsTv = (TextView) findItemView(R.id.news_tv);
            createTimeTv = (TextView) findItemView(R.id.create_time_tv);
            containerFl = (FrameLayout) findItemView(R.id.container_fl);
            // The content card is nested into the frame once here, so a frame holder keeps the
            // same content holder for its whole life.
            containerFl.addView(contentHolder.mItemView);

            this.contentHolder = contentHolder;
            // Back-reference letting the content holder reach its enclosing frame.
            this.contentHolder.frameHolder = this;
        }

        private View findItemView(int viewId) {
            return itemView.findViewById(viewId);
        }

        public void setContentVisible(boolean visible) {
            avatarIv.setVisibility(visible ? View.VISIBLE : View.GONE);
            nickTv.setVisibility(visible ? View.VISIBLE : View.GONE);
            newsTv.setVisibility(visible ? View.VISIBLE : View.GONE);
            createTimeTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setFocusBean(FocusBean bean) {
            this.focusBean = bean;
        }

        public FocusBean getFocusBean() {
            return focusBean;
        }
    }
}
