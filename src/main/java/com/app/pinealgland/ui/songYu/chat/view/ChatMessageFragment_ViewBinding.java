/*
 * Wires a ChatMessageFragment to its layout. The constructor looks up each required view under the
 * given root by id and stores it in a field of the fragment. For the tappable views it installs a
 * debouncing listener that forwards the click to the fragment's single onClick(View), which
 * therefore has to tell the sources apart by id. Every view that gets a listener is also kept in a
 * private field here, so that unbind() can detach the listeners and then null both those fields
 * and the fragment's view fields.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.VoiceCircleView;
import com.app.pinealgland.view.EmojiPackageView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object as an Unbinder and call
 * unbind() without knowing this class. One instance serves one binding of one fragment view.
 */
public class ChatMessageFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It also serves as the bound/unbound flag, because unbind() checks
     * it first and then sets it to null.
     */
    private ChatMessageFragment target;

    /**
     * Each listener below is an anonymous class that captures the final target. These references
     * to the clicked views are what let unbind() remove those listeners, so the views stop keeping
     * the fragment reachable.
     */
    private View viewLlGroupPrompt;

    private View viewIvPromptClose;

    private View viewIvEmoji;

    private View viewFlShareCombo;

    private View viewIvGift;

    private View viewIvMore;

    private View viewIvKeyboard;

    private View viewIvStar;

    private View viewIvVoice;

    private View viewTvCamera;

    private View viewTvBusinessCard;

    private View viewTvUsefulExpressions;

    private View viewTvPhoto;

    private View viewTvDateService;

    private View viewTvSend;

    private View viewTvVoiceInput;

    @UiThread
    public ChatMessageFragment_ViewBinding(final ChatMessageFragment target, View source) {
        this.target = target;

        // Scratch variable reused for every clickable view. For those views the lookup and the
        // cast are split, so the same View can be cast into the fragment field and also remembered
        // for unbind().
        View view;
        // findRequiredViewAsType also checks the class. For example, if et_content became a plain
        // TextView in the layout, this line would throw instead of handing the fragment the wrong
        // type.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.tvPromptTitle = Utils.findRequiredViewAsType(source, R.id.tv_prompt_title, "field 'tvPromptTitle'", TextView.class);
        // tv_send is both a field and a click source, so it is found once and cast separately; the
        // cast uses its own description text if the type does not match.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the
        // main thread runs its re-enable step, so a quick double tap on send reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same onClick(View); the
                // fragment distinguishes tv_send from the others by v.getId().
                target.onClick(v);
            }
        });
        target.tvPromptTime = Utils.findRequiredViewAsType(source, R.id.tv_prompt_time, "field 'tvPromptTime'", TextView.class);
        target.tvPromptContent = Utils.findRequiredViewAsType(source, R.id.tv_prompt_content, "field 'tvPromptContent'", TextView.class);
        // The group prompt banner itself is tappable, separately from its close icon, which is
        // bound further down.
        view = Utils.findRequiredView(source, R.id.ll_group_prompt, "field 'llGroupPrompt' and method 'onClick'");
        target.llGroupPrompt = Utils.castView(view, R.id.ll_group_prompt, "field 'llGroupPrompt'", LinearLayout.class);
        viewLlGroupPrompt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        viewIvVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard' and method 'onClick'");
        target.ivKeyboard = Utils.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
        viewIvKeyboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_voice is bound as a plain TextView with no listener here, so any touch handling for
        // it has to be set up by the fragment itself.
        target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onClick'");
        target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        viewIvEmoji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", FrameLayout.class);
        target.llEmoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'llEmoji'", EmojiPackageView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
        target.ivNewIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_icon, "field 'ivNewIcon'", ImageView.class);
        // panel_root must be a KPSwitchPanelRelativeLayout in the layout, otherwise the type check
        // throws at bind time.
        target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchPanelRelativeLayout.class);
        // rlBottomBar is also read from outside the fragment: GroupChatActivity hides it for
        // blacklisted groups and null-checks it, because unbind() clears this field.
        target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onClick'");
        target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        viewIvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_service, "field 'tvDateService' and method 'onClick'");
        target.tvDateService = Utils.castView(view, R.id.tv_date_service, "field 'tvDateService'", TextView.class);
        viewTvDateService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flDateService = Utils.findRequiredViewAsType(source, R.id.fl_date_service, "field 'flDateService'", FrameLayout.class);
        // The view with id tv_voice_input is stored in the fragment field voiceInput, so searching
        // the fragment for a field named after the id will not find it.
        view = Utils.findRequiredView(source, R.id.tv_voice_input, "field 'voiceInput' and method 'onClick'");
        target.voiceInput = Utils.castView(view, R.id.tv_voice_input, "field 'voiceInput'", TextView.class);
        viewTvVoiceInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as the general ViewGroup type, so voice_input_cl may be any container class in the
        // layout without failing the type check.
        target.voiceInputView = Utils.findRequiredViewAsType(source, R.id.voice_input_cl, "field 'voiceInputView'", ViewGroup.class);
        target.inputBar = Utils.findRequiredViewAsType(source, R.id.ll_input_bar, "field 'inputBar'", LinearLayout.class);
        target.voiceContentEt = Utils.findRequiredViewAsType(source, R.id.voice_content_et, "field 'voiceContentEt'", EditText.class);
        target.inputVoiceContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.input_voice_container_fl, "field 'inputVoiceContainerFrameLayout'", FrameLayout.class);
        target.indicatorImage = Utils.findRequiredViewAsType(source, R.id.indicator_iv, "field 'indicatorImage'", VoiceCircleView.class);
        target.actionSendVoiceTv = Utils.findRequiredViewAsType(source, R.id.action_send_voice_tv, "field 'actionSendVoiceTv'", TextView.class);
        target.topFloatingButton = Utils.findRequiredViewAsType(source, R.id.action_top_fb, "field 'topFloatingButton'", ImageView.class);
        target.tvShareCombo = Utils.findRequiredViewAsType(source, R.id.tv_share_combo, "field 'tvShareCombo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_share_combo, "field 'flShareCombo' and method 'onClick'");
        target.flShareCombo = Utils.castView(view, R.id.fl_share_combo, "field 'flShareCombo'", FrameLayout.class);
        viewFlShareCombo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivNewComboIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_combo_icon, "field 'ivNewComboIcon'", ImageView.class);
        target.etContainer = Utils.findRequiredViewAsType(source, R.id.et_content_container_ll, "field 'etContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_star, "field 'ivStar' and method 'onClick'");
        target.ivStar = Utils.castView(view, R.id.iv_star, "field 'ivStar'", ImageView.class);
        viewIvStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.actionClearTV = Utils.findRequiredViewAsType(source, R.id.action_clear_tv, "field 'actionClearTV'", TextView.class);
        // From here on the views are click sources only. The fragment gets no field for
        // iv_prompt_close, tv_photo, tv_camera, tv_business_card or tv_useful_expressions, and
        // sees them only as the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.iv_prompt_close, "method 'onClick'");
        viewIvPromptClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
        viewTvPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
        viewTvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_business_card, "method 'onClick'");
        viewTvBusinessCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_useful_expressions, "method 'onClick'");
        viewTvUsefulExpressions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work. Any later call, even one made after a step
        // below has thrown, is then reported as already cleared.
        this.target = null;

        // After this point the fragment's view fields are null, so fragment code that can run
        // after its view is gone must check them before use.
        target.etContent = null;
        target.swipeRefresh = null;
        target.lvContent = null;
        target.rootLayout = null;
        target.tvPromptTitle = null;
        target.tvSend = null;
        target.tvPromptTime = null;
        target.tvPromptContent = null;
        target.llGroupPrompt = null;
        target.ivVoice = null;
        target.ivKeyboard = null;
        target.btnVoice = null;
        target.ivEmoji = null;
        target.ivMore = null;
        target.flMore = null;
        target.llEmoji = null;
        target.llMore = null;
        target.ivRedDot = null;
        target.ivNewIcon = null;
        target.panelRoot = null;
        target.rlBottomBar = null;
        target.ivGift = null;
        target.tvDateService = null;
        target.flDateService = null;
        target.voiceInput = null;
        target.voiceInputView = null;
        target.inputBar = null;
        target.voiceContentEt = null;
        target.inputVoiceContainerFrameLayout = null;
        target.indicatorImage = null;
        target.actionSendVoiceTv = null;
        target.topFloatingButton = null;
        target.tvShareCombo = null;
        target.flShareCombo = null;
        target.ivNewComboIcon = null;
        target.etContainer = null;
        target.ivStar = null;
        target.actionClearTV = null;

        // Removing each listener before dropping the reference means a late click on a
        // still-attached view no longer reaches the fragment's onClick after unbinding.
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewLlGroupPrompt.setOnClickListener(null);
        viewLlGroupPrompt = null;
        viewIvVoice.setOnClickListener(null);
        viewIvVoice = null;
        viewIvKeyboard.setOnClickListener(null);
        viewIvKeyboard = null;
        viewIvEmoji.setOnClickListener(null);
        viewIvEmoji = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvGift.setOnClickListener(null);
        viewIvGift = null;
        viewTvDateService.setOnClickListener(null);
        viewTvDateService = null;
        viewTvVoiceInput.setOnClickListener(null);
        viewTvVoiceInput = null;
        viewFlShareCombo.setOnClickListener(null);
        viewFlShareCombo = null;
        viewIvStar.setOnClickListener(null);
        viewIvStar = null;
        viewIvPromptClose.setOnClickListener(null);
        viewIvPromptClose = null;
        viewTvPhoto.setOnClickListener(null);
        viewTvPhoto = null;
        viewTvCamera.setOnClickListener(null);
        viewTvCamera = null;
        viewTvBusinessCard.setOnClickListener(null);
        viewTvBusinessCard = null;
        viewTvUsefulExpressions.setOnClickListener(null);
        viewTvUsefulExpressions = null;
    }
}
