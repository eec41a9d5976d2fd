/*
 * Holds the system-notice list for SystemMessageActivity and binds each notice to a row.
 * addMessages merges pages by msgID and re-sorts them by time. getDataItemViewType picks a voice
 * row when a notice has a voice URL, and otherwise a refund or text row depending on the
 * activity's isRefund flag. Refund rows open RefundReasonActivity for a result, and voice rows ask
 * the presenter's AudioPlayService to play. setPlaying, called from outside, decides which row
 * shows as playing. A locally stored value per msgID hides a notice's refund buttons.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.ui.base.widgets.pull.PullAdapter;
import com.app.pinealgland.ui.base.widgets.pull.PullViewHolder;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.file.SharePref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import butterknife.ButterKnife;
import rx.subscriptions.CompositeSubscription;

/**
 * 系统通知列表：按时间从旧到新。带语音的通知显示语音条，退款通知带通过/拒绝按钮，其余为文字通知。
 */
public class SystemMessageActivityAdapter extends PullAdapter {

    /**
     * Row view types returned to PullAdapter; onCreateItemViewHolder maps each of them to a holder
     * and layout.
     */
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_REFUND = 3;
    private static final int TYPE_VOICE = 4;

    private final SystemMessageActivity activity;
    private final DataManager dataManager;
    /**
     * The single backing list, kept oldest first by addMessages; every bindData reads it by
     * position.
     */
    private final List<MessageIMExtend> messages = new ArrayList<>();
    /**
     * Exposed through getSubscriptions; nothing in this adapter adds to it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * playing says whether the player is active, and playingId holds the msgID last tapped; a row
     * shows as playing only when both match.
     */
    private boolean playing;
    private String playingId;

    /**
     * The cast throws ClassCastException for any other activity, because the adapter relies on
     * SystemMessageActivity's isRefund flag, presenter and request code.
     */
    @Inject
    public SystemMessageActivityAdapter(Activity activity, DataManager dataManager) {
        this.activity = (SystemMessageActivity) activity;
        this.dataManager = dataManager;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    /**
     * 合并一页消息：已有的（同一 msgID）不重复加入，整体按时间排序
     */
    public void addMessages(List<MessageIMExtend> data) {
        // Keyed by msgID, a later copy of a notice replaces the earlier value but keeps the
        // earlier slot, so refetching a page updates notices instead of duplicating them. Notices
        // with a null msgID also collapse into one.
        Map<String, MessageIMExtend> merged = new LinkedHashMap<>();
        for (MessageIMExtend message : messages) {
            merged.put(message.getMsgID(), message);
        }
        for (MessageIMExtend message : data) {
            merged.put(message.getMsgID(), message);
        }
        messages.clear();
        messages.addAll(merged.values());
        // Collections.sort is stable, so equal times keep merge order; for example, times 30, 10,
        // 20 end as 10, 20, 30, with the oldest at position 0.
        Collections.sort(messages, new Comparator<MessageIMExtend>() {
            @Override
            public int compare(MessageIMExtend o1, MessageIMExtend o2) {
                return Long.compare(o1.getMsgTime(), o2.getMsgTime());
            }
        });
        notifyDataSetChanged();
    }

    public void addMessage(MessageIMExtend message) {
        // Appends at the end with no msgID check and no sort, unlike addMessages.
        messages.add(message);
        notifyDataSetChanged();
    }

    public int getMessageCount() {
        return messages.size();
    }

    /**
     * 语音播放状态变化（由播放服务的状态事件驱动）
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Clearing playingId on stop leaves no row highlighted, and the next tap must set it
        // again.
        if (!playing) {
            playingId = null;
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        return messages.size();
    }

    @Override
    protected int getDataItemViewType(int position) {
        MessageIMExtend message = messages.get(position);
        // A voice URL wins over refund mode; getExt and getInfo must be non-null for every notice.
        if (!TextUtils.isEmpty(message.getExt().getInfo().getVoiceUrl())) {
            return TYPE_VOICE;
        }
        // isRefund applies to the whole screen, so either every non-voice row is a refund row or
        // none is.
        return activity.isRefund ? TYPE_REFUND : TYPE_TEXT;
    }

    @Override
    protected PullViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_VOICE:
                return new Content4ViewHolder(inflate(parent, R.layout.item_system_message_voice));
            case TYPE_REFUND:
                return new Content3ViewHolder(inflate(parent, R.layout.item_system_message_refund));
            // TYPE_TEXT and any other type fall back to the text row.
            default:
                return new Content2ViewHolder(inflate(parent, R.layout.item_system_message_text));
        }
    }

    private static View inflate(ViewGroup parent, @LayoutRes int layout) {
        // Passing parent lets the layout's root params resolve against the list, while false
        // leaves attaching the view to the list.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    private static String formatTime(MessageIMExtend message) {
        // Date treats getMsgTime as epoch milliseconds.
        return TimeUtils.formatListDate(new Date(message.getMsgTime()));
    }

    private static String getContent(MessageIMExtend message) {
        String content = message.getExt().getInfo().getContent();
        // Falls back to the body when the structured content is null or empty; for example,
        // content "" with body "Refund requested" shows "Refund requested".
        return TextUtils.isEmpty(content) ? message.getBody() : content;
    }

    abstract class MessageViewHolder extends PullViewHolder {

        MessageViewHolder(View itemView) {
            super(itemView);
            // Binds the subclass's view fields to itemView once per holder, before any bindData.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Row clicks do nothing, and long clicks return false so the event is not consumed; the
         * actions live on individual buttons.
         */
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }

