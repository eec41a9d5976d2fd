/*
 * Turns each FragmentListenerItem into a card of a staggered RecyclerView list. It inflates the
 * item layout into a ViewHolder, then bindItem fills the voice intro, topic text, avatar, gender,
 * rating, price, response time and cover, and wires the card and voice clicks. Voice state comes
 * from an AudioPlayService that is set after construction through setmAudioService. Each clip is
 * keyed by the hash code of its voice intro string, and toggling playback refreshes the whole
 * adapter so every card redraws its animation. Card clicks branch on the item's ad id, then record
 * a tracking event whose name depends on searchMode and on the shared topicPath builder.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.UnderGoBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.ThreadHelper;
import com.tencent.mars.xlog.Log;

public class FragmentListenerStaggerViewBinder extends BaseRecyclerAdapter {
    /**
     * Rating icons indexed by the item's level type. bindRating only indexes this table for types
     * 0 to 4 and otherwise falls back to entry 0.
     */
    public static final int[] SCORE_RES_ID = {
            R.drawable.icon_level_0_dt,
            R.drawable.icon_level_1_dt,
            R.drawable.icon_level_2_dt,
            R.drawable.icon_level_3_dt,
            R.drawable.icon_level_4_dt
    };
    private final DataManager dataManager;
    private final FragmentActivity activity;
    /**
     * Stays null until setmAudioService is called. While it is null, voice cards show no animation
     * and clicks on them do nothing.
     */
    private AudioPlayService audioService; //音频
    /**
     * Held by reference, not copied, so trackPage reads whatever the owner has written into it by
     * the time a card is clicked.
     */
    private StringBuilder topicPath;
    /**
     * When true, clicks are tracked as search events instead of topic events. It is set through
     * setSearch.
     */
    private boolean searchMode = false;

    public FragmentListenerStaggerViewBinder(DataManager dataManager, FragmentActivity activity,
                                             StringBuilder topicPath) {
        this.dataManager = dataManager;
        this.activity = activity;
        this.topicPath = topicPath;
    }

    public void setSearch(boolean isSearch) {
        searchMode = isSearch;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * The base adapter hands over an untyped item. It must be a FragmentListenerItem, or the cast
     * throws.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((ViewHolder) holder, (FragmentListenerItem) item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_fragment_listener_stagger, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each part sets visibility, text and listeners explicitly, because recycled holders would
     * otherwise keep the previous item's values.
     */
    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final FragmentListenerItem item) {
        bindVoice(holder, item);

        holder.helpTv.setText(item.getAtmosphere());

        String evaluation = "";
        if (FragmentListenerItemViewBinder.containsTopics(item.getNewTopic())) {
            holder.introduceTv.setVisibility(View.VISIBLE);
            // Scans all topics and keeps the last non-empty content, with newlines turned into
            // spaces. For topics "a\nb" then "", the result is "a b".
            for (UnderGoBean bean : item.getNewTopic()) {
                String topicStr = bean.getContent();
                evaluation = !TextUtils.isEmpty(topicStr) ? topicStr.replace("\n", " ") : evaluation;
            }
        }
        // Without usable topic text, the item's evaluation is used. If that is also empty, the
        // view is hidden and cleared below.
        if (TextUtils.isEmpty(evaluation))
            evaluation = item.getEvaluation();

        if (TextUtils.isEmpty(evaluation)) {
            holder.introduceTv.setVisibility(View.GONE);
            holder.introduceTv.setText("");
        } else {
            holder.introduceTv.setText(evaluation);
            holder.introduceTv.setVisibility(View.VISIBLE);
        }

        // Ad id "3" items load the avatar from their own picture field; all others load a circular
        // head by uid.
        if ("3".equals(item.getAdId())) {
            PicUtils.loadCirclePic(holder.avatarIv, item.getPic());
        } else {
            PicUtils.loadCircleHead(holder.avatarIv, 2, item.getUid());
        }

        bindGender(holder, item);
        holder.nickTv.setText(item.getUsername());
        bindRating(holder, item);
        bindLabelCharge(holder, item);

        // Fills the response-time line from a format string with the item's 30-day service
        // duration.
        holder.tvResonseTime.setText(String.format(activity.getResources().getText(R.string.format_sell_time).toString(), item.getThirtyDaysServiceDur()));

        // The listener is replaced on each bind, so it always captures the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder, item);
            }
        });

        loadBannerCover(holder.bannerIv, item);
    }

    private void loadBannerCover(FrameLayout bannerIv, FragmentListenerItem item) {
        // Falls back to a head image URL built from the uid when the item has no cover picture.
        String url = TextUtils.isEmpty(item.getCoverPic()) ? PicUtils.getHeadUrl(item.getUid(), 3) : item.getCoverPic();
        PicUtils.loadCover(bannerIv, url, R.drawable.kongbai);
    }

    private void bindLabelCharge(ViewHolder holder, FragmentListenerItem item) {
        if (item.isFemale()) {
            holder.labelChargeTv.setTextColor(activity.getResources().getColor(R.color.text_color_pink));
        } else {
            holder.labelChargeTv.setTextColor(activity.getResources().getColor(R.color.text_color_blue));
        }
        // An empty minimum charge is shown as 0.
        holder.labelChargeTv.setText(String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(item.getMiniCharge()) ? 0 : item.getMiniCharge()));
    }

    private void bindGender(ViewHolder holder, FragmentListenerItem item) {
        // Ad id "3" cards hide the gender badge; other cards show it together with the age.
        if ("3".equals(item.getAdId())) {
            holder.genderTv.setVisibility(View.GONE);
        } else {
            holder.genderTv.setVisibility(View.VISIBLE);
            // Only sex "0" gets the male background and label. Any other value, including null, is
            // shown as female.
            if ("0".equals(item.getSex())) {
                holder.genderTv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_nianling_man));
                holder.genderTv.setText(String.format("男 %s", item.getAge()));
            } else {
                holder.genderTv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_nianling_woman));
                holder.genderTv.setText(String.format("女 %s", item.getAge()));
            }
        }
    }

    private void bindRating(ViewHolder holder, FragmentListenerItem item) {
        int levelNum = NumberUtils.parseInt(item.getLevelIcoNum());
        int levelType = NumberUtils.parseInt(item.getLevelIcoType());

        // A positive count with a type inside the table draws that many icons of that type;
        // anything else draws five icons of type 0. For example, count "3" with type "7" falls
        // back to five level-0 icons.
        if (levelNum > 0 && levelType >= 0 && levelType < SCORE_RES_ID.length) {
            FragmentListenerItemViewBinder.buildRating(activity, holder.userReplyRatingLl, SCORE_RES_ID[levelType], levelNum);
        } else {
            FragmentListenerItemViewBinder.buildRating(activity, holder.userReplyRatingLl, SCORE_RES_ID[0], 5);
        }
    }

    private void bindVoice(final ViewHolder holder, final FragmentListenerItem item) {
        // Without a voice object, the whole voice container is hidden.
        if (item.getUserIntroVoice() != null) {
            holder.voiceContainerFl.setVisibility(View.VISIBLE);
            // Shows the clip length followed by a double quote mark; for example, a total of 15 is
            // shown as 15".
            holder.timeTv.setText(String.format("%s\"", item.getUserIntroVoice().getTotal()));

            final String voiceIntro = item.getUserIntroVoice().getVoiceIntro();
            if (!TextUtils.isEmpty(voiceIntro)) {
                // Defaults to the error status so that, without a service, the animation stays
                // stopped.
                AudioPlayService.MediaStatus status = AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_ERROR;
                if (audioService != null) {
                    // The service identifies clips by the hash code of the voice intro string, the
                    // same key used for playback below.
                    status = audioService.getMediaItemState(voiceIntro.hashCode());
                    Log.d("TAG", "播放状态" + status.toString() + "\t" + item.getUsername());
                }
                // Only a clip in the prepare state animates; every other state shows the still
                // icon.
                switch (status) {
                    case MEDIA_PLAYER_STATUS_PREPARE:
                        FragmentListenerItemViewBinder.voiceAnimation(true, R.drawable.animation_voice_white, holder.voiceLabelIv);
                        break;
                    default:
                        FragmentListenerItemViewBinder.voiceAnimation(false, R.drawable.animation_voice_white, holder.voiceLabelIv);
                        break;
                }

                holder.voiceContainerFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (audioService != null) {
                            toggleVoicePlayback(voiceIntro);
                        }
                    }
                });
            } else {
                // The listener is cleared so that a recycled holder does not keep playing the
                // previous item's clip.
                FragmentListenerItemViewBinder.voiceAnimation(false, R.drawable.animation_voice_white, holder.voiceLabelIv);
                holder.voiceContainerFl.setOnClickListener(null);
            }
        } else {
            holder.voiceContainerFl.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the next action from the clip's current state. Prepare pauses playback. Pause resumes
     * when this clip's hash equals the service's track id and otherwise starts the clip anew. Any
     * other state starts the clip.
     */
    private void toggleVoicePlayback(String voiceIntro) {
        if (audioService != null) {
            AudioPlayService.MediaStatus mediaItemState = audioService.getMediaItemState(voiceIntro.hashCode());
            switch (mediaItemState) {
                case MEDIA_PLAYER_STATUS_PREPARE:
                    audioService.pausePlayer();
                    break;
                case MEDIA_PLAYER_STATUS_PAUSE:
                    if (voiceIntro.hashCode() == audioService.getTrackId()) {
                        audioService.resume();
                    } else {
                        audioService.initPlayer(voiceIntro, voiceIntro.hashCode());
                    }
                    break;
                default:
                    audioService.initPlayer(voiceIntro, voiceIntro.hashCode());
                    break;
            }
            // Rebinds every row, so each card rereads its state from the service and updates its
            // animation.
            getAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Ad id "3" opens the work room space by item id, and "1" opens the add-chat screen by uid.
     * Any other item opens a chat unless its uid is null or equals the signed-in user's uid.
     * trackPage runs in every case.
     */
    private void onItemClick(final ViewHolder holder, final FragmentListenerItem item) {
        if ("3".equals(item.getAdId())) {
            activity.startActivity(WorkRoomSpaceActivity.newInent(activity, item.getId()));
        } else if ("1".equals(item.getAdId())) {
            ActivityIntentHelper.toChatActivityADD(activity, item.getUid(), "");
        } else {
            if (item.getUid() != null && !item.getUid().equals(Account.getInstance().getUid())) {
                // Statistics events "103" and then "101" are posted with a 1500 ms delay. The
                // adapter position is read when the task runs, not at click time.
                ThreadHelper.TaskExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtils.getInstance().uploadData("103", item.getUid() + "",
                                holder.getAdapterPosition() + "");
                        StatisticsUtils.getInstance().uploadData("101", item.getUid() + "",
                                holder.getAdapterPosition() + "");
                    }
                }, 1500L);
                ActivityIntentHelper.toChatActivityFrom(activity, item.getUid(), item.getUsername(), "1011null");
            }
        }

        trackPage();
    }

    private void trackPage() {
        if (searchMode) {
            // Sets the shared static action head and event fields to the search name, then tracks
            // a search event.
            BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "search_audient";
            BinGoUtils.BINGUO_COMMON_EVENT = "search_audient";
            BinGoUtils.getInstances().track("search_audient", BinGoUtils.getBinguoCommonActionIm());
        } else {
            //聆听页来源字段
            String topicStr[] = StringUtils.splitString(topicPath.toString(), "_");
            // The head is "home_topic_" plus the first element of splitting topicPath on "_". A
            // path "a_b" gives "home_topic_a"; a null or empty split result leaves just
            // "home_topic_".
            BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "home_topic_" + ((topicStr != null && topicStr.length > 0) ? topicStr[0] : "");
            BinGoUtils.BINGUO_COMMON_EVENT = "home_topic";
            BinGoUtils.getInstances().track("home_topic", BinGoUtils.getBinguoCommonActionIm());
        }
    }

    /**
     * Click listeners read this field at click time, but a card's animation state only changes on
     * its next bind.
     */
    public void setmAudioService(AudioPlayService audioService) {
        this.audioService = audioService;
    }

    /**
     * Holds one card's views. ButterKnife.bind fills the annotated fields through the matching
     * ViewHolder_ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_iv)
        FrameLayout bannerIv;
        @BindView(R.id.voice_label_iv)
        ImageView voiceLabelIv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.voice_container_fl)
        FrameLayout voiceContainerFl;

        @BindView(R.id.help_tv)
        TextView helpTv;
        @BindView(R.id.introduce_tv)
        TextView introduceTv;
        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.gender_tv)
        TextView genderTv;
        @BindView(R.id.nick_tv)
        TextView nickTv;
        @BindView(R.id.user_reply_rating_ll)
        LinearLayout userReplyRatingLl;
        @BindView(R.id.label_charge_tv)
        TextView labelChargeTv;
        @BindView(R.id.response_time_tv)
        TextView tvResonseTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
