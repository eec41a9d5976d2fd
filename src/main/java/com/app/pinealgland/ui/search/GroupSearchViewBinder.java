/*
 * Recycler adapter that renders group search results in the message-row layout and starts a chat
 * or join flow when a row is tapped. onBindViewHolder fills name and description, picks a free or
 * paid thumbnail from the parsed price, derives a status label through resolveStatusText, and
 * shows the top-right marker when no places remain. The click handler reads the entity's member
 * status: status 1 opens the group chat, while status 0 or -1 hands the entity to a free or paid
 * join flow. All join flows share one AllGroupPresenter built from the supplied view.
 */
package com.app.pinealgland.ui.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.presenter.AllGroupPresenter;
import com.app.pinealgland.activity.view.AllGroupView;
import com.app.pinealgland.data.entity.GroupEntity;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;
import com.base.pinealagland.util.NumberUtils;

public class GroupSearchViewBinder extends BaseRecyclerAdapter<GroupEntity,GroupSearchViewBinder.ViewHolder> {
    private final AllGroupView allGroupView;
    private final AllGroupPresenter allGroupPresenter;

    public GroupSearchViewBinder(AllGroupView allGroupView) {
        this.allGroupView = allGroupView;
        // The presenter is created once per adapter and passed to every join flow started from its
        // rows.
        this.allGroupPresenter = new AllGroupPresenter(allGroupView);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, final @NonNull GroupEntity entity) {
        holder.nameLabel.setText(entity.getGroupName());
        final double price = NumberUtils.toDouble(entity.getPrice());
        // A price that parses to 0 selects the free thumbnail name; any other value, including a
        // fraction such as 0.5, selects the paid one.
        PicUtils.loadRoundRectHead(holder.thumb,0,  (price == 0 ? "free_group" : "charge_group"), 3);

        String statusName = resolveStatusText(holder, entity.getMemberStatus());
        holder.tvGroupStatus.setText(statusName);
        // Only the pending-review label keeps the status view visible and hides time and unread
        // count; for every other status, including the join label set for -1, the else branch
        // hides the status view.
        if ("等待审核".equals(statusName)) {
            holder.tvGroupStatus.setVisibility(View.VISIBLE);
            holder.msgTime.setVisibility(View.GONE);
            holder.msgNumLabel.setVisibility(View.GONE);
        } else
            holder.tvGroupStatus.setVisibility(View.GONE);

        // Integer.valueOf throws NumberFormatException for a null or non-numeric count; a count of
        // 0 or less shows the top-right marker.
        if (Integer.valueOf(entity.getSurplusNumber()) <= 0) {
            holder.vLabelRightTop.setVisibility(View.VISIBLE);
        } else {
            holder.vLabelRightTop.setVisibility(View.GONE);
        }

        holder.msgLabel.setText(entity.getGroupDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(entity.getMemberStatus())) {
                    ActivityIntentHelper.toGroupChatActivity(holder.itemView.getContext(),
                            entity.getGroupNo(), entity.getGroupName(), entity.getIsBlocking());
                } else if ("-1".equals(entity.getMemberStatus()) || "0".equals(entity.getMemberStatus())) {
                    // Double.MIN_VALUE is the smallest positive double, so any price of 0 or below
                    // takes the free join path and anything above takes the paid one.
                    if (Double.compare(price, Double.MIN_VALUE) <= 0) { //免费群申请
                        AllGroupActivity.startFreeGroupJoin(entity, allGroupPresenter, holder.itemView.getContext());
                    } else {                                                    //付费群申请
                        AllGroupActivity.startChargeGroupJoin(entity, allGroupPresenter, holder.itemView.getContext());
                    }

                }
            }
        });
    }


    /**
     * Maps member status to label text and styles the status view: 1 yields an empty string and
     * hides it, 0 gives the pending-review text on a gray background, -1 gives the apply-to-join
     * text on an orange background, and any other value is returned unchanged with the view left
     * as it was.
     */
    private String resolveStatusText(ViewHolder viewHolder, String status) {
        String statusName = status;
        if ("1".equals(status)) {
            viewHolder.tvGroupStatus.setVisibility(View.GONE);
            statusName = "";
        } else if ("0".equals(status)) {
            viewHolder.tvGroupStatus.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
            viewHolder.tvGroupStatus.setVisibility(View.VISIBLE);
            statusName = "等待审核";
        } else if ("-1".equals(status)) {
            viewHolder.tvGroupStatus.setBackgroundResource(R.drawable.btn_orange_shape);
            viewHolder.tvGroupStatus.setVisibility(View.VISIBLE);
            statusName = "申请加入";
        }

        return statusName;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chebox_item_songyu)
        CheckBox cheboxItemSongyu;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.vLabel)
        ImageView vLabel;
        @BindView(R.id.vLabel_right_top)
        TextView vLabelRightTop;
        @BindView(R.id.nameLabel)
        TextView nameLabel;
        @BindView(R.id.tv_ait)
        TextView tvAit;
        @BindView(R.id.msgLabel)
        TextView msgLabel;
        @BindView(R.id.msgTime)
        TextView msgTime;
        @BindView(R.id.msgNumLabel)
        TextView msgNumLabel;
        @BindView(R.id.tv_group_status)
        TextView tvGroupStatus;
        @BindView(R.id.msg_layout)
        LinearLayout msgLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