    /**
     * Binds the title, time and content, but leaves contentImgIv untouched.
     */
    class Content1ViewHolder extends MessageViewHolder {
        TextView titleTv;
        TextView contentTimeTv;
        ImageView contentImgIv;
        TextView contentDesTV;

        Content1ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            MessageIMExtend message = messages.get(position);
            titleTv.setText(message.getBody());
            contentTimeTv.setText(formatTime(message));
            contentDesTV.setText(getContent(message));
        }
    }

    class Content2ViewHolder extends MessageViewHolder {
        TextView titleTv;
        TextView contentTimeTv;
        TextView contentTv;
        LinearLayout containerCardBottomLl;

        Content2ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            MessageIMExtend message = messages.get(position);
            titleTv.setText(message.getBody());
            contentTimeTv.setText(formatTime(message));
            contentTv.setText(getContent(message));
            // Text rows always hide the bottom card section.
            containerCardBottomLl.setVisibility(View.GONE);
        }
    }

    /**
     * 退款通知：处理过的（本地记录了结果）不再显示按钮
     */
    class Content3ViewHolder extends MessageViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView actionAcceptBtnTv;
        TextView actionRejectBtnTv;
        RelativeLayout btnPanelV;

        Content3ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            final MessageIMExtend message = messages.get(position);
            titleTv.setText(message.getBody());
            contentTv.setText(getContent(message));
            // The key is msgID followed by "refund"; any stored value other than 0 counts as
            // handled and hides both buttons.
            boolean handled = SharePref.getInstance().getInt(message.getMsgID() + "refund") != 0;
            btnPanelV.setVisibility(handled ? View.GONE : View.VISIBLE);
            // Listeners are replaced on every bind because holders are recycled; the final message
            // captured here is the one this row currently shows.
            actionAcceptBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRefundReason(message, true);
                }
            });
            actionRejectBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRefundReason(message, false);
                }
            });
        }
    }

    private void openRefundReason(MessageIMExtend message, boolean pass) {
        // Starts the activity through SystemMessageActivity with REQUEST_CODE_REFUND, so the
        // result returns there; pass is true for the accept button and false for reject, and the
        // notice's toId and msgID are passed along.
        activity.startActivityForResult(RefundReasonActivity.getStartIntent(activity, pass,
                message.getExt().getInfo().getToId(), message.getMsgID()),
                SystemMessageActivity.REQUEST_CODE_REFUND);
    }

    /**
     * 语音通知：点击语音条播放/停止
     */
    class Content4ViewHolder extends MessageViewHolder {
        TextView titleTv;
        TextView contentTimeTv;
        TextView contentTv;
        ImageView contentVoiceIv;
        TextView contentVoiceTimeTv;
        FrameLayout contentVoiceFl;

        Content4ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            final MessageIMExtend message = messages.get(position);
            titleTv.setText(message.getBody());
            contentTimeTv.setText(formatTime(message));
            contentTv.setText(getContent(message));
            // Appends a double-quote mark to the duration, so a duration of 12 shows as 12".
            contentVoiceTimeTv.setText(message.getExt().getInfo().getVoiceDuration() + "\"");
            // Selected only while playing and only when this notice's msgID equals playingId.
            contentVoiceIv.setSelected(playing && message.getMsgID().equals(playingId));
            contentVoiceFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayService service = activity.getPresenter().getAudioPlayService();
                    // Without a service the tap does nothing, and playingId is left unchanged.
                    if (service == null) {
                        return;
                    }
                    // playingId is set before the player call, but nothing refreshes here; the row
                    // highlights only when setPlaying(true) is called later. The message time goes
                    // to the player along with the URL.
                    playingId = message.getMsgID();
                    service.startOrStopPlayer(message.getExt().getInfo().getVoiceUrl(), message.getMsgTime());
                }
            });
        }
    }

    /**
     * Sets only the title and content; its button fields and panel are not touched by bindData.
     */
    class Content5ViewHolder extends MessageViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView actionAcceptBtnTv;
        TextView actionRejectBtnTv;
        RelativeLayout btnPanelV;

        Content5ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            MessageIMExtend message = messages.get(position);
            titleTv.setText(message.getBody());
            contentTv.setText(getContent(message));
        }
    }

    /**
     * Sets only the content text; tvAccept is not used in bindData.
     */
    class Content6ViewHolder extends MessageViewHolder {
        TextView tvAccept;
        TextView tvContent;

        Content6ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            tvContent.setText(getContent(messages.get(position)));
        }
    }

    class Content7ViewHolder extends MessageViewHolder {
        TextView tvAccept;
        TextView tvLook;
        TextView tvContent;

        Content7ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets only the content text; the tvAccept and tvLook fields are not used here.
         */
        @Override
        public void bindData(int position) {
            tvContent.setText(getContent(messages.get(position)));
        }
    }

    class Content8ViewHolder extends MessageViewHolder {
        TextView tvAccept;
        TextView tvContent;

        Content8ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            tvContent.setText(getContent(messages.get(position)));
        }
    }

    class Content9ViewHolder extends MessageViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView actionAcceptBtnTv;
        TextView actionRejectBtnTv;
        RelativeLayout btnPanelV;

        Content9ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            MessageIMExtend message = messages.get(position);
            titleTv.setText(message.getBody());
            contentTv.setText(getContent(message));
        }
    }

    /**
     * Shows only the formatted time of the notice at that position.
     */
    class ContentTimeViewHolder extends MessageViewHolder {
        TextView timeTv;

        ContentTimeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            timeTv.setText(formatTime(messages.get(position)));
        }
    }
}
