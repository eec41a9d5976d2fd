/*
 * Binds each studio search result to a row held by a ButterKnife ViewHolder. The item's uid is
 * used both for the round avatar and as the click target, so tapping a row opens the studio space
 * screen for the same uid whose avatar it shows. Member and order counts get fixed Chinese labels.
 * A new click listener is set on every bind, so a recycled row opens the item it currently shows.
 */
package com.app.pinealgland.ui.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageSearchWorkRoom;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;

/**
 * 工作室搜索结果的一行：头像、名称、成员数、接单数，点击进入工作室主页。
 */
public class MessageSearchWorkRoomViewBinder extends BaseRecyclerAdapter<MessageSearchWorkRoom.FakeListBean, MessageSearchWorkRoomViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_message_search_work_room, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final MessageSearchWorkRoom.FakeListBean item) {
        // The avatar is looked up by the item's uid, not by a picture URL.
        PicUtils.loadCircleHead(holder.avatarIv, 1, item.getUid());
        holder.nickTv.setText(item.getUsername());
        // %s formats the count whatever its type; for example, 12 is shown as "成员 12".
        holder.tvMemberNum.setText(String.format("成员 %s", item.getMemberNum()));
        holder.tvOrderNum.setText(String.format("接单 %s", item.getOrderNum()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is started from the clicked view's context, and the final item
                // captured here keeps this bind's uid.
                v.getContext().startActivity(WorkRoomSpaceActivity.newInent(v.getContext(), item.getUid()));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.nick_tv)
        TextView nickTv;
        @BindView(R.id.tv_member_num)
        TextView tvMemberNum;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;

        ViewHolder(View itemView) {
            super(itemView);
            // bind fills the four @BindView fields by looking up their ids inside itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
