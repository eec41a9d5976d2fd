/*
 * Wires the chat activity's views from the layout into its fields and routes the taps of fifteen
 * views to its single onClick(View). The constructor looks each view up under a root, casts and
 * stores it, and for each clickable view also keeps the view in a private field. unbind later uses
 * those fields to detach the listeners, and it clears the activity's fields. Construction must
 * come after the layout is in place, and unbind may run only once.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pinealgland.R;

/**
 * Binds the chat screen's header, user info and order bar (layout activity_new_chat) into
 * ChatActivity's fields, and the fifteen views of its @OnClick to its onClick. ButterKnife finds
 * this binding for the subclasses too (SingleChatAcitity, GroupChatActivity), which have none of
 * their own.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ChatActivity target;
    /**
     * Each view that got a listener is kept here so unbind can remove that listener, even for
     * views the activity has no field for.
     */
    private View viewIvHead;
    private View viewTvZiZhiRenZheng;
    private View viewIvPhone;
    private View viewIvMessage;
    private View viewTvPlaceOrder;
    private View viewIvRight;
    private View viewIvComplain;
    private View viewTvComplainPrompt;
    private View viewTvEstimateTop;
    private View viewTvConcern;
    private View viewTvUnReadNum;
    private View viewTvManBiPei;
    private View viewIvBack;
    /**
     * viewIvBack, viewLlTitle and viewLlEstimate are the only references to those views: the
     * activity gets their taps but has no field for them.
     */
    private View viewLlTitle;
    private View viewLlEstimate;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the search root, so it only works once setContentView
        // has run; before that the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes any root, so the same wiring works when source is not the window, as long as every id
     * exists under it.
     */
    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        // One local is reused for every clickable view: it holds the looked-up view until that
        // view is cast, stored and given a listener.
        View view;
        // findRequiredView throws when the id is absent under source; the text names the field and
        // the method in that error.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        // castView checks the class and throws on a mismatch, so the layout element must be an
        // ImageView or a subclass of it.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        viewIvHead = view;
        // The listener ignores a tap that follows another before the main thread's next queued
        // task, so a double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every binding forwards to the same onClick, which must tell the views apart by
                // id.
                target.onClick(p0);
            }
        });
        // Views with no tap handler are looked up and cast in one call.
        target.tvMinimumPrice = Utils.findRequiredViewAsType(source, R.id.tv_minimum_price, "field 'tvMinimumPrice'", TextView.class);
        target.tvStatusTop = Utils.findRequiredViewAsType(source, R.id.tv_status_top, "field 'tvStatusTop'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.llStatusTop = Utils.findRequiredViewAsType(source, R.id.ll_status_top, "field 'llStatusTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_zi_zhi_ren_zheng, "field 'tvZiZhiRenZheng' and method 'onClick'");
        target.tvZiZhiRenZheng = Utils.castView(view, R.id.tv_zi_zhi_ren_zheng, "field 'tvZiZhiRenZheng'", TextView.class);
        viewTvZiZhiRenZheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The sell-time and listened-count views get a typed lookup but no listener.
        target.tvAlreadySellTime = Utils.findRequiredViewAsType(source, R.id.tv_already_sell_time, "field 'tvAlreadySellTime'", TextView.class);
        target.tvListenedCount = Utils.findRequiredViewAsType(source, R.id.tv_listened_count, "field 'tvListenedCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
        target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        viewIvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
        target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        viewIvMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_place_order, "field 'tvPlaceOrder' and method 'onClick'");
        target.tvPlaceOrder = Utils.castView(view, R.id.tv_place_order, "field 'tvPlaceOrder'", TextView.class);
        viewTvPlaceOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Typed as the support-library ViewPager, so the layout element must be that class or a
        // subclass of it.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FrameLayout.class);
        target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
        target.rlOrderOperate = Utils.findRequiredViewAsType(source, R.id.rl_order_operate, "field 'rlOrderOperate'", RelativeLayout.class);
        // Bound as a plain View, so any element type is accepted for v_d.
        target.vD = Utils.findRequiredViewAsType(source, R.id.v_d, "field 'vD'", View.class);
        // toolbarFl, flTag and the two RelativeLayouts are containers bound by type, so changing
        // their element class in the layout breaks the cast.
        target.toolbarFl = Utils.findRequiredViewAsType(source, R.id.toolbar_fl, "field 'toolbarFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_complain, "field 'ivComplain' and method 'onClick'");
        target.ivComplain = Utils.castView(view, R.id.iv_complain, "field 'ivComplain'", ImageView.class);
        viewIvComplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complain_prompt, "field 'tvComplainPrompt' and method 'onClick'");
        target.tvComplainPrompt = Utils.castView(view, R.id.tv_complain_prompt, "field 'tvComplainPrompt'", TextView.class);
        viewTvComplainPrompt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvTopPrompt, tvEstimate, tvEstimateNum and tvGradeNum get no listener here.
        target.tvTopPrompt = Utils.findRequiredViewAsType(source, R.id.tv_top_prompt, "field 'tvTopPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_estimate_top, "field 'tvEstimateTop' and method 'onClick'");
        target.tvEstimateTop = Utils.castView(view, R.id.tv_estimate_top, "field 'tvEstimateTop'", TextView.class);
        viewTvEstimateTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_concern, "field 'tvConcern' and method 'onClick'");
        target.tvConcern = Utils.castView(view, R.id.tv_concern, "field 'tvConcern'", TextView.class);
        viewTvConcern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.tv_estimate, "field 'tvEstimate'", TextView.class);
        target.tvEstimateNum = Utils.findRequiredViewAsType(source, R.id.tv_estimate_num, "field 'tvEstimateNum'", TextView.class);
        target.tvGradeNum = Utils.findRequiredViewAsType(source, R.id.tv_grade_num, "field 'tvGradeNum'", TextView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        // The unread counter is also a tap target, and castView requires it to be a TextView.
        view = Utils.findRequiredView(source, R.id.tv_un_read_num, "field 'tvUnReadNum' and method 'onClick'");
        target.tvUnReadNum = Utils.castView(view, R.id.tv_un_read_num, "field 'tvUnReadNum'", TextView.class);
        viewTvUnReadNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_man_bi_pei, "field 'tvManBiPei' and method 'onClick'");
        target.tvManBiPei = Utils.castView(view, R.id.tv_man_bi_pei, "field 'tvManBiPei'", TextView.class);
        viewTvManBiPei = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivEstimateHead = Utils.findRequiredViewAsType(source, R.id.iv_estimate_head, "field 'ivEstimateHead'", ImageView.class);
        // No field here: the description names only the method, and the view is kept just for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The whole title row is clickable, and its taps reach onClick like those of the icons.
        view = Utils.findRequiredView(source, R.id.ll_title, "method 'onClick'");
        viewLlTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same for the rating row: a tap handler, no field.
        view = Utils.findRequiredView(source, R.id.ll_estimate, "method 'onClick'");
        viewLlEstimate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // A second call fails fast instead of dereferencing the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as unbound from this point even if a
        // later step throws.
        this.target = null;

        // Nulling the activity's fields means it no longer references these views; code in the
        // activity must not read them after unbind.
        target.ivHead = null;
        target.tvMinimumPrice = null;
        target.tvStatusTop = null;
        target.ivStatus = null;
        target.llStatusTop = null;
        target.tvZiZhiRenZheng = null;
        target.tvAlreadySellTime = null;
        target.tvListenedCount = null;
        target.ivPhone = null;
        target.ivMessage = null;
        target.pbLoading = null;
        target.tvPlaceOrder = null;
        target.vpContent = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvPhoneHint = null;
        target.flTag = null;
        target.rlUserInfo = null;
        target.rlOrderOperate = null;
        target.vD = null;
        target.toolbarFl = null;
        target.ivComplain = null;
        target.tvComplainPrompt = null;
        target.tvTopPrompt = null;
        target.tvEstimateTop = null;
        target.tvConcern = null;
        target.tvEstimate = null;
        target.tvEstimateNum = null;
        target.tvGradeNum = null;
        target.ivLevel = null;
        target.tvUnReadNum = null;
        target.tvManBiPei = null;
        // ivEstimateHead is the last stored view; together the lines above clear every field the
        // constructor assigned.
        target.ivEstimateHead = null;

        // Removing each listener drops the view's reference to target held through the anonymous
        // listener, and nulling the kept view drops this binding's reference to it.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewTvZiZhiRenZheng.setOnClickListener(null);
        viewTvZiZhiRenZheng = null;
        viewIvPhone.setOnClickListener(null);
        viewIvPhone = null;
        viewIvMessage.setOnClickListener(null);
        viewIvMessage = null;
        viewTvPlaceOrder.setOnClickListener(null);
        viewTvPlaceOrder = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvComplain.setOnClickListener(null);
        viewIvComplain = null;
        viewTvComplainPrompt.setOnClickListener(null);
        viewTvComplainPrompt = null;
        viewTvEstimateTop.setOnClickListener(null);
        viewTvEstimateTop = null;
        viewTvConcern.setOnClickListener(null);
        viewTvConcern = null;
        viewTvUnReadNum.setOnClickListener(null);
        viewTvUnReadNum = null;
        viewTvManBiPei.setOnClickListener(null);
        viewTvManBiPei = null;
        // The three listener-only views are detached the same way, even though the activity never
        // had fields for them.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlTitle.setOnClickListener(null);
        viewLlTitle = null;
        viewLlEstimate.setOnClickListener(null);
        viewLlEstimate = null;
    }
}
