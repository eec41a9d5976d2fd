/*
 * Renders an order form for buying a service from the user given in the intent. Tabs are built
 * from the member-set JSON for call, pack, video and text offers. Switching tabs, changing a
 * count, toggling a gold deduction or picking a coupon all end in updatePrice or applyCoupon,
 * which write the discounted and full price labels. goToPayway later reads those labels back when
 * it builds the pay screen's extras. setUpData must read the extras before building the header and
 * tabs, and must build the tabs before initContent selects the first one. Presenter callbacks then
 * adjust the form, and EventBus events close it.
 */
package com.app.pinealgland.ui.songYu.order.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.ChatMemberSetEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.event.CloseOrderEvent;
import com.app.pinealgland.event.PaySuccessEvent;
import com.app.pinealgland.event.RefreshChatEvent;
import com.app.pinealgland.mine.activity.CouponActivity;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.a.BaseDataAdapter;
import com.app.pinealgland.ui.base.widgets.pull.a.ItemHolder;
import com.app.pinealgland.ui.find.focus.content.FocusAudioViewBinder;
import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenter;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.view.MyGridView;
import com.app.pinealgland.view.MyScrollView;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.color.ColorUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下单界面
 */
public class PlaceOrderActivity extends RBaseActivity implements PlaceOrderView {
    private static final String TAG = "placeOrder";
    /**
     * Preference flag written when the tips dialog is dismissed; showPlaceOrderTips checks it, so
     * the dialog appears only until it is dismissed once.
     */
    public static final String PREF_PLACE_ORDER_TIPS = "com.app.pinealgland.ui.songYu.order.view.PREF_PLACE_ORDER_TIPS";
    /**
     * 请求码-支付界面
     */
    public static final int REQ_CODE_PAY = 1102;
    /**
     * 请求码-优惠券
     */
    private static final int REQ_CODE_COUPON = 1101;

    /**
     * 购买条数递增基数
     */
    private static int buyTextStep = 10;
    /**
     * 通话时间增减基数
     */
    private int callStep;

    private static final int ACTION_TYPE_111 = 111;
    private static final int ACTION_TYPE_112 = 112;
    /**
     * 动作类型-减法
     */
    private static final int ACTION_SUBTRACT = 113;
    /**
     * 动作类型-加法
     */
    private static final int ACTION_PLUS = 114;

    /**
     * 类型-套餐
     */
    private static final int TYPE_PACK = 211;
    /**
     * 类型-视频
     */
    private static final int TYPE_VIDEO = 212;
    /**
     * 类型-通话
     */
    private static final int TYPE_CALL = 213;
    /**
     * 类型-文字
     */
    private static final int TYPE_TEXT = 214;

    /**
     * "1" in a pack's isCustom marks a custom pack; "2" marks the placeholder that setupComboGrid
     * inserts, which the adapter renders invisible and which goToPayway never selects unless it is
     * flagged default.
     */
    private static final String FLAG_DEFAULT = "1";
    private static final String FLAG_OTHER = "2";

    /**
     * 支付方式-视频
     */
    private static final String PAY_TYPE_VIDEO = "-3";

    /**
     * Injected in setUpView; setUpData attaches this activity as its view and asks it to check the
     * chosen user.
     */
    @Inject
    PlaceOrderPresenter presenter;

