/*
 * Runs the app's main screen, where a bottom radio group decides which fragment is shown in the
 * content frame. Each tab's fragment is created the first time its tab is checked and is then
 * kept, hidden or shown. onCreate starts background setup, hides the splash view after two
 * seconds, registers receivers and buses, and passes the launch intent to handleIntent;
 * onNewIntent passes later intents the same way. MainPresenter interprets jump intents and calls
 * back through the MainView methods to open screens or update badges. Otto is registered from
 * onStart to onStop, while EventBus and the receivers run from onCreate to onDestroy, so each pair
 * must stay matched.
 */
package com.app.pinealgland.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.guard.BootReceiver;
import com.app.pinealgland.data.guard.JobSchedulerService;
import com.app.pinealgland.data.service.ReceiveMsgService;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.event.GuidePicsEvent;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.DisplayUtils;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.ui.base.core.GestureListener;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.find.FindFragment;
import com.app.pinealgland.ui.listener.view.FragmentIndex;
import com.app.pinealgland.ui.mine.account.view.FindAccountActivity;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.songYu.call.video.view.SGVideoActivity;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.call.voice.view.SGCallActivity;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.view.TopicFragment;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.ExitHelper;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.activity.presenter.MainPresenter;
import com.app.pinealgland.activity.view.MainView;
import com.app.pinealgland.widget.CommentDialog;
import com.app.pinealgland.weex.WeexFileUtils;
import com.app.pinealgland.weex.WeexFragment;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.file.SharePref;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements MainView {
    /**
     * Extra read by handleIntent; when it is present (not -1), it takes priority over ARG_RADIO_ID
     * and the radio id is ignored.
     */
    private static final String ARG_JUMP_TYPE = "com.app.pinealgland.activity.MainActivity.ARG_JUMP_TYPE";
    /**
     * The only jump type handleIntent acts on; it selects the discover tab.
     */
    public static final int TYPE_FEELING = 92;

    /**
     * Retention is SOURCE, so this marker is only for compile-time checks of int parameters and
     * lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JUMP_TYPE {
    }

    public static final String ARG_RADIO_ID = "com.app.pinealgland.activity.MainActivity.ARG_RADIO_ID";
    private RadioGroup bottomGroup;
    /**
     * Every fragment shown so far, in the order it was first shown; showFragment adds to it once
     * per fragment and nothing here removes from it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MineFragment mineFragment;
    private TopicFragment topicFragment;
    private FindFragment findFragment;
    private MessageListFragment messageListFragment;
    @Inject
    Bus bus;
    @Inject
    VoiceCallManager voiceCall;
    private GestureDetector gestureDetector;
    private Button findButton;
    private FragmentManager fragmentManager;
    private RadioButton moodButton;
    /**
     * Holds the Rx click subscription from initViews; onDestroy unsubscribes it.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private HeadsetReceiver headsetReceiver;
    private AudioManager audioManager;
    private BootReceiver bootReceiver;
    private TextView msgNumLabel;
    private TextView mineNumLabel;
    private FrameLayout guideLayout;
    private MainPresenter presenter;
    private WeexFragment weexFragment;
    private FragmentIndex fragmentIndex;

    /**
     * The id must be a RadioButton in activity_main, because handleIntent passes it to checkRadio,
     * which casts the view.
     */
    public static Intent getResumeIntent(Context context, @IdRes int id) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_RADIO_ID, id);
        return intent;
    }

    /**
     * handleIntent reads this extra before the radio id, so a jump type overrides any tab id put
     * on the same intent.
     */
    public static Intent getRestartIntent(Context context,
                                          @JUMP_TYPE int type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_JUMP_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initViews and initGuide look up views,
        // initViews must run before handleIntent checks radios, and injection must finish before
        // onStart registers the bus.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Unregistered in onDestroy; the @org.greenrobot.eventbus.Subscribe methods below only
        // receive events between these two calls.
        EventBus.getDefault().register(this);
        presenter = new MainPresenter(this);
        getActivityComponent().inject(this);
        LoadingService.startLoadAppInit(getApplication());
        //打点
        BinGoUtils.getInstances().startUpTarck();
        //初始化图片
        LoadingService.startLoadImage(this);
        //开启同步
        LoadingActivity.createSyncAccount(this);
        // JobScheduler is only available from API 21, so older devices skip scheduling.
        if (Build.VERSION.SDK_INT >= 21) {
            JobSchedulerService.scheduleJob(this);
        }


        //加载页
        final View loadingView = findViewById(R.id.iv_loading);
        // After 2000 ms the fullscreen flag is cleared and the splash image is hidden, revealing
        // the tabs underneath.
        loadingView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
                                        loadingView.setVisibility(View.GONE);//隐藏启动页
                                    }
                                }
                , 2000
        );

        initViews();
        headsetReceiver = new HeadsetReceiver();//注册耳机监听
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
        audioManager = (AudioManager) AppApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        //权限状态
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, new GrantResultCallBack() {
            @Override
            public void callBack(int code) {
                // Only code -1 shows the file-permission dialog; every other code is ignored.
                switch (code) {
                    case -1:
                        PermissionUtils.showPermissionDialog(MainActivity.this, R.string.permission_content_file);
                        break;
                    default:
                        break;
                }
            }
        });
        // A SecurityException from startService is caught and printed, so the rest of onCreate
        // still runs.
        try {
            startService(new Intent(this, ReceiveMsgService.class));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        //注册网络状态监听
        bootReceiver = new BootReceiver();
        // Registered only on API 24 and up; onDestroy checks the same condition before
        // unregistering, and the two checks must stay identical because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= 24) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(bootReceiver, filter);
        }
        //第一次进入时间
        long enterTime = SharePref.getInstance().getLong("first_enter_time");
        long nowTime = System.currentTimeMillis();

        // Shown only when a first-enter time is stored (non-zero), more than 86,400,000 ms (24 h)
        // have passed, and the flag is still at its default of true; e.g. 25 h later the gap is
        // 90,000,000 ms, so the dialog shows, and showCommentDialog then clears the flag so it
        // never shows again.
        if (enterTime != 0 && ((nowTime - enterTime) > 24 * 60 * 60 * 1000) && SharePref.getInstance().getBoolean("action_first_show_comment", true)) {
            showCommentDialog();
        }
        handleIntent(getIntent());
        initDoubleClick();
        initGuide();
    }

    /**
     * The dialog is sized to 75% of the screen width (1080 px gives 810 px) and centred; the flag
     * is cleared as soon as it is shown, whichever button is pressed.
     */
    private void showCommentDialog() {
        CommentDialog dialog = new CommentDialog(this, new CommentDialog.CommentDialogListener() {
            @Override
            public void onPraise() {
                //好评
                ActivityIntentHelper.toShop(MainActivity.this);
            }

            @Override
            public void onFeedback() {
                //意见反馈
                startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = (int) (DisplayUtils.getScreenWidth((Context) this) * 0.75);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(p);
        }
        dialog.show();
        SharePref.getInstance().setBoolean("action_first_show_comment", false);
    }

    /**
     * The base implementation is not called, so outState stays empty here; showFragment commits
     * with commitAllowingStateLoss.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Otto delivers receMsg only while the activity is started.
        bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out account is sent to the account screen on every resume.
        if (Account.getInstance().getLoginBean().isLogout()) {
            startActivity(FindAccountActivity.getStartIntent(this, Account.getInstance().getUid()));
        }
        // A non-zero call state reopens the call screen: the video screen when the call model says
        // video, and the voice screen otherwise, including when the model is null.
        if (voiceCall.getStateValue() != 0) {
            CallModel model = voiceCall.getCallModel();
            Intent intent;
            if (model != null && model.isVideo()) {
                intent = new Intent(this, SGVideoActivity.class);
            } else {
                intent = new Intent(this, SGCallActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Both badges are refreshed on every resume, because counts may have changed while the
        // screen was in the background.
        presenter.updateMineNum();
        updateUnReadMsgLabel();
        // Paired with activityPaused in onPause so the application can tell when this screen is in
        // the foreground.
        AppApplication.activityResumed();
        NotificationManager manager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // All of this app's notifications are cleared whenever the main screen resumes.
        manager.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppApplication.activityPaused();//监听程序前后切换
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    /**
     * 接收到系统消息
     */
    @Subscribe
    public void receMsg(BusEvent.ReceiveSysMsg event) {
        // An empty systemType counts as type 0; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        MessageIMExtend msg = event.getMessage();
        String systemType = msg.getExt().getInfo().getSystemType();
        int type = 0;
        if (!TextUtils.isEmpty(systemType)) {
            type = Integer.valueOf(systemType);
        }
        // Only type 21 is handled: its fields are copied into a UMengEntity and rebroadcast with
        // action "push_msg", together with the message's uniCode.
        if (21 == type) {
            UMengEntity umEntity = new UMengEntity();
            umEntity.setNewType(String.valueOf(4004));
            umEntity.setUsername(msg.getExt().getInfo().getUsername());
            umEntity.setVoiceUrl(msg.getExt().getInfo().getVoiceUrl());
            umEntity.setUid(msg.getExt().getInfo().getUid());
            umEntity.setVoiceDuration(msg.getExt().getInfo().getVoiceDuration());
            umEntity.setSubContent(msg.getExt().getInfo().getSubContent());
            umEntity.setSex(msg.getExt().getInfo().getSex());
            Intent service = new Intent();
            service.setAction("push_msg");
            service.putExtra("UMengEntity", umEntity);
            service.putExtra("uniCode", msg.getExt().getInfo().getUniCode());
            sendBroadcast(service);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The whole intent is ignored while logged out. For TYPE_FEELING, an existing topicFragment is
     * told to check the feeling view; otherwise one is created with TYPE_FEELING, so when
     * checkRadio fires BottomTabListener it finds a non-null fragment and shows that one instead
     * of creating a default one.
     */
    private void handleIntent(Intent intent) {
        if (!Account.getInstance().getLoginBean().isLogout()) {
            int type = intent.getIntExtra(MainActivity.ARG_JUMP_TYPE, -1);
            if (-1 != type) {
                switch (type) {
                    case TYPE_FEELING:
                        if (topicFragment != null) {
                            topicFragment.checkFeeling();
                        } else {
                            topicFragment = TopicFragment.newInstance(TYPE_FEELING);
                        }
                        checkRadio(R.id.rb_discover);
                        break;
                }
            } else {
                int id = intent.getIntExtra(MainActivity.ARG_RADIO_ID, -1);
                if (-1 != id) {
                    checkRadio(id);
                }
            }
            // The presenter sees every intent handled while logged in, whichever branch ran above,
            // and may call back into the goto methods.
            presenter.handleJump(intent);
        }
    }

    @Override
    public void gotoHuDong() {
        startActivity(new Intent(this, HuDongActivity.class));
    }

    @Override
    public void gotoTopicDetail(Intent intent) {
        // Reuses the presenter's intent with its extras and only changes the target class.
        startActivity(intent.setClass(MainActivity.this, TopicDetailActivity.class));
    }

    @Override
    public void gotoLongStory(Intent intent) {
        startActivity(intent.setClass(MainActivity.this, ArticleDetailsActivity.class));
    }

    @Override
    public void gotoAudio(String id) {
        startActivity(MediaPlayerActivity.getStartIntent(this, id));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registrations; the API 24 check mirrors the one used to register
        // bootReceiver.
        super.onDestroy();
        presenter.detachView();
        SharePref.getInstance().saveString("come_way", "normal");
        unregisterReceiver(headsetReceiver);
        if (Build.VERSION.SDK_INT >= 24) {
            unregisterReceiver(bootReceiver);
        }
        EventBus.getDefault().unregister(this);
        subscriptions.unsubscribe();
        weexFragment = null;
    }

    /**
     * Index of the next guide child to reveal. showListenerGuide shows child 0 and sets it to 1,
     * and each click shows the next child. With 3 children, clicks reveal children 1 and 2 (index
     * 3); the next click fails 3 < 3 and finishes the guide.
     */
    private int guideIndex = 0;

    private void initGuide() {
        guideLayout = (FrameLayout) findViewById(R.id.fl_guide);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideIndex < guideLayout.getChildCount()) {
                    guideLayout.getChildAt(guideIndex++).setVisibility(View.VISIBLE);
                } else {
                    // Checking the my tab fires BottomTabListener, which creates mineFragment if
                    // needed, so it is non-null by the next lines.
                    checkRadio(R.id.rb_my);
                    if (Account.getInstance().isJack()) {
                        mineFragment.becomeListener();
                        mineFragment.fetchUserStatusFromRemote();
                    }
                    guideLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        msgNumLabel = (TextView) findViewById(R.id.msgNumLabel);
        mineNumLabel = (TextView) findViewById(R.id.mineNumLabel);

        moodButton = (RadioButton) findViewById(R.id.rb_mood);
        findButton = (Button) findViewById(R.id.find_btn);
        // throttleFirst lets through only the first click in each 500 ms window, and the click
        // acts only while the mood tab is checked.
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(findButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (moodButton.isChecked() && findFragment != null) {
                    findFragment.showWindow();
                }
            }
        }));
        bottomGroup = (RadioGroup) findViewById(R.id.rg_main_bottom_navigation_bar);
        ((RadioButton) findViewById(R.id.rb_mood)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMoodTabClick(false);
            }
        });
        // The listener is set before the first checkRadio, so the home tab's fragment is created
        // and shown during initViews.
        bottomGroup.setOnCheckedChangeListener(new BottomTabListener());
        fragmentManager = getSupportFragmentManager();
        checkRadio(R.id.rb_home_page);
    }


    /**
     * Returns -1 only before initViews has set bottomGroup.
     */
    public int getCurrentItem() {
        if (bottomGroup != null)
            return bottomGroup.getCheckedRadioButtonId();
        return -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyConsumed = true;
        // Back is always consumed here and handed to ExitHelper; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitHelper.handleBackPressed(this);
        } else {
            keyConsumed = super.onKeyDown(keyCode, event);
        }
        return keyConsumed;
    }

    /**
     * Uses the default thread mode, so this runs on the posting thread; updateUnReadMsgLabel moves
     * to the UI thread itself. Strings other than the two keys are ignored.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(String key) {
        if (key.equals("update_mine_num")) {
            presenter.updateMineNum();
        } else if (key.equals("update_UnRead_Msg_Label")) {
            updateUnReadMsgLabel();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMineNum(BusEvent.CommonAction event) {
        if ("push_msg".equals(event.getAction())) {
            presenter.updateMineNum();
        }
    }

    /**
     * Only intents with action "push_msg_click" are handled, and only while logged in; they go
     * through the same presenter jump as launch intents.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoActivityByUMengType(Intent intent) {
        if ("push_msg_click".equals(intent.getAction()) && !Account.getInstance().getLoginBean().isLogout()) {
            presenter.handleJump(intent);
        }
    }

    /**
     * 设置选中的底部标签
     *
     * @param id
     */
    private void checkRadio(int id) {
        // The id must name a RadioButton in this layout, or the cast or setChecked call fails.
        // BottomTabListener fires only if the checked button actually changes.
        RadioButton radioButton = (RadioButton) findViewById(id);
        radioButton.setChecked(true);
    }

    /**
     * 个人中心消息个数提示红点
     */
    @Override
    public void updateMineMsgLabel(int num) {
        // Shows only a dot: num controls visibility, and no count text is set.
        if (num <= 0) {
            mineNumLabel.setVisibility(View.GONE);
        } else {
            mineNumLabel.setVisibility(View.VISIBLE);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showListenerGuide(GuidePicsEvent picsEvent) {
        // The layout becomes visible even when no images are loaded; images are loaded only when
        // the URL list is non-null and has exactly as many entries as the layout has children (at
        // least one).
        guideLayout.setVisibility(View.VISIBLE);
        List<String> urls = picsEvent.getPicUrls();
        if ((guideLayout.getChildCount() > 0) && urls != null && urls.size() == guideLayout.getChildCount()) {
            for (int i = 0; i < guideLayout.getChildCount(); i++) {
                ImageView imageView = (ImageView) guideLayout.getChildAt(i);
                if (i == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    guideIndex++;
                }
                PicUtils.loadPic(imageView, urls.get(i));
            }
        }
    }

    @Override
    public void updateUnReadMsgLabel() {
        // The count is read on the calling thread, and only the view changes are posted to the UI
        // thread. For example, 150 shows "99+", 7 shows "7", and 0 or less hides the label.
        final int unreadCount = MsgListManager.getInstance().getUnreadTotal();
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (unreadCount <= 0) {
                    msgNumLabel.setVisibility(View.GONE);
                } else {
                    if (unreadCount > 99) {
                        msgNumLabel.setText("99+");
                    } else {
                        msgNumLabel.setText(String.valueOf(unreadCount));
                    }
                    msgNumLabel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showMainToast(String msg, boolean isLong) {
        showToast(msg, isLong);
    }

    /**
     * A fragment is added to fl_content only the first time; then one transaction shows it and
     * hides every other fragment, so hidden fragments keep their state. commitAllowingStateLoss
     * avoids an exception when this runs after the state has been saved.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            transaction.add(R.id.fl_content, fragment);
        }
        for (Fragment f : fragments) {
            if (f == fragment) {
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("TAG", "内存不足");
    }


    @Override
    public void onTrimMemory(int level) {
        // Only logs the trim level.
        Log.d("TAG", "清理内存" + level);
    }

    /**
     * A double tap on any of the five tab buttons scrolls the checked tab's fragment to the top;
     * the home tab case does nothing. The touch listener returns false, so taps still reach the
     * buttons and check them normally.
     */
    public void initDoubleClick() {
        gestureDetector = new GestureDetector(this, new GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                switch (bottomGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_home_page:
                        if (weexFragment != null) {
                        }
                        break;
                    case R.id.rb_discover:
                        if (topicFragment != null) {
                            topicFragment.smoothTop();
                        }
                        break;
                    case R.id.rb_mood:
                        if (findFragment != null) {
                            findFragment.smoothTop();
                        }
                        break;
                    case R.id.rb_im:
                        if (messageListFragment != null) {
                            messageListFragment.smoothTop();
                        }
                        break;
                    case R.id.rb_my:
                        if (mineFragment != null) {
                            mineFragment.smoothTop();
                        }
                        break;
                }
                return true;
            }
        });
        findViewById(R.id.rb_home_page).setOnTouchListener(touchListener);
        findViewById(R.id.rb_discover).setOnTouchListener(touchListener);
        findViewById(R.id.rb_mood).setOnTouchListener(touchListener);
        findViewById(R.id.rb_im).setOnTouchListener(touchListener);
        findViewById(R.id.rb_my).setOnTouchListener(touchListener);
    }

    /**
     * Plugging in (state 1) turns the speakerphone off and switches to in-call mode; unplugging
     * (state 0) turns the speakerphone back on in normal mode. A missing state extra or any other
     * value changes nothing.
     */
    private class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    if (intent.hasExtra("state")) {
                        if (intent.getIntExtra("state", 0) == 0) {
                            audioManager.setSpeakerphoneOn(true);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        } else if (intent.getIntExtra("state", 0) == 1) {
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_IN_CALL);
                        }
                    }
                    break;
            }
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return false;
        }
    };

    private class BottomTabListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Leaving the mood tab stops any voice playback in findFragment.
            if (R.id.rb_mood != checkedId && null != findFragment) {
                findFragment.stopVoice();
            }
            switch (checkedId) {
                case R.id.rb_home_page:
                    if (weexFragment == null) {
                        Bundle bundle = new Bundle();
                        // A locally cached Weex bundle path is used when there is one; otherwise
                        // the bundle URL is built from the Weex domain. The resulting weexFragment
                        // is kept, but this tab shows fragmentIndex.
                        String path = WeexFileUtils.getWeexCachePath("xlzj-zxzx");
                        if (!TextUtils.isEmpty(path)) {
                            bundle.putString("bundleUrl", path);
                        } else {
                            bundle.putString("bundleUrl", NetworkBase.getWeexDomain() + "html/we/v3/dist/views/index/index-com-xlzj-zxzx.js");
                        }
                        bundle.putString("param_backup_url", "https://backup.app.example/");
                        weexFragment = WeexFragment.newInstance(bundle);
                    }
                    // 首页的倾听者列表（FragmentIndex）；五分钟未刷新时重新加载
                    if (fragmentIndex == null) {
                        fragmentIndex = FragmentIndex.newInstance();
                    }
                    showFragment(fragmentIndex);
                    if (fragmentIndex.getPresenter() != null) {
                        fragmentIndex.getPresenter().autoRefresh();
                    }
                    BinGoUtils.getInstances().track("portal_homeBottom", "home_bottom_Listen");
                    break;
                case R.id.rb_discover:
                    if (topicFragment == null) {
                        topicFragment = TopicFragment.newInstance();
                    }
                    showFragment(topicFragment);
                    // The topic list refreshes each time its tab is selected.
                    topicFragment.autoRefresh();
                    BinGoUtils.getInstances().track("portal_homeBottom", "home_bottom_mood");
                    break;
                case R.id.rb_mood:
                    if (findFragment == null) {
                        findFragment = FindFragment.newInstance();
                    }
                    showFragment(findFragment);
                    BinGoUtils.getInstances().track("portal_homeBottom", "home_bottom_recommended");
                    break;
                case R.id.rb_im:
                    if (messageListFragment == null) {
                        messageListFragment = new MessageListFragment();
                    }
                    showFragment(messageListFragment);
                    BinGoUtils.getInstances().track("portal_homeBottom", "home_bottom_songyu");
                    // Opening the message tab re-checks both the signalling login and the IM
                    // login.
                    AgoraSignalManager.getInstance().checkLogin(null);
                    ImHelper.getInstance().checkLogin();
                    break;
                case R.id.rb_my:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        Bundle args = new Bundle();
                        args.putInt("type", 0);
                        mineFragment.setArguments(args);
                    }
                    // The user status is fetched again on every selection of this tab, except for
                    // sub accounts.
                    if (!Account.getInstance().isSub()) {
                        mineFragment.fetchUserStatusFromRemote();
                    }
                    showFragment(mineFragment);
                    BinGoUtils.getInstances().track("portal_homeBottom", "home_bottom_mine");
                    break;
            }
        }
    }

    /**
     * Public names for the five tab ids, suitable for getResumeIntent and getCurrentItem
     * comparisons.
     */
    public interface TabIds {
        final int HOME_PAGE_ID = R.id.rb_home_page;
        final int DISCOVER_ID = R.id.rb_discover;
        final int MOOD_ID = R.id.rb_mood;
        final int IM_ID = R.id.rb_im;
        final int MY_ID = R.id.rb_my;
    }
}
