/*
 * Base list adapter for saved items. onBindViewHolder fills the shared header, resets the content
 * and image views to text mode, lets the subclass fill the body through bindContent, and installs
 * a long press that posts a delete event on the default EventBus. Holder builds each row in code
 * as a vertical LinearLayout of header text, content text and image, so no layout resource is
 * involved.
 */
package com.app.pinealgland.ui.mine.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.data.entity.CollectionMsgBean;
import com.app.pinealgland.event.CollectionDeleteEvent;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏列表的一行：来源和时间在上，内容由各类型的子类填写。长按发出 CollectionDeleteEvent，
 * 由收藏页确认后删除。
 */
public abstract class CollectionBinder extends BaseRecyclerAdapter<CollectionMsgBean, CollectionBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull final CollectionMsgBean item) {
        // Two spaces separate sender and time; a null value shows as the text "null".
        holder.from.setText(item.getFromUser() + "  " + item.getTime());
        // Reset before bindContent because holders are recycled. Without it, a row last used for a
        // picture would keep its text hidden and its image shown.
        holder.content.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.GONE);
        // Subclasses run after the reset, so they only change what differs from a plain text row.
        bindContent(holder, item);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Id and type are captured at each bind, so a recycled row reports the item it
                // currently shows.
                EventBus.getDefault().post(new CollectionDeleteEvent(item.getId(), item.getType()));
                // Returning true consumes the long press so it goes no further.
                return true;
            }
        });
    }

    /**
     * 填写这一类收藏的内容
     */
    protected abstract void bindContent(Holder holder, CollectionMsgBean item);

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView from;
        final TextView content;
        final ImageView image;

        Holder(ViewGroup parent) {
            // The root is a LinearLayout created here, which is why itemView can safely be cast
            // back to it below.
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView.LayoutParams make each row full width and as tall as its content.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            from = new TextView(parent.getContext());
            content = new TextView(parent.getContext());
            image = new ImageView(parent.getContext());
            // Keeps the image's aspect ratio when it is scaled to fit.
            image.setAdjustViewBounds(true);
            root.addView(from);
            root.addView(content);
            root.addView(image);
        }
    }
}