    /**
     * Shown for call, video and text modes; showPackMode hides it and shows the combo grid
     * instead.
     */
    @BindView(R.id.purchaseInfo)
    LinearLayout purchaseInfo;
    /**
     * Final amount after gold, quick gold and coupon deductions; goToPayway parses this text as a
     * Float for "needmoney", so it must always hold a plain number.
     */
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_night)
    TextView tvNight;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_can_order)
    ImageView ivCanOrder;
    @BindView(R.id.iv_servicing)
    ImageView ivServicing;
    @BindView(R.id.iv_resting)
    ImageView ivResting;
    @BindView(R.id.btn_subtract)
    Button btnSubtract;
    @BindView(R.id.btn_plus)
    Button btnPlus;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    /**
     * Current call minutes; changeCallNum parses this text rather than callNum to get the starting
     * value, and goToPayway sends it as "time".
     */
    @BindView(R.id.tv_call_num)
    TextView tvCallNum;
    @BindView(R.id.tl_server_type)
    TabLayout tlServerType;
    @BindView(R.id.cb_quick_gold)
    CheckBox cbQuickGold;
    @BindView(R.id.cb_help_friends)
    CheckBox cbHelpFriends;
    /**
     * Full price, struck through in initContent; resetDiscount hides it when it equals the
     * discounted price, and applyCoupon parses it as the base the coupon is taken from.
     */
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_help_friends)
    LinearLayout llHelpFriends;
    @BindView(R.id.ll_voice_operate)
    LinearLayout llVoiceOperate;
    @BindView(R.id.ll_not_voice)
    LinearLayout llNotVoice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.buy_text_num_min_btn)
    Button buyTextNumMinBtn;
    @BindView(R.id.buy_text_num_content_tv)
    TextView buyTextNumContentTv;
    @BindView(R.id.buy_text_num_max_tv)
    Button buyTextNumMaxTv;
    @BindView(R.id.buy_text_num_ll)
    LinearLayout buyTextNumLl;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.iv_work_room)
    ImageView ivWorkRoom;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_discount_coupon)
    TextView tvDiscountCoupon;
    /**
     * Its maximum height is capped at half the display height in setUpData, so a long pack list
     * scrolls inside it.
     */
    @BindView(R.id.gv_combo_container_ll)
    MyScrollView gvComBoContainerLL;
    @BindView(R.id.gv_combo)
    MyGridView gvCombo;
    @BindView(R.id.diver_gold)
    View diverGold;
    @BindView(R.id.ll_gold)
    LinearLayout llGold;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.ll_quick_gold)
    LinearLayout llQuickGold;
    @BindView(R.id.diver_quick)
    View diverQuick;
    @BindView(R.id.diver_help)
    View diverHelp;
    @BindView(R.id.btn_recharge)
    TextView btnRecharge;
    @BindView(R.id.tv_quick_gold)
    TextView tvQuickGold;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.custom_count_container_ll)
    LinearLayout customCountContainerLl;
    @BindView(R.id.custom_count_min_btn)
    Button customCountMinBtn;
    @BindView(R.id.custom_count_content_tv)
    TextView customCountContentTv;
    @BindView(R.id.custom_count_max_tv)
    Button customCountMaxTv;
    @BindView(R.id.custom_count_des_tv)
    TextView customCountDesTv;

    /**
     * Created only when the member set has packs; showPackMode calls notifyDataSetChanged on it,
     * and binding the default item is what sets the pack price.
     */
    private PackTypeAdapter packAdapter;
    /**
     * Same list object as packTypes once setupTabs runs, so the placeholder that setupComboGrid
     * inserts shows up in both.
     */
    public List<ChatMemberSetEntity.Pack.PackType> pack;
    public ChatMemberSetEntity.Call call;
    public ChatMemberSetEntity.Video video;
    public ChatMemberSetEntity.Text text;
    List<ChatMemberSetEntity.Pack.PackType> packTypes;

    /**
     * One of the TYPE_* values, set by selectTab or applySkipTarget; while it is 0, goToPayway
     * falls into its default branch and only shows a toast.
     */
    private int tabType;

    private ChatUserEntity chatUser;
    private ChatMemberSetEntity memberSet;
    /**
     * Upper limit for call minutes; changeCallNum clamps to it and disables the plus button on
     * reaching it.
     */
    private int callMaxTime;
    /**
     * Current call minutes, kept between callStep and callMaxTime by changeCallNum.
     */
    int callNum;
    private int buyTextNum;

    /**
     * Comes from the "can_place_order" extra, default true; when false, confirming only shows a
     * toast.
     */
    private boolean canPlaceOrder;
    /**
     * Empty hides the work-room icon; the value is forwarded to the pay screen as "storeId".
     */
    private String storeId;
    @BindView(R.id.gold_cb)
    CheckBox goldCb;
    /**
     * Tapping this area toggles goldCb; the checkbox itself is driven only from here.
     */
    @BindView(R.id.btn_gold_switch)
    View goldSwitchFl;

    // 优惠券ID
    private int promoCodeId;
    // 优惠券金额
    private int promoCodeMoney;
    // 优惠券使用门槛金额
    private int couponLimitMoney;

    /**
     * Minutes of the selected text option after a plus or minus step; the first render in
     * setupNewTextPrice shows the option's minutes string directly instead.
     */
    private int textMinutes;
    /**
     * Count for the custom pack stepper; initMinusBtton resets it to the pack's limitNum, which is
     * also the lowest value it may reach.
     */
    private int customCount;

    /**
     * 是否续费暂停的文字订单
     */
    private boolean isTextOrderPaused;
    /**
     * Set by the presenter; when it reports needRecharge, goToPayway opens the recharge screen
     * with the order extras instead of the pay screen.
     */
    private PlaceOrderPresenter.PromptInfo prompt;

    private long elapsedTime = 0;
    /**
     * Filled by quickMatchDeduction; while quickGoldMoney stays empty, getQuickGoldDeduction
     * returns 0 even if the checkbox is ticked.
     */
    private String quickGoldText = "";
    private String quickGoldMoney = "";
    /**
     * Text options list; it is also used as the text tab's tag, which is why selectTab recognises
     * the text tab by an instanceof List check.
     */
    private List<ChatMemberSetEntity.NewText.NewTextBean> newTexts = new ArrayList<>();
    /**
     * Index into newTexts of the shown text option; the plus and minus buttons in
     * setupNewTextPrice move it, and goToPayway reads its minutes.
     */
    private int newTextIndex = 0;
    /**
     * Intent extra key: when true, a text-type order returns CONTINUE_PAUSED_ORDER to the caller
     * instead of opening the pay screen.
     */
    public static final String TEXT_ORDER_PAUSED = "textOrderPaused";
    public static final String CONTINUE_PAUSED_ORDER = "continuePausedOrder";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the CloseOrderEvent and
        // PaySuccessEvent handlers are live for the whole activity lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_place_order);
    }

    @Override
    protected void setUpView() {
        // The presenter field is filled here, before setUpData uses it.
        getActivityComponent().inject(this);
    }

    @Override
    protected void setUpData() {
        Log.i(TAG, "join_select");
        // The combo grid container is capped at half the screen height; for example, a 1920 px
        // tall display gives a 960 px maximum.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        gvComBoContainerLL.setMaxHeight(height / 2);
        gvCombo.setNum(2);
        // Every later step reads chatUser, memberSet or storeId, so the extras must be decoded
        // first.
        readIntentExtras();
        showUserInfo();
        setupTabs();
        // Tabs must already exist, because initContent selects tab 0 and may switch mode by the
        // skip target.
        initContent();
        // Listeners are attached after the first render, so the programmatic selectTab in
        // initContent does not go through the tab listener.
        bindListeners();
        presenter.attachView(this);
        presenter.checkInfo(chatUser.getUid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detached after unregistering from EventBus so presenter callbacks stop reaching the
        // destroyed view.
        presenter.detachView();
    }

    /**
     * "user" and "member_set" arrive as JSON strings decoded with Gson; can_place_order defaults
     * to true, and the paused-text flag defaults to false.
     */
    private void readIntentExtras() {
        Gson gson = new Gson();
        Bundle dataBundle = getIntent().getExtras();
        chatUser = gson.fromJson(dataBundle.getString("user", ""), ChatUserEntity.class);
        memberSet = gson.fromJson(dataBundle.getString("member_set", ""), ChatMemberSetEntity.class);
        canPlaceOrder = dataBundle.getBoolean("can_place_order", true);
        storeId = dataBundle.getString("store_id", "");
        isTextOrderPaused = dataBundle.getBoolean(TEXT_ORDER_PAUSED, false);
    }

    /**
     * The inner containers consume every touch, so only touches that land outside them reach
     * rl_root, whose listener closes the screen; removing any of these would let taps on that
     * panel dismiss the order form.
     */
    private void bindListeners() {
        findViewById(R.id.ll_user_info).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.ll_all).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.rl_head).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.rl_pay_order).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.custom_count_container_ll).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.rl_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Finishes on the first event the root receives, usually the down event of a tap
                // outside the panels.
                BinGoUtils.getInstances().track("back", "place_back");
                finish();
                Log.i(TAG, "finish");
                return false;
            }
        });
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlaceOrderActivity.this, RechargeActivity.class));
            }
        });
        // Both selection and reselection re-render the tab, so tapping the current tab recomputes
        // its price and, through updatePrice, drops any applied coupon.
        tlServerType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectTab(tab);
            }
        });

        goldSwitchFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no usable demand gold the box never toggles; otherwise the current tab is
                // re-rendered so updatePrice adds or removes the gold deduction.
                if (memberSet != null) {
                    if (NumberUtils.toInt(memberSet.getDemandGold()) <= 0) {
                        ToastUtils.show("您没有可用的求助果币");
                    } else {
                        if (goldCb.isChecked()) {
                            goldCb.setChecked(false);
                        } else {
                            goldCb.setChecked(true);
                        }
                        TabLayout.Tab tab = tlServerType.getTabAt(tlServerType.getSelectedTabPosition());
                        selectTab(tab);
                    }
                }
            }
        });
        // Re-rendering the selected tab makes updatePrice pick up the new quick-gold state.
        cbQuickGold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TabLayout.Tab tab = tlServerType.getTabAt(tlServerType.getSelectedTabPosition());
                selectTab(tab);
            }
        });
        cbHelpFriends.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The phone field is shown only while help-friends is ticked; isPhoneValid and
                // goToPayway read it only in that case.
                etPhone.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Dispatches on the tag's runtime type: Video, Call, List (the text options) or Pack (an empty
     * marker instance). Only the pack mode hides the night-price label. A tag of any other type
     * leaves tabType and the form unchanged.
     */
    private void selectTab(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag instanceof ChatMemberSetEntity.Video) {
            tabType = TYPE_VIDEO;
            showVideoMode();
            tvNight.setVisibility(View.VISIBLE);
        } else if (tag instanceof ChatMemberSetEntity.Call) {
            tabType = TYPE_CALL;
            showCallMode();
            tvNight.setVisibility(View.VISIBLE);
        } else if (tag instanceof List) {//文字
            tabType = TYPE_TEXT;
            showTextMode();
            tvNight.setVisibility(View.VISIBLE);
        } else if (tag instanceof ChatMemberSetEntity.Pack) {
            tabType = TYPE_PACK;
            showPackMode();
            tvNight.setVisibility(View.GONE);
        }
    }

    private void showUserInfo() {
        tvUsername.setText(chatUser.getUsername());
        // Loads the round head image by uid; the numeric arguments go to PicUtils as given.
        PicUtils.loadRoundRectHead(ivUserHead, 2, chatUser.getUid(), 5);
        PicUtils.setUserLevel(chatUser.getIsV(), ivLevel);
        // Service text "3", "2" and "1" each show exactly one of the three status icons; any other
        // value hides all three.
        ivResting.setVisibility("3".equals(chatUser.getServiceText()) ? View.VISIBLE : View.GONE);
        ivCanOrder.setVisibility("2".equals(chatUser.getServiceText()) ? View.VISIBLE : View.GONE);
        ivServicing.setVisibility("1".equals(chatUser.getServiceText()) ? View.VISIBLE : View.GONE);
        ivWorkRoom.setVisibility(TextUtils.isEmpty(storeId) ? View.GONE : View.VISIBLE);
        // The gold label is filled only when there is positive demand gold; updateGoldVisibility
        // hides the whole row otherwise.
        if (NumberUtils.toInt(memberSet.getDemandGold()) > 0) {
            tvGold.setText("(" + memberSet.getDemandGold() + "果币抵扣" + NumberUtils.goldToMoney(memberSet.getDemandGold()) + ")");
        }
    }

    /**
     * Tabs are added in the order call, pack, video, text, and that order fixes their positions;
     * onClick treats position 0 as the help-friends tab, which is the call tab whenever a call
     * offer exists.
     */
    private void setupTabs() {
        call = memberSet.getCall();
        if (call != null) {
            // A missing, zero or unparsable max time falls back to 720.
            try {
                callMaxTime = Integer.parseInt(call.getCallMaxTime());
                if (callMaxTime == 0)
                    callMaxTime = 720;
            } catch (Exception e) {
                callMaxTime = 720;
            }
            // A missing, zero or unparsable step falls back to 15; the step is both the increment
            // and the minimum call length.
            try {
                callStep = Integer.parseInt(call.getCallFrom());
                if (callStep == 0)
                    callStep = 15;
            } catch (Exception e) {
                callStep = 15;
            }
            // The call starts at one step with minus disabled; plus starts disabled only when the
            // step already equals the max, for example callFrom 30 with callMaxTime 30.
            callNum = callStep;
            btnSubtract.setEnabled(false);
            btnPlus.setEnabled(callStep != callMaxTime);
            TabLayout.Tab tab = tlServerType.newTab();
            tab.setText("通话");
            tab.setTag(call);
            tlServerType.addTab(tab);
        }


        pack = memberSet.getPack();
        if (pack != null && pack.size() > 0) {
            TabLayout.Tab tab = tlServerType.newTab();
            tab.setText("套餐");
            // The tag is a fresh empty Pack used only so selectTab can recognise this tab by type;
            // the pack data itself lives in packTypes.
            tab.setTag(new ChatMemberSetEntity.Pack());
            tlServerType.addTab(tab);
            packTypes = pack;
            setupComboGrid();
        }

        video = memberSet.getVideo();
        if (video != null) {
            TabLayout.Tab tab = tlServerType.newTab();
            tab.setText("视频");
            tab.setTag(video);
            tlServerType.addTab(tab);
        }
        newTexts.addAll(memberSet.getNewText());
        text = memberSet.getText();
        if (newTexts != null && newTexts.size() > 0) {
            TabLayout.Tab tab = tlServerType.newTab();
            tab.setText("文字");
            tab.setTag(newTexts);
            tlServerType.addTab(tab);
            // Picks the option whose minutes equal "30", falling back to the first;
            // showBuyTextNumPanel then renders that option.
            newTextIndex = findDefaultNewTextIndex();
            showBuyTextNumPanel();
            // Shifts the icon right by a share of the screen width that grows with the tab count.
            // For example, 2 tabs on a 1080 px screen give 1080 / 4 * 3 = 810 px plus 8 dp; more
            // than 4 tabs leave the padding at 0.
            int tabCount = tlServerType.getTabCount();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int padding = 0;
            switch (tabCount) {
                case 1:
                    padding = width / 2 + DensityUtils.dp2px(14);
                    break;
                case 2:
                    padding = width / 4 * 3 + DensityUtils.dp2px(8);
                    break;
                case 3:
                    padding = width / 7 * 6;
                    break;
                case 4:
                    padding = width / 8 * 7 + DensityUtils.dp2px(5);
                    break;
            }
            ivVoice.setPadding(padding, DensityUtils.dp2px(2), 0, 0);
            ivVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first tab is added while the tab listener is not yet attached, so it is rendered here by
     * a direct selectTab call; applySkipTarget may then switch the mode again.
     */
    public void initContent() {
        tvTotalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TabLayout.Tab tab = tlServerType.getTabAt(0);
        if (tab != null) {
            selectTab(tab);
            applySkipTarget();
        }
    }

    /**
     * Only the first custom pack is checked. If it sits at an odd index, a hidden "2" placeholder
     * is inserted before it; for example, a custom pack at index 3 moves to 4, so it starts a row
     * in a grid of two columns.
     */
    private void setupComboGrid() {
        packAdapter = new PackTypeAdapter();
        // 自定义套餐需从偶数位开始，否则在其前面插入一个占位项
        for (int i = 0; i < packTypes.size(); i++) {
            if (FLAG_DEFAULT.equals(packTypes.get(i).getIsCustom())) {
                if (i % 2 != 0) {
                    packTypes.add(i, new ChatMemberSetEntity.Pack.PackType().setIsCustom(FLAG_OTHER));
                }
                break;
            }
        }
        packAdapter.setData(packTypes);
        gvCombo.setAdapter(packAdapter);
        // Clicking a placeholder does not change the selection unless it is already the default.
        // Otherwise only the clicked item gets isDefault "1", and the rebind re-renders it, which
        // also sets the price.
        gvCombo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatMemberSetEntity.Pack.PackType packType = packTypes.get(position);
                if (!FLAG_OTHER.equals(packType.getIsCustom()) || "1".equals(packType.getIsDefault())) {
                    for (int i = 0; i < packTypes.size(); i++) {
                        packTypes.get(i).setIsDefault(i == position ? "1" : "");
                    }
                    packAdapter.notifyDataSetChanged();
                }

                // Also called directly so the custom stepper shows at once, without waiting for
                // the rebind.
                selectPack(packType);
            }
        });
    }

    /**
     * Only custom packs whose type is not "14" get the count stepper; for every other pack the
     * stepper is hidden.
     */
    private void selectPack(ChatMemberSetEntity.Pack.PackType packType) {
        if (FocusAudioViewBinder.isTrueFlag(packType.getIsCustom()) && !"14".equals(packType.getPackType())) {
            customCountContainerLl.setVisibility(View.VISIBLE);
            initMinusBtton(customCountMinBtn, customCountMaxTv, packType.getLimitNum(), packType);
        } else {
            customCountContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the count to the pack's limitNum, which is also the minimum, and rebinds both buttons
     * to this pack; any re-render of the selected item therefore puts the count back to its
     * minimum. For example, limitNum 2 and duration 30 show "共：60分钟"; one plus makes it 3,
     * "共：90分钟", and the price becomes ratePrice times 3.
     */
    public void initMinusBtton(Button minusBtn, Button plusBtn, String num, ChatMemberSetEntity.Pack.PackType packType) {
        customCount = NumberUtils.toInt(num);
        final int minNum = customCount;
        packType.setNum(minNum);
        final int duration = NumberUtils.toInt(packType.getDuration());
        final double price = NumberUtils.toDouble(packType.getRatePrice());
        final double fullPrice = NumberUtils.toDouble(packType.getOriginalPrice());
        customCountContentTv.setText(String.valueOf(num));
        customCountDesTv.setText(String.format(Locale.CHINA, "共：%d分钟", duration * customCount));
        minusBtn.setEnabled(false);
        minusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The minus step stops at the starting count and disables itself on reaching it.
                if (customCount - 1 < minNum) {
                    minusBtn.setEnabled(false);
                } else {
                    customCount--;
                    if (minNum == customCount) {
                        minusBtn.setEnabled(false);
                    } else {
                        minusBtn.setEnabled(true);
                    }
                    customCountContentTv.setText(String.valueOf(customCount));
                    customCountDesTv.setText(String.format(Locale.CHINA, "共：%d分钟", duration * customCount));
                    // Stepper changes update the price directly, without rebinding the grid, so
                    // the count is not reset.
                    updatePrice(price * customCount, fullPrice * customCount);
                    packType.setNum(customCount);
                }
            }
        });
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customCount++;
                customCountContentTv.setText(String.valueOf(customCount));
                customCountDesTv.setText(String.format(Locale.CHINA, "共：%d分钟", duration * customCount));
                minusBtn.setEnabled(true);
                updatePrice(price * customCount, fullPrice * customCount);
                packType.setNum(customCount);
            }
        });
    }

    /**
     * Prices messages in blocks of 10 using integer division. For example, a price of 1.5 with
     * buyTextNum 25 gives 25 / 10 = 2 blocks, so 3.0. The minus button cannot take the count below
     * one step.
     */
    public void initBuyNum() {
        final Double textPrice = NumberUtils.round(NumberUtils.toDouble(text.getTextNumberPrice()), 2);
        buyTextNumContentTv.setText(String.valueOf(buyTextNum));
        tvNum.setText("条");
        tvUnitPrice.setText(String.format("￥%s", text.getTextNumberPrice()));
        if (buyTextNum > buyTextStep) {
            buyTextNumMinBtn.setEnabled(true);
        } else {
            buyTextNumMinBtn.setEnabled(false);
        }
        buyTextNumMinBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (buyTextNum - buyTextStep < buyTextStep) {
                                                        buyTextNumMinBtn.setEnabled(false);
                                                    } else {
                                                        buyTextNum = buyTextNum - buyTextStep;
                                                        if (buyTextNum == buyTextStep) {
                                                            buyTextNumMinBtn.setEnabled(false);
                                                        } else {
                                                            buyTextNumMinBtn.setEnabled(true);
                                                        }
                                                        buyTextNumContentTv.setText(String.valueOf(buyTextNum));
                                                        double price = textPrice * (buyTextNum / 10);
                                                        updatePrice(price, price);
                                                    }
                                                }
                                            }
        );
        buyTextNumMaxTv.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   buyTextNum = buyTextNum + buyTextStep;
                                                   buyTextNumContentTv.setText(String.valueOf(buyTextNum));
                                                   buyTextNumMinBtn.setEnabled(true);
                                                   double price = textPrice * (buyTextNum / 10);
                                                   updatePrice(price, price);
                                               }
                                           }
        );
        double price = textPrice * (buyTextNum / 10);
        updatePrice(price, price);
    }

    /**
     * Renders the option at newTextIndex: its display price, minutes and remark. Both the full and
     * the discounted price come from its origin price, so no strike-through total shows unless
     * gold is deducted. The buttons then move the index one option at a time.
     */
    private void setupNewTextPrice() {
        tvUnitPrice.setText(String.format("￥%s", newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getShowPrice()));
        buyTextNumContentTv.setText(newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getMinutes());
        tvTips.setText(newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getRemark());
        updateNewTextButtons();
        double price = NumberUtils.toDouble(newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getOriginPrice());
        updatePrice(price, price);
        buyTextNumMinBtn.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     if (newTextIndex <= 0) {
                                                         buyTextNumMinBtn.setEnabled(false);
                                                     } else {
                                                         --newTextIndex;
                                                         textMinutes = NumberUtils.toInt(newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getMinutes());
                                                         updateNewTextButtons();
                                                     }
                                                     // Labels and price are refreshed even when the index
                                                     // could not move.
                                                     tvUnitPrice.setText(String.format("￥%s", newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getShowPrice()));
                                                     buyTextNumContentTv.setText(String.valueOf(textMinutes));
                                                     double price = NumberUtils.toDouble(newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getOriginPrice());
                                                     updatePrice(price, price);
                                                 }
                                             }
        );
        buyTextNumMaxTv.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   if (newTextIndex >= newTexts.size()) {
                                                       buyTextNumMaxTv.setEnabled(false);
                                                   } else {
                                                       ++newTextIndex;
                                                       textMinutes = NumberUtils.toInt(newTexts.get(newTextIndex).getMinutes());
                                                       updateNewTextButtons();
                                                   }
                                                   tvUnitPrice.setText(String.format("￥%s", newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getShowPrice()));
                                                   buyTextNumContentTv.setText(String.valueOf(textMinutes));
                                                   double price = NumberUtils.toDouble(newTexts.size() == 0 ? "" : newTexts.get(newTextIndex).getOriginPrice());
                                                   updatePrice(price, price);
                                               }
                                           }
        );
    }

    /**
     * Returns the first option whose minutes string is exactly "30"; with no match, or an empty
     * list, it returns 0.
     */
    private int findDefaultNewTextIndex() {
        for (int i = 0; i < newTexts.size(); ++i) {
            if ("30".equals(newTexts.get(i).getMinutes())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Minus is enabled only above the first option and plus only below the last; with 3 options at
     * index 1, both are enabled.
     */
    private void updateNewTextButtons() {
        buyTextNumMinBtn.setEnabled(newTextIndex > 0);
        buyTextNumMaxTv.setEnabled(newTextIndex < newTexts.size() - 1);
    }

    /**
     * The skip value "0" to "3" forces pack, call, text or video mode when that offer exists; any
     * other value does nothing. Only the mode changes; the TabLayout's selected tab is left as it
     * is. After a forced mode, the member set's preset coupon is applied.
     */
    private void applySkipTarget() {
        boolean skipped = false;
        String skipTarget = memberSet.getSkip();
        if (!TextUtils.isEmpty(skipTarget)) {
            int index = -1;
            switch (skipTarget) {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
                case "3":
                    index = 3;
                    break;
                case "4":
                    index = 4;
                    break;
            }
            // Each case switches the form only when the matching offer is present, so a skip
            // target naming an absent service leaves the first tab's mode in place.
            switch (index) {
                case 0:
                    if (pack != null && pack.size() > 0) {
                        skipped = true;
                        showPackMode();
                        tabType = TYPE_PACK;
                    }
                    break;
                case 1:
                    if (call != null) {
                        skipped = true;
                        showCallMode();
                        tabType = TYPE_CALL;
                    }
                    break;
                case 2:
                    if (text != null && newTexts.size() > 0) {
                        skipped = true;
                        showTextMode();
                        tabType = TYPE_TEXT;
                    }
                    break;
                case 3:
                    if (video != null) {
                        skipped = true;
                        showVideoMode();
                        tabType = TYPE_VIDEO;
                    }
                    break;
            }
            // The coupon fields are set after the mode switch because the call, video and text
            // renders go through updatePrice, whose resetDiscount zeroes them; a coupon field that
            // cannot be parsed skips the coupon.
            if (skipped) {
                try {
                    promoCodeId = Integer.parseInt(memberSet.getPromoCodeId());
                    promoCodeMoney = Integer.parseInt(memberSet.getPromoCodeMoney());
                    applyCoupon();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Demand gold, converted to money, is deducted only while the gold box is ticked and the mode
     * is not pack.
     */
    private double getGoldDeduction() {
        return goldCb.isChecked() && memberSet != null && tabType != TYPE_PACK ? NumberUtils.toDouble(NumberUtils.goldToMoney(memberSet.getDemandGold())) : 0;
    }

    /**
     * Quick gold is likewise never deducted in pack mode, nor before quickMatchDeduction has
     * stored an amount.
     */
    private double getQuickGoldDeduction() {
        return cbQuickGold.isChecked() &&
                !TextUtils.isEmpty(quickGoldMoney) && tabType != TYPE_PACK ? NumberUtils.toDouble(quickGoldMoney) : 0;
    }

    /**
     * Video is sold only at its fixed length, so the price is the per-minute price times
     * videoFrom; for example, 2.0 times 10 minutes gives 20.0.
     */
    private void showVideoMode() {
        updateGoldVisibility();
        customCountContainerLl.setVisibility(View.GONE);
        gvComBoContainerLL.setVisibility(View.GONE);
        purchaseInfo.setVisibility(View.VISIBLE);
        llVoiceOperate.setVisibility(View.GONE);
        llNotVoice.setVisibility(View.VISIBLE);
        tvSelectNum.setVisibility(View.GONE);
        tvSelectTime.setVisibility(View.GONE);
        buyTextNumLl.setVisibility(View.GONE);
        diverHelp.setVisibility(View.GONE);
        llHelpFriends.setVisibility(View.GONE);
        tvBuyNum.setText("时长");
        tvUnitPrice.setText("￥" + video.getShowVideoPrice() + "/分钟");
        tvNum.setText(video.getVideoFrom() + "分钟");
        tvTips.setText(video.getRemark());
        double price = NumberUtils.toDouble(video.getVideoPrice());
        double total = NumberUtils.toDouble(video.getVideoFrom());
        updatePrice(price * total, price * total);
    }

    /**
     * The gold row shows only when the member set has positive demand gold; this runs on every
     * mode change.
     */
    private void updateGoldVisibility() {
        if (NumberUtils.toInt(memberSet.getDemandGold()) <= 0) {
            llGold.setVisibility(View.GONE);
            diverGold.setVisibility(View.GONE);
        } else {
            llGold.setVisibility(View.VISIBLE);
            diverGold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets other screens close this form by posting a CloseOrderEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(CloseOrderEvent event) {
        finish();
    }

    /**
     * Shows the stepper and help-friends row that only call mode uses. The price is rebuilt from
     * the current minutes label, so a count chosen earlier survives tab switches; for example, 1.5
     * per minute with 30 minutes gives 45.0.
     */
    private void showCallMode() {
        updateGoldVisibility();
        customCountContainerLl.setVisibility(View.GONE);
        gvComBoContainerLL.setVisibility(View.GONE);
        purchaseInfo.setVisibility(View.VISIBLE);
        diverHelp.setVisibility(View.VISIBLE);
        llHelpFriends.setVisibility(View.VISIBLE);
        tvBuyNum.setText("时长");
        tvUnitPrice.setText(String.format("￥%s/分钟", call.getShowCallPrice()));
        llVoiceOperate.setVisibility(View.VISIBLE);
        llNotVoice.setVisibility(View.GONE);
        tvCallNum.setText(String.valueOf(callNum));
        tvTips.setText(call.getRemark());
        double price = NumberUtils.toDouble(call.getCallPrice());
        double total = NumberUtils.toDouble(tvCallNum.getText().toString());
        updatePrice(price * total, price * total);
    }

    /**
     * Text mode shares the non-voice layout with video; showBuyTextNumPanel then fills the price
     * and the option stepper.
     */
    private void showTextMode() {
        updateGoldVisibility();
        customCountContainerLl.setVisibility(View.GONE);
        gvComBoContainerLL.setVisibility(View.GONE);
        purchaseInfo.setVisibility(View.VISIBLE);
        llVoiceOperate.setVisibility(View.GONE);
        llNotVoice.setVisibility(View.VISIBLE);
        diverHelp.setVisibility(View.GONE);
        llHelpFriends.setVisibility(View.GONE);
        showBuyTextNumPanel();
    }

    /**
     * Sets no price itself; the adapter rebind of the default item calls selectPack and
     * updatePrice. The custom stepper's visibility is left to selectPack.
     */
    private void showPackMode() {
        updateGoldVisibility();
        gvComBoContainerLL.setVisibility(View.VISIBLE);
        purchaseInfo.setVisibility(View.GONE);
        diverHelp.setVisibility(View.GONE);
        llHelpFriends.setVisibility(View.GONE);
        packAdapter.notifyDataSetChanged();
    }

    /**
     * Styles the two selector labels so the time selector looks chosen, then renders the current
     * text option. It also runs when tv_select_time is tapped.
     */
    private void showBuyTextNumPanel() {
        buyTextNumLl.setVisibility(View.VISIBLE);
        tvSelectNum.setTextColor(ColorUtils.parseColor("#2abbb4"));
        tvSelectNum.setBackgroundResource(R.drawable.wireframe_2abbb4_right_shape);
        tvSelectTime.setTextColor(ColorUtils.parseColor("#ffffff"));
        tvSelectTime.setBackgroundResource(R.drawable.solid_2abbb4_left_shape);
        tvBuyNum.setText("时长");
        tvNum.setText("分钟");
        setupNewTextPrice();
    }

    /**
     * Steps the call length by callStep, clamped to the range callStep to callMaxTime. For
     * example, with step 15 and max 50, 45 + 15 = 60 is clamped to 50 and plus is disabled; the
     * next minus gives 35.
     */
    private void changeCallNum(int type) {
        int num = Integer.parseInt(tvCallNum.getText().toString());
        switch (type) {
            case ACTION_SUBTRACT:
                callNum = num - callStep;
                if (callNum <= callStep) {
                    callNum = callStep;
                    btnSubtract.setEnabled(false);
                } else {
                    btnSubtract.setEnabled(true);
                }
                // When the step equals the max there is only one length, so neither button is
                // re-enabled.
                if (callStep != callMaxTime) {
                    btnPlus.setEnabled(true);
                }
                tvCallNum.setText(String.valueOf(callNum));
                break;
            case ACTION_PLUS:
                callNum = num + callStep;
                if (callNum >= callMaxTime) {
                    callNum = callMaxTime;
                    btnPlus.setEnabled(false);
                } else {
                    btnPlus.setEnabled(true);
                }
                if (callStep != callMaxTime) {
                    btnSubtract.setEnabled(true);
                }
                tvCallNum.setText(String.valueOf(callNum));
                break;
        }
        // Price is recomputed from the label after it is written, so it always matches the shown
        // minutes.
        double price = NumberUtils.toDouble(call.getCallPrice());
        double total = NumberUtils.toDouble(tvCallNum.getText().toString());
        updatePrice(price * total, price * total);
    }

    /**
     * 更新价格
     *
     * @param price 折后价
     * @param full  全价
     */
    private void updatePrice(double price, double full) {
        // Gold then quick gold is subtracted from the discounted price, and the result is clamped
        // at 0. For example, 30 - 5 - 3 = 22.00. The full price is shown as given, so gold
        // deductions show up as the gap between the two labels.
        double goldPrice = NumberUtils.sub(price, getGoldDeduction());
        double quickPrice = NumberUtils.sub(goldPrice, getQuickGoldDeduction());
        price = quickPrice < 0 ? 0 : quickPrice;
        tvDiscountPrice.setText(NumberUtils.formatDecimal(price, 2));
        tvTotalPrice.setText(NumberUtils.formatDecimal(full, 2));
        // Any price change drops an applied coupon, so the coupon must be chosen again after a
        // tab, count or gold change.
        resetDiscount();
    }

    /**
     * Clears coupon state and display. The total label is hidden when the two formatted prices are
     * equal; otherwise it is made visible through a post on the root view.
     */
    private void resetDiscount() {
        tvDiscountMoney.setVisibility(View.INVISIBLE);
        ivArrowRight.setVisibility(View.VISIBLE);
        if (tvTotalPrice.getText().toString().equals(tvDiscountPrice.getText().toString())) {
            tvTotalPrice.setVisibility(View.GONE);
        } else {
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    tvTotalPrice.setVisibility(View.VISIBLE);
                }
            });
        }
        promoCodeId = 0;
        promoCodeMoney = 0;
        couponLimitMoney = 0;
    }

    /**
     * The coupon is taken from the full price label, not from the already discounted one; gold
     * deductions are then reapplied. For example, a total of 50 with a 10 coupon and a limit of 30
     * gives 40, and 5 gold brings it to 35.0. The amount is written with String.valueOf, not
     * formatDecimal.
     */
    private void applyCoupon() {
        tvDiscountMoney.setVisibility(View.VISIBLE);
        ivArrowRight.setVisibility(View.GONE);
        tvDiscountCoupon.setTextColor(getResources().getColor(R.color.newpay_coupon_text_hei));
        try {
            double rawPrice = Double.parseDouble(tvTotalPrice.getText().toString());
            // 达到使用门槛金额才可使用优惠券
            if (rawPrice >= couponLimitMoney) {
                tvTotalPrice.setVisibility(View.VISIBLE);
                tvDiscountMoney.setText(String.format("￥%d.00", promoCodeMoney));
                double real = rawPrice - promoCodeMoney;
                double diff = NumberUtils.round(real, 2);
                double goldPrice = NumberUtils.sub(diff, getGoldDeduction());
                double quickPrice = NumberUtils.sub(goldPrice, getQuickGoldDeduction());
                double realPay = quickPrice < 0 ? 0 : quickPrice;
                if (realPay < 0)
                    tvDiscountPrice.setText("0.00");
                else
                    tvDiscountPrice.setText(String.valueOf(realPay));
            } else {
                ToastUtils.show("亲只有消费在" + couponLimitMoney + "元以上才能使用优惠券哦");
                resetDiscount();
            }
        } catch (Exception e) {
            resetDiscount();
            e.printStackTrace();
        }
    }

    /**
     * On confirm, the help-friends path is taken only when the box is ticked and the first tab is
     * selected. It validates the phone, asks for confirmation and lets the presenter check it;
     * onCheckHelpFriendsSuccess then continues to goToPayway.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_subtract, R.id.btn_plus, R.id.tv_select_time, R.id.ll_discount_coupon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (canPlaceOrder) {
                    if (cbHelpFriends.isChecked() && tlServerType.getSelectedTabPosition() == 0) {
                        if (isPhoneValid()) {
                            showHelpFriendDialog();
                        }
                    } else {
                        goToPayway();
                    }
                } else {
                    ToastUtils.show("倾听者休息中，暂时不方便接单，可前往首页选择其他倾听者为您服务哦");
                }

                break;
            case R.id.btn_subtract:
                changeCallNum(ACTION_SUBTRACT);
                break;
            case R.id.btn_plus:
                changeCallNum(ACTION_PLUS);
                break;
            case R.id.tv_select_time:
                showBuyTextNumPanel();
                break;
            case R.id.ll_discount_coupon:
                // The coupon screen's result is handled in onActivityResult under REQ_CODE_COUPON.
                startActivityForResult(new Intent(this, CouponActivity.class), REQ_CODE_COUPON);
                break;
        }
    }

    /**
     * Checks length only: at least 11 characters, counted before trimming.
     */
    private boolean isPhoneValid() {
        if (etPhone.getText().toString().length() < 11) {
            ToastUtils.show("手机号码有误");
            return false;
        }
        return true;
    }

    /**
     * The presenter's checkHelpFriend runs only after the user confirms the uid and phone shown in
     * the dialog.
     */
    private void showHelpFriendDialog() {
        final String floatName = chatUser.getOriginalName();
        final String tmUid = chatUser.getUid();
        final String mobile = etPhone.getText().toString().trim();
        DialogUtil.createDialog(this,
                "提示",
                String.format("您确认要委托倾听者%s（果号：%s）给您的朋友（联系方式：%s）拨打专线，进行调解吗？", floatName, tmUid, mobile),
                "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.checkHelpFriend(tmUid, mobile);
                        dialog.dismiss();
                    }
                }, null)
                .show();
    }

    /**
     * Called by the presenter once the friend's phone check passes.
     */
    @Override
    public void onCheckHelpFriendsSuccess() {
        goToPayway();
    }


    /**
     * Builds the pay extras for the active mode. Type "1" is sent for call and for packs of type 0
     * to 9, "2" for text and other packs, and "-3" for video. Any other tabType stops with a
     * toast.
     */
    private void goToPayway() {
        String type = "";
        BinGoUtils.getInstances().track("Determine the order", "");
        Intent intent = new Intent(this, PaywayActivity.class);
        switch (tabType) {
            case TYPE_PACK:
                // Only the first pack flagged default is used. A non-custom pack takes its time
                // from the title text before "分", so a title "60分钟" sends "60". A custom pack
                // sends duration times count.
                for (ChatMemberSetEntity.Pack.PackType packType : this.packTypes) {
                    if ("1".equals(packType.getIsDefault())) {
                        String packTypeStr = packType.getPackType();
                        intent.putExtra("packType", packTypeStr);
                        int packTypeInt = NumberUtils.toInt(packTypeStr, -1);
                        if (packTypeInt < 10 && packTypeInt >= 0) {
                            type = "1";
                            if ("1".equals(packType.getIsCustom())) {
                                intent.putExtra("customNum", String.valueOf(packType.getNum()));
                                intent.putExtra("time", String.valueOf(NumberUtils.toInt(packType.getDuration()) * packType.getNum()));
                                intent.putExtra("customId", packType.getId());
                            } else {
                                intent.putExtra("time", packType.getTitle().substring(0, packType.getTitle().indexOf("分")));
                            }
                        } else {
                            type = "2";
                            // Pack type 14 also carries the chosen user's uid as "recommendUid"
                            // and its time as duration times count.
                            if (14 == packTypeInt) {
                                intent.putExtra("recommendUid", chatUser.getUid());
                                intent.putExtra("customId", packType.getId());
                                int num = NumberUtils.toInt(packType.getDuration());
                                intent.putExtra("time", String.valueOf(packType.getNum() * num));
                                type = "2";
                            }
                        }
                        break;
                    }
                }
                break;
            case TYPE_CALL:
                type = "1";
                if (cbHelpFriends.isChecked()) {
                    intent.putExtra("mobile", etPhone.getText().toString().trim());
                }
                intent.putExtra("time", tvCallNum.getText().toString());
                break;
            case TYPE_TEXT:
                intent.putExtra("time", String.valueOf(newTexts.get(newTextIndex).getMinutes()));
                intent.putExtra("textFrom", String.format("%s分钟", newTexts.get(newTextIndex).getMinutes()));
                type = "2";
                break;
            case TYPE_VIDEO:
                type = PAY_TYPE_VIDEO;
                intent.putExtra("time", video.getVideoFrom());
                break;
            default:
                ToastUtils.show("当前还有订单未完成，结束订单后可继续下单");
                return;
        }
        // Resuming a paused text order goes back to the caller with CONTINUE_PAUSED_ORDER instead
        // of opening the pay screen.
        if (isTextOrderPaused && "2".equals(type)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(CONTINUE_PAUSED_ORDER, true);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            intent.putExtra("type", type);
            intent.putExtra("name", chatUser.getUsername());
            // Parses the displayed discounted price, so this label must hold a valid number at
            // this point.
            intent.putExtra("needmoney", (Float.valueOf(tvDiscountPrice.getText().toString())));
            intent.putExtra("fuWuId", chatUser.getUid());
            intent.putExtra("promoCodeMoney", String.valueOf(promoCodeMoney)); //优惠券金额
            intent.putExtra("promoCodeId", String.valueOf(promoCodeId)); //优惠券Id
            // Gold amounts are sent only in the same cases where they were deducted from the
            // price.
            if (goldCb.isChecked() && tabType != TYPE_PACK) {
                intent.putExtra("demandGold", memberSet.getDemandGold());
            }
            if (cbQuickGold.isChecked() && tabType != TYPE_PACK) {
                intent.putExtra("searchGold", quickGoldText);
            }
            intent.putExtra("storeId", storeId);
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("place_order"))) {
                intent.putExtra("place_order", getIntent().getStringExtra("place_order"));
            }
            Log.i(TAG, "join place order intent data:" + intent.getExtras().toString());
            // The recharge screen gets every pay extra plus the prompt text, and it is started
            // without waiting for a result.
            if (prompt != null && prompt.needRecharge()) {
                Intent activityIntent = new Intent(this, RechargeActivity.class);
                activityIntent.putExtras(intent.getExtras());
                activityIntent.putExtra("fromPlaceOrder", true);
                activityIntent.putExtra("place_ordor_prompt", prompt.getPromptText());
                startActivity(activityIntent);
            } else {
                startActivityForResult(intent, REQ_CODE_PAY);
            }
            if (!TextUtils.isEmpty(BinGoUtils.BINGUO_COMMON_ACTION_HEAD)) {
                BinGoUtils.getInstances().track(BinGoUtils.BINGUO_COMMON_EVENT, BinGoUtils.getBinguoCommonActionImCreater());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the coupon request is handled. A coupon id of 0 means none was chosen, and the
        // current state is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_COUPON:
                    // 优惠券ID
                    promoCodeId = data.getIntExtra("couponid", 0);
                    // 优惠券金额
                    promoCodeMoney = data.getIntExtra("money", 0);
                    // 优惠券使用门槛金额
                    couponLimitMoney = data.getIntExtra("limitMoney", 0);
                    // The fields are stored first because applyCoupon reads the amount and the
                    // limit from them.
                    if (promoCodeId != 0) {
                        applyCoupon();
                    }
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessed(PaySuccessEvent event) {
        // Tells chat screens to refresh, then closes this form.
        EventBus.getDefault().post(new RefreshChatEvent());
        finish();
    }

    /**
     * Stored and read only when the order is confirmed.
     */
    @Override
    public void setPrompt(PlaceOrderPresenter.PromptInfo prompt) {
        this.prompt = prompt;
    }

    @Override
    public void setNightMode(String nightPrice) {
        // An empty night price keeps the label's existing text.
        if (!TextUtils.isEmpty(nightPrice))
            tvNight.setText(nightPrice);
    }

    @Override
    public void quickMatchDeduction(String gold, String money) {
        // Quick-gold deduction is offered only when there is no demand gold; otherwise its row is
        // hidden and the stored amount stays empty, so it deducts nothing.
        if (!TextUtils.isEmpty(gold) && NumberUtils.toInt(memberSet.getDemandGold()) <= 0) {
            quickGoldText = gold;
            quickGoldMoney = money;
            tvQuickGold.setText("(" + gold + "果币抵扣" + money + "元)");
        } else {
            llQuickGold.setVisibility(View.GONE);
            diverQuick.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlaceOrderTips() {
        // Shown only until the flag is set, which happens when the dialog is dismissed, not when
        // it is shown.
        if (!SharePref.getInstance().getBoolean(PREF_PLACE_ORDER_TIPS, false)) {
            Dialog dialog = DialogUtil.createDialog(this,
                    "提示",
                    "您已在30天内购买了1次0元订单(实习期订单)，继续购买的订单将会按正常价格出售",
                    "确定",
                    new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                        }

                        @Override
                        public void onConfirm(String s) {
                            super.onConfirm(s);
                        }
                    });
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SharePref.getInstance().setBoolean(PREF_PLACE_ORDER_TIPS, true);
                }
            });
        }
    }

    /**
     * Renders pack cells in the combo grid. Binding the selected item also drives selectPack and
     * the price, so every rebind recomputes the pack price.
     */
    class PackTypeAdapter extends BaseDataAdapter<ChatMemberSetEntity.Pack.PackType> {
        /**
         * Here "1" is compared with isDefault to detect the selected cell, unlike the activity's
         * flag of the same name, which is compared with isCustom.
         */
        private static final String FLAG_DEFAULT = "1";

        public PackTypeAdapter() {
        }

        @Override
        protected ItemHolder createHolder(View view) {
            return new PackTypeViewHolder(view);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.item_combo;
        }

        class PackTypeViewHolder extends ItemHolder {
            TextView titleTv;
            TextView rateTv;
            TextView timeTv;
            ImageView cornerIv;
            LinearLayout comboLl;

            public PackTypeViewHolder(View itemView) {
                super(itemView);
                titleTv = (TextView) findById(R.id.tv_title);
                rateTv = (TextView) findById(R.id.tv_rate);
                timeTv = (TextView) findById(R.id.tv_time);
                cornerIv = (ImageView) findById(R.id.iv_corner);
                comboLl = (LinearLayout) findById(R.id.ll_combo);
            }

            /**
             * Custom packs get a two-line left-aligned title with a duration label, or a fixed
             * label for type "14". Non-custom types 1 to 3 show their remark; all other packs
             * center the title. Placeholders are drawn invisible but still take their cell.
             */
            @Override
            public void setView(int position) {
                ChatMemberSetEntity.Pack.PackType packType = getItem(position);
                String rate = packType.getRate();
                int packTypeId = NumberUtils.toInt(packType.getPackType());

                if (TextUtils.isEmpty(rate)) {
                    rateTv.setVisibility(View.INVISIBLE);
                } else {
                    rateTv.setVisibility(View.VISIBLE);
                    rateTv.setText(rate);
                }
                if ("1".equals(packType.getIsCustom())) {
                    timeTv.setVisibility(View.VISIBLE);
                    if ("14".equals(packType.getPackType())) {
                        timeTv.setText("3个月文字套餐");
                    } else {
                        timeTv.setText(String.format("%s分钟 通话", packType.getDuration()));
                    }
                    titleTv.setLines(2);
                    titleTv.setGravity(Gravity.LEFT);
                } else {
                    if (packTypeId >= 1 && packTypeId <= 3) {
                        timeTv.setVisibility(View.VISIBLE);
                        timeTv.setText(packType.getRemark());
                        titleTv.setLines(1);
                        titleTv.setGravity(Gravity.LEFT);
                    } else {
                        timeTv.setVisibility(View.INVISIBLE);
                        titleTv.setLines(1);
                        titleTv.setGravity(Gravity.CENTER);
                    }
                }
                titleTv.setText(packType.getTitle());
                if (FLAG_DEFAULT.equals(packType.getIsDefault())) {
                    comboLl.setBackgroundResource(R.drawable.solid_44d3cc_r5);
                    titleTv.setTextColor(getResources().getColor(R.color.bg_default_color));
                    timeTv.setTextColor(getResources().getColor(R.color.bg_default_color));
                    cornerIv.setVisibility(View.VISIBLE);

                    // selectPack runs first because it resets the custom count to its minimum,
                    // which the price below multiplies. For example, ratePrice 10 with limitNum 3
                    // gives 30.
                    selectPack(packType);
                    updatePrice(NumberUtils.toDouble(packType.getRatePrice()) * packType.getNum(), NumberUtils.toDouble(packType.getOriginalPrice()) * packType.getNum());
                } else {
                    comboLl.setBackgroundResource(R.drawable.stroke_cccccc_solid_ffffff_r5);
                    titleTv.setTextColor(ColorUtils.parseColor("#666666"));
                    timeTv.setTextColor(ColorUtils.parseColor("#999999"));
                    cornerIv.setVisibility(View.GONE);
                }
                // The "2" placeholder stays in layout as an invisible cell, so the custom pack
                // after it keeps its even grid position.
                if ("2".equals(packType.getIsCustom())) {
                    comboLl.setVisibility(View.INVISIBLE);
                } else {
                    comboLl.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
