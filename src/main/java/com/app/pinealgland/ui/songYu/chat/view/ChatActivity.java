package com.app.pinealgland.ui.songYu.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.event.CloseChatEvent;
import com.app.pinealgland.event.DescribeEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.chat.adapter.FragmentListPagerAdapter;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivity;
import com.app.pinealgland.ui.songYu.customService.view.CustomServiceEstimateActivity;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base chat screen. Only one instance stays alive: a newly created chat finishes the previous one
 * through lastActivity and CloseChatEvent.
 */
public abstract class ChatActivity extends RBaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_minimum_price)
    TextView tvMinimumPrice;
    @BindView(R.id.tv_status_top)
    TextView tvStatusTop;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_status_top)
    LinearLayout llStatusTop;
    @BindView(R.id.tv_zi_zhi_ren_zheng)
    TextView tvZiZhiRenZheng;
    @BindView(R.id.tv_already_sell_time)
    TextView tvAlreadySellTime;
    @BindView(R.id.tv_listened_count)
    TextView tvListenedCount;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_place_order)
    TextView tvPlaceOrder;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.fl_tag)
    FrameLayout flTag;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.rl_order_operate)
    RelativeLayout rlOrderOperate;
    @BindView(R.id.v_d)
    View vD;
    @BindView(R.id.toolbar_fl)
    FrameLayout toolbarFl;

    @BindView(R.id.iv_complain)
    ImageView ivComplain;
    @BindView(R.id.tv_complain_prompt)
    TextView tvComplainPrompt;
    @BindView(R.id.tv_top_prompt)
    TextView tvTopPrompt;
    @BindView(R.id.tv_estimate_top)
    TextView tvEstimateTop;

    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.tv_estimate)
    TextView tvEstimate;
    @BindView(R.id.tv_estimate_num)
    TextView tvEstimateNum;
    @BindView(R.id.tv_grade_num)
    TextView tvGradeNum;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_un_read_num)
    TextView tvUnReadNum;//消息，未读消息
    @BindView(R.id.tv_man_bi_pei)
    TextView tvManBiPei;
    @BindView(R.id.iv_estimate_head)
    ImageView ivEstimateHead;

    public View view;
    public boolean isDestroy = false;
    public ChatMessageFragment messageFragment;
    public FragmentListPagerAdapter adapter;
    public List<Fragment> fragmentList = new ArrayList<>();
    public String uid, title, mainUid;
    public static boolean imMute = false;
    protected long startTime = 0;
    public static ChatActivity lastActivity;
    public static String curUid;
    protected int placeOrderStatus;

    protected boolean isSpecial;
    protected boolean userDataInvalid = false;
    public boolean isOnResume = false;//会话窗口是否为后台 true为前台
    public boolean isLoadFinish;
    protected boolean loadedOnce = false;
    private String weexType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The previous screen is finished before lastActivity is overwritten, otherwise the
        // reference to it would be lost.
        if (lastActivity != null)
            lastActivity.finish();
        lastActivity = this;
        // The close event is posted before this instance registers, so only older chat screens
        // receive it. Registering first would make this screen finish itself.
        EventBus.getDefault().post(new CloseChatEvent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setUpContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        readIntentExtras();

        // A missing uid or a logged-out account closes the screen and marks the data invalid.
        // setUpView and onDestroy check that flag because the fragment and layout are never
        // created.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(Account.getInstance().getUid())) {
            finish();
            userDataInvalid = true;
            ToastUtils.show("用户数据错误");
            return;
        }

        // IM login state is checked but does not block setup
        if (!isImReady()) {
        }
        // onPostSetUp runs before setContentView, so subclasses must not touch bound views there.
        onPostSetUp();
        setContentView(R.layout.activity_new_chat);
    }

    protected void readIntentExtras() {
        uid = getIntent().getStringExtra("uid");
        title = getIntent().getStringExtra("title");
        mainUid = getIntent().getStringExtra("mainUid");
        isSpecial = getIntent().getBooleanExtra("isSpecial", false);
        weexType = getIntent().getStringExtra("weexType");
        // weexType may be null. Only "home_top50" and "topicPack" set the static tracking fields,
        // and onDestroy resets the action head.
        handleWeexType(weexType);
    }

    private void handleWeexType(String weexType) {
        if (!TextUtils.isEmpty(weexType)) {
            switch (weexType) {
                case "home_top50":
                    BinGoUtils.BINGUO_COMMON_ACTION_HEAD = weexType;
                    BinGoUtils.BINGUO_COMMON_EVENT = "home_top50";
                    BinGoUtils.getInstances().track("home_top50", BinGoUtils.getBinguoCommonActionIm());
                    break;
                case "topicPack":
                    BinGoUtils.BINGUO_COMMON_ACTION_HEAD = weexType;
                    BinGoUtils.BINGUO_COMMON_EVENT = "topicPack";
                    BinGoUtils.getInstances().track(BinGoUtils.BINGUO_COMMON_EVENT, BinGoUtils.getBinguoCommonActionIm());
                    break;
            }
        }
    }

    protected void onPostSetUp() {
    }

    private boolean isImReady() {
        return ImHelper.getInstance().checkLogin();
    }

    /**
     * Does not call super, so no instance state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void setUpView() {
        if (userDataInvalid) return;
        tvTitle.setText(title);

        setPageChangeListener();
        getActivityComponent().inject(this);
        initFragments();
        // The phone hint stays visible until page 1 has been selected once, which stores the
        // preference.
        tvPhoneHint.setVisibility(SharePref.getInstance().getBoolean("action_has_show_phone_hint") ? View.GONE : View.VISIBLE);
        ViewCompat.setElevation(toolbarFl, 2.0F);
    }

    protected abstract boolean isGroup();

    @Override
    protected void onResume() {
        super.onResume();
        AgoraSignalManager.getInstance().checkLogin(null);
        // curUid marks the conversation in the foreground. onStop and onDestroy clear it.
        curUid = uid;
        isOnResume = true;
    }

    private void initFragments() {
        // The list is rebuilt from scratch and holds only the message fragment.
        fragmentList.clear();
        vpContent.removeAllViews();

        Bundle messageArgs = new Bundle();
        messageArgs.putString("uid", uid);
        messageArgs.putBoolean("isGroup", isGroup());
        messageArgs.putString("title", title);
        messageArgs.putString("mainUid", mainUid);
        messageFragment = ChatMessageFragment.newInstance(messageArgs);
        fragmentList.add(messageFragment);

        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpContent.setAdapter(adapter);
    }

    @Override
    protected void setUpData() {
        SocketUtil.getInstence().checkConnect();
        updateUnReadNum("update_UnRead_Msg_Label");
    }


    private void setPageChangeListener() {
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is messages and page 1 is phone. Selecting page 1 also hides the user
                // info and the keyboard.
                if (position == 0) {
                    ivPhone.setImageResource(R.drawable.chat_phone_off);
                    ivMessage.setImageResource(R.drawable.chat_message_on);
                } else if (position == 1) {
                    ivPhone.setImageResource(R.drawable.chat_phone_on);
                    ivMessage.setImageResource(R.drawable.chat_message_off);
                    rlUserInfo.setVisibility(View.GONE);
                    messageFragment.keyboardIsShow(false);
                    tvPhoneHint.setVisibility(View.GONE);
                    SharePref.getInstance().setBoolean("action_has_show_phone_hint", true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // messageFragment and fragmentList exist only when setup passed the uid check. Skipping
        // this block avoids touching them when it did not.
        if (!userDataInvalid) {
            if (messageFragment.adapter != null)
                messageFragment.adapter.getData().clear();
            fragmentList.clear();
            isDestroy = true;
            fragmentList = null;

            // Requires messageFragment, which is why this call sits inside the validity check.
            setLoadFinish(false);
        }

        // The static reference is cleared only if it still points here, since a newer chat may
        // already have replaced it.
        if (lastActivity != null && lastActivity == this)
            lastActivity = null;
        curUid = null;
        // Unregistering always happens because onCreate registers even when the data is invalid.
        EventBus.getDefault().unregister(this);
        BinGoUtils.BINGUO_COMMON_ACTION_HEAD = "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BinGoUtils.getInstances().track("back", "im_back");
        finish();
    }

    //点击事件
    @OnClick({2131691098, 2131689809, 2131689853, 2131689817, 2131689813, 2131690106, 2131689850, 2131689815,
            2131689816, 2131690119, 2131691094, 2131691093, 2131690648, 2131691100, 2131691095})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            // Tapping the unread-messages label leaves the chat, just like the back button.
            case R.id.tv_un_read_num:
                finish();
                BinGoUtils.getInstances().track("back", "im_back");
                break;
            case R.id.ll_title:
                onTitleClick();
                break;
            case R.id.iv_right:
                onRightClick();
                break;
            case R.id.iv_head:
                startActivity(new Intent(this, NewZoneActivity.class).putExtra("uid", uid));
                break;
            case R.id.iv_message:
                vpContent.setCurrentItem(0);
                break;
            case R.id.iv_phone:
                vpContent.setCurrentItem(1);
                break;
            case R.id.tv_place_order:
                onPlaceOrderClick();
                break;
            case R.id.tv_concern:
                onConcernClick();
                break;
            case R.id.ll_estimate:
                onEstimateClick();
                break;
            case R.id.iv_complain:
                BinGoUtils.getInstances().track("portal_kefu_click", "customer_center");
                tvComplainPrompt.setVisibility(View.INVISIBLE);
                startActivity(new Intent(this, ComplainActivity.class).putExtra("uid", uid).putExtra("name", tvTitle.getText().toString()));
                break;
            case R.id.tv_estimate_top:
                BinGoUtils.getInstances().track("portal_kefu_click", "customer_estimate");
                startActivity(new Intent(this, CustomServiceEstimateActivity.class));
                break;
            case R.id.tv_man_bi_pei:
                DialogUtil.create(this, R.layout.overdue_dialog, "我知道了", R.string.overdue_introduce, new DialogCallback() {
                            @Override
                            public void onConfirm(String s) {
                                super.onConfirm(s);
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                            }
                        }
                ).show();
                break;
            case R.id.tv_zi_zhi_ren_zheng:
                onVerifyClick();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        curUid = null;
        isOnResume = false;
        // imMute is static and is reset whenever any chat screen stops.
        imMute = false;
    }

    protected void onVerifyClick() {
    }

    protected void onEstimateClick() {
    }

    protected void onConcernClick() {
    }

    protected void onPlaceOrderClick() {
    }

    protected void onTitleClick() {
    }

    /**
     * New intents are ignored. The screen keeps the uid and extras it was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * @param visibility View.GONE View.VISIBLE
     */
    public void userInfoIsShow(int visibility) {
        rlUserInfo.setVisibility(visibility);
    }

    /**
     * Reacts only to the exact "update_UnRead_Msg_Label" string. The null check covers calls made
     * before views are bound. A total of 0 or less clears the label, 42 shows "消息(42)", and 100
     * shows "消息(99+)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnReadNum(String msg) {
        if (tvUnReadNum != null && msg.equals("update_UnRead_Msg_Label")) {
            int unreadTotal = MsgListManager.getInstance().getUnreadTotal();
            if (unreadTotal <= 0) {
                tvUnReadNum.setText("");
            } else if (unreadTotal > 99) {
                tvUnReadNum.setText("消息(99+)");
            } else {
                tvUnReadNum.setText(String.format("消息(%d)", unreadTotal));
            }
        }
    }


    /**
     * Requires messageFragment to exist.
     */
    public void setLoadFinish(boolean result) {
        isLoadFinish = result;
        messageFragment.setLoadFinish(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remarkSuccess(DescribeEvent event) {
        setTitle(event.getRemark());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void complaint(BusEvent.ComplainEvent event) {
        startActivity(new Intent(this, ComplainActivity.class).putExtra("uid", event.getUid()).putExtra("name", event.getName()));
    }

    /**
     * Overloads Activity.setTitle with a String. It stores the title for later use and updates the
     * toolbar text.
     */
    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(CloseChatEvent event) {
        finish();
    }
    public ViewPager getVpContent() {
        return vpContent;
    }

    protected abstract void onRightClick();
}
