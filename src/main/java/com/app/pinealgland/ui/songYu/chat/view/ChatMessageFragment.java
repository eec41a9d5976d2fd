/*
 * Runs one chat screen, either one-to-one or group, and delegates sending, loading and storing
 * messages to a presenter picked in onCreate. The presenter's model owns the message list; the
 * adapter draws it, and EventBus subscribers push incoming messages, prompts and card picks into
 * that list from elsewhere in the app. Input has four modes: text with emoji, hold-to-talk voice
 * messages, cloud speech-to-text dictation, and a panel of extra actions. They share the bottom
 * bar, so most handlers toggle one set of views on and another off. Lifecycle order matters:
 * onCreate builds the presenter and the recogniser, onViewCreated wires views and windows, onPause
 * stops any recording, and onDestroyView saves the draft and cancels the timer.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.GiftPlayTourActivity;
import com.app.pinealgland.activity.GroupMemberListActivity;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.entity.ExpressionEntity;
import com.app.pinealgland.event.CardSelectEvent;
import com.app.pinealgland.event.DescribeEvent;
import com.app.pinealgland.event.EditViewEvent;
import com.app.pinealgland.event.OpenGroupNoticeEvent;
import com.app.pinealgland.event.PayCancelEvent;
import com.app.pinealgland.event.RefreshChatEvent;
import com.app.pinealgland.event.UserInfoSlideEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.VoiceCircleView;
import com.app.pinealgland.ui.songYu.card.view.CardSelectActivity;
import com.app.pinealgland.ui.songYu.chat.ChatDataLoader;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatMessageAdapter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.GroupChatPresenter;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.MessageUidHelper;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.utils.im.SmileUtils;
import com.app.pinealgland.utils.im.VoicePlayer;
import com.app.pinealgland.view.EmojiPackageView;
import com.app.pinealgland.window.DateTimePickerWindow;
import com.app.pinealgland.window.GiftWindow;
import com.app.pinealgland.window.MessageMenuWindow;
import com.app.pinealgland.window.UsefulExpressionsWindow;
import com.app.pinealgland.window.VoicePopup;
import com.base.pinealagland.util.audio.record.AudioRecorder;
import com.base.pinealagland.util.audio.record.VoiceRecorder;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.base.pinealagland.util.toast.ToastUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Implements ChatMessageView so the presenter can push back list refreshes, prompts, menu buttons
 * and service button states. The public fields are left open so code outside this class can read
 * or set them.
 */
@SuppressLint("ValidFragment")
public class ChatMessageFragment extends RBaseFragment implements ChatMessageView {
    public static final String ARG_CONTENT = "com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment.ARG_CONTENT";
    public static final String ARG_PIC_LIST = "com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment.ARG_PIC_LIST";

