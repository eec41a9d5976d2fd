/*
 * Binds listener entries to RecyclerView rows and wires the taps on each row. onBindViewHolder
 * casts each item to FragmentListenerItem, and bindItem fills the row section by section. It picks
 * work-room, ad, store or topic variants from the item's ad id, the viewType given to the
 * constructor, and the search and specialTopic flags. Click handlers open chat, work-room, comment
 * or web screens, load experience data for a dialog, and drive an optional AudioPlayService; after
 * each voice tap the whole adapter is refreshed so every row redraws its play animation. The
 * adapter also holds one score dialog, one experience dialog and one popup window, which it reuses
 * or replaces on demand.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.app.pinealgland.data.entity.MessagePraiseTopic;
import com.app.pinealgland.data.entity.UnderGoBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.SpanUtils;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.FlowLayout;
import com.app.pinealgland.ui.base.widgets.ViewPagerActivity;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity;
import com.app.pinealgland.ui.mine.view.BadgeActivity;
import com.app.pinealgland.ui.mine.view.UserCommentActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FragmentListenerItemViewBinder extends BaseRecyclerAdapter {
    /**
     * Row modes passed to the constructor. INNER_TYPE switches bindItem to the work-room and topic
     * label path, and HOME_TYPE selects the home branch of click tracking. Any other value takes
     * the non-inner binding and the search or topic tracking branch.
     */
    public static final int HOME_TYPE = 102;
    public static final int INNER_TYPE = 153;
    /**
     * Used as a line count, not a character count: a collapsed introduction shows this many lines
     * with an end ellipsis.
     */
    public static final int INTRODUCE_MAX_LENGTH = 1;
    /**
     * Compared with item.getAdId(). ADD_ID entries open chat through toChatActivityADD and get the
     * promotion label in inner rows. WORK_ROOM_ID entries get their own avatar, badge, gender,
     * comment and click targets.
     */
    public static final String ADD_ID = "1";
    public static final String WORK_ROOM_ID = "3";
    /**
     * Rating icons indexed by the item's level type. bindRating only indexes with values 0 to 4
     * and falls back to entry 0 otherwise.
     */
    public static final int[] SCORE_RES_ID = {
            R.drawable.icon_level_0,
            R.drawable.icon_level_1,
            R.drawable.icon_level_2,
            R.drawable.icon_level_3,
            R.drawable.icon_level_4,
    };

    private final DataManager dataService;
    private final FragmentActivity activity;
    /**
     * Kept by reference and read when a card is tapped, so later edits the owner makes to this
     * builder change the chat source tag and topic tracking.
     */
    private final StringBuilder sourceTag;
    private int viewType = HOME_TYPE;
    private boolean specialTopic = false;
    private boolean search = false;
    /**
     * Optional. While it is null, voice rows show the stopped animation and taps on them do
     * nothing.
     */
    private AudioPlayService audioPlayService;
    private FragmentListenerExperienceDialog experienceDialog;
    private Dialog scoreDialog;
    private PopupWindow popupWindow;

    public FragmentListenerItemViewBinder(DataManager dataService, FragmentActivity activity, int viewType, StringBuilder sourceTag) {
        this.dataService = dataService;
        this.activity = activity;
        this.viewType = viewType;
        this.sourceTag = sourceTag;
    }

    public void setSpecialTopic(boolean specialTopic) {
        this.specialTopic = specialTopic;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    /**
     * Replaces the layout's children with count copies of the rating icon, each after the first
     * shifted right by the label margin; for example, count 3 gives icon, gap, icon, gap, icon. A
     * null layout, a zero resource or a count of zero or less returns early and leaves the
     * existing children untouched.
     */
    public static void buildRating(Context context, LinearLayout linearLayout, @DrawableRes int scoreIconRes, int count) {
        if (linearLayout == null || scoreIconRes == 0 || count <= 0) {
            return;
        }
        linearLayout.removeAllViews();
        ImageView imageView;
        LinearLayout.LayoutParams p;
        for (int i = 0; i < count; i++) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_listener_rating, linearLayout, false);
            if (i != 0) {
                p = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                p.setMargins(context.getResources().getDimensionPixelSize(R.dimen.fragment_listener_vip_label_margin_start), 0, 0, 0);
                imageView.setLayoutParams(p);
            }
            imageView.setImageResource(scoreIconRes);
            linearLayout.addView(imageView);
        }
    }

    /**
     * isOpen means the text is currently expanded. True collapses it to INTRODUCE_MAX_LENGTH lines
     * of closeString and shows the expand control; false renders openString in full as HTML and
     * hides the control.
     */
    public static void clickContent(boolean isOpen, @NonNull TextView tv, @NonNull View contentExpandFl, @NonNull String openString, @NonNull String closeString) {
        if (isOpen) {
            showCloseView(tv, INTRODUCE_MAX_LENGTH, closeString);
            contentExpandFl.setVisibility(View.VISIBLE);
        } else {
            showOpenView(tv, openString);
            contentExpandFl.setVisibility(View.GONE);
        }
    }

    public static void showOpenView(@NonNull TextView tv, String openString) {
        tv.setText(Html.fromHtml(openString));
        tv.setEllipsize(null);
        tv.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * An empty closeString keeps whatever text the view already holds and only applies the line
     * limit and end ellipsis.
     */
    public static void showCloseView(@NonNull TextView tv, int maxLines, String closeString) {
        if (!TextUtils.isEmpty(closeString)) {
            tv.setText(closeString.replace('\n', '\0'));
        }
        tv.setMaxLines(maxLines);
        tv.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Builds up to three sections in a fixed order. First comes the personal declaration heading
     * with each non-empty declaration followed by a blank line, then the introduction heading and
     * text, then the experience heading with one title, full-width colon and content entry per
     * item. A section is skipped when its source is empty. The declaration heading also needs at
     * least one entry with content, while experience entries are listed even when their content is
     * empty.
     */
    public static SpannableStringBuilder buildIntroduce(String introduce, List<UnderGoBean> undergos, List<UnderGoBean> personalIntroduces, Context context) {
        int color = context.getResources().getColor(R.color.text_color_black);
        SpanUtils spanUtils = new SpanUtils();
        if (!StringUtils.isEmpty(personalIntroduces)) {
            // Set when at least one declaration has content, so the heading is never printed above
            // an empty section.
            boolean isError = false;
            for (UnderGoBean topic : personalIntroduces) {
                if (!TextUtils.isEmpty(topic.getContent())) {
                    isError = true;
                    break;
                }
            }
            if (isError) {
                spanUtils
                        .appendLine("个性宣言")
                        .setBold()
                        .setForegroundColor(color)
                        .setLineHeight(R.dimen.font_large, 3);
            }
            for (UnderGoBean topic : personalIntroduces) {
                if (!TextUtils.isEmpty(topic.getContent())) {
                    spanUtils.append(topic.getContent())
                            .appendLine()
                            .appendLine();
                }
            }
        }
        if (!TextUtils.isEmpty(introduce)) {
            spanUtils
                    .appendLine("简介")
                    .setBold()
                    .setForegroundColor(color)
                    .setLineHeight(R.dimen.font_large, 3)
                    .appendLine(introduce);
        }
        if (!StringUtils.isEmpty(undergos)) {
            spanUtils
                    .appendLine("经历")
                    .setBold()
                    .setForegroundColor(color)
                    .setLineHeight(R.dimen.font_large, 3);
            for (UnderGoBean underGo : undergos) {
                spanUtils
                        .append(underGo.getTitle() + "：")
                        .setForegroundColor(color)
                        .append(underGo.getContent())
                        .appendLine()
                        .appendLine();
            }
        }
        return spanUtils.create();
    }

    /**
     * Posted to the view's message queue so the change runs on the UI thread after pending work.
     * The view's background must already be an AnimationDrawable or the cast fails. Stopping also
     * clears the background and loads animationId again, so the next start uses a newly loaded
     * drawable.
     */
    public static void voiceAnimation(final boolean play, @DrawableRes final int animationId, final ImageView imageView) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (play) {
                    ((AnimationDrawable) imageView.getBackground()).start();
                } else {
                    ((AnimationDrawable) imageView.getBackground()).stop();
                    imageView.setBackgroundDrawable(null);
                    imageView.setBackgroundResource(animationId);
                }
            }
        });
    }

    /**
     * Returns true as soon as any entry of either list has non-empty content. Returns false when
     * both lists are empty by StringUtils.isEmpty, or when no entry in either has content.
     */
    public static boolean containsUnderGo(List<UnderGoBean> list, List<UnderGoBean> personalIntroductions) {
        if (StringUtils.isEmpty(list) && StringUtils.isEmpty(personalIntroductions)) {
            return false;
        } else {
            if (!StringUtils.isEmpty(list)) {
                for (UnderGoBean underGoBean : list) {
                    if (!TextUtils.isEmpty(underGoBean.getContent())) {
                        return true;
                    }
                }
            }
            if (!StringUtils.isEmpty(personalIntroductions)) {
                for (UnderGoBean introduceBean : personalIntroductions) {
                    if (!TextUtils.isEmpty(introduceBean.getContent())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same content test as containsUnderGo, applied to a single list.
     */
    public static boolean containsTopics(List<UnderGoBean> topics) {
        if (!StringUtils.isEmpty(topics)) {
            for (UnderGoBean topic : topics) {
                if (!TextUtils.isEmpty(topic.getContent())) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * The base adapter passes the raw item, so every item given to this adapter must be a
     * FragmentListenerItem or the cast throws.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindItem((ViewHolder) viewHolder, (FragmentListenerItem) item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_listener, parent, false);
        return new ViewHolder(root);
    }

    /**
     * 性别枚举
     */
    public enum GENDER {
        /**
         * Maps the numeric sex field: 0 is MALE, 1 is FEMALE, and any other value is OTHER, for
         * which addBadges adds no theme badge.
         */
        MALE(0), FEMALE(1), OTHER(2);
        private final int id;

        private GENDER(int id) {
            this.id = id;
        }

        public static GENDER mapIntToValue(int gender) {
            switch (gender) {
                case 0:
                    return GENDER.MALE;
                case 1:
                    return GENDER.FEMALE;
                default:
                    return GENDER.OTHER;
            }
        }
    }

    /**
     * Rows are recycled, so the steps set visibility and listeners in both branches rather than
     * only when a feature applies. Order matters here: the label step runs first because it may
     * switch topic mode, and bindIntroduce later reads the content view's visibility to decide
     * whether the expand control shows.
     */
    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final FragmentListenerItem item) {
        if (viewType == INNER_TYPE) {
            bindWorkRoomLabel(holder, item);
        } else {
            // Non-inner rows drop any promotion click left from an earlier bind, and their
            // declaration text stays hidden.
            holder.labelWorkRoomTv.setOnClickListener(null);
            bindStoreLabel(holder, item);
            holder.tvXuanyan.setVisibility(View.GONE);
        }

        // 设置头像
        if (WORK_ROOM_ID.equals(item.getAdId())) {
            // Work rooms load their own picture; other entries load a head image by uid.
            PicUtils.loadCirclePic(holder.avatarIv, item.getPic());
        } else {
            PicUtils.loadCircleHead(holder.avatarIv, 2, item.getUid());
        }
        holder.nickTv.setText(item.getUsername());

        // 设置性别和年龄
        bindGender(holder, item);

        // 设置经历入口
        bindUndergo(holder, item);

        // 设置徽章标签
        DensityUtils.addLabelViews(holder.badgeContainerLl, item.getLabel(), item.getLabelColor(), item.getRemark());
        // Work rooms discard the labels just added and show a single work-room badge instead.
        if (WORK_ROOM_ID.equals(item.getAdId())) {
            holder.badgeContainerLl.removeAllViews();
            ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_listener_rating, holder.badgeContainerLl, false);
            imageView.setImageResource(R.drawable.label_gzs);
            holder.badgeContainerLl.addView(imageView);
        }

        // 设置最低收费
        bindCharge(holder, item);

        // 设置用户评级
        if (NumberUtils.toInt(item.getLevelIcoType()) > 0) {
            // A level type of 0 or less hides the rating row, so bindRating only receives positive
            // types.
            holder.userReplyRatingLl.setVisibility(View.VISIBLE);
            bindRating(holder, item);
        } else {
            holder.userReplyRatingLl.setVisibility(View.GONE);
        }

        // 设置30天服务时长
        if ("0".equals(item.getThirtyDaysServiceDur())) {
            // Only the exact string "0" hides the 30-day duration; any other value is formatted
            // into the text.
            holder.soldTimeTv.setVisibility(View.GONE);
        } else {
            holder.soldTimeTv.setVisibility(View.VISIBLE);
            holder.soldTimeTv.setText(String.format(activity.getResources().getText(R.string.format_sell_time).toString(), item.getThirtyDaysServiceDur()));
        }

        // 设置评价人数
        bindComment(holder, item);

        // 设置用户标签
        if (!StringUtils.isEmpty(item.getExperience())) {
            // Experience tags are joined with " | ", so tags A, B and C show as "A | B | C". An
            // empty list clears text left over from a recycled row.
            holder.characterTv.setText(TextUtils.join(" | ", item.getExperience()));
        } else {
            holder.characterTv.setText("");
        }

        //设置心理标签
        bindBadges(holder, item);

        // 设置简介和个性宣言
        bindIntroduce(holder, item);

        // 设置条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(holder, item);
            }
        });

        // 设置音频播放相关点击事件
        if (item.getUserIntroVoice() != null) {
            // Rows without voice data hide the player, and bindVoice also hides it when the voice
            // URL is empty.
            bindVoice(holder, item);
        } else {
            holder.voiceContainerFl.setVisibility(View.GONE);
        }
    }

    /**
     * The experience button appears when the experience list or the new-topic list has an entry
     * with content, and its image is chosen by gender. Tapping it loads the user's group data and
     * opens the experience dialog. A load error is only printed, so the tap then has no visible
     * effect.
     */
    private void bindUndergo(final ViewHolder holder, final FragmentListenerItem item) {
        if (containsUnderGo(item.getUndergo(), item.getNewTopic())) {
            holder.undergoFl.setVisibility(View.VISIBLE);
            if (item.isFemale()) {
                holder.undergoFl.setImageResource(R.drawable.btn_hpjingli_girl);
            } else {
                holder.undergoFl.setImageResource(R.drawable.btn_hpjingli_boy);
            }
        } else {
            holder.undergoFl.setVisibility(View.GONE);
        }

        // The declaration colours are set on every bind, even when the declaration stays hidden.
        if (item.isFemale()) {
            holder.tvXuanyan.setTextColor(activity.getResources().getColor(R.color.text_color_red_3));
            holder.tvXuanyan.setBackgroundResource(R.drawable.bg_mp_xy_girl);
        } else {
            holder.tvXuanyan.setTextColor(activity.getResources().getColor(R.color.text_color_blue));
            holder.tvXuanyan.setBackgroundResource(R.drawable.bg_mp_xy_boy);
        }

        holder.undergoFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataService.loadUserGroup(item.getUid()).subscribe(new Action1<MessagePraiseTopic>() {
                    @Override
                    public void call(MessagePraiseTopic messagePraiseTopic) {
                        showExperienceDialog(messagePraiseTopic, item.getUid(), item.getAdId());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Topic badges come from the new-topic list, and the experience list is passed as the
     * personal-introduction list, or as null when it is empty. The sex field chooses the
     * theme-badge style.
     */
    private void bindBadges(ViewHolder holder, FragmentListenerItem item) {
        ArrayList<UnderGoBean> intro = !StringUtils.isEmpty(item.getUndergo()) ? (ArrayList<UnderGoBean>)item.getUndergo() :null;
        addBadges(activity,holder.badgeContainerFl,
                (ArrayList<UnderGoBean>)item.getNewTopic(),item.getCustom(),item.getAptitude(),intro,
                GENDER.mapIntToValue(NumberUtils.toInt(item.getSex())));
    }

    /**
     * Shows num icons in the style picked by the level type; for example, num 3 with type 2 gives
     * three icon_level_2 images. If num is not positive or the type falls outside SCORE_RES_ID, it
     * falls back to five icon_level_0 images. Tapping the row opens the shared score dialog.
     */
    private void bindRating(ViewHolder holder, FragmentListenerItem item) {
        int num = NumberUtils.toInt(item.getLevelIcoNum());
        int levelCode = NumberUtils.toInt(item.getLevelIcoType());
        if (num > 0 && levelCode >= 0 && levelCode < SCORE_RES_ID.length) {
            buildRating(activity, holder.userReplyRatingLl, SCORE_RES_ID[levelCode], num);
        } else {
            buildRating(activity, holder.userReplyRatingLl, SCORE_RES_ID[0], 5);
        }
        holder.userReplyRatingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScoreDialog();
            }
        });
    }

    private void bindCharge(ViewHolder holder, FragmentListenerItem item) {
        if (item.isFemale()) {
            holder.labelChargeTv.setTextColor(activity.getResources().getColor(R.color.text_color_pink));
        } else {
            holder.labelChargeTv.setTextColor(activity.getResources().getColor(R.color.text_color_blue));
        }
        // An empty minimum charge is formatted as 0, so the label never shows a blank amount.
        holder.labelChargeTv.setText(String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(item.getMiniCharge()) ? 0 : item.getMiniCharge()));
    }

    /**
     * Entries with a package URL open that URL in a web page. Otherwise the ad id picks the
     * target: the work-room space, the ad chat, or a chat with the listener. A card whose uid is
     * null or matches the logged-in user opens nothing. trackSource runs in every case.
     */
    private void handleItemClick(final ViewHolder holder, final FragmentListenerItem item) {
        if (TextUtils.isEmpty(item.getPackageUrl())) {
            if (WORK_ROOM_ID.equals(item.getAdId())) {
                activity.startActivity(WorkRoomSpaceActivity.newInent(activity, item.getId()));
            } else if (ADD_ID.equals(item.getAdId())) {
                ActivityIntentHelper.toChatActivityADD(activity, item.getUid(), "");
            } else if (item.getUid() != null && !item.getUid().equals(Account.getInstance().getUid())) {
                // The two statistics uploads run 1.5 seconds later and read the holder's adapter
                // position at that moment, so a row recycled in the meantime reports whatever
                // position it has by then.
                ThreadHelper.TaskExecutor.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtils.getInstance().uploadData("103", item.getUid(), holder.getAdapterPosition() + "");
                        StatisticsUtils.getInstance().uploadData("101", item.getUid(), holder.getAdapterPosition() + "");
                    }
                }, 1500);
                // The chat source is "1011" alone when the tag is empty; otherwise it is "1011_"
                // followed by the tag's current text.
                if (TextUtils.isEmpty(sourceTag)) {
                    ActivityIntentHelper.toChatActivityFrom(activity, item.getUid(), item.getUsername(), "1011");
                } else {
                    ActivityIntentHelper.toChatActivityFrom(activity, item.getUid(), item.getUsername(), "1011_" + sourceTag);
                }
            }
        } else {
            BinGoUtils.getInstances().track("inner_portal_hypnosis", "inner_click_hypnosis");
            activity.startActivity(SimpleWebActivity.getStartIntent(activity, item.getPackageUrl()));
        }
        trackSource();
    }

    /**
     * Writes the static BinGoUtils action head and event fields before tracking, so the card
     * tapped last decides their values for all readers. HOME_TYPE takes priority over search.
     * Otherwise the head is "home_topic_" plus the first piece of sourceTag split on "_": a tag
     * "abc_7" that splits into "abc" and "7" gives "home_topic_abc".
     */
    private void trackSource() {
        if (viewType == HOME_TYPE) {
            BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "home";
            BinGoUtils.BINGUO_COMMON_EVENT = "home_audient_card";
            BinGoUtils.getInstances().track("home_audient_card", BinGoUtils.getBinguoCommonActionIm());
        } else if (search) {
            BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "search";
            BinGoUtils.BINGUO_COMMON_EVENT = "search_audient";
            BinGoUtils.getInstances().track("search_audient", BinGoUtils.getBinguoCommonActionIm());
        } else {
            String[] result = StringUtils.splitString(sourceTag.toString(), "_");
            BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "home_topic_" + (result != null && result.length > 0 ? result[0] : "");
            BinGoUtils.BINGUO_COMMON_EVENT = "home_topic";
            BinGoUtils.getInstances().track("home_topic", BinGoUtils.getBinguoCommonActionIm());
        }
    }

    /**
     * Work-room comment lists open by item id and others by uid; only the uid case is tracked.
     */
    private void bindComment(ViewHolder holder, final FragmentListenerItem item) {
        holder.receiveEvaluateNumTv.setText(String.format(activity.getResources().getText(R.string.format_comment_num).toString(), item.getCommentNum()));
        holder.receiveEvaluateNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WORK_ROOM_ID.equals(item.getAdId())) {
                    activity.startActivity(UserCommentActivity.getstartIntentForWorkRoom(activity, item.getId()));
                } else {
                    BinGoUtils.getInstances().track("portal_comment", "home_comment");
                    activity.startActivity(UserCommentActivity.getstartIntent(activity, item.getUid()));
                }
            }
        });
    }

    /**
     * The row always starts collapsed, because clickContent(true) collapses the text and the
     * item's open flag is reset to false. Each tap then passes the current flag to clickContent
     * and toggles it, so the flag records whether the text is expanded. The full text is measured
     * with a StaticLayout at the content view's current width. If it fits in INTRODUCE_MAX_LENGTH
     * lines, the expand control is hidden and the taps are removed.
     */
    private void bindIntroduce(final ViewHolder holder, final FragmentListenerItem item) {
        // The expanded form is stored as HTML so that clickContent can render it back with
        // Html.fromHtml; the collapsed form uses the plain introduction.
        final String content = Html.toHtml(buildIntroduce(item.getIntroduce(), item.getUndergo(), item.getPersonalIntroduce(), activity));
        clickContent(true, holder.contentTv, holder.contentExpandFl, content, item.getIntroduce());
        if (item.isOpen()) {
            item.revertOpen();
        }
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(item.isOpen(), holder.contentTv, holder.contentExpandFl, content, item.getIntroduce());
                item.revertOpen();
            }
        };
        final int maxLine = INTRODUCE_MAX_LENGTH;
        StaticLayout layout = new StaticLayout(content, holder.contentTv.getPaint(), holder.contentTv.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (layout.getLineCount() <= maxLine) {
            holder.contentExpandFl.setVisibility(View.GONE);
            holder.contentTv.setOnClickListener(null);
            holder.contentExpandFl.setOnClickListener(null);
        } else {
            // In topic mode the content view is hidden, so the expand control follows it rather
            // than appearing on its own.
            holder.contentExpandFl.setVisibility(holder.contentTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            holder.contentTv.setOnClickListener(clickListener);
            holder.contentExpandFl.setOnClickListener(clickListener);
        }
    }


    /**
     * Work rooms hide the gender tag. Other entries show the gendered prefix and age on a blue
     * background, or on a pink one when female.
     */
    private void bindGender(ViewHolder holder, FragmentListenerItem item) {
        if (WORK_ROOM_ID.equals(item.getAdId())) {
            holder.genderTv.setVisibility(View.GONE);
        } else {
            holder.genderTv.setVisibility(View.VISIBLE);
            if (!item.isFemale()) {
                holder.genderTv.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.common_background_blue_1));
                holder.genderTv.setText(String.format("男 %s", item.getAge()));
            } else {
                holder.genderTv.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.common_background_pink_1));
                holder.genderTv.setText(String.format("女 %s", item.getAge()));
            }
        }
    }

    /**
     * For ADD_ID rows, a listener account sees a promotion icon that opens the generalize screen,
     * and any other account sees the icon text view instead. Other rows fall back to the store
     * label. Topic mode is entered when any new topic has content, and it is forced off in search
     * or special-topic lists.
     */
    private void bindWorkRoomLabel(final ViewHolder holder, FragmentListenerItem item) {
        if (ADD_ID.equals(item.getAdId())) {
            if (Account.getInstance().isListener()) {
                holder.labelWorkRoomTv.setVisibility(View.VISIBLE);
                holder.ivIcon.setVisibility(View.GONE);
                holder.labelWorkRoomTv.setImageResource(R.drawable.icon_wytg);
                holder.labelWorkRoomTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), GeneralizeActivity.class));
                    }
                });
            } else {
                holder.ivIcon.setBackgroundResource(R.drawable.bg_stroke_gray3);
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.labelWorkRoomTv.setVisibility(View.GONE);
            }
        } else {
            holder.labelWorkRoomTv.setOnClickListener(null);
            bindStoreLabel(holder, item);
            holder.ivIcon.setVisibility(View.GONE);
        }
        if (containsTopics(item.getNewTopic())) {
            String topic = "";
            // Each non-empty topic overwrites the text, so the last one with content is shown,
            // with its line breaks turned into spaces.
            for (UnderGoBean bean : item.getNewTopic()) {
                String contentstr = bean.getContent();
                if (!TextUtils.isEmpty(contentstr)) {
                    topic = contentstr.replace("\n", " ");
                    holder.tvXuanyan.setText(topic);
                }
            }
            setTopicMode(holder, true);
        } else {
            setTopicMode(holder, false);
        }
        if (search || specialTopic) {
            setTopicMode(holder, false);
        }
    }

    /**
     * The store icon appears when the store field is non-empty. In search lists, a jackaroo flag
     * replaces it with its own icon and shows the label even for entries that are not stores.
     */
    private void bindStoreLabel(ViewHolder holder, FragmentListenerItem item) {
        holder.labelWorkRoomTv.setOnClickListener(null);
        if (!TextUtils.isEmpty(item.getIsStore())) {
            holder.labelWorkRoomTv.setVisibility(View.VISIBLE);
            if (item.isFemale()) {
                holder.labelWorkRoomTv.setImageResource(R.drawable.icon_sygzs_girl);
            } else {
                holder.labelWorkRoomTv.setImageResource(R.drawable.icon_sygzs_boy);
            }
        } else {
            holder.labelWorkRoomTv.setVisibility(View.GONE);
        }
        if (item.getIsJackaroo() && search) {
            holder.labelWorkRoomTv.setVisibility(View.VISIBLE);
            holder.labelWorkRoomTv.setImageResource(R.drawable.bq_shixiqi);
        }
    }

    private void bindResponseTime(final ViewHolder holder, FragmentListenerItem item) {
        if (!TextUtils.isEmpty(item.getResponeAvg())) {
            holder.responseTimeTv.setVisibility(View.VISIBLE);
            holder.responseTimeTv.setText(item.getResponeAvg());
        } else {
            holder.responseTimeTv.setVisibility(View.GONE);
        }
        holder.responseTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWinow(null, "平均回复速度", holder.responseTimeTv);
            }
        });
    }

    /**
     * The play animation runs only when the service reports MEDIA_PLAYER_STATUS_PREPARE for the
     * hash of this URL. Any other state, or a missing service, shows it stopped. playVoice uses
     * the same hash to identify the track.
     */
    private void bindVoice(ViewHolder holder, final FragmentListenerItem item) {
        holder.voiceContainerFl.setVisibility(View.VISIBLE);
        final String voiceUrl = item.getUserIntroVoice().getVoiceIntro();
        if (!TextUtils.isEmpty(voiceUrl)) {
            if (audioPlayService != null) {
                AudioPlayService.MediaStatus state = audioPlayService.getMediaItemState(voiceUrl.hashCode());
                switch (state) {
                    case MEDIA_PLAYER_STATUS_PREPARE:
                        voiceAnimation(true, item.isFemale() ? R.drawable.animation_voice_fmale : R.drawable.animation_voice_male, holder.voiceLabelIv);
                        break;
                    default:
                        voiceAnimation(false, item.isFemale() ? R.drawable.animation_voice_fmale : R.drawable.animation_voice_male, holder.voiceLabelIv);
                        break;
                }
            } else {
                voiceAnimation(false, item.isFemale() ? R.drawable.animation_voice_fmale : R.drawable.animation_voice_male, holder.voiceLabelIv);
            }

            holder.voiceContainerFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVoice(voiceUrl);
                }
            });
        } else {
            holder.voiceContainerFl.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks are identified by url.hashCode(). A track in PREPARE state is paused. A paused track
     * resumes when it is the service's current track; otherwise the URL is started anew, as it is
     * for every other state. The whole adapter is then refreshed so each row's animation matches
     * the new state. With no service, nothing happens.
     */
    private void playVoice(String url) {
        if (audioPlayService != null) {
            AudioPlayService.MediaStatus state = audioPlayService.getMediaItemState(url.hashCode());
            switch (state) {
                case MEDIA_PLAYER_STATUS_PREPARE:
                    audioPlayService.pausePlayer();
                    break;
                case MEDIA_PLAYER_STATUS_PAUSE:
                    if (url.hashCode() == audioPlayService.getTrackId()) {
                        audioPlayService.resume();
                    } else {
                        audioPlayService.initPlayer(url, url.hashCode());
                    }
                    break;
                default:
                    audioPlayService.initPlayer(url, url.hashCode());
                    break;
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Does nothing while the dialog is visible. Up to two experience entries (typed 0) and up to
     * five topics (typed 1) are merged in that order; for example, four experiences and three
     * topics give two plus three, five entries. The type is written onto the loaded beans
     * themselves. No dialog opens when both lists are empty.
     */
    private void showExperienceDialog(MessagePraiseTopic data, String uid, String adId) {
        BinGoUtils.getInstances().track("portal_listener_label_click", "to_experience");
        if (experienceDialog == null || !experienceDialog.isVisible()) {
            ArrayList<UnderGoBean> undergo = new ArrayList<>();
            if (!StringUtils.isEmpty(data.getUndergo())) {
                int size = data.getUndergo().size() > 2 ? 2 : data.getUndergo().size();
                for (int i = 0; i < size; i++) {
                    UnderGoBean value = data.getUndergo().get(i);
                    value.setType(0);
                    undergo.add(value);
                }
            }
            if (!StringUtils.isEmpty(data.getTopic())) {
                int size = data.getTopic().size() > 5 ? 5 : data.getTopic().size();
                for (int i = 0; i < size; i++) {
                    UnderGoBean value = data.getTopic().get(i);
                    value.setType(1);
                    undergo.add(value);
                }
            }
            if (!StringUtils.isEmpty(undergo)) {
                experienceDialog = FragmentListenerExperienceDialog.newInstance(uid, undergo, 0, adId);
                experienceDialog.show(activity.getSupportFragmentManager(), FragmentListenerExperienceDialog.TAG);
                experienceDialog.setCancelable(true);
            }
        }
    }

    /**
     * In topic mode (topicMode true) the declaration text shows, while badges, content, expand
     * controls, divider and overlay hide. False is the reverse.
     */
    private void setTopicMode(ViewHolder holder, boolean topicMode) {
        if (topicMode) {
            holder.tvXuanyan.setVisibility(View.VISIBLE);
            holder.badgeContainerFl.setVisibility(View.GONE);
            holder.contentTv.setVisibility(View.GONE);
            holder.contentExpandFl.setVisibility(View.GONE);
            holder.dividerV.setVisibility(View.GONE);
            holder.contentExpandIv.setVisibility(View.GONE);
            holder.ivZhezhao.setVisibility(View.GONE);
        } else {
            holder.tvXuanyan.setVisibility(View.GONE);
            holder.badgeContainerFl.setVisibility(View.VISIBLE);
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentExpandFl.setVisibility(View.VISIBLE);
            holder.dividerV.setVisibility(View.VISIBLE);
            holder.contentExpandIv.setVisibility(View.VISIBLE);
            holder.ivZhezhao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife.bind fills the fields in the constructor, so they are set before any bind method
     * runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_work_room_tv)
        ImageView labelWorkRoomTv;
        @BindView(R.id.label_charge_tv)
        TextView labelChargeTv;
        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.gender_tv)
        TextView genderTv;
        @BindView(R.id.voice_label_iv)
        ImageView voiceLabelIv;
        @BindView(R.id.voice_container_fl)
        FrameLayout voiceContainerFl;
        @BindView(R.id.nick_tv)
        TextView nickTv;
        @BindView(R.id.badge_container_ll)
        LinearLayout badgeContainerLl;
        @BindView(R.id.user_reply_rating_ll)
        LinearLayout userReplyRatingLl;
        @BindView(R.id.sold_time_tv)
        TextView soldTimeTv;
        @BindView(R.id.response_time_tv)
        TextView responseTimeTv;
        @BindView(R.id.character_tv)
        TextView characterTv;
        @BindView(R.id.badge_container_fl)
        FlowLayout badgeContainerFl;
        @BindView(R.id.receive_evaluate_num_tv)
        TextView receiveEvaluateNumTv;
        @BindView(R.id.divider_v)
        View dividerV;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.content_expand_iv)
        ImageView contentExpandIv;
        @BindView(R.id.content_expand_fl)
        FrameLayout contentExpandFl;

        @BindView(R.id.tv_xuanyan)
        TextView tvXuanyan;

        @BindView(R.id.undergo_fl)
        ImageView undergoFl;

        @BindView(R.id.iv_zhezhao)
        ImageView ivZhezhao;
        @BindView(R.id.iconTg)
        TextView ivIcon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Creates the dialog once and reuses it, showing it only when it is not already showing. Both
     * buttons ignore further clicks for 500 ms after a handled one, so a double tap cannot open
     * the learn-more page twice.
     */
    public void showScoreDialog() {
        if (scoreDialog != null) {
            if (!scoreDialog.isShowing()) {
                scoreDialog.show();
            }
        } else {
            scoreDialog = DialogUtil.createDialog(activity, R.layout.dialog_score_introduce);
            ((TextView)scoreDialog.findViewById(R.id.introduce_tv)).setText(Html.fromHtml(activity.getString(R.string.score_introduce)));
            TextView learnMoreTv = (TextView) scoreDialog.findViewById(R.id.learn_more_tv);
            com.jakewharton.rxbinding.view.RxView.clicks((TextView) scoreDialog.findViewById(R.id.cancel_tv))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            scoreDialog.dismiss();
                        }
                    });
            com.jakewharton.rxbinding.view.RxView.clicks(learnMoreTv)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            activity.startActivity(SimpleWebActivity.getStartIntent(activity, null, SimpleWebActivity.WebUrls.SCORE_LEARN_MORE));
                            scoreDialog.dismiss();
                        }
                    });
            scoreDialog.show();
        }
    }

    /**
     * 新增心理标签
     *
     * @param fl
     * @param undergoBeans
     * @param custom
     */
    @SuppressWarnings("all")
    private void addBadges(@NonNull final FragmentActivity context,@NonNull FlowLayout fl,
                           @NonNull ArrayList<UnderGoBean> undergoBeans,
                           @NonNull List<String> custom, @NonNull List<FragmentListenerItem.AptitudeBean> aptitudes,
                           @Nullable ArrayList<UnderGoBean> personalIntroductions, GENDER userGender) {
        // Clears the flow layout first so a recycled row starts empty. Unless sContainerNull
        // reports true for the topics and the custom list, badges are then added in a fixed order:
        // aptitudes, personal introductions, gender-themed topics, custom labels.
        fl.removeAllViews();
        fl.setmSkipMoreView(true);
        if (BadgeActivity.sContainerNull(undergoBeans, custom)) {
            return;
        }

        List<TextView> tvs = new ArrayList<>();
        TextView tv = null;
        if (!StringUtils.isEmpty(aptitudes)) {
            // Each aptitude badge opens its pictures in a pager; a missing name keeps the layout's
            // default text.
            for (final FragmentListenerItem.AptitudeBean aptitude : aptitudes) {
                tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_listener_badge_psychology, fl, false);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(ViewPagerActivity.getStartIntent(context, (ArrayList<String>) aptitude.getPic()));
                    }
                });
                if (!TextUtils.isEmpty(aptitude.getName())) {
                    tv.setText(aptitude.getName());
                }
                tvs.add(tv);
            }
        }
        if (!StringUtils.isEmpty(personalIntroductions)) {
            for (UnderGoBean underGoBean : personalIntroductions) {
                tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_listener_badge_psychology, fl, false);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv.setText(underGoBean.getTitle());
                tvs.add(tv);
            }

        }
        for (UnderGoBean underGoBean : undergoBeans) {
            // 其他性别不生成主题标签，避免重复添加上一个标签
            tv = null;
            switch (userGender) {
                case MALE:
                    tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_listener_badge_male_theme, fl, false);
                    break;
                case FEMALE:
                    tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_listener_badge_female_theme, fl, false);
                    break;
            }
            if (tv != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv.setText(underGoBean.getTitle());
                tvs.add(tv);
            }
        }
        for (String str : custom) {
            tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_listener_badge_male_custom, fl, false);
            tv.setText(str);
            tvs.add(tv);
        }
        // Views are added only after all of them are built, in the order they were collected.
        for (TextView textView : tvs) {
            fl.addView(textView);
        }
    }

    public void setAudioService(AudioPlayService audioPlayService) {
        this.audioPlayService = audioPlayService;
    }

    /**
     * Any popup still showing is dismissed before a new one replaces the field, so at most one
     * stays open. The new window's measured width, the anchor and the work-room window margin go
     * to computeWindowLocation, whose x and y are used to place it.
     */
    public void showPopupWinow(String title, String content, View anchor) {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupWindow = WindowUtils.buildNormalWindow(title, content, anchor.getContext(), anchor);
        final int bottomMargin = anchor.getResources().getDimensionPixelSize(R.dimen.work_room_manager_window_margin_right);
        //获取弹窗宽度
        int popupwidth = WindowUtils.fetchLayoutSize(popupWindow.getContentView())[0];
        int[] attachLoc = WorkRoomMangerActivity.computeWindowLocation(anchor, bottomMargin, popupwidth);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, attachLoc[0], attachLoc[1]);
    }

}
