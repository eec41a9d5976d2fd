/*
 * Supplies the video card shown inside a focus feed frame. createContentHolder inflates the video
 * layout into a ViewHolder whose fields ButterKnife fills. bindContent writes the title and
 * preview picture and sets a click that opens the public class screen. The base FocusViewBinder
 * calls createContentHolder while building each frame and bindContent on every bind, so this class
 * handles only the inner card.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.FocusVideoBean;
import com.app.pinealgland.entity.PublicClassEntity;
import com.app.pinealgland.ui.discover.publicclass.PublicClassFragment;
import com.base.pinealagland.ui.PicUtils;

public class FocusVideoViewBinder extends FocusViewBinder<FocusVideoBean, FocusVideoViewBinder.ViewHolder> {

    @Override
    protected ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the frame holder adds this view to its own
        // container.
        View view = inflater.inflate(R.layout.item_focus_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContent(@NonNull ViewHolder holder, @NonNull final FocusVideoBean bean) {
        holder.titleTv.setText(bean.getTitle());
        PicUtils.loadPic(holder.videoPlayerIm, bean.getForeshowPicUrl());

        // Each bind replaces the listener, so a recycled holder opens the bean it was bound to
        // last.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the bean field by field into a PublicClassEntity, the type that
                // PublicClassFragment.start takes.
                PublicClassEntity entity = new PublicClassEntity();
                entity.setId(bean.getId());
                entity.setUid(bean.getUid());
                entity.setUsername(bean.getUsername());
                entity.setTitle(bean.getTitle());
                entity.setStatus(bean.getStatus());
                entity.setPrice(bean.getPrice());
                entity.setGroupId(bean.getGroupId());
                entity.setForeCapture(bean.getForeCapture());
                entity.setPic(bean.getPic());
                entity.setHdlUrl(bean.getHdlUrl());
                entity.setDescription(bean.getDescription());
                entity.setStartTime(bean.getStartTime());
                entity.setAipaiUrl(bean.getAipaiUrl());
                entity.setRecordedTime(bean.getRecordedTime());
                entity.setForeDuration(bean.getForeDuration());
                entity.setDescription(bean.getDescription());
                PublicClassFragment.start(entity,holder.mItemView.getContext());
            }
        });
    }


    static class ViewHolder extends ContentHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.video_player_iv)
        ImageView videoPlayerIm;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor means titleTv and videoPlayerIm are set before
            // bindContent runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