    /**
     * Read from the "mainUid" argument and passed only to the single-chat presenter; the group
     * presenter never sees it.
     */
    public String mainUid;
    private String targetUid;
    private String chatTitle;
    /**
     * Read when the START_CAMERA result comes back, and only sent if the file it names exists by
     * then.
     */
    public File cameraFile;
    /**
     * Cast from getActivity() in onCreate, so this fragment can only be hosted by a ChatActivity;
     * any other host fails with a ClassCastException there.
     */
    public ChatActivity activity;
    public ChatMessagePresenter presenter;
    public ChatMessageAdapter adapter;
    /**
     * Passed to every messageMenuWindow.show call to decide whether revoke is offered; the
     * presenter changes it through setCanRevocation.
     */
    boolean canRevocation = true;
    private boolean isGroup;
    private Unbinder unbinder;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.btn_voice)
    TextView btnVoice;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.panel_root)
    KPSwitchPanelRelativeLayout panelRoot;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_gift)
    public ImageView ivGift;
    @BindView(R.id.ll_group_prompt)
    LinearLayout llGroupPrompt;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.fl_date_service)
    FrameLayout flDateService;
    @BindView(R.id.fl_more)
    FrameLayout flMore;
    @BindView(R.id.fl_share_combo)
    public FrameLayout flShareCombo;
    @BindView(R.id.tv_share_combo)
    TextView tvShareCombo;
    @BindView(R.id.tv_prompt_title)
    TextView tvPromptTitle;
    @BindView(R.id.tv_prompt_time)
    TextView tvPromptTime;
    @BindView(R.id.tv_prompt_content)
    TextView tvPromptContent;
    @BindView(R.id.ll_input_bar)
    LinearLayout inputBar;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.ll_emoji)
    EmojiPackageView llEmoji;
    @BindView(R.id.et_content_container_ll)
    LinearLayout etContainer;
    @BindView(R.id.action_clear_tv)
    TextView actionClearTV;
    @BindView(R.id.voice_content_et)
    EditText voiceContentEt;
    @BindView(R.id.tv_voice_input)
    TextView voiceInput;
    @BindView(R.id.action_send_voice_tv)
    TextView actionSendVoiceTv;
    @BindView(R.id.tv_date_service)
    TextView tvDateService;
    @BindView(R.id.voice_input_cl)
    ViewGroup voiceInputView;
    @BindView(R.id.input_voice_container_fl)
    FrameLayout inputVoiceContainerFrameLayout;
    @BindView(R.id.indicator_iv)
    VoiceCircleView indicatorImage;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.iv_new_icon)
    ImageView ivNewIcon;
    @BindView(R.id.iv_new_combo_icon)
    ImageView ivNewComboIcon;
    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;

    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.action_top_fb)
    ImageView topFloatingButton;
    /**
     * Request code for VoiceInputEditActivity; onActivityResult handles it both under RESULT_OK
     * and under result code 76.
     */
    private static final int REQUEST_VOICE_INPUT = 0x72;
    private DateTimePickerWindow dateTimePickerWindow;
    private VoicePopup voicePopup;
    private InputMethodManager inputMethodManager;
    private GiftWindow giftWindow;
    /**
     * Seconds elapsed in the current hold-to-talk recording. The timer task advances it, and every
     * path that cancels the countdown sets it back to 0.
     */
    private int voiceSeconds;
    /**
     * Set by the countdown when it stops and sends the recording itself at 60 seconds, so the
     * later ACTION_UP neither sends nor stops a second time.
     */
    private boolean voiceTimedOut;
    private MessageMenuWindow messageMenuWindow;
    private VoiceRecorder audioRecorder;
    private PowerManager.WakeLock wakeLock;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private ClipboardManager clipboardManager;
    /**
     * Receives the remaining seconds from the timer thread and updates the voice popup text on the
     * thread that created this fragment.
     */
    private Handler countdownHandler = new CountdownHandler(this);
    /**
     * Filled in asynchronously by the grant callback in onViewCreated; until that arrives, the
     * hold-to-talk button and the voice toggle both treat permission as refused.
     */
    private boolean recordPermissionGranted = false;//录音权限是否允许
    /**
     * Per-account, per-conversation SharePref key for the unsent text, e.g. account "7" chatting
     * with "9" gives "7_chat_content_9".
     */
    private String draftKey;
    private SimpleDateFormat dateFormat;
    /**
     * Gates list touch handling and the ChatPrompt bus events; only setLoadFinish changes it.
     */
    private boolean loadFinished = false;
    private static final int REQUEST_POPULARIZE_STORE = 0x75;

    /**
     * The bundle must carry "isGroup", "uid", "title" and optionally "mainUid"; onCreate reads
     * them with defaults of false and empty strings.
     */
    public static ChatMessageFragment newInstance(Bundle args) {
        ChatMessageFragment fragment = new ChatMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ChatMessageFragment() {
    }

    /**
     * Reads the arguments, picks GroupChatPresenter or SingleChatFragmentPresenter, creates the
     * speech recogniser and the combo popup, and registers for bus events. The work is done before
     * any view exists, so onCreateView can already ask the presenter for its model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStatistics("1001", false);
        Bundle args = getArguments();
        isGroup = args.getBoolean("isGroup", false);
        targetUid = args.getString("uid", "");
        // Built before chatTitle is read because it depends only on the logged-in uid and the
        // target uid.
        draftKey = Account.getInstance().getUid() + "_chat_content_" + targetUid;
        chatTitle = args.getString("title", "");
        mainUid = args.getString("mainUid", "");
        if (isGroup) {
            presenter = new GroupChatPresenter(getActivity(), targetUid, chatTitle);
        } else {
            presenter = new SingleChatFragmentPresenter(getActivity(), targetUid, chatTitle, mainUid);
        }
        activity = (ChatActivity) getActivity();
        // May return null if the speech SDK could not create a recogniser; every later use checks
        // for null.
        speechRecognizer = initVoiceEngine(getContext(), initListener);
        comboPopup = createComboPopup();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binds the views and builds the adapter over the presenter model's own message list, so
        // model changes show up once the adapter is notified.
        View rootView = inflater.inflate(R.layout.fragment_chat_msg, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new ChatMessageAdapter(activity, this, lvContent, presenter.getModel());
        adapter.setData(presenter.getModel().getMessageList());
        return rootView;
    }

    @Override
    public void onStart() {
        // Redraws rows each time the fragment becomes visible again; the adapter is null only if
        // the view was never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is already registered in onCreate, but onDestroyView unregisters it, so a
        // recreated view has to register again; the check avoids EventBus rejecting a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity.grant(Manifest.permission.RECORD_AUDIO, new RBaseActivity.GrantResultCallBack() {
            @Override
            public void callBack(int state) {
                // Callback states 0 and 1 both count as granted; any other state leaves recording
                // disabled.
                recordPermissionGranted = state == 0 || 1 == state;
            }
        });
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // Dim-screen wake lock, acquired with a timeout for each recording so the screen stays on
        // while the user holds the button.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // One Timer per view, shared by every recording's countdown task and cancelled in
        // onDestroyView.
        countdownTimer = new Timer();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH：mm");
        // Replaced by a fresh VoiceRecorder on every press of the talk button; this first instance
        // only keeps the field non-null for onPause and resetVoiceState.
        audioRecorder = new VoiceRecorder(recorderListener);
        // Attached before initChatView, which already calls presenter.sendLocalMsg for service
        // chats.
        presenter.attachView(this);
        initChatView();
        initListeners();
        giftWindow = new GiftWindow(activity, targetUid);
        // Long-press menu actions; every action works on the message the menu was shown for.
        messageMenuWindow = new MessageMenuWindow(activity, new MessageMenuWindow.MenuListener() {
            @Override
            public void onDelete(SGMessage msg) {
                // Removed from both the stored model and the adapter's rows, then redrawn; leaving
                // out either step would make the message reappear or stay visible.
                presenter.getModel().deleteMessage(msg);
                adapter.removeItem(msg);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCopy(SGMessage msg) {
                clipboardManager.setText(AppApplication.getApp()
                        .imHelper.getMessageDigest(msg));
            }

            @Override
            public void onRevoke(SGMessage msg) {
                // Revoking sends a separate text message as a notice, with chat type 41 in groups
                // and 40 otherwise, carrying the original msgId. The original is marked
                // "isRevocation" = "1" and saved locally first, so its row changes at once.
                final SGMessage message = SGMessage.createTextMessage("撤回了一条消息", targetUid);
                if (isGroup) {
                    message.setChatType(41);
                    message.setAttribute("groupName", chatTitle);
                } else {
                    message.setChatType(40);
                    message.setAttribute("to_name", chatTitle);
                }
                if (!TextUtils.isEmpty(Account.getInstance().getUsername())) {
                    message.setAttribute("name", Account.getInstance().getUsername());
                }
                message.setAttribute("msgId", msg.getMsgId());
                msg.setAttribute("isRevocation", "1");
                adapter.notifyDataSetChanged();
                presenter.getModel().updateMessage(msg);
                // The notice is deleted from the local model whether sending succeeds or fails, so
                // it never stays in this conversation's stored history.
                AppApplication.getApp().imHelper.sendMessage(message, new ImHelper.MessageSendCallback() {
                    @Override
                    public void onSuccess() {
                        presenter.getModel().deleteMessage(message);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        presenter.getModel().deleteMessage(message);
                    }
                });
            }

            @Override
            public void onTranslate(String message) {
                startActivity(VoiceToTextActivity.getStartIntent(getContext(), message));
            }

            @Override
            public void onCollect(SGMessage message) {
                presenter.collectMsg(message);
            }

            @Override
            public void onDeleteCollect(SGMessage message) {
                presenter.deleteCollection(message);
            }
        });
        dateTimePickerWindow =
                new DateTimePickerWindow(activity, new DateTimePickerWindow.OnPickListener() {
                    @Override
                    public void onPick(int year, int month, int day) {
                        presenter.makeDate(year, month, day);
                    }
                });
        usefulExpressionsWindow = new UsefulExpressionsWindow(activity, new UsefulExpressionsWindow.Listener() {
            @Override
            public void onSend(String content) {
                presenter.sendText(content);
            }
        });
        voicePopup = new VoicePopup(activity);
        // The new badge on the combo entry shows until the "action_is_click_share_combo"
        // preference has been set true.
        ivNewComboIcon.setVisibility(SharePref.getInstance().getBoolean("action_is_click_share_combo") ? View.GONE : View.VISIBLE);
        // The star entry is always hidden when chatting with target "80000"; otherwise only
        // listener accounts see it.
        if ("80000".equals(targetUid)) {
            ivStar.setVisibility(View.GONE);
        } else {
            ivStar.setVisibility(Account.getInstance().isListener() ? View.VISIBLE : View.GONE);
        }
        // Date service starts hidden in groups; setTimeServiceVision may later change it for
        // either chat type.
        flDateService.setVisibility(isGroup ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restores the draft, sets the send/more button state to match it, binds the list and loads
     * stored messages.
     */
    private void initChatView() {
        if (TextUtils.isEmpty(SharePref.getInstance().getString(draftKey))) {
            SharePref.getInstance().saveString(draftKey, "");
        }
        etContent.setText(SharePref.getInstance().getString(draftKey));
        // The cursor goes to the end of the restored draft so typing continues after it.
        etContent.setSelection(etContent.length());
        if (etContent.length() > 0) {
            tvSend.setVisibility(View.VISIBLE);
            flMore.setVisibility(View.GONE);
        } else {
            tvSend.setVisibility(View.GONE);
            flMore.setVisibility(View.VISIBLE);
        }
        lvContent.setAdapter(adapter);
        presenter.getModel().loadMessages();
        // An empty service conversation gets a local greeting, so the user does not open a blank
        // screen.
        if (MessageUidHelper.isServiceUid(targetUid) && adapter.getCount() <= 0) {
            presenter.sendLocalMsg("您好，我是青禾客服，请问有什么可以帮助您的吗？", "");
        }
        // Waits 300 ms so the list has laid out the loaded rows before it is scrolled to the last
        // one.
        lvContent.postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.refreshSelectLast();
            }
        }, 300);
    }

    /**
     * Once the model reports that every stored message is loaded, the presenter turns off further
     * pull-down loading.
     */
    public void checkHasLoadALl() {
        if (getModel().isLoadAll()) {
            presenter.downRefreshFalse();
        }
    }

    /**
     * Shows the order-payment failure notice as a local message in this chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelPay(PayCancelEvent event) {
        presenter.sendLocalMsg("支付订单失败，您可在“我的-订单”继续支付", "isLocalMsg");
    }

    /**
     * Later revoke notices put this title into "to_name" or "groupName", so a renamed contact
     * appears under the new remark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remarkSuccess(DescribeEvent event) {
        chatTitle = event.getRemark();
    }

    /**
     * The views are checked because the event can arrive after onDestroyView has unbound them, or
     * before onViewCreated has built the gift window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playGiftAnim(GiftBean giftBean) {
        if (giftBean != null && rlBottomBar != null && giftWindow != null) {
            giftWindow.playAnimation(rlBottomBar, giftBean);
        }

    }

    /**
     * Wires every input control: keyboard/panel switching, emoji, list gestures, pull-to-refresh,
     * hold-to-talk, text limits and the dictation panel.
     */
    private void initListeners() {
        KeyboardUtil.attach(activity, panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean keyboardVisible) {

            }
        });
        // The library swaps between the soft keyboard and the emoji or more panel without the
        // layout jumping; when a panel opens, text mode is restored and the user info header is
        // asked to collapse.
        KPSwitchConflictUtil.attach(panelRoot, etContent, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean showing) {
                if (showing) {
                    ivVoice.setVisibility(View.VISIBLE);
                    ivKeyboard.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.GONE);
                    etContainer.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new UserInfoSlideEvent(false));
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(llEmoji, ivEmoji),
                new KPSwitchConflictUtil.SubPanelAndTrigger(llMore, ivMore));
        llEmoji.setOnItemClickListener(new EmojiPackageView.OnItemClickListener() {

            @Override
            public void onEmojiClick(ExpressionEntity emoji) {
                // Emoji clicks are ignored while the text field is hidden, such as in hold-to-talk
                // mode.
                if (etContent.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Deletes one emoji code as a unit when the text before the cursor ends with a
                // known SmileUtils key starting at the last "["; otherwise one character. For
                // example, with "[" at index 2 and the cursor at 9, a matching key removes
                // characters 2 to 8, while a non-matching span removes only character 8.
                if ("delete_expression".equals(emoji.getName())) { // 删除文字或者表情
                    if (etContent.length() > 0) {// 非空
                        int selectionStart = etContent.getSelectionStart();// 获取光标的位置
                        if (selectionStart > 0) {
                            String body = etContent.getText().toString().substring(0, selectionStart);// 获取光标前的body
                            int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
                            if (lastIndexOf != -1) {
                                CharSequence cs = body.substring(lastIndexOf, selectionStart);
                                if (SmileUtils.containsKey(cs.toString())) {
                                    etContent.getEditableText().delete(lastIndexOf, selectionStart);
                                } else {
                                    etContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                etContent.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }

                } else { // 添加表情
                    // Converts the emoji's code text into a span with its image and appends it at
                    // the end of the field, not at the cursor.
                    CharSequence cs = SmileUtils.getSmiledText(activity, emoji.getContent(), 0);
                    etContent.append(cs);
                }
            }

            // Big emojis bypass the text field and are sent at once as a text message tagged with
            // the emoji id in "isBigEmoji".
            @Override
            public void onBigEmojiClick(ExpressionEntity emoji) {
                SGMessage sgMessage = SGMessage.createTextMessage(emoji.getContent(), targetUid);
                sgMessage.setAttribute("isBigEmoji", String.valueOf(emoji.getId()));
                presenter.sendMessage(sgMessage);
            }

            // Same as big emoji but tagged "isLongMaoEmoji", so the receiver can tell the two sets
            // apart.
            @Override
            public void onLongMaoEmojiClick(ExpressionEntity emoji) {
                SGMessage sgMessage = SGMessage.createTextMessage(emoji.getContent(), targetUid);
                sgMessage.setAttribute("isLongMaoEmoji", String.valueOf(emoji.getId()));
                presenter.sendMessage(sgMessage);
            }
        });
        // Any touch on the list after loading closes the panels and keyboard. A vertical swipe of
        // more than 30 pixels opens the user info header when the list is at the top, or closes it
        // when swiping up.
        lvContent.setOnTouchListener(new View.OnTouchListener() {
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (loadFinished) {
                    if (panelRoot != null) {
                        panelRoot.setVisibility(View.GONE);
                    }
                    if (voiceInputView != null) {
                        voiceInputView.setVisibility(View.GONE);
                    }
                    keyboardIsShow(false);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Example: down at rawY 400 and up at 450 gives 50, which is over 30,
                            // so the header opens only if row 0 is visible; up at 360 gives -40
                            // and closes it.
                            if (event.getRawY() - downY > 30 && lvContent.getFirstVisiblePosition() == 0) {
                                EventBus.getDefault().post(new UserInfoSlideEvent(true));
                            } else if (event.getRawY() - downY < -30) {
                                EventBus.getDefault().post(new UserInfoSlideEvent(false));
                            }
                            break;
                    }
                }
                // Returns false so the ListView still scrolls and handles clicks normally.
                return false;
            }
        });
        lvContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The back-to-top button appears once the first visible row index reaches 6 and
                // hides again below that.
                if (firstVisibleItem >= 6) {
                    topFloatingButton.setVisibility(View.VISIBLE);
                } else {
                    topFloatingButton.setVisibility(View.GONE);
                }
            }
        });

        topFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvContent.setSelectionAfterHeaderView();
            }
        });

        // Loading older messages is synchronous here, so the spinner is stopped immediately after
        // the adapter receives the extra page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.downRefresh(presenter.getModel().loadMoreMessages());
                swipeRefresh.setRefreshing(false);
            }
        });

        btnVoice.getParent();
        // Hold-to-talk: down starts recording and the 60-second countdown, move toggles the cancel
        // hint, and up sends, or cancels when the finger ends above the button.
        btnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Without permission, or when the presenter refuses voice, the press
                            // is ignored and recording stays false, so the matching ACTION_UP does
                            // nothing.
                            if (!recordPermissionGranted) {
                                ToastUtils.show("录音权限被禁止,请开启录音权限!");
                                break;
                            }
                            if (!presenter.isCanSendVoice()) {
                                break;
                            }
                            recording = true;
                            // Cancels any countdown left from an earlier press before a new one is
                            // scheduled.
                            if (countdownTask != null) {
                                countdownTask.cancel();
                            }
                            btnVoice.setPressed(true);
                            btnVoice.setText("松开 发送");
                            voicePopup.setTimeText(maxVoiceSeconds + "\"");
                            voicePopup.showAtLocation(activity.getWindow().getDecorView(),
                                    Gravity.CENTER, 0, 0);
                            voicePopup.setCancelState(false);
                            try {
                                // The 5000 ms timeout releases the lock by itself even if no
                                // release path runs.
                                wakeLock.acquire(5000);
                                if (VoicePlayer.instance != null) {
                                    VoicePlayer.instance.stopVoice();
                                }
                                voiceTimedOut = false;
                                voiceSeconds = 0;
                                // A new recorder per press, so a cancelled or stopped recorder
                                // from the last press is never restarted.
                                audioRecorder = new VoiceRecorder(recorderListener);
                                audioRecorder.start();
                                startCountdown(btnVoice);
                            } catch (Exception e) {
                                // If starting fails, the button, countdown, wake lock and popup
                                // are rolled back to the idle state.
                                btnVoice.setPressed(false);
                                btnVoice.setText("按住 说话");
                                if (countdownTask != null) {
                                    voiceSeconds = 0;
                                    countdownTask.cancel();
                                }
                                if (wakeLock != null && wakeLock.isHeld()) {
                                    wakeLock.release();
                                }
                                voicePopup.dismiss();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (recording) {
                                recording = false;
                                if (countdownTask != null) {
                                    voiceSeconds = 0;
                                    countdownTask.cancel();
                                }
                                // When the countdown has already sent the clip at 60 seconds, the
                                // release only ends the gesture.
                                if (!voiceTimedOut) {
                                    btnVoice.setPressed(false);
                                    btnVoice.setText("按住 说话");
                                    if (presenter.isCanSendVoice()) {
                                        voicePopup.dismiss();
                                        if (wakeLock != null && wakeLock.isHeld()) {
                                            wakeLock.release();
                                        }
                                        // A negative y means the finger was released above the
                                        // button, which discards the clip.
                                        if (event.getY() < 0) {
                                            audioRecorder.cancel();
                                        } else {
                                            try {
                                                audioRecorder.stop();
                                                // Integer division by 10, so any raw duration below
                                                // 10 gives 0 and is rejected as too short instead of
                                                // being sent.
                                                int duration = audioRecorder.getDuration() / 10;
                                                if (duration > 0) {
                                                    presenter.sendVoice(audioRecorder.getFilePath(), duration);
                                                } else {
                                                    ToastUtils.show("录音时间太短");
                                                }
                                            } catch (Exception e) {
                                                ToastUtils.show("发送失败!");
                                            }
                                        }
                                    }
                                    // Stops again through the guarded helper, which swallows the
                                    // IllegalStateException from a recorder that is already
                                    // stopped or cancelled.
                                    stopRecordingSafely();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The popup shows its cancel state while the finger is above the
                            // button, matching what ACTION_UP will do.
                            voicePopup.setCancelState(event.getY() < 0);
                            break;
                        default:
                            // Any other action, such as ACTION_CANCEL, discards the recording and
                            // resets the button and popup.
                            resetVoiceState();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    voicePopup.dismiss();
                }

                // Consumes every event so the button keeps receiving the whole gesture.
                return true;
            }
        });
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Tells other parts of the screen that the text field was touched;
                        // returning false lets the field still take focus.
                        EventBus.getDefault().post(new EditViewEvent());
                        break;
                }
                return false;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when the net change is exactly one inserted character; start + count
                // - 1 is that new character, so typing "@" in a group opens member selection.
                if (isGroup && count - before == 1) {
                    if ("@".equals(String.valueOf(s.toString().charAt(start + count - 1)))) {
                        //跳转到群聊联系人列表
                        gotoGroupMemberList(targetUid, "0", "@");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing notices go only to one-to-one chats, and only while the field has text.
                if (!isGroup) {
                    if (s.length() > 0) {
                        presenter.sendInputtingCMD();
                    }
                }
                int length = s.length();
                // Over 150 characters, the text is cut to the first 150; the resulting setText
                // calls this watcher again with length 150, which passes, so it does not loop.
                if (length > 150) {
                    ToastUtils.show(String.format("最多输入%d个字", 150));
                    etContent.setText(s.toString().substring(0, 150));
                    etContent.setSelection(etContent.length());
                }
                // Shows send while there is text and the more button when empty, the same rule as
                // initChatView.
                if (length > 0) {
                    tvSend.setVisibility(View.VISIBLE);
                    flMore.setVisibility(View.GONE);
                } else {
                    tvSend.setVisibility(View.GONE);
                    flMore.setVisibility(View.VISIBLE);
                }
            }
        });
        // Dictation controls are wired only when the host is a ChatActivity with a pager; see
        // setupVoiceInput.
        setupVoiceInput(inputVoiceContainerFrameLayout, voiceContentEt, indicatorImage, actionClearTV, actionSendVoiceTv);
    }

    /**
     * Called after stop or cancel paths where the recorder may already be stopped; the exception
     * is caught so teardown continues.
     */
    protected void stopRecordingSafely() {
        if (audioRecorder != null) {
            try {
                audioRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or onPause, so an ACTION_UP without a
     * started recording is ignored.
     */
    private boolean recording;

    /**
     * Leaving the screen mid-recording cancels the countdown, hides the popup, releases the wake
     * lock, stops playback and stops the recorder, so nothing keeps recording in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        recording = false;
        if (countdownTask != null) {
            voiceSeconds = 0;
            countdownTask.cancel();
        }
        if (voicePopup != null) {
            voicePopup.dismiss();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (VoicePlayer.instance != null) {
            VoicePlayer.instance.stopVoice();
        }
        stopRecordingSafely();
    }

    @Override
    public void onStop() {
        // Pushes the latest message to the conversation list manager, with the group flag, so the
        // list shows it after the user leaves.
        super.onStop();
        MsgListManager.getInstance().updateLastMessage(getModel().getLastMessage(), isGroup);

    }

    /**
     * Returns the talk button and popup to idle and discards the recorder's clip; used for touch
     * actions other than down, up and move.
     */
    protected void resetVoiceState() {
        btnVoice.setPressed(false);
        btnVoice.setText("按住 说话");
        if (countdownTask != null) {
            voiceSeconds = 0;
            countdownTask.cancel();
        }
        voicePopup.dismiss();
        if (audioRecorder != null) {
            audioRecorder.cancel();
        }
    }

    /**
     * Ticks every 999 ms from 0. Each tick sends 60 - voiceSeconds to the handler and then
     * increments, so the popup counts 60, 59, ... while the user holds.
     */
    private void startCountdown(final TextView button) {
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                // At 60 elapsed seconds the UI thread stops the recording, sends it when long
                // enough, marks voiceTimedOut and cancels this task.
                if (voiceSeconds == 60) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            button.setPressed(false);
                            button.setText("按住 说话");
                            voicePopup.dismiss();
                            voiceTimedOut = true;
                            if (wakeLock != null && wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                            try {
                                audioRecorder.stop();
                                int duration = audioRecorder.getDuration() / 10;
                                if (duration > 0) {
                                    presenter.sendVoice(audioRecorder.getFilePath(), duration);
                                } else {
                                    ToastUtils.show("录音时间太短");
                                }
                            } catch (Exception e) {
                                ToastUtils.show("发送失败!");
                            }
                            voiceSeconds = 0;
                            countdownTask.cancel();
                        }
                    });
                }
                // Remaining seconds go through countdownHandler because this runs on the Timer's
                // thread, not the UI thread.
                countdownHandler.sendEmptyMessage(60 - voiceSeconds);
                voiceSeconds++;
            }
        };
        countdownTimer.schedule(countdownTask, 0, 999);
    }

    /**
     * With collect enabled, the menu is not shown here; showCollectBtn and showDeleteCollectBtn
     * each show it after the presenter's collection query.
     */
    public void showMsgOperateWindow(SGMessage msg, boolean isShowCollect) {
        switchCollectBtn(isShowCollect);
        if (isShowCollect) {
            presenter.queryCollectExits(msg);
        } else {
            messageMenuWindow.show(rootLayout, msg, canRevocation);
        }
    }

    /**
     * Shows the menu with the collect button for a message not yet collected.
     */
    @Override
    public void showCollectBtn(SGMessage msg) {
        switchCollectBtn(true);
        messageMenuWindow.show(rootLayout, msg, canRevocation);
    }

    /**
     * Shows the menu with the delete-collection button for a message that is already collected.
     */
    @Override
    public void showDeleteCollectBtn(SGMessage message) {
        messageMenuWindow.setDeleteCollectVisible(true);
        messageMenuWindow.show(rootLayout, message, canRevocation);
    }

    public void switchCollectBtn(boolean visible) {
        messageMenuWindow.setCollectVisible(visible);
    }

    @Override
    public void setCanRevocation(boolean can) {
        canRevocation = can;
    }

    /**
     * The request code depends on type: "@" uses GROUP_AIT, "gift" uses GROUP_GIFT, anything else
     * 0, and onActivityResult dispatches on it.
     */
    public void gotoGroupMemberList(String groupNo, String isOwner, String type) {
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra("groupNo", groupNo);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("type", type);
        int resultCode = 0;
        if ("@".equals(type)) {
            resultCode = GROUP_AIT;
        } else if ("gift".equals(type)) {
            resultCode = GROUP_GIFT;
        }
        startActivityForResult(intent, resultCode);
    }

    /**
     * DATE_SERVICE always triggers a chat refresh, whatever the result code; other requests act
     * only on RESULT_OK, and dictation editing also accepts result code 76.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DATE_SERVICE) {
            EventBus.getDefault().post(new RefreshChatEvent());
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_CAMERA: // 发送照片
                    // The camera writes to cameraFile; the picture is sent only if that file now
                    // exists.
                    if (cameraFile != null && cameraFile.exists())
                        presenter.sendPicture(cameraFile.getAbsolutePath());
                    break;
                case GROUP_GIFT: // 送礼物
                    // A group gift opens the gift screen for the chosen member; "type" is set to
                    // "2" for this group path.
                    Intent giftIntent = new Intent(activity, GiftPlayTourActivity.class);
                    giftIntent.putExtra("toUid", data.getStringExtra("toUid"));
                    giftIntent.putExtra("subId", data.getStringExtra("subId"));
                    giftIntent.putExtra("type", "2");
                    startActivity(giftIntent);
                    break;
                case GROUP_AIT:
                    String uName = data.getStringExtra("username");
                    // Appends the chosen username and a space to the existing text and reopens the
                    // keyboard, e.g. "hi @" plus "Amy" gives "hi @Amy ".
                    etContent.setText(String.format("%s%s ", etContent.getText().toString(), uName));
                    keyboardIsShow(true);
                    break;
                case START_PHOTO:
                    if (null != data) {

                        // Every picked image is sent as its own picture message, in the order
                        // returned.
                        ArrayList<BaseMedia> medias = Boxing.getResult(data);
                        assert medias != null;
                        for (BaseMedia media : medias) {
                            presenter.sendPicture(media.getPath());
                        }
                    }
                    break;
                case REQUEST_VOICE_INPUT:
                    String recognizedText = data.getStringExtra(VoiceInputEditActivity.RES_AUDIO_TEXT);
                    if (!TextUtils.isEmpty(recognizedText)) {
                        // Puts the edited text back into the dictation field and keeps it as
                        // recognizedText, so later dictation results are appended to it.
                        voiceContentEt.setText(SmileUtils.getSmiledText(getContext(), recognizedText, 1f));
                        this.recognizedText = voiceContentEt.getText();
                    }
                default:
                    break;
            }
        }

        // Result code 76 from the edit screen sends the returned text at once and clears both the
        // dictation field and recognizedText.
        if (REQUEST_VOICE_INPUT == requestCode && 76 == resultCode) {
            String audioText = data.getStringExtra(VoiceInputEditActivity.RES_AUDIO_TEXT);
            if (!TextUtils.isEmpty(audioText)) {
                voiceContentEt.setText(null);
                recognizedText = "";
                presenter.sendText(audioText);
            }
        }
    }

    //键盘状态的切换
    public void keyboardIsShow(boolean isShow) {
        // Showing moves the cursor to the end and focuses the field; hiding uses the field's
        // window token, so nothing happens once the view is unbound and etContent is null.
        if (etContent != null) {
            if (isShow) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                etContent.setSelection(etContent.length());
                etContent.requestFocus();
            } else {
                inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            }
        }
    }

    /**
     * The presenter's model is the single message store shared by the adapter, menu actions and
     * refresh.
     */
    public ChatDataLoader getModel() {
        return presenter.getModel();
    }

    @Override
    public void refresh() {
        adapter.refresh();
    }

    @Override
    public void refreshSelectLast() {
        adapter.refreshSelectLast();
    }

    /**
     * Safe to call before onCreateView, when there is no adapter yet.
     */
    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Groups only: shows the announcement when content is non-empty and newer than the last stored
     * view time; otherwise shows a pending "@" mention prompt and clears its flag. Both paths then
     * store the current time, so the same announcement is not shown again.
     */
    @Override
    public void isShowNotice(String content, String time) {
        if (isGroup) {
            long lastTime = SharePref.getInstance().getLong(targetUid + "announceTime");
            // Because the isEmpty check comes first, empty content never reaches Long.parseLong,
            // which lets setGroupPromptVisibility pass empty strings safely.
            if (!TextUtils.isEmpty(content) && lastTime < Long.parseLong(time)) { // 群公告
                llGroupPrompt.setVisibility(View.VISIBLE);
                tvPromptTime.setText(dateFormat.format(new Date(Long.parseLong(time))));
                tvPromptContent.setText(content);
            } else if (SharePref.getInstance().getBoolean("@" + targetUid)) {
                llGroupPrompt.setVisibility(View.VISIBLE);
                tvPromptTitle.setText("提示");
                tvPromptTime.setText(SharePref.getInstance().getString("@" + targetUid + "msgTime"));
                tvPromptContent.setText(String.format("%s在群消息中@了你，请注意查看消息。", SharePref.getInstance().getString("@" + targetUid +
                        "name")));
                SharePref.getInstance().setBoolean("@" + targetUid, false);
            }
            ivGift.setVisibility(View.VISIBLE);
            SharePref.getInstance().setLong(targetUid + "announceTime", System.currentTimeMillis());
        }

    }

    /**
     * Closing the prompt first shows any mention still pending instead of hiding; only when no
     * mention is waiting is the given visibility applied.
     */
    public void setGroupPromptVisibility(int visibility) {
        if (SharePref.getInstance().getBoolean("@" + targetUid)) {
            isShowNotice("", "");
        } else {
            llGroupPrompt.setVisibility(visibility);
        }

    }

    /**
     * Saves the trimmed draft before unbinding, while etContent is still bound, then detaches the
     * presenter and stops the countdown timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!TextUtils.isEmpty(draftKey)) {
            SharePref.getInstance().saveString(draftKey, etContent.getText().toString().trim());
        }
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    /**
     * Dispatches clicks for the bottom bar, the more panel and the group prompt.
     */
    @OnClick({R.id.tv_date_service, R.id.iv_gift, R.id.ll_group_prompt, R.id.iv_prompt_close,
            R.id.iv_voice, R.id.iv_more, R.id.tv_send, R.id.iv_keyboard, R.id.iv_star, R.id.tv_photo,
            R.id.tv_camera, R.id.tv_business_card, R.id.tv_useful_expressions, R.id.tv_voice_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_voice:
                // One-to-one chats with a service uid cannot switch to voice.
                if (!isGroup && MessageUidHelper.isServiceUid(targetUid)) {
                    ToastUtils.show("无法对客服发送语音消息");
                    return;
                }
                // Switches to hold-to-talk by hiding the text field, keyboard and panel; without
                // permission a dialog explains why it is needed.
                if (recordPermissionGranted) {
                    ivVoice.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.VISIBLE);
                    ivKeyboard.setVisibility(View.VISIBLE);
                    etContainer.setVisibility(View.GONE);
                    keyboardIsShow(false);
                    panelRoot.setVisibility(View.GONE);
                } else {
                    PermissionUtils.showPermissionDialog(getActivity(), R.string.permission_content_call_voice);
                }
                break;
            case R.id.ll_group_prompt:
                // Only the announcement prompt opens the notice screen; the mention prompt sets a
                // different title, so clicking it does nothing.
                if ("群公告".equals(tvPromptTitle.getText().toString())) {
                    EventBus.getDefault().post(new OpenGroupNoticeEvent());
                }
                break;
            case R.id.iv_prompt_close:
                setGroupPromptVisibility(View.GONE);
                break;
            case R.id.tv_send:
                // Sends the raw field text; the presenter decides what to do with it.
                presenter.sendText(etContent.getText().toString());
                break;
            case R.id.iv_gift:
                keyboardIsShow(false);
                // Group gifts first need a recipient from the member list; one-to-one gifts open
                // the gift window directly.
                if (isGroup) { // 群组礼物
                    gotoGroupMemberList(targetUid, "0", "gift");
                } else { // 个人礼物
                    giftWindow.show(rlBottomBar);
                }
                break;
            // Reverses the voice mode switch and brings the keyboard back.
            case R.id.iv_keyboard:
                ivVoice.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.GONE);
                ivKeyboard.setVisibility(View.GONE);
                etContainer.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new UserInfoSlideEvent(false));
                keyboardIsShow(true);
                break;
            case R.id.iv_star:
                BinGoUtils.getInstances().track("portal_grocery_store", "grocery_store_btn");
                // REQUEST_POPULARIZE_STORE has no branch in onActivityResult, so the store's
                // result is ignored.
                startActivityForResult(PopularizeStoreActivity.getStartIntent(getContext()),
                        REQUEST_POPULARIZE_STORE);
                break;
            case R.id.tv_photo:
                presenter.openPhotoAlbum();
                break;
            case R.id.tv_camera:
                presenter.clickCamera();
                break;
            case R.id.tv_business_card:
                startActivity(CardSelectActivity.getStartIntent(getContext()));
                break;
            case R.id.tv_useful_expressions:
                // The panel is closed before the expressions window opens so the two do not
                // overlap.
                panelRoot.setVisibility(View.GONE);
                usefulExpressionsWindow.show(rootLayout);
                break;
            case R.id.tv_voice_input:
                BinGoUtils.getInstances().track("portal_im_btn", "voice_input");
                // Replaces the more panel with the dictation panel.
                voiceInputView.setVisibility(View.VISIBLE);
                panelRoot.setVisibility(View.GONE);
                break;
            case R.id.tv_date_service:
                presenter.clickDateService();
                // Sets the flag that setTimeServiceVision checks, so the new icon stays hidden
                // from now on.
                ivNewIcon.setVisibility(View.GONE);
                SharePref.getInstance().setBoolean("chat_view_new_icon", true);
                break;
        }
    }

    /**
     * Static with a weak reference so queued countdown messages do not keep a destroyed fragment
     * alive.
     */
    private static class CountdownHandler extends Handler {

        private WeakReference<ChatMessageFragment> fragmentRef;

        public CountdownHandler(ChatMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is gone or detached are dropped.
            if (fragmentRef.get() == null || fragmentRef.get().isDetached()) {
                return;
            }

            // msg.what is the seconds left: 25 shows 25" and 10 or fewer switch to the auto-send
            // wording, e.g. 8 shows the 8-second warning.
            if (msg.what <= 10) {
                fragmentRef.get().voicePopup.setTimeText(String.format("%d\"后自动发送", msg.what));
                fragmentRef.get().voicePopup.setTimeText(String.format("%d\"后自动发送", msg.what));
            } else {
                fragmentRef.get().voicePopup.setTimeText(String.format("%d\"", msg.what));
            }
        }
    }

    private static final String LOG_TAG = ChatMessageFragment.class.getCanonicalName();
    private PopupWindow comboPopup;
    private TextView packageCategoryTv;
    private TextView packageNameTv;
    private RelativeLayout comboLayout;
    private TextView submitTv;
    private UsefulExpressionsWindow usefulExpressionsWindow;

    /**
     * Builds a full-width popup from window_text_combo and keeps its inner views in fields; submit
     * starts disabled.
     */
    @NonNull
    private PopupWindow createComboPopup() {
        View contentView = View.inflate(getActivity(), R.layout.window_text_combo, null);
        packageCategoryTv = (TextView) contentView.findViewById(R.id.tv_package_category);
        packageNameTv = (TextView) contentView.findViewById(R.id.tv_package_name);
        comboLayout = (RelativeLayout) contentView.findViewById(R.id.rl_combo);
        submitTv = (TextView) contentView.findViewById(R.id.tv_submit);
        submitTv.setEnabled(false);
        return new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The picker's chosen year, month and day go to presenter.makeDate through the listener set in
     * onViewCreated.
     */
    public void showDateWindow() {
        dateTimePickerWindow.show(rlBottomBar);
    }

    /**
     * When shown, the new icon appears only until the date service button has been clicked once.
     */
    @Override
    public void setTimeServiceVision(boolean visible) {
        flDateService.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            setNewTabVision(!SharePref.getInstance().getBoolean("chat_view_new_icon", false));
        }

    }

    @Override
    public void setComboServiceVision(boolean visible) {

    }

    /**
     * The button label toggles between cancelling an existing appointment and booking a time.
     */
    @Override
    public void setDateService(boolean isAppointment) {
        tvDateService.setText(isAppointment ? "取消预约" : "约时间");
    }

    public void setRedDotVision(boolean show) {
    }

    public void setNewTabVision(boolean visibility) {
        // INVISIBLE rather than GONE, so the icon keeps its space and the layout does not shift.
        ivNewIcon.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isLoadFinish() {
        return loadFinished;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinished = loadFinish;
    }

    @Override
    public void cleanContent() {
        etContent.setText("");
    }

    /**
     * Card picks: type 2004 sends a combo card at once, with the current uid appended to its link
     * as recommend_uid. Every other type asks for confirmation, with wording chosen by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cardSelect(final CardSelectEvent event) {
        String title;
        switch (event.getType()) {
            case 2004:
                // Without extras there is no price or link, so a 2004 pick is dropped silently.
                if (event.getExtras() != null) {
                    presenter.sendComboCard(event.getName(),
                            event.getExtras().get("price"),
                            event.getExtras().get("linkUrl") + "&recommend_uid=" + Account.getInstance().getUid());
                }
                return;
            case 30006:
                title = "发送" + event.getName() + "的测试题到当前聊天？";
                break;
            case 30005:
                title = "发送" + event.getName() + "的名片到当前聊天？";
                break;
            case 30007:
                title = "发送" + event.getName() + "的语音课堂到当前聊天？";
                break;
            default:
                title = "发送" + event.getName() + "的名片到当前聊天？";
                break;
        }
        new AlertDialog.Builder(activity).setMessage(title).setPositiveButton("确定"
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Type -1 uses the two-argument send with just name and uid; all other types pass
                // their type and extras through.
                if (-1 == event.getType()) {
                    presenter.sendBusinessCard(event.getName(), event.getUid());
                } else {
                    presenter.sendBusinessCard(event.getName(),
                            event.getUid(), event.getType(), event.getExtras());
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Adds an incoming message and marks it read unless it carries "notAdd". Adapter type 23 also
     * posts a chat refresh, and the list is redrawn in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNewMessage(BusEvent.ChatMsg event) {
        SGMessage message = event.getMessage();
        if (!message.getBooleanAttribute("notAdd", false)) {
            adapter.addItem(message);
            AppApplication.getApp().imHelper.ackRead(message.getFrom(), message.getMsgId());
            if (adapter.getType(message) == 23) {
                EventBus.getDefault().post(new RefreshChatEvent());
            }
        }
        adapter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNewMessageByBusEvent(BusEvent.ChatPrompt event) {
        // Prompts arriving before the first load finishes are ignored.
        if (!loadFinished) {
            return;
        }
        switch (event.getAction()) {
            case "msg_image":
                if (targetUid.equals(event.getUid())) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case "msg_read_ack":
                if (targetUid.equals(event.getUid())) {
                    notifyDataSetChanged();
                }
                break;
            case "payOrderTips":
                if (targetUid.equals(event.getUid())) {
                    presenter.sendLocalMsg(event.getContent(), "isLocalMsg");
                }
                break;
            case "chatView_quit":
                // Closes the whole chat screen only when the event content equals the logged-in
                // uid.
                if (Account.getInstance().getUid().equals(event.getContent())) {
                    activity.finish();
                }
                break;
        }
    }

    public String getUid() {
        return targetUid;
    }

    /**
     * Used for messages this side creates; scrolls to show the new last row.
     */
    @Override
    public void addItem(SGMessage message) {
        adapter.addItem(message);
        adapter.refreshSelectLast();
    }

    @Override
    public void updateEtcontentHint(String text) {
        etContent.setHint(text);
    }

    @Override
    public ChatMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds a new gift window with the supplied gift list; the old window is simply dropped.
     */
    @Override
    public void changeGiftListExtra(List<GiftBean> data) {
        giftWindow = new GiftWindow(activity, targetUid, data);
    }

    /**
     * Wires the dictation panel: holding the mic area records and recognises speech, releasing
     * stops it, and the result can be cleared, edited full-screen or sent as text.
     */
    private void setupVoiceInput(final View viewContainer, final TextView contentView, final View
            indicatorView, final TextView clearView, final TextView sendView) {
        final ChatActivity chatActivity = (ChatActivity) getActivity();
        final ViewPager viewPager;
        // Only a ChatActivity with a non-null pager gets these listeners; otherwise the panel
        // stays unwired.
        if (getActivity() instanceof ChatActivity) {
            viewPager = chatActivity.getVpContent();
            if (viewPager == null) {
                return;
            }
            viewContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Stops the pager from taking the gesture, so a small sideways drift
                            // while holding does not switch pages.
                            viewPager.requestDisallowInterceptTouchEvent(true);
                            Log.d(LOG_TAG, "开始语音识别");
                            actionSendVoiceTv.setVisibility(View.GONE);
                            clearView.setVisibility(View.GONE);
                            indicatorView.setVisibility(View.VISIBLE);

                            // Clears the previous session's partial results and starts listening;
                            // text already in recognizedText is kept, so new speech is appended to
                            // it.
                            resetListener(speechRecognizer, recognizedResults, recognizerListener);
                            postAnimation();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            viewPager.requestDisallowInterceptTouchEvent(false);
                            // After release, send is offered only if the field holds non-blank
                            // text.
                            if (contentView.getText().toString().trim().length() > 0) {
                                actionSendVoiceTv.setVisibility(View.VISIBLE);
                            } else {
                                actionSendVoiceTv.setVisibility(View.GONE);
                            }
                            clearView.setVisibility(View.VISIBLE);
                            Log.d(LOG_TAG, "停止语音识别");
                            voiceContentEt.setHint(null);
                            indicatorView.setVisibility(View.GONE);
                            stopListening();
                            stopAnimation();
                            break;
                    }
                    return true;
                }
            });
            contentView.setMovementMethod(new ScrollingMovementMethod());
            // The clear button has two roles: with text it reads "清空" and empties the field, and
            // with none it shows an icon that closes the dictation panel.
            RxTextView.textChanges(contentView).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    updateSendButton(charSequence);
                }

                public void updateSendButton(CharSequence charSequence) {
                    if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                        voiceContentEt.setHint(null);
                        clearView.setVisibility(View.VISIBLE);
                        clearView.setText("清空");
                        clearView.setCompoundDrawables(null, null, null, null);
                        actionSendVoiceTv.setVisibility(View.VISIBLE);
                    } else {
                        clearView.setText("");
                        clearView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                                .btn_zhankai_ztcc, 0, 0, 0);
                        clearView.setVisibility(View.VISIBLE);
                        actionSendVoiceTv.setVisibility(View.GONE);
                    }
                }
            });
            // Non-empty label means clear mode; an empty label means the icon mode, which returns
            // to the more panel.
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(clearView.getText())) {
                        contentView.setText(null);
                        recognizedText = "";
                    } else {
                        voiceInputView.setVisibility(View.GONE);
                        panelRoot.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Sends the dictated text as a normal text message and resets both the field and
            // recognizedText.
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.sendText(voiceContentEt.getText().toString());
                        voiceContentEt.setText("");
                        recognizedText = "";
                    }
                }
            });

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("音频输入");
                }
            });

            // Tapping non-blank dictated text opens the full-screen editor; the result returns
            // under REQUEST_VOICE_INPUT.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(contentView.getText().toString().trim())) {
                        startActivityForResult(VoiceInputEditActivity.getStartIntent(getContext(),
                                contentView.getText().toString()), REQUEST_VOICE_INPUT);
                    }
                }
            });

            // A click listener makes the panel clickable, so taps on its empty areas are consumed
            // instead of reaching the views behind it.
            voiceInputView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //do nothing
                }
            });
        }

    }

    /**
     * Ends the audio input; the SDK may still deliver the final onResult afterwards.
     */
    private void stopListening() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    /**
     * Speech SDK callbacks: the hint prompts the user to speak, results build recognizedText, and
     * volume scales the indicator.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(LOG_TAG, "开始说话");
            voiceContentEt.setHint("请说话···");
        }

        @Override
        public void onError(SpeechError error) {
            if (error.getErrorCode() == 14002) {
                Log.d(LOG_TAG, error
                        .getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                Log.d(LOG_TAG, error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.d(LOG_TAG, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each partial result is parsed into recognizedResults; text is assembled only when
            // isLast is true.
            Log.d(LOG_TAG, results.getResultString());
            VoiceToTextActivity.parseResult(results, recognizedResults);
            if (isLast) {
                StringBuilder resultBuffer = new StringBuilder();
                String key;
                // The LinkedHashMap is iterated in insertion order, so pieces are joined in the
                // order the parser stored them.
                for (Iterator<String> iterator = recognizedResults.keySet().iterator
                        (); iterator.hasNext(); ) {
                    key = iterator.next();
                    resultBuffer.append(recognizedResults.get(key));
                }
                // New speech is appended to earlier text unless the total would exceed 150
                // characters, in which case a toast appears and the earlier text is kept
                // unchanged.
                if (!TextUtils.isEmpty(recognizedText)) {
                    String text = recognizedText + resultBuffer.toString();
                    if (text.length() > 150) {
                        ToastUtils.show("超过150个字");
                    } else {
                        recognizedText = SmileUtils.getSmiledText(getContext(), text, 1f);
                    }
                } else {
                    recognizedText = SmileUtils.getSmiledText(getContext(), resultBuffer.toString(), 1f);
                }
                // If the dot animation is still running, it shows the new text on its next tick;
                // only once it has stopped must the field be set here.
                if (animationStopped.get()) {
                    voiceContentEt.setText(recognizedText);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Maps volume onto a scale from 0.8 to 1.0: 0 gives 0.8, 15 gives 0.9 and 30 gives
            // 1.0.
            float ratio = 0.8f + 0.2f * ((float) volume / 30f);
            Log.d(LOG_TAG, "返回音频数据：" + data.length + "音量" + volume + "比率" + ratio);
            indicatorImage.setScale(ratio);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d(LOG_TAG, "session id =" + sid);
            }
        }
    };

    /**
     * Only logs the init code; a failure leaves the recogniser unusable, and its own calls then
     * report errors.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(LOG_TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.d(LOG_TAG, "初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * The recogniser lives as long as the fragment's attachment, so it is cancelled and destroyed
     * here rather than in onDestroyView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (null != speechRecognizer) {
            // 退出时释放连接
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    /**
     * Clearing PARAMS first drops any earlier setting, so this has to run before listening starts;
     * initVoiceEngine calls it right after creation.
     */
    public static void setParam(SpeechRecognizer speechRecognizer) {
        // 清空参数
        speechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存格式和路径
        speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recognised audio is written to a fixed file on external storage, so each session
        // replaces the last one's file.
        speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
                .getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Static so it can be used without a fragment. A null recogniser only logs, and the result map
     * is cleared before listening so a new session never mixes in old pieces.
     */
    public static void resetListener(SpeechRecognizer speechRecognizer, HashMap
            recognizedResults, RecognizerListener recognizerListener) {
        if (null == speechRecognizer) {
            Log.d(LOG_TAG, "创建对象失败，请确认 libmsc.so " +
                    "放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        recognizedResults.clear();

        int ret = speechRecognizer.startListening(recognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            Log.d(LOG_TAG, "听写失败,错误码：" + ret);
        }
    }

    private static class VolumeHandler extends Handler {
        private WeakReference<ChatMessageFragment> fragmentRef;


        public VolumeHandler(ChatMessageFragment fragment) {
            fragmentRef = new WeakReference<ChatMessageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef.get() == null || fragmentRef.get().isDetached()) {
                return;
            }
            ChatMessageFragment activity = fragmentRef.get();
            int volumePercentage = (int) Math.ceil((msg.what) * 1.5);
            activity.voicePopup.setVolume(volumePercentage);
        }
    }

    /**
     * Recorder volume callbacks can come off the main thread, so the popup update is posted to the
     * UI thread.
     */
    private AudioRecorder.VolumeCallback recorderListener = new AudioRecorder.VolumeCallback() {

        @Override
        public void onVolumeChanged(final int volume) {
            Log.d("AudioRecorder", "volumn: " + volume);
            TaskExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    voicePopup.setVolume(volume);
                }
            });
        }

        @Override
        public void onStateChanged(int state) {
        }

    };
    /**
     * Only sets the popup's starting time text; the countdown itself uses the literal 60.
     */
    private int maxVoiceSeconds = 60;
    private SpeechRecognizer speechRecognizer;

    private String pendingText = "";
    private String pendingHint = "";
    /**
     * Pieces of the current dictation session, cleared by resetListener at each press.
     */
    private HashMap<String, String> recognizedResults = new LinkedHashMap<String, String>();
    /**
     * True while no dot animation runs; atomic because the speech callbacks and the UI Runnable
     * both read it.
     */
    private AtomicBoolean animationStopped = new AtomicBoolean(true);
    /**
     * Text collected over every dictation press until cleared or sent; the dot animation draws it
     * with dots appended.
     */
    private CharSequence recognizedText = "";

    /**
     * Returns null when the SDK cannot create a recogniser, and only a created recogniser gets its
     * parameters set.
     */
    public static SpeechRecognizer initVoiceEngine(Context context, InitListener listener) {
        SpeechRecognizer speechRecognizer = SpeechRecognizer.createRecognizer(context, listener);
        if (null != speechRecognizer) {
            setParam(speechRecognizer);
        }
        return speechRecognizer;
    }

    /**
     * Clears the stop flag before posting, so the first tick schedules the next.
     */
    public void postAnimation() {
        animationStopped.set(false);
        voiceContentEt.post(dotAnimation);
    }

    /**
     * Only sets the flag; the running animation sees it on its next tick and restores the plain
     * text.
     */
    public void stopAnimation() {
        animationStopped.set(true);
    }

    /**
     * Number of dots drawn on the next tick, cycling 1, 2, 3.
     */
    private int dotCount = 1;
    // 识别过程中在已识别文字后循环显示 1~3 个点
    private Runnable dotAnimation = new Runnable() {
        @Override
        public void run() {
            // Skipped once the view is unbound, which also ends the loop because nothing reposts.
            if (voiceContentEt != null) {
                // Example: with recognizedText "ok", successive ticks show "ok.", "ok..", "ok...",
                // then "ok." again, 500 ms apart.
                StringBuffer buffer = new StringBuffer(recognizedText);
                for (int i = 0; i < dotCount; i++) {
                    buffer.append(".");
                }
                voiceContentEt.setText(buffer);
                dotCount++;
                if (dotCount > 3) {
                    dotCount = 1;
                }
                // After a stop, the final tick replaces the dotted text with the plain
                // recognizedText and does not repost.
                if (!animationStopped.get()) {
                    voiceContentEt.postDelayed(this, 500);
                } else {
                    voiceContentEt.setText(recognizedText);
                }
            }
        }
    };
}
