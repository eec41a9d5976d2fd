/*
 * Builds and drives the personal-center screen from the shared Account singleton and SharePref
 * flags. onViewCreated binds every view, renders it through refreshUserInfo, registers a broadcast
 * receiver and starts a throttled remote status fetch. Listener-only controls (order status, auto
 * rest, peak mode) send requests through the injected DataManager or HttpClient, write the result
 * back into Account, and re-render through refreshRestSwitch and applyOnlineStatus. Clicks in
 * onClick open other screens, some for a result that triggers a refresh. The order matters:
 * injection in onCreate comes before onViewCreated, and bindViews must run before any refresh
 * method, because those methods write to the bound view fields.
 */
package com.app.pinealgland.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.CrashReporter;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.HuodongActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.MyZhuLiActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageMine;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.PacketEntity;
import com.app.pinealgland.data.entity.SignInEntity;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.mine.activity.Coupon1Activity;
import com.app.pinealgland.mine.activity.GainMyGiftActivity;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.mine.activity.RoleActivity;
import com.app.pinealgland.mine.activity.SettingActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.mine.ListenerServiceActivity;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.mine.generalize.activity.GeneralizeActivity;
import com.app.pinealgland.ui.mine.listenerSettings.activity.ListenerSettingsActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.AboutUsActivity;
import com.app.pinealgland.ui.mine.view.CollectionActivity;
import com.app.pinealgland.ui.mine.view.FastServiceActivity;
import com.app.pinealgland.ui.mine.view.FriendShareActivity;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.MineCenterActivity;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.MyWalletActivity;
import com.app.pinealgland.ui.mine.view.NewCustomerSystemActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.TimeSettingActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.AboutUsUtils;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.LoadingUtil;
import com.app.pinealgland.utils.MessageUidHelper;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.widget.dialog.PacketDialog;
import com.app.pinealgland.window.TimePickerWindow;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.ItemSelectListener;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.widget.PickerView;
import com.base.pinealagland.util.Const;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    public static final String PREF_REPLY_COUNT = "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT";
    public static final int SIGNINFAIL = 98;
    public static final int SIGNINSUCCESS = 99;
    /**
     * Set to true once the listener guide overlay is tapped away, or at once for non-listeners.
     * onViewCreated copies it into guideShown, so once it is stored the overlay is not built
     * again.
     */
    private static final String PREF_GUIDE = "com.app.pinealgland.fragment.MineFragment.PREF_GUIDE";
    /**
     * Written true when a non-listener taps listener_btn while the apply-VIP dot is visible.
     * bindViews only shows that dot for a missing mobile number while this flag is still unset.
     */
    private static final String PREF_GUIDE_APPLY_VIP = "com.app.pinealgland.fragment.MineFragment.PREF_GUIDE_APPLY_VIP";
    /**
     * Written true the first time setting_btn is tapped while settingRedDot is visible, and the
     * dot is hidden at the same moment.
     */
    private static final String PREF_GUIDE_SETTING = "com.app.pinealgland.fragment.MineFragment.PREF_GUIDE_SETTING";
    /**
     * Unlike the other keys, this one has no class prefix. Once true, refreshUserInfo hides the
     * internship red dot; the internship click sets it.
     */
    private static final String PREF_CLICKED_INTERNSHIP = "clickedInternship";
    private static final String PREF_CACHE_AUTO_SLEEP = "com.app.pinealgland.fragment.MineFragment.PREF_CACHE_AUTO_SLEEP";
    /**
     * Once true, refreshUserInfo keeps the member red dot hidden. The member click listener sets
     * it the first time the dot is seen and tapped.
     */
    private static final String PREF_GUIDE_MEMBER = "com.app.pinealgland.fragment.MineFragment.PREF_GUIDE_MEMBER";
    /**
     * Written true when a listener opens the listener share page from the share row.
     */
    private static final String PREF_SHARE_LISTENER = "com.app.pinealgland.fragment.MineFragment.PREF_SHARE_LISTENER";
    /**
     * These three texts fill the message and the two buttons of the confirm dialog that
     * showFastServiceDialog builds.
     */
    private static final String FAST_SERVICE_MESSAGE = "";
    private static final String FAST_SERVICE_CONFIRM = "";
    private static final String FAST_SERVICE_CANCEL = "";
    /**
     * Indexed by refreshVIPLabel with member level minus one, so level 1 reads index 0. Any index
     * outside 0..2 leaves memberText unchanged.
     */
    private static final String[] vipLabels = {"", "", ""};
    /**
     * Static, so the value is shared by every instance of the fragment. onViewCreated backdates it
     * by 61 seconds. For a view created at time T the value is T-61000, the elapsed time is 61000
     * ms, and that passes the 60000 ms gate in fetchUserStatusFromRemote on the first call.
     */
    private static long lastStatusFetchTime;
    /**
     * Both this array and the next can be assigned to statusOptions, whose entries
     * showStatusPicker offers as the selectable order states.
     */
    private static final String[] listenerStatusOptions = {"", "", ""};
    private static final String[] defaultStatusOptions = {"", ""};
    private ImageView homeIcon;
    private View aboutUsRedDot;
    private TextView interactRedDot;
    private TextView penRedDot;
    private LinearLayout surveyLayout;
    private LinearLayout listenerServiceLayout;
    private ImageView listenerServiceRedDot;
    private TextView newCustomerText;
    private TextView promotionText;
    private RelativeLayout restTimeLayout;
    private RelativeLayout statusLayout;
    private TextView restLabelText;
    private TextView restTimeText;
    private CheckBox autoSleepCheckBox;
    private AlertDialog statusDialog;
    private TextView restModeText;
    private TextView estimateText;
    private TextView moneyText;
    private TextView inviteListenerText;
    private TextView signInRedDot;
    private TextView signInText;
    private TextView certificationLabel;
    /**
     * Formats only the day of the month, such as "07". The check-in date is saved and compared in
     * this form in onStart and signIn.
     */
    private SimpleDateFormat dateFormat;
    /**
     * 头像
     */
    private ImageView headView;
    private TextView collectNumText;
    private TextView idText;
    private TextView nameText;
    private TextView fansNumText;
    private View applyVipRedDot;
    private View settingRedDot;
    private ImageView changeRoleIcon;
    private TextView focusNumText;
    /**
     * 访客
     */
    private TextView visitorNumText;
    private final int mineRequestCode = 101;
    /**
     * onActivityResult refreshes the listener-service red dot for this request code before it
     * checks the result code, so a cancelled screen still updates the dot.
     */
    private final int listenerServiceRequestCode = 102;
    private TextView levelText;
    /**
     * 评分
     */
    private TextView scoreText;
    /**
     * Injected in onCreate through the host BaseActivity's component. checkAutoSleepNetwork and
     * fetchUserStatusFromRemote return early while it is still null.
     */
    @Inject
    DataManager dataRepository;
    /**
     * Created and registered in registerStatusReceiver, then unregistered in onDestroy.
     */
    private StatusReceiver statusReceiver;
    private FrameLayout scoreboardLayout;
    private ImageView beginnerBadge;
    /**
     * Cleared at the start of every refreshUserInfo and checked by the refresh_mine branch of
     * StatusReceiver before that branch re-renders.
     */
    private boolean isRefreshed;
    /**
     * 倾听者显示
     */
    private LinearLayout listenerButton;
    private TextView listenerLabel;
    private TextView organizationText;
    private View organizationPrompt;
    /**
     * Set by the cast in onAttach(Activity) and cleared in onDetach. It is used to check the
     * current tab in showTipsDialog and as the context for the survey link.
     */
    private MainActivity mainActivity;
    /**
     * 会员显示
     */
    private TextView memberText;
    private View organizationLayout;
    private FrameLayout memberLayout;
    private TextView generalizeText;
    private TextView servicePhoneText;
    private ImageView spareIcon;
    /**
     * 实习任务
     */
    private LinearLayout internshipLayout;
    private ImageView internshipRedDot;
    /**
     * 新手引导
     */
    private boolean guideShown;
    private LinearLayout shareLayout;
    /**
     * Checking the box opens the rest-time picker, and the request is only sent on confirm.
     * Unchecking sends type "0" with empty times at once. Code that sets the box itself removes
     * this listener first, so that a state sync does not fire a request.
     */
    private CheckBox.OnCheckedChangeListener autoSleepListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonType, boolean isChecked) {
            if (isChecked) {
                // Nothing is sent here. TimePickerWindow's confirm calls updateRestTime, and its
                // cancel unchecks the box again.
                showTimeSettingDialog();
            } else {
                // When rest is turned off, only the type matters. updateRestTime stores the times
                // and week only when type is "1".
                updateRestTime("0", "", "", "");
            }
        }
    };
    /**
     * 选中的休息日
     */
    private String[] restWeekArray;
    /**
     * 自动休息的星期，由账户的休息日刷新
     */
    private String[] cachedRestWeek = new String[]{"1", "1", "1", "1", "1", "0", "0"};
    private HttpClient httpClient = new HttpClient();
    private View memberRedDot;
    private TextView orderStatusText;
    /**
     * Holds the throttled score-click subscription. It is cleared in onDestroyView so the click
     * stream does not outlive the view. Network calls go through BaseFragment's addSubscription
     * instead.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 小助理
     */
    View assistantView;
    private TextView rankingText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.new_fragment_mine, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStatistics("5", false);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a MainActivity. The field is set
        // before super.onAttach runs.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateFormat = new SimpleDateFormat("dd");
        // Seeds the editable weekday flags from the account's rest week. showWeekSelectDialog
        // changes this array in place, and showTimeSettingDialog sends it on confirm.
        restWeekArray = StringUtils.splitString(Account.getInstance().getRestWeek());
        // Must come before refreshUserInfo, registerStatusReceiver and showInteractDotFromArgs,
        // because all three write to fields that bindViews assigns.
        bindViews(view);
        refreshUserInfo();
        registerStatusReceiver();
        // Reads the "type" integer from the fragment arguments. getArguments() must return a
        // bundle here, or the call below fails with a NullPointerException.
        showInteractDotFromArgs();
        guideShown = SharePref.getInstance().getBoolean(PREF_GUIDE);
        // The global layout callback fires on every layout pass and is never removed.
        // showTipsDialog runs its body only while guideShown is false. Waiting for layout means
        // scoreText has real positions and a real height when the overlay arrow is placed.
        changeRoleIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTipsDialog();
            }
        });
        // throttleFirst lets through only the first click in each 500 ms window. Taps at 0, 300
        // and 600 ms open the score page at 0 and 600 ms; the tap at 300 ms is dropped.
        subscriptions.add(RxView.clicks(scoreText).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(SimpleWebActivity.getStartIntent(getContext(), NetworkBase.getDOMAIN() + "index.php?r=/userScore/Index&uid=" + Account.getInstance().getUid()));
            }
        }));

        // Syncs the online status and the rest switch from cached Account values before any remote
        // data arrives.
        checkAutoSleepNetwork();
        // Backdating makes the next fetchUserStatusFromRemote pass both of its time checks. The
        // value is positive, and at least 60 seconds have passed since it.
        lastStatusFetchTime = System.currentTimeMillis() - 61 * 1000;
        // Sub accounts never ask the server for status here or in onResume.
        if (!Account.getInstance().isSub()) {
            fetchUserStatusFromRemote();
        }
        // Assigned after every other setup step, so the picker starts with the default options.
        statusOptions = defaultStatusOptions;
    }

    /**
     * Non-beginner listeners get the listener option set; everyone else gets the default set. The
     * label text depends only on isJack.
     */
    private void updateRestLabel() {
        if (Account.getInstance().isListener() && !Account.getInstance().isJack()) {
            statusOptions = listenerStatusOptions;
        } else {
            statusOptions = defaultStatusOptions;
        }
        restLabelText.setText(Account.getInstance().isJack() ? "休息时间设置" : "高峰/休息时间设置");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the survey click and showTipsDialog would see a null host reference.
        mainActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-renders everything each time the fragment starts, so changes made on other screens
        // appear on return.
        refreshUserInfo();
        updateCountBadges();
        // Clears a check-in flag from an earlier day. The flag is only cleared when the stored day
        // differs from today's day of month. This runs after refreshUserInfo has drawn the sign-in
        // button, so the cleared flag shows on the button at the next refreshSignInButton call.
        if (SharePref.getInstance().getBoolean("checkInType")) {
            String time = SharePref.getInstance().getString("checkInTime");
            if (!TextUtils.isEmpty(time)) { //signInTime不为空，即之前签到过
                String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
                if (!currentTime.equals(time)) { //判断与上一次签到是否在同一天内
                    SharePref.getInstance().setBoolean("checkInType", false);
                }
            }
        }
        // Ordinary users and sub accounts cannot set order status or rest time, so both rows are
        // removed from the layout.
        if (MessageUidHelper.isNormalType(Account.getInstance().getType()) || Account.getInstance().isSub()) {
            restTimeLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
        } else {
            restTimeLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
        }

        // Undoes the apply-VIP dot that bindViews showed for listeners once the cover-dot flag has
        // been stored.
        if (SharePref.getInstance().getBoolean("action_hide_cover_red_dot") && Account.getInstance().isListener()) {
            applyVipRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the fetch in onViewCreated, the 60-second throttle turns first creation into
        // a single request. onViewCreated stamps the time, and an onResume a moment later returns
        // early.
        if (!Account.getInstance().isSub()) {
            fetchUserStatusFromRemote();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }

    /**
     * Builds a time-range picker with a custom header showing the weekday mode and the chosen
     * range. Confirm sends type "1" with the picked times, stripped by TimeUtils.removeChar, and
     * with the weekday array joined by "_". Cancel unchecks the auto-rest box without firing its
     * listener.
     */
    private void showTimeSettingDialog() {
        String startTime = Account.getInstance().getRestStartTime();
        String endTime = Account.getInstance().getRestEndTime();
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_time_bsucket, null);
        TextView tv_tips = (TextView) layout.findViewById(R.id.tv_tips);
        // Kept in a field so showWeekSelectDialog can update the mode text after the weekdays
        // change.
        restModeText = (TextView) layout.findViewById(R.id.tv_mode);
        restModeText.setText(TimeUtils.getWeekState(Account.getInstance().getRestWeek()));
        final TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
        tv_time.setText(TimeUtils.buildTime(startTime, endTime));
        restModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekSelectDialog();
            }
        });
        // Separate arrays are built for the start wheel and the end wheel.
        String[] timeData1 = TimeUtils.getPickerData();
        String[] timeData2 = TimeUtils.getPickerData();
        final TimePickerWindow pv = new TimePickerWindow(getActivity(), new TimePickerWindow.Callback() {
            @Override
            public void onCancel() {
                // Reverts the optimistic check. The listener is removed around setChecked so that
                // unchecking does not send an "off" request.
                autoSleepCheckBox.setOnCheckedChangeListener(null);
                autoSleepCheckBox.setChecked(false);
                autoSleepCheckBox.setOnCheckedChangeListener(autoSleepListener);
            }

            @Override
            public void onConfirm(TimePickerWindow timePickerView, String start, String end) {
                start = TimeUtils.removeChar(start);
                String end1 = TimeUtils.removeChar(end);
                updateRestTime("1", start, end1, StringUtils.parseString(restWeekArray,"_"));
                // The window is dismissed only after the request starts. The result arrives later
                // in updateRestTime's subscriber.
                timePickerView.dismiss();
            }

        }, timeData1, timeData2, true).setSubtitle("");
        String title = getResources().getString(R.string.select_time);
        // Each wheel listener rebuilds the preview text from both current picks, so moving either
        // wheel updates the shown range.
        pv.setTitleText(title).setCustomView(layout).setPickerListeners(new PickerView.PickerListener() {
            @Override
            public void onSelected(int Id) {
                tv_time.setText(TimeUtils.buildTime(TimeUtils.removeChar(pv.getStartTime()), TimeUtils.removeChar(pv.getEndTime())));
            }
        }, new PickerView.PickerListener() {
            @Override
            public void onSelected(int Id) {
                tv_time.setText(TimeUtils.buildTime(TimeUtils.removeChar(pv.getStartTime()), TimeUtils.removeChar(pv.getEndTime())));
            }
        }).setStartIndex(TimeUtils.getIndexByStr(TimeUtils.addCharByIndex(startTime, 2))).setEndIndex(TimeUtils.getIndexByStr(TimeUtils.addCharByIndex(endTime, 2))).setCancelable(false);
        // Anchored to the host activity's content root, so getActivity() must not be null here.
        pv.show(getActivity().findViewById(android.R.id.content));
    }


    /**
     * Shows seven day checkboxes mapped to restWeekArray indexes 0 to 6, Monday first. Submit
     * refuses an empty selection and otherwise updates the mode text. Cancel keeps edits already
     * made, unless no day is selected, in which case the array is rebuilt from an empty string.
     */
    private void showWeekSelectDialog() {
        final AlertDialog timeDialog = new AlertDialog.Builder(getActivity(), R.style.DialogStyle).create();
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_seslecter_day, null);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an all-unselected array is reset. Partial edits made before cancel stay in
                // restWeekArray.
                if (StringUtils.selectNon(restWeekArray)) {
                    restWeekArray = StringUtils.splitString("");
                    if (restModeText != null) {
                        restModeText.setText(TimeUtils.getWeekState(""));
                    }
                }
                timeDialog.dismiss();
            }
        });
        layout.findViewById(R.id.tv_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day selected, a toast is shown and the dialog stays open, because
                // dismiss is only in the else branch.
                if (StringUtils.selectNon(restWeekArray)) {
                    ToastUtils.show("");
                } else {
                    if (restModeText != null) {
                        restModeText.setText(TimeUtils.getWeekState(StringUtils.parseString(restWeekArray, "_")));
                    }
                    timeDialog.dismiss();
                }
            }
        });
        final CheckBox cbMondy = (CheckBox) layout.findViewById(R.id.cb_1);
        final CheckBox cbTuesday = (CheckBox) layout.findViewById(R.id.cb_2);
        final CheckBox cbWednesday = (CheckBox) layout.findViewById(R.id.cb_3);
        final CheckBox cbThursday = (CheckBox) layout.findViewById(R.id.cb_4);
        final CheckBox cbFriday = (CheckBox) layout.findViewById(R.id.cb_5);
        final CheckBox cbSaturday = (CheckBox) layout.findViewById(R.id.cb_6);
        final CheckBox cbSunday = (CheckBox) layout.findViewById(R.id.cb_7);
        CheckBox[] checkBoxes = new CheckBox[]{cbMondy, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday, cbSunday};
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // weekTemp is the same array object as restWeekArray, so each toggle writes
                    // straight into the field. The assignment at the end stores the same reference
                    // again.
                    String[] weekTemp = restWeekArray;
                    switch (buttonView.getId()) {
                        case R.id.cb_1:
                            if (isChecked) {
                                weekTemp[0] = "1";
                            } else {
                                weekTemp[0] = "0";
                            }
                            break;
                        case R.id.cb_2:
                            if (isChecked) {
                                weekTemp[1] = "1";
                            } else {
                                weekTemp[1] = "0";
                            }
                            break;
                        case R.id.cb_3:
                            if (isChecked) {
                                weekTemp[2] = "1";
                            } else {
                                weekTemp[2] = "0";
                            }
                            break;
                        case R.id.cb_4:
                            if (isChecked) {
                                weekTemp[3] = "1";
                            } else {
                                weekTemp[3] = "0";
                            }
                            break;
                        case R.id.cb_5:
                            if (isChecked) {
                                weekTemp[4] = "1";
                            } else {
                                weekTemp[4] = "0";
                            }
                            break;
                        case R.id.cb_6:
                            if (isChecked) {
                                weekTemp[5] = "1";
                            } else {
                                weekTemp[5] = "0";
                            }
                            break;
                        case R.id.cb_7:
                            if (isChecked) {
                                weekTemp[6] = "1";
                            } else {
                                weekTemp[6] = "0";
                            }
                            break;
                    }
                    restWeekArray = weekTemp;
                }
            });
            // The listener is attached before setChecked, so these first calls also run it and
            // write the same "1" or "0" back into the array.
            if ("1".equals(restWeekArray[i])) {
                checkBoxes[i].setChecked(true);
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
        // Zero padding lets the custom layout fill the dialog. Making it non-cancelable forces a
        // choice between the two buttons.
        timeDialog.setView(layout, 0, 0, 0, 0);
        timeDialog.setCancelable(false);
        timeDialog.show();
    }

    /**
     * Sends the rest setting. type is "1" to turn it on and "0" to turn it off. A loading
     * indicator shows from subscribe until a result arrives. On a server error or a non-zero code,
     * the checkbox is set back to the opposite of the requested state, with its listener removed
     * so no second request fires.
     */
    public void updateRestTime(final String type, final String restStartTime, final String restEndTime, final String restWeek) {
        addSubscription(dataRepository.setRestTime(type, restStartTime, restEndTime, restWeek)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.e("rest-request_original", "原先状态:开始时间" + Account.getInstance().getRestStartTime() +
                                "" + Account.getInstance().getRestEndTime() + "" + Account.getInstance().getRestWeek());
                        LoadingUtil.showLoading(true, getActivity());
                    }
                })
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.showLoading(false, getActivity());
                        autoSleepCheckBox.setOnCheckedChangeListener(null);
                        // Undoes the user's toggle. For a failed "1" request the box ends up
                        // unchecked, and for a failed "0" request it ends up checked.
                        autoSleepCheckBox.setChecked(!NumberUtils.toBoolean(type));
                        autoSleepCheckBox.setOnCheckedChangeListener(autoSleepListener);
                        Log.e("rest-request_fail", "失败状态:开始时间" + restStartTime + "" + restEndTime + "" + restWeek);
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        if (object.optInt("code") == 0) {
                            Account account = Account.getInstance();
                            boolean open = NumberUtils.toBoolean(type);
                            account.setRestOn(open);
                            // Start, end and week are stored only when turning rest on. Turning it
                            // off keeps the old values and only clears restOn.
                            if (open) {
                                account.setRestStartTime(restStartTime);
                                account.setRestEndTime(restEndTime);
                                account.setRestWeek(restWeek);
                                String status = "";
                                // The response may carry a new isOnline value. It is applied only
                                // when present and non-empty, so a missing value keeps the current
                                // online state.
                                if (object.optJSONObject("data") != null) {
                                    status = object.optJSONObject("data").optString("isOnline");
                                }
                                if (!TextUtils.isEmpty(status)) {
                                    account.setOnline(status);
                                }
                            }
                            // Re-renders the switch and its summary from the updated Account.
                            refreshRestSwitch();
                            Log.e("rest-request_success", "成功状态:开始时间" + restStartTime + "" + restEndTime + "" + restWeek);
                            ToastUtils.show(object.optString("msg"));
                        } else {
                            ToastUtils.show(object.optString("msg"));
                            autoSleepCheckBox.setOnCheckedChangeListener(null);
                            autoSleepCheckBox.setChecked(!NumberUtils.toBoolean(type));
                            autoSleepCheckBox.setOnCheckedChangeListener(autoSleepListener);
                        }
                        // Runs after both code branches. Together with onError, this hides the
                        // loading indicator on every outcome.
                        LoadingUtil.showLoading(false, getActivity());
                    }
                }));
    }

    /**
     * Adds three per-user counters stored as strings under uid-prefixed keys, and shows the
     * interaction dot when the sum is above zero. For like "2", comment empty and fans "1", the
     * sum is 3 and the dot shows. Stored text that is not a number makes Integer.parseInt throw.
     */
    private void updateCountBadges() {
        int likeNum = 0;
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(Account.getInstance().getUid() + "like_count"))) {
            likeNum = Integer.parseInt(SharePref.getInstance().getString(Account.getInstance().getUid() + "like_count"));
            CrashReporter.log("likeNum" + likeNum);
        }

        int commentNum = 0;
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(Account.getInstance().getUid() + "comment_count"))) {
            commentNum = Integer.parseInt(SharePref.getInstance().getString(Account.getInstance().getUid() + "comment_count"));
            CrashReporter.log("commentNum" + commentNum);
        }

        int fansNum = 0;
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(Account.getInstance().getUid() + "fans_count"))) {
            fansNum = Integer.parseInt(SharePref.getInstance().getString(Account.getInstance().getUid() + "fans_count"));
            CrashReporter.log("fansNum" + fansNum);
        }

        int interactNum = likeNum + commentNum + fansNum;
        if (interactNum > 0) {
            interactRedDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            interactRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up each view, sets this fragment as the click handler for the entries routed through
     * onClick, and sets starting red-dot states from SharePref. scrollView is assigned here, so
     * smoothTop and the switch-account callback depend on this having run.
     */
    private void bindViews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.sv_root);
        surveyLayout = (LinearLayout) view.findViewById(R.id.ll_survey);
        TextView activityText = (TextView) view.findViewById(R.id.tv_activity_text);
        // Banner text comes from static AppApplication fields. The row shows only when haveActive
        // is exactly "1".
        activityText.setText(TextUtils.isEmpty(AppApplication.activeText) ? "" : AppApplication.activeText);
        TextView activityTitle = (TextView) view.findViewById(R.id.tv_activity_title);
        activityTitle.setText(TextUtils.isEmpty(AppApplication.activeTitle) ? "" : AppApplication.activeTitle);
        surveyLayout.setVisibility("1".equals(AppApplication.haveActive) ? View.VISIBLE : View.GONE);
        surveyLayout.setOnClickListener(this);
        estimateText = (TextView) view.findViewById(R.id.tv_estimate);
        estimateText.setOnClickListener(this);
        headView = (ImageView) view.findViewById(R.id.iv_head);
        headView.setOnClickListener(this);
        idText = (TextView) view.findViewById(R.id.guohao_tv);
        idText.setText(Account.getInstance().getUid());

        nameText = (TextView) view.findViewById(R.id.name_tv);
        /**评分*/
        scoreText = (TextView) view.findViewById(R.id.score_num_tv);
        scoreboardLayout = (FrameLayout) view.findViewById(R.id.scoreboard_ll);
        beginnerBadge = (ImageView) view.findViewById(R.id.beginner_badge_iv);
        homeIcon = (ImageView) view.findViewById(R.id.iv_mine_home);
        fansNumText = (TextView) view.findViewById(R.id.fans_num);
        view.findViewById(R.id.fans_btn).setOnClickListener(this);
        focusNumText = (TextView) view.findViewById(R.id.focus_num);
        view.findViewById(R.id.focus_btn).setOnClickListener(this);
        visitorNumText = (TextView) view.findViewById(R.id.fangke_num);
        view.findViewById(R.id.fangke_btn).setOnClickListener(this);
        penRedDot = (TextView) view.findViewById(R.id.tv_edit_red_dot);

        ((ImageView) view.findViewById(R.id.iv_edit)).setOnClickListener(this);
        changeRoleIcon = (ImageView) view.findViewById(R.id.iv_change_role);
        changeRoleIcon.setOnClickListener(this);

        levelText = (TextView) view.findViewById(R.id.tv2level2);
        certificationLabel = (TextView) view.findViewById(R.id.weirenzheng_label);
        listenerLabel = (TextView) view.findViewById(R.id.listener_label);
        listenerButton = (LinearLayout) view.findViewById(R.id.listener_btn);
        generalizeText = (TextView) view.findViewById(R.id.tv_generalize);
        inviteListenerText = (TextView) view.findViewById(R.id.tv_invite_listener);
        inviteListenerText.setOnClickListener(this);
        listenerButton.setOnClickListener(this);
        applyVipRedDot = view.findViewById(R.id.red_dot_apply_vip_tv);
        // Two separate rules can show the apply-VIP dot. The first covers users without a mobile
        // number who have not dismissed the guide; the second covers listeners who have not stored
        // the cover-dot flag.
        if (!SharePref.getInstance().getBoolean(PREF_GUIDE_APPLY_VIP)) {
            if (TextUtils.isEmpty(Account.getInstance().getMobile())) {
                applyVipRedDot.setVisibility(View.VISIBLE);
            }
        }
        if (!SharePref.getInstance().getBoolean("action_hide_cover_red_dot") && Account.getInstance().isListener()) {
            applyVipRedDot.setVisibility(View.VISIBLE);
        }
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        moneyText.setOnClickListener(this);
        interactRedDot = (TextView) view.findViewById(R.id.tv_interact_red_dot);
        view.findViewById(R.id.tv_interact).setOnClickListener(this);
        view.findViewById(R.id.tv_order).setOnClickListener(this);
        view.findViewById(R.id.tv_activity).setOnClickListener(this);
        view.findViewById(R.id.tv_coupon).setOnClickListener(this);
        view.findViewById(R.id.tv_about_us).setOnClickListener(this);
        view.findViewById(R.id.tv_gift).setOnClickListener(this);
        view.findViewById(R.id.tv_post).setOnClickListener(this);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);
        view.findViewById(R.id.suggestion_feedback_btn).setOnClickListener(this);
        view.findViewById(R.id.setting_btn).setOnClickListener(this);
        view.findViewById(R.id.tv_recharge).setOnClickListener(this);
        settingRedDot = view.findViewById(R.id.red_dot_setting_tv);
        if (!SharePref.getInstance().getBoolean(PREF_GUIDE_SETTING)) {
        }
        view.findViewById(R.id.kefu_btn).setOnClickListener(this);
        signInRedDot = (TextView) view.findViewById(R.id.tv_sign_in_red_dot);
        signInText = (TextView) view.findViewById(R.id.tv_sign_in);
        signInText.setOnClickListener(this);

        restTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_rest_time);
        restTimeLayout.setOnClickListener(this);
        statusLayout = (RelativeLayout) view.findViewById(R.id.rl_status);
        statusLayout.setOnClickListener(this);
        orderStatusText = (TextView) view.findViewById(R.id.tv_order_status);
        restTimeText = (TextView) view.findViewById(R.id.tv_rest_time);
        restLabelText = (TextView) view.findViewById(R.id.tv_rest_label);
        autoSleepCheckBox = (CheckBox) view.findViewById(R.id.auto_sleep_cb);
        autoSleepCheckBox.setOnCheckedChangeListener(autoSleepListener);

        assistantView = view.findViewById(R.id.tv_assistant);
        assistantView.setOnClickListener(this);
        listenerServiceLayout = (LinearLayout) view.findViewById(R.id.ll_listener_service);
        listenerServiceLayout.setOnClickListener(this);
        listenerServiceRedDot = (ImageView) view.findViewById(R.id.iv_red_dot_listener_service);
        // Needs listenerServiceRedDot, which is bound on the line before.
        refreshListenerServiceDot();
        promotionText = (TextView) view.findViewById(R.id.tv_promotion);
        promotionText.setOnClickListener(this);
        internshipLayout = (LinearLayout) view.findViewById(R.id.ll_internship_task);
        internshipLayout.setOnClickListener(this);
        internshipRedDot = (ImageView) view.findViewById(R.id.iv_red_dot_internship);

        organizationLayout = view.findViewById(R.id.ll_organization);
        organizationLayout.setOnClickListener(this);
        organizationText = (TextView) view.findViewById(R.id.tv_organization);
        organizationPrompt = view.findViewById(R.id.ll_organization_prompt);
        memberText = (TextView) view.findViewById(R.id.tv_member);
        memberLayout = (FrameLayout) view.findViewById(R.id.member_ll);
        memberRedDot = view.findViewById(R.id.iv_red_dot_member);
        // The first tap while the dot is visible hides it and stores PREF_GUIDE_MEMBER. Later taps
        // only open the member center page.
        memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberRedDot.getVisibility() == View.VISIBLE) {
                    memberRedDot.setVisibility(View.GONE);
                    SharePref.getInstance().setBoolean(PREF_GUIDE_MEMBER, true);
                }
                startActivity(SimpleWebActivity.getStartIntent(getContext(), SimpleWebActivity.WebUrls.MEMBER_CENTER));
            }
        });
        aboutUsRedDot = view.findViewById(R.id.iv_about_us_red);

        collectNumText = (TextView) view.findViewById(R.id.collect_tv_num);
        updateCollectTotal();
        view.findViewById(R.id.collect_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CollectionActivity.class));
            }
        });
        view.findViewById(R.id.tv_normal_question).setOnClickListener(this);
        newCustomerText = (TextView) view.findViewById(R.id.tv_new_customer_system);
        // The phone view is looked up only when a number is stored, so servicePhoneText stays null
        // when the preference is empty.
        String phone = SharePref.getInstance().getString("pref_service_phone");
        if (!TextUtils.isEmpty(phone)) {
            servicePhoneText = (TextView) view.findViewById(R.id.service_phone_tv);
            servicePhoneText.setText(phone);
        }
    }

    private void updateCollectTotal() {
        // An empty total leaves the previous text in place instead of clearing it.
        String collectNum = Account.getInstance().getLoginBean().getCollectTotal();
        if (!TextUtils.isEmpty(collectNum)) {
            collectNumText.setText(collectNum);
        }
    }

    /**
     * Re-renders the screen from Account and SharePref: header counts, listener rows, avatar,
     * sign-in button, scoreboard, internship, member, about-us dot, new-customer row, collections,
     * rest switch, order status and share row. It is called from onViewCreated, onStart, the
     * result for request 100, several broadcasts and the remote status fetch.
     */
    private void refreshUserInfo() {
        isRefreshed = false;
        penRedDot.setVisibility(SharePref.getInstance().getBoolean("isAlreadyMinePen") ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(Account.getInstance().getUsername())) {
            nameText.setText(Account.getInstance().getUsername());
            idText.setText(Account.getInstance().getUid());
            fansNumText.setText(Account.getInstance().getFansTotal() + "");
            visitorNumText.setText(Account.getInstance().getVisitorNum() + "");
            focusNumText.setText(Account.getInstance().getFocuTotal() + "");
        } else {
            nameText.setText(Account.getInstance().getUsername());
            idText.setText(Account.getInstance().getUid());
            fansNumText.setText(Account.getInstance().getFansTotal() + "");
            visitorNumText.setText(Account.getInstance().getVisitorNum() + "");
            focusNumText.setText(Account.getInstance().getFocuTotal() + "");
        }
        refreshListenerVisibility();
        refreshHeadPortrait();
        refreshSignInButton();

        // Only non-sub listener types see the score board and the invite entry.
        if (MessageUidHelper.isListenerType(Account.getInstance().getType()) && !Account.getInstance().isSub()) {
            scoreboardLayout.setVisibility(View.VISIBLE);
            // A negative score leaves the previous text unchanged.
            if (Account.getInstance().getLevelScore() >= 0) {
                scoreText.setText(Account.getInstance().getLevelScore() + "");
            }
            // Beginners get the badge and the home icon is hidden. The non-beginner branch does
            // not make the home icon visible again.
            if (Account.getInstance().isJack()) {
                beginnerBadge.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.INVISIBLE);
            } else {
                beginnerBadge.setVisibility(View.INVISIBLE);
            }
            inviteListenerText.setVisibility(View.VISIBLE);
        } else {
            inviteListenerText.setVisibility(View.GONE);
            scoreboardLayout.setVisibility(View.GONE);
            beginnerBadge.setVisibility(View.INVISIBLE);
        }

        internshipLayout.setVisibility(Account.getInstance().isJack() ? View.VISIBLE : View.GONE);
        internshipRedDot.setVisibility(SharePref.getInstance().getBoolean(PREF_CLICKED_INTERNSHIP) ? View.GONE : View.VISIBLE);
        // Sub accounts lose the member row. For others, the member dot follows PREF_GUIDE_MEMBER.
        if (Account.getInstance().isSub()) {
            memberLayout.setVisibility(View.GONE);
            memberRedDot.setVisibility(View.GONE);
        } else {
            memberLayout.setVisibility(View.VISIBLE);
            if (!SharePref.getInstance().getBoolean(PREF_GUIDE_MEMBER)) {
                memberRedDot.setVisibility(View.VISIBLE);
            } else {
                memberRedDot.setVisibility(View.GONE);
            }
        }
        //判断是否显示每日签到
        if (Account.getInstance().isTalker() && !Account.getInstance().isSub()) {
            signInText.setVisibility(View.VISIBLE);
        } else {
            signInText.setVisibility(View.GONE);
        }
        if (AboutUsUtils.needRedDot()) {
            aboutUsRedDot.setVisibility(View.VISIBLE);
        } else {
            aboutUsRedDot.setVisibility(View.GONE);
        }
        if (Account.getInstance().isListener()) {
            newCustomerText.setVisibility(View.VISIBLE);
            newCustomerText.setOnClickListener(this);
        } else {
            newCustomerText.setVisibility(View.GONE);
        }
        updateCollectTotal();
        refreshRestSwitch();
        // When peak mode is "1", only onFastigiumChanged runs. Otherwise applyOnlineStatus renders
        // from the online flag and also writes fastigium "0" back into Account.
        if ("1".equals(Account.getInstance().getFastigium())) {
            onFastigiumChanged("1".equals(Account.getInstance().getFastigium()));
        } else {
            applyOnlineStatus("1".equals(Account.getInstance().getOnline()));
        }

        // The share row is shown to non-listeners only.
        if (Account.getInstance().isListener()) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors Account.isRestOn onto the checkbox and the summary text. The listener is removed
     * around each setChecked, so this sync never sends updateRestTime.
     */
    private void refreshRestSwitch() {
        if (Account.getInstance().isRestOn()) {
            restTimeText.setText(TimeSettingActivity.getWeekText(0x3333));
            restTimeText.setVisibility(View.VISIBLE);
            autoSleepCheckBox.setOnCheckedChangeListener(null);
            autoSleepCheckBox.setChecked(true);
            autoSleepCheckBox.setOnCheckedChangeListener(autoSleepListener);
        } else {
            restTimeText.setText("");
            restTimeText.setVisibility(View.GONE);
            autoSleepCheckBox.setOnCheckedChangeListener(null);
            autoSleepCheckBox.setChecked(false);
            autoSleepCheckBox.setOnCheckedChangeListener(autoSleepListener);
        }
    }

    /**
     * Updates the status text and stores online as "1" or "0". It also resets fastigium to "0", so
     * every call leaves the account out of peak mode.
     */
    private void applyOnlineStatus(boolean online) {
        Log.e("auotoSleepBtnStyle", "设置可接单按钮" + online);
        if (online) {
            orderStatusText.setText("");
        } else {
            orderStatusText.setText("");
        }
        Account.getInstance().setOnline(online ? "1" : "0");
        Account.getInstance().setFastigium("0");
    }

    private void onFastigiumChanged(boolean fastigium) {
    }

    /**
     * For non-sub listener types with a stored rest week, caches the split week and re-renders
     * order status and the rest switch from Account. It does nothing before injection or when the
     * rest week is empty.
     */
    public void checkAutoSleepNetwork() {
        if (dataRepository == null) {
            return;
        }
        if (MessageUidHelper.isListenerType(Account.getInstance().getType()) && !Account.getInstance().isSub()) {
            if (!TextUtils.isEmpty(Account.getInstance().getRestWeek())) {
                cachedRestWeek = StringUtils.splitString(Account.getInstance().getRestWeek());
                // The online flag is only applied when not in peak mode, because applyOnlineStatus
                // would reset the peak flag.
                if (!"1".equals(Account.getInstance().getFastigium()))
                    applyOnlineStatus("1".equals(Account.getInstance().getOnline()));
                onFastigiumChanged("1".equals(Account.getInstance().getFastigium()));
                refreshRestSwitch();
            }
        }
    }

    /**
     * Checked-in users get a disabled button with no icon; otherwise the button is enabled and
     * shows the sign-in drawable. It returns early once the fragment is detached, because
     * getResources would then fail.
     */
    private void refreshSignInButton() {
        if (isDetached()) {
            return;
        }
        final boolean checkInType = SharePref.getInstance().getBoolean("checkInType");
        String signInTime;
        Drawable signDrawable;
        if (checkInType) {
            signInTime = "";
            signDrawable = null;
            signInText.setTextColor(Color.parseColor(""));
            signInText.setEnabled(false);
        } else {
            signInTime = "";
            signDrawable = getResources().getDrawable(R.drawable.icon_mine_sign);
            signInText.setEnabled(true);
            signInText.setTextColor(Color.parseColor(""));
        }
        PicUtils.setCompoundDrawables(signInText, signDrawable, null, null, null);
        signInText.setText(signInTime);
    }

    private void refreshHeadPortrait() {
        // Loads the user's own round avatar into headView, keyed by uid.
        PicUtils.updateSelfCircleHead(headView, 2, Account.getInstance().getUid());
    }

    /**
     * Shows the listener-service and promotion rows only for listeners. For non-sub accounts, it
     * sets the organization entry from the store status: 0 sets the label, 1 shows the prompt, and
     * 2 or 3 set the label. Any other status leaves the label as it was.
     */
    private void refreshListenerVisibility() {
        Account acc = Account.getInstance();
        listenerServiceLayout.setVisibility(acc.isListener() ? View.VISIBLE : View.GONE);
        promotionText.setVisibility(acc.isListener() ? View.VISIBLE : View.GONE);
        if (acc.isSub()) {
            organizationLayout.setVisibility(View.GONE);
        } else {
            organizationLayout.setVisibility(View.VISIBLE);
            // The prompt is reset before the switch, so only status 1 shows it.
            organizationPrompt.setVisibility(View.INVISIBLE);
            switch (Account.getInstance().getStoreInfoBean().getStoreStatus()) {
                case 0:
                    organizationText.setText("");
                    break;
                case 1:
                    organizationPrompt.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                    organizationText.setText("");
                    if (!TextUtils.isEmpty(Account.getInstance().getStoreName())) {
                    }
                    break;
            }
        }


        if ((acc.getUid() != null && acc.getUid().equals(acc.getSubuid()))
                || "0".equals(acc.getSubuid())) {
            assistantView.setVisibility(View.GONE);
        } else if (!"0".equals(acc.getSubuid()) && "0".equals(acc.getLoginBean().isMaster) && "0".equals(acc.getSubtype())) {
            assistantView.setVisibility(View.GONE);
        } else {
            // Only this branch hides listenerButton, and nothing in this method makes it visible
            // again.
            listenerButton.setVisibility(View.GONE);
            assistantView.setVisibility(View.GONE);
        }
        if (!MessageUidHelper.isListenerType(acc.getType())) {
            assistantView.setVisibility(View.GONE);
        }

        // Hidden first. For non-type-"1" accounts, refreshApplyingHint may show it again while an
        // application is pending.
        certificationLabel.setVisibility(View.GONE);
        if ("1".equals(acc.getType())) {
            listenerLabel.setText(String.valueOf(""));
            acc.setType("1");
        } else {
            listenerLabel.setText(String.valueOf(""));
            refreshApplyingHint();
        }
    }

    /**
     * The null and isShowing check keeps repeated taps from stacking dialogs. Confirming switches
     * to the stored sub uid and token; on success, the page scrolls to the top.
     */
    private void showSwitchAccountDialog() {
        if (statusDialog == null || !statusDialog.isShowing()) {
            statusDialog = new AlertDialog.Builder(getActivity()).setTitle("无法申请倾听者").setMessage("切换至主角色才能申请倾听者，是否切换？").setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Account.getInstance().changeAccount(getActivity(), Account.getInstance().getSubuid(), Account.getInstance().getSubToken(), new Account.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            scrollView.smoothScrollTo(0, 0);
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                }
            }).setNegativeButton("", null).setCancelable(false).show();
        }
    }

    private void refreshApplyingHint() {
        Account acc = Account.getInstance();
        // The label is only made visible here. Hiding it is left to refreshListenerVisibility,
        // which always hides it first.
        if (acc.isApplying()) {
            certificationLabel.setVisibility(View.VISIBLE);
            certificationLabel.setText("预计12小时内完成审核");
        }
    }

    /**
     * Posts uid and isOnline as "1" or "0" to SET_ONLINE with no loading indicator. Success
     * applies the state locally; failure shows the server message when there is one.
     */
    private void postOnlineStatus(final boolean online) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("isOnline", online ? "1" : "0");
        new HttpClient().postAsync(getActivity(), HttpUrl.SET_ONLINE, params, new HttpCallback() {


            @Override
            protected void onSuccess(JSONObject object) {
                Log.e("service_status_request_success", "发送的接单状态" + online + "");
                applyOnlineStatus(online);
            }

            @Override
            protected void onFailure(Throwable e, String msgCode, String msgResult) {
                Log.e("service_status_request_failure", "发送的接单状态" + online + "");
                if (!TextUtils.isEmpty(msgResult)) {
                    ToastUtils.show(msgResult);
                }
            }
        });
    }

    /**
     * Same request as postOnlineStatus, but with a loading indicator. Success also turns auto rest
     * off before applying the status, so a manual status choice cancels the rest schedule.
     */
    private void postOnlineStatusWithDialog(final boolean online) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("isOnline", online ? "1" : "0");
        LoadingUtil.showLoading(true, getContext());
        new HttpClient().postAsync(getActivity(), HttpUrl.SET_ONLINE, params, new HttpCallback() {


            @Override
            protected void onSuccess(JSONObject object) {
                LoadingUtil.showLoading(false, getContext());
                Log.e("service_status_request_success", "发送的接单状态" + online + "" + orderStatusText.getText().toString());
                Account.getInstance().setRestOn(false);
                refreshRestSwitch();
                applyOnlineStatus(online);
            }

            @Override
            protected void onFailure(Throwable e, String msgCode, String msgResult) {
                LoadingUtil.showLoading(false, getContext());
                Log.e("service_status_request_failure", "发送的接单状态" + online + "" + orderStatusText.getText().toString());
                if (!TextUtils.isEmpty(msgResult)) {
                    ToastUtils.show(msgResult);
                }
            }
        });
    }

    /**
     * 快速接单选择弹框
     */
    private void showFastServiceDialog() {
        // Confirming opens FastServiceActivity. The cancel button has no handler, so it only
        // closes the dialog.
        DialogUtil.createConfirmDialog(getActivity(), "", FAST_SERVICE_MESSAGE, FAST_SERVICE_CONFIRM, FAST_SERVICE_CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), FastServiceActivity.class));
            }
        }, null).show();
    }

    /**
     * Asks whether a fast-service audit exists. "1" goes on to requestFastigiumStatus, "0" shows
     * the fast-service dialog, and any other value does nothing. A code-0 reply must include a
     * data object, because optJSONObject("data") is dereferenced directly.
     */
    private void checkHaveAudit(final boolean action) {
        addSubscription(dataRepository.getAuditStatus().subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject object) {
                if (object.optInt("code") == 0) {
                    if ("1".equals(object.optJSONObject("data").optString("haveAudit"))) {
                        requestFastigiumStatus(action);
                    } else if ("0".equals(object.optJSONObject("data").optString("haveAudit"))) {
                        showFastServiceDialog();
                    }
                } else {
                    ToastUtils.show(object.optString("msg"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.show("");
            }
        }));
    }

    /**
     * Sends the peak-mode switch. On code 0, it turns off both the peak timer and auto rest and
     * re-renders the switch. The server message is shown for every reply, and the loading
     * indicator is hidden on both success and error.
     */
    private void requestFastigiumStatus(final boolean action) {
        addSubscription(dataRepository.setFastigium(action)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LoadingUtil.showLoading(true, getContext());
                    }
                }).
                        subscribe(new Action1<MessageWrapper>() {
                            @Override
                            public void call(MessageWrapper messageJoinSetMessageWrapper) {
                                if (messageJoinSetMessageWrapper.getCode() == 0) {
                                    onFastigiumChanged(action);
                                    Account.getInstance().setFastigiumTimeOn(false);
                                    Account.getInstance().setRestOn(false);
                                    refreshRestSwitch();
                                }
                                ToastUtils.show(messageJoinSetMessageWrapper.getMsg());
                                LoadingUtil.showLoading(false, getContext());
                            }
                        }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingUtil.showLoading(false, getContext());
                        ToastUtils.show("");
                    }
                }));
    }

    /**
     * Used only by the avatar click to ignore taps within 2000 ms of the last accepted one. With a
     * tap at 0 and another at 1500 ms, only the first opens; a tap at 2100 ms opens again.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each case opens one screen, web page or dialog, some with
        // analytics tracking or red-dot clearing. Ids not listed do nothing.
        switch (v.getId()) {
            case R.id.iv_head:
                if (System.currentTimeMillis() - lastClickTime >= 2000) {
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(getActivity(), NewZoneActivity.class);
                    intent.putExtra("uid", Account.getInstance().getUid());
                    startActivity(intent);
                }
                break;
            case R.id.tv_estimate:
                BinGoUtils.getInstances().track("portal_comment", "my_comment");
                getActivity().startActivity(ReceiveEvaluateActivity.getStratIntent(getContext(), MessageUidHelper.isListenerType(Account.getInstance().getType())));
                break;
            case R.id.tv_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.tv_money:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.tv_gift:
                BinGoUtils.getInstances().track("portal_mine_click", "mine_gift");
                // Type "1" accounts see their received gifts and leave the case early; all others
                // go to GainMyGiftActivity.
                if ("1".equals(Account.getInstance().getType())) {
                    startActivity(GiftActivity.getStartIntent(getActivity(), Account.getInstance().getUid()));
                    break;
                }
                Intent giftIntent = new Intent(getActivity(), GainMyGiftActivity.class);
                getActivity().startActivity(giftIntent);
                break;
            case R.id.tv_assistant:
                startActivity(new Intent(getActivity(), MyZhuLiActivity.class));
                break;
            case R.id.ll_internship_task:
                startActivity(SimpleWebActivity.getStartIntent(getActivity(), "", NetworkBase.getDOMAIN() + "html/jackaroo/index.html?uid=" + Account.getInstance().getUid(), SimpleWebActivity.SKIP_TYPE.TYPE_UPGRADE, ""));
                // The dot is hidden right away and the flag is stored, so refreshUserInfo keeps it
                // hidden.
                internshipRedDot.setVisibility(View.GONE);
                SharePref.getInstance().setBoolean(PREF_CLICKED_INTERNSHIP, true);
                break;
            case R.id.ll_organization:
                BinGoUtils.getInstances().track("portal_mine_click", "mine_workroom");
                // Routes by store status: 0 opens join or create depending on listener status, 1
                // only shows a toast, 2 opens the work room, and 3 opens the store space for the
                // stored id.
                switch (Account.getInstance().getStoreInfoBean().getStoreStatus()) {
                    case 0:
                        if (Account.getInstance().isListener() && !Account.getInstance().isJack()) {
                            startActivity(new Intent(getActivity(), JoinWorkRoomActivity.class));
                        } else {
                            startActivity(SimpleWebActivity.getStartIntent(getActivity(), NetworkBase.getDOMAIN() + "html/studio/create.html"));
                        }
                        break;
                    case 1:
                        ToastUtils.show("");
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), WorkRoomActivity.class));
                        break;
                    case 3:
                        startActivity(WorkRoomSpaceActivity.newInent(getActivity(), Account.getInstance().getStoreId()));
                        break;
                }
                break;

            case R.id.rl_status: {
                // The current status text is passed so the picker can preselect it.
                showStatusPicker(orderStatusText.getText().toString());
                break;
            }

            case R.id.focus_btn:
                startActivity(MyConcernActivity.newStartIntent(getContext(), null));
                break;
            case R.id.tv_sign_in:
                signIn();
                break;
            case R.id.iv_change_role:
                Intent changeRole = new Intent(getActivity(), RoleActivity.class);
                changeRole.putExtra("uid", Account.getInstance().getUid());
                startActivityForResult(changeRole, 4);
                break;
            case R.id.iv_edit:
                // The pen dot flag is stored before launch. A RESULT_OK for request 100 triggers
                // refreshUserInfo, which then hides the dot.
                SharePref.getInstance().setBoolean("isAlreadyMinePen", true);
                startActivityForResult(new Intent(getActivity(), MineCenterActivity.class), 100);
                break;
            case R.id.fans_btn:
                startActivity(new Intent(getActivity(), MyFansActivity.class));
                break;
            case R.id.fangke_btn:
                startActivity(VisitorListActivity.getStartIntent(getContext(), null));
                break;
            case R.id.tv_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.tv_coupon:
                BinGoUtils.getInstances().track("portal_mine_click", "mine_coupon");
                Intent couponIntent = new Intent(getActivity(), Coupon1Activity.class);
                getActivity().startActivity(couponIntent);
                break;
            case R.id.tv_post:
                BinGoUtils.getInstances().track("portal_mine_click", "mine_release");
                Intent mIntent = new Intent(getActivity(), MyPostActivity.class);
                mIntent.putExtra("uid", Account.getInstance().getUid());
                mIntent.putExtra("type", Account.getInstance().getType());
                startActivity(mIntent);
                break;
            case R.id.tv_interact:
                Intent mineIntent = new Intent(getActivity(), HuDongActivity.class);
                getActivity().startActivity(mineIntent);
                break;
            case R.id.tv_activity:
                BinGoUtils.getInstances().track("portal_mine_click", "mine_activity");
                startActivity(new Intent(getActivity(), HuodongActivity.class));
                break;
            case R.id.ll_share:
                if (Account.getInstance().isListener()) {
                    startActivity(SimpleWebActivity.newStartIntent(getActivity(), NetworkBase.getDOMAIN() + HttpUrl.LISTENERSHARE));
                    SharePref.getInstance().setBoolean(PREF_SHARE_LISTENER, true);
                } else {
                    startActivity(new Intent(getActivity(),FriendShareActivity.class));
                }

                break;
            case R.id.listener_btn:
                // Showing the listener screen comes first. The apply-VIP dot is only cleared for
                // non-listeners.
                showListenerSetting();
                if (!Account.getInstance().isListener() && applyVipRedDot.getVisibility() == View.VISIBLE) {
                    applyVipRedDot.setVisibility(View.GONE);
                    SharePref.getInstance().setBoolean(PREF_GUIDE_APPLY_VIP, true);
                }
                break;
            case R.id.ll_listener_service:
                startActivityForResult(new Intent(getActivity(), ListenerServiceActivity.class), listenerServiceRequestCode);
                break;
            case R.id.tv_promotion:
                startActivity(new Intent(getActivity(), GeneralizeActivity.class));
                break;
            case R.id.tv_new_customer_system:
                BinGoUtils.getInstances().track("portal_mine_click", "mine_new_customer");
                startActivity(NewCustomerSystemActivity.getStartIntent(getContext()));
                break;
            case R.id.tv_invite_listener:
                BinGoUtils.getInstances().track("portal_mine_click", "mine_share");
                ShareHelper.getInstance().share(getActivity(), getActivity().getResources().getString(R.string.share_listenet_title)
                        , ShareHelper.img_log, getActivity().getResources().getString(R.string.share_listenet_content), NetworkBase
                                .getDOMAIN() + HttpUrl.SHARE_LISTENER);
                break;
            case R.id.setting_btn:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                if (settingRedDot.getVisibility() == View.VISIBLE) {
                    settingRedDot.setVisibility(View.GONE);
                    SharePref.getInstance().setBoolean(PREF_GUIDE_SETTING, true);
                }
                break;
            case R.id.ll_survey:
                // Uses mainActivity as the context, which onDetach sets to null.
                startActivity(SimpleWebActivity.getStartIntent(mainActivity, AppApplication.activeUrl));
                break;
            case R.id.tv_about_us:
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_normal_question:
                startActivity(SimpleWebActivity.getStartIntent(getActivity(), SimpleWebActivity.WebUrls.NORMAL_QUESTION));
                break;
            case R.id.kefu_btn:
                showServicePhoneDialog();
                break;
            case R.id.suggestion_feedback_btn:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }

    /**
     * Shows the stored service phone and, on confirm, opens the dialer with it. Any exception
     * while starting the dialer is caught and printed.
     */
    private void showServicePhoneDialog() {
        DialogUtil.createConfirmDialog(getActivity(), "", SharePref.getInstance().getString("pref_service_phone") + "", "", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + SharePref.getInstance().getString("pref_service_phone")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null).show();
    }

    private String[] statusOptions;
    /**
     * Offers statusOptions with the current status preselected. In peak mode, inside the peak
     * window and with the peak timer on, or when offline inside the rest window with auto rest on,
     * the choice needs a confirm first; otherwise it is applied at once. The early return stops
     * the choice from being applied twice.
     */
    private void showStatusPicker(String option) {
        DialogUtil.createSelectDialog(getActivity(), "", statusOptions, new ItemSelectListener() {
            @Override
            public void onItemSelected(int position, final String text) {
                if (Account.getInstance().getFastigium().equals("1")) {
                    // The current time is formatted with date_Formater_3 and stripped by
                    // removeChar, so it matches the stored start and end format for isInAutoTime.
                    if (TimeUtils.isInAutoTime(StringUtils.splitString(Account.getInstance().getFastWeek()), TimeUtils.getCurrentWeekIndex(new java.util.Date()), TimeUtils.removeChar(TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.date_Formater_3)), Account.getInstance().getFastStartTime(), Account.getInstance().getFastEndTime()) && Account.getInstance().isFastigiumTimeOn()) {
                        showConfirmDialog("当前正处于高峰时段，是否关闭高峰时间设置？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applyStatusChoice(text);
                            }
                        });
                        return;
                    }
                } else {
                    if (Account.getInstance().getOnline().equals("0") && TimeUtils.isInAutoTime(StringUtils.splitString(Account.getInstance().getRestWeek()), TimeUtils.getCurrentWeekIndex(new java.util.Date()), TimeUtils.removeChar(TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.date_Formater_3)), Account.getInstance().getRestStartTime(), Account.getInstance().getRestEndTime()) && Account.getInstance().isRestOn()) {
                        showConfirmDialog("当前正处于休息时段，是否关闭休息时间设置？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applyStatusChoice(text);
                            }
                        });
                        return;
                    }
                }
                applyStatusChoice(text);
            }
        }, option).show();
    }

    /**
     * Maps the chosen label to an action. Order-taking and resting go through
     * postOnlineStatusWithDialog, and peak goes through the audit check. Any other text does
     * nothing.
     */
    private void applyStatusChoice(String status) {
        switch (status) {
            case "可接单":
                postOnlineStatusWithDialog(true);
                break;
            case "高峰期":
                checkHaveAudit(true);
                break;
            case "休息中":
                postOnlineStatusWithDialog(false);
                break;

        }
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener onConfirmClick) {
        DialogUtil.createConfirmDialog(getActivity(), "", message, "", "", onConfirmClick, null)
                .show();
    }

    /**
     * Fetches the sign-in info and continues only when isOpen is "1"; otherwise the stream
     * completes with no result and nothing is shown. The info id is then used to request the
     * sign-in packet. Errors show a toast.
     */
    private void signIn() {
        addSubscription(dataRepository
                .getSignInInfo()
                .filter(new Func1<MessageWrapper<SignInEntity>, Boolean>() {
                    @Override
                    public Boolean call(MessageWrapper<SignInEntity> signInEntityMessageWrapper) {
                        return signInEntityMessageWrapper.getData().getIsOpen().equals("1");
                    }
                })
                .flatMap(new Func1<MessageWrapper<SignInEntity>, Observable<MessageWrapper<PacketEntity>>>() {
                    @Override
                    public Observable<MessageWrapper<PacketEntity>> call(MessageWrapper<SignInEntity> signInEntityMessageWrapper) {
                        String packetId = signInEntityMessageWrapper.getData().getId();
                        return dataRepository.getSignInPacket(packetId);
                    }
                }).subscribe(new Subscriber<MessageWrapper<PacketEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.show("");
                    }

                    @Override
                    public void onNext(MessageWrapper<PacketEntity> packetEntityMessageWrapper) {
                        // The flag and today's day are stored before the response code is checked,
                        // so a non-zero code also marks today as checked in.
                        SharePref.getInstance().setBoolean("checkInType", true);
                        String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
                        SharePref.getInstance().saveString("checkInTime", currentTime);
                        refreshSignInButton();
                        final PacketEntity packetEntity = packetEntityMessageWrapper.getData();
                        if (packetEntityMessageWrapper.getCode() == 0) {
                            // The packet dialog needs a live activity and packet data; without
                            // either, a toast is shown instead.
                            if (getActivity() != null && packetEntity != null) {
                                PacketDialog packetDialog = new PacketDialog(getActivity(), packetEntity.getMoney());
                                packetDialog.show();
                            } else {
                                ToastUtils.show("");
                            }
                        } else {
                            ToastUtils.show(packetEntityMessageWrapper.getMsg());
                        }
                    }
                }));
    }

    /**
     * Type "1" opens listener settings for result 100, and type "2" only updates the label.
     * Everyone else must be on the main account: a non-master with a sub uid other than "0" gets
     * the switch-account dialog, and the rest open the listener application.
     */
    public void showListenerSetting() {
        if ("1".equals(Account.getInstance().getType())) {
            startActivityForResult(ListenerSettingsActivity.getStartIntent(getContext()), 100);
        } else if ("2".equals(Account.getInstance().getType())) {
            listenerLabel.setText(String.valueOf(""));
        } else {
            if (Account.getInstance().getMobile() != null && !Account.getInstance().getMobile().equals("")) {
                if (Account.getInstance().getLoginBean().isMaster.equals("0") && !"0".equals(Account.getInstance().getSubuid())) {
                    showSwitchAccountDialog();
                } else {
                    listenerLabel.setText(String.valueOf(""));
                    BinGoUtils.getInstances().track("portal_apply", "my_apply");
                    startActivity(ActivityApplyListener.getStartIntent(getContext()));
                }
            } else {
                if (Account.getInstance().getLoginBean().isMaster.equals("0") && !"0".equals(Account.getInstance().getSubuid())) {
                    showSwitchAccountDialog();
                } else {
                    BinGoUtils.getInstances().track("portal_apply", "my_apply");
                    listenerLabel.setText(String.valueOf(""));
                    startActivity(ActivityApplyListener.getStartIntent(getContext()));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result-code check, because the dot reflects preferences written by the
        // launched screen whatever it returned.
        if (requestCode == listenerServiceRequestCode) {
            refreshListenerServiceDot();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                refreshUserInfo();
                break;
        }
    }

    protected void refreshListenerServiceDot() {
        // The dot is hidden only when both the date-service flag and the learning-center flag are
        // true.
        boolean isClickedDate = SharePref.getInstance().getBoolean(Const.DATE_SERVICE_CLICKED)
                && SharePref.getInstance().getBoolean(Const.LEARNING_CENTER_CLICKED);
        listenerServiceRedDot.setVisibility(isClickedDate ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Inside try, because unregistering a receiver that is null or not registered throws.
        try {
            getActivity().unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void showInteractDotFromArgs() {
        Bundle args = getArguments();
        // getInt returns 0 when "type" is missing, which leaves the dot unchanged.
        int interactType = args.getInt("type");
        if (interactType != 0) {
            interactRedDot.setVisibility(View.VISIBLE);
        }
    }

    private ScrollView scrollView;

    /**
     * Receives push, login, refresh, score, rest, peak and VIP-label broadcasts from elsewhere in
     * the app; StatusReceiver handles each one.
     */
    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("push_msg");
        filter.addAction("checking");
        filter.addAction("reLogin");
        filter.addAction("refresh_mine");
        filter.addAction("hide_activity");
        filter.addAction("action_upgrade_score");
        filter.addAction("set_listener_rested");
        filter.addAction("set_listener_fastigium");
        filter.addAction("refresh_vip_labels");
        statusReceiver = new StatusReceiver();
        getActivity().registerReceiver(statusReceiver, filter);
    }

    public void showTipsDialog() {
        // Listeners get an overlay on the content root with an arrow under the score, added only
        // while the mine tab is current. Tapping it removes it and stores PREF_GUIDE. guideShown
        // is set when the overlay is added, but PREF_GUIDE is stored only on tap, so a restart
        // before the tap shows it again. Non-listeners store the flag without any overlay.
        if (!guideShown) {
            if (MessageUidHelper.isListenerType(Account.getInstance().getType())) {
                final FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_mine_guide, null);
                final ViewGroup vg = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                ImageView scoreIv = (ImageView) view.findViewById(R.id.guide_score_iv);
                FrameLayout.LayoutParams scoreParams = (FrameLayout.LayoutParams) scoreIv.getLayoutParams();
                // Left margin is scoreText's left in the window minus half the arrow's width; top
                // margin is scoreText's top within the content view, plus its height, minus 40
                // pixels. With left 300, width 60, top 500 and height 40, the margins are 270 and
                // 500.
                scoreParams.setMargins(getViewLeftInWindow(scoreText) - scoreIv.getDrawable().getIntrinsicWidth() / 2,
                        getViewTopInGroup(scoreText, vg) + scoreText.getHeight() - 40, 0, 0);
                // Only adds the overlay while the mine tab is selected. Otherwise guideShown stays
                // false and a later layout pass tries again.
                if(R.id.rb_my == mainActivity.getCurrentItem()){
                    vg.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vg.removeView(view);
                            SharePref.getInstance().setBoolean(PREF_GUIDE, true);
                        }
                    });
                    guideShown = true;
                }

            } else {
                SharePref.getInstance().setBoolean(PREF_GUIDE, true);
                guideShown = true;
            }
        }
    }

    /**
     * Adds getLeft up the parent chain until the parent is the root view. A view at 20 inside a
     * parent at 100 inside the root gives 120.
     */
    private int getViewLeftInWindow(View v) {
        if (v.getParent() == v.getRootView()) {
            return v.getLeft();
        }
        return v.getLeft() + getViewLeftInWindow((View) v.getParent());
    }

    /**
     * Adds getTop up the chain until the parent is group, so v must be inside group.
     */
    private int getViewTopInGroup(View v, ViewGroup group) {
        if (v.getParent() == group) {
            return v.getTop();
        }
        return v.getTop() + getViewTopInGroup((View) v.getParent(), group);
    }

    /**
     * Maps each registered action to a partial re-render. Pushes with a non-zero type show the
     * interaction dot, login and refresh actions re-render, and the rest and peak actions are
     * posted to statusLayout so they run after the current message.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "push_msg":
                    UMengEntity entity = (UMengEntity) intent.getSerializableExtra("UMengEntity");
                    // A missing entity or empty type counts as 0. A type that is not a number
                    // makes parseInt throw.
                    int type = (entity != null && !TextUtils.isEmpty(entity.getType())) ? Integer.parseInt(entity.getType()) : 0;
                    if (type != 0)
                        interactRedDot.setVisibility(View.VISIBLE);
                    break;

                case "checking":
                    refreshUserInfo();
                    break;
                case "reLogin":
                    refreshUserInfo();
                    // Same sequence as checkAutoSleepNetwork: the online flag is applied only
                    // outside peak mode, then peak and rest are re-rendered.
                    if (!"1".equals(Account.getInstance().getFastigium()))
                        applyOnlineStatus("1".equals(Account.getInstance().getOnline()));
                    onFastigiumChanged("1".equals(Account.getInstance().getFastigium()));
                    refreshRestSwitch();
                    break;
                case "refresh_mine":
                    if (!isRefreshed) {
                        isRefreshed = true;
                        refreshUserInfo();
                        refreshListenerVisibility();
                    }
                    // Non-listener types and sub accounts lose both rows. Listeners get them back,
                    // and their online status is applied when auto rest is off.
                    if (!MessageUidHelper.isListenerType(Account.getInstance().getType()) || Account.getInstance().isSub()) {
                        statusLayout.setVisibility(View.GONE);
                        restTimeLayout.setVisibility(View.GONE);
                    } else {
                        statusLayout.setVisibility(View.VISIBLE);
                        restTimeLayout.setVisibility(View.VISIBLE);
                        if (!Account.getInstance().isRestOn()) {
                            Log.e("TAG", "倾听者收到升级透传,开启可接单");
                            applyOnlineStatus("1".equals(Account.getInstance().getOnline()));
                        }
                    }

                    break;
                case "hide_activity":
                    surveyLayout.setVisibility(View.GONE);
                    break;
                case "action_upgrade_score":
                    if (Account.getInstance().getLevelScore() >= 0) {
                        scoreText.setText(Account.getInstance().getLevelScore() + "");
                    }
                    break;
                case "set_listener_rested":
                    Log.e("broadcast", "收到透传-ACTION_RESET_SLEEP_STATUS");
                    if (statusLayout != null)
                        statusLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // By the time this runs, the account's online flag decides which
                                // status is shown. The offline branch also syncs the rest switch.
                                if ("1".equals(Account.getInstance().getOnline())) {
                                    Log.e("broadcast", "将用户接单状态改为可接单");
                                    applyOnlineStatus(true);
                                } else {
                                    Log.e("broadcast", "将用户接单状态改为休息中+关闭用户自动休息");
                                    refreshRestSwitch();
                                    applyOnlineStatus(false);
                                }
                            }
                        });
                    break;
                case "set_listener_fastigium":
                    Log.e("broadcast", "收到透传-ACTION_FASTIGIUM_STATUS");
                    if (statusLayout != null)
                        statusLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if ("1".equals(Account.getInstance().getFastigium())) {
                                    Log.e("broadcast", "将用户接单状态改为高峰期");
                                    onFastigiumChanged(true);
                                } else {
                                    Log.e("broadcast", "");
                                    refreshRestSwitch();
                                    onFastigiumChanged(false);
                                }
                            }
                        });
                    break;
                case "refresh_vip_labels":
                    // A missing extra gives -1, which refreshVIPLabel ignores, so memberText keeps
                    // its text.
                    int level = intent.getIntExtra("level", -1);
                    refreshVIPLabel(level);
                    break;
            }
        }
    }

    public void fetchUserStatusFromRemote() {
        // Returns within 60 seconds of the last call, and also while the timestamp is 0 or less,
        // as it is before any onViewCreated backdates it. The timestamp is set before the request,
        // so a failed request also waits the full 60 seconds.
        if (System.currentTimeMillis() - lastStatusFetchTime < 60 * 1000) return;
        if (lastStatusFetchTime <= 0) return;
        if (dataRepository == null) return;
        lastStatusFetchTime = System.currentTimeMillis();
        dataRepository.checkStatus().subscribe(new Observer<MessageWrapper<MessageMine>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("", "checkStatus error:" + e.getMessage());
            }

            @Override
            public void onNext(MessageWrapper<MessageMine> response) {
                if (response.getCode() == 0) {
                    // Stores the server copy in Account first, because every render call below
                    // reads from Account.
                    Account.getInstance().setMineInfo(response.getData());
                    if (!"1".equals(Account.getInstance().getFastigium()))
                        applyOnlineStatus("1".equals(Account.getInstance().getOnline()));
                    onFastigiumChanged("1".equals(Account.getInstance().getFastigium()));
                    refreshListenerVisibility();
                    refreshUserInfo();
                    // Member levels start at 1, so level 1 maps to vipLabels index 0.
                    int id = NumberUtils.toInt(response.getData().getMemberLevel()) - 1;
                    refreshVIPLabel(id);
                } else {
                    Log.e("", "checkStatus error:" + response.getCode());
                }
            }
        });
    }

    /**
     * Clears the beginner flag and hides the internship row without a full refresh.
     */
    public void becomeListener() {
        Account.getInstance().setIsJack("0");
        internshipLayout.setVisibility(View.GONE);
    }

    public void refreshVIPLabel(int id) {
        if (!Account.getInstance().isSub()) {
            memberLayout.setVisibility(View.VISIBLE);
            // The bounds check makes -1 or an unknown level leave the label unchanged, while the
            // row is still shown for non-sub accounts.
            if (id >= 0 && id < vipLabels.length) {
                memberText.setText(vipLabels[id]);
            }
        } else {
            memberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Jumps to the top at once with scrollTo, with no animation. Before bindViews runs, it does
     * nothing.
     */
    public void smoothTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
