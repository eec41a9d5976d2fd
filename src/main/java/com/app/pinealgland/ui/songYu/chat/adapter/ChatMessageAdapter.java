/*
 * Shows one conversation's SGMessage list in a ListView and picks a row layout for each message.
 * getItemType passes every message through getType, which checks in order the system info JSON,
 * share content, gift data, a chain of flag attributes and finally the body type. getViewHolder
 * then builds the matching inner holder, and its bindData calls shared helpers such as bindTime,
 * bindAvatar, bindSendStatus, bindWarn and bindTextNumberPrompt. The adapter keeps state that
 * spans rows: VoicePlayer objects cached by message id, the index of the one warned row in
 * shared-warning mode, and the image list and start index handed to the big-image screen. Row
 * actions leave through the fragment, the ChatDataLoader, EventBus posts, DataManager calls and
 * started activities, while refresh, refreshSelectLast and downRefresh decide how the list scrolls
 * after the data changes.
 */
package com.app.pinealgland.ui.songYu.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.ChatImageBean;
import com.app.pinealgland.data.entity.CustomerEntity;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.entity.ExpressionEntity;
import com.app.pinealgland.event.ResumeTextOrderEvent;
import com.app.pinealgland.event.StartHistoryEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.im.SGImageMessageBody;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.im.SGTextMessageBody;
import com.app.pinealgland.im.SGVoiceMessageBody;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.pull.a.MultiTypeAdapter;
import com.app.pinealgland.ui.base.widgets.pull.a.ViewHolder;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.songYu.chat.ChatDataLoader;
import com.app.pinealgland.ui.songYu.chat.presenter.EncourageEvent;
import com.app.pinealgland.ui.songYu.chat.presenter.TextHolder;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageFragment;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.ExpressionUtils;
import com.app.pinealgland.utils.FileUtils;
import com.app.pinealgland.utils.ImageLoadUtils;
import com.app.pinealgland.utils.MessageUidHelper;
import com.app.pinealgland.utils.NetworkUtils;
import com.app.pinealgland.utils.im.BitmapCache;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.LoadImageTask;
import com.app.pinealgland.utils.im.SmileUtils;
import com.app.pinealgland.utils.im.ThumbnailUtil;
import com.app.pinealgland.utils.im.VoicePlayer;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.Const;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.color.ColorUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements VoicePlayer.CompleteListener so that when one voice message finishes, complete can
 * start the next unheard received voice further down the list. Every holder reads its message
 * through getItem(position) from the MultiTypeAdapter data, so the data list and the position
 * passed to bindData must agree.
 */
public class ChatMessageAdapter extends MultiTypeAdapter<SGMessage> implements VoicePlayer.CompleteListener {
    public final int MESSAGE_TOAST = 0x17;
    private static final String TAG = "ChatMessageAdapter";
    /**
     * View-type codes returned by getType and getItemType and switched on in getViewHolder. The
     * values run from 0 to 29, and getItemTypeCount returns 30 so that every code, including the
     * bare 23 used for turn-order text, fits below the count the ListView recycler expects.
     */
    private final int TYPE_SELF_VOICE = 0;
    private final int TYPE_OTHER_VOICE = 1;
    private final int TYPE_SELF_IMAGE = 2;
    private final int TYPE_OTHER_IMAGE = 3;
    private final int TYPE_SELF_GIFT = 4;
    private final int TYPE_OTHER_GIFT = 5;
    private final int TYPE_SERVICE_JUMP = 6;
    private final int TYPE_REVOCATION = 7;
    private final int TYPE_PROMPT = 8;
    private final int TYPE_SELF_BIG_EMOJI = 9;
    private final int TYPE_OTHER_BIG_EMOJI = 10;
    private final int TYPE_SELF_CARD = 11;
    private final int TYPE_OTHER_CARD = 12;
    private final int TYPE_SELF_TEXT = 13;
    private final int TYPE_OTHER_TEXT = 14;
    private final int TYPE_WARN_TEXT = 15;
    private final int TYPE_SELF_SHARE = 16;
    private final int TYPE_OTHER_SHARE = 17;
    private final int TYPE_ENCOURAGE = 18;
    private final int TYPE_RACHEL_PROMPT = 19;
    private final int TYPE_CS_EVA = 20;
    private final int TYPE_SELF_DATE_INVITE = 21;
    private final int TYPE_OTHER_DATE_INVITE = 22;
    /**
     * No named constant holds 23. getType returns the literal 23 for system type 209 and
     * getViewHolder maps 23 to TurnOrderTextHolder, so both places must change together.
     */
    private final int TYPE_MSG_HISTORY = 24;
    private final int TYPE_SPECIAL_CHAT = 25;
    private final int TYPE_OTHER_COMBO = 26;
    private final int TYPE_SELF_COMBO = 27;
    private final int TYPE_TEXT_PAUSE = 28;
    private final int TYPE_CUSTOMER_REPLY = 29;

    /**
     * what codes for the private handler. reportMessage posts these from its HTTP callbacks so the
     * toast is shown on the handler's looper and not on the callback thread.
     */
    private final int MSG_SEND_SUCCESS = 0x2b;
    private final int MSG_SEND_ERROR = 0x2c;

    /**
     * Index of the tapped image among all image messages in the data. getImageList recomputes it,
     * and the image click listener reads it only after getImageList has run in the same statement
     * sequence.
     */
    public int bigImagePosition = 0;
    /**
     * Row index of the one row allowed to show the warning when bindWarn runs with isOnly false.
     * It starts at -1, meaning not chosen yet, and holders pass warnPosition == -1 as the first
     * flag. In the shown code it is only ever set, never reset, so the first warned row stays the
     * chosen one.
     */
    private int warnPosition = -1;
    /**
     * Position whose voice row should start playing on its next bind. bindVoiceState consumes it
     * by resetting it to -1 before the simulated click, so a later rebind does not replay it.
     */
    private int autoPlayPosition = -1;
    /**
     * Injected by the AppApplication component in the constructor and used for service evaluations
     * and invite replies; it is null until inject has run.
     */
    @Inject
    DataManager dataManager;
    private Activity activity;
    private ChatMessageFragment fragment;
    private ListView listView;
    private ChatDataLoader chatDataLoader;
    /**
     * Words read from the cached "forbids" file, split on commas. bindWarn scans message digests
     * against them, and the scan is skipped when the first entry is empty.
     */
    private String[] forbidWords;
    /**
     * Reused on every getImageList call. It is cleared and refilled each time, so any caller
     * holding the returned list sees it change on the next call.
     */
    private ArrayList<ChatImageBean> imageList = new ArrayList<>();
    /**
     * One VoicePlayer per message id, created lazily by getVoicePlayer. Because holders are
     * recycled but players are kept here, a message's playback object survives its row scrolling
     * away and back.
     */
    private HashMap<String, VoicePlayer> voicePlayers = new HashMap<>();

    public ChatMessageAdapter(Activity activity, ChatMessageFragment fragment, ListView listView, ChatDataLoader chatDataLoader) {
        // Injection must come first, because holders call dataManager as soon as they can be
        // clicked.
        AppApplication.getComponent().inject(this);
        this.activity = activity;
        this.fragment = fragment;
        this.listView = listView;
        this.chatDataLoader = chatDataLoader;
        // Read once per adapter. Changes to the cached file after construction are not seen until
        // a new adapter is built.
        forbidWords = FileUtils.readText(activity.getCacheDir().toString(), "forbids").split(",");
    }

    /**
     * Shows a sender label only in group chats. A remark from AppApplication.userRemarkMap for the
     * sender uid wins; otherwise the message's "name" attribute is used, and the label is hidden
     * when that attribute is empty. Outside group chats the label is always hidden, so a recycled
     * row never shows a stale name.
     */
    private void bindSenderName(TextView nameView, SGMessage message) {
        if (message.isGroupChat()) {
            nameView.setVisibility(View.VISIBLE);
            String name = "";
            // The map may be null, which leaves name empty and falls through to the message
            // attribute.
            if (AppApplication.userRemarkMap != null) {
                name = AppApplication.userRemarkMap.get(message.getFrom());
            }
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            } else {
                name = message.getStringAttribute("name", "");
                if ("".equals(name)) {
                    nameView.setVisibility(View.GONE);
                } else {
                    nameView.setText(name);
                }
            }
        } else {
            nameView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the avatar for senderUid and wires a click that opens the profile screen. Own uid uses
     * the self-head loader, any other uid uses the generic circle loader with the default avatar,
     * and any exception during loading falls back to the default avatar image.
     */
    private void bindAvatar(String senderUid, ImageView headView, final int position) {
        try {
            if (Account.getInstance().getUid().equals(senderUid)) {
                PicUtils.updateSelfCircleHead(headView, 2, Account.getInstance().getUid());
            } else {
                PicUtils.loadCircleHead(headView, 2, senderUid, R.drawable.default_avatar);
            }
        } catch (Exception e) {
            PicUtils.loadCirclePic(headView, R.drawable.default_avatar);
        }
        // The click reads getItem(position).getFrom() at tap time, not senderUid. Rows that show a
        // different uid's avatar, such as gifts, therefore need their own listener set after this
        // call, as SelfGiftHolder does.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = getItem(position).getFrom();
                // Opens NewZoneActivity only for a non-empty uid that is not a system, service or
                // official uid, and then only when the fragment has no mainUid or the tapped uid
                // is the current user.
                if (!TextUtils.isEmpty(uid) && !MessageUidHelper.isSystemUid(uid) && !MessageUidHelper.isServiceUid(uid) && !MessageUidHelper.isOfficialUid(uid) &&
                        (TextUtils.isEmpty(fragment.mainUid) || uid.equals(Account.getInstance().getUid()))) {
                    Intent intent = new Intent(activity, NewZoneActivity.class);
                    intent.putExtra("uid", uid);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * All three status views are hidden first because the views are recycled; each branch then
     * reveals only the one that fits. An acked message shows the status text. Otherwise status 1
     * or 3 shows the resend button, 2 shows the progress bar and 4 shows the status text; any
     * other status leaves all three hidden.
     */
    private void bindSendStatus(final SGMessage message, TextView statusView, ImageView resendView, ProgressBar progressBar) {
        statusView.setVisibility(View.GONE);
        resendView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (message.isAcked()) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("");
        } else {
            switch (message.status()) {
                case 1:
                case 3:
                    resendView.setVisibility(View.VISIBLE);
                    resendView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resending goes through a confirmation dialog. On confirm the message
                            // status is set to 1, it is sent through the app ImHelper, and
                            // refresh() runs at once so the row redraws in its new state before
                            // the send finishes.
                            new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    message.setStatus(1);
                                    AppApplication.getApp().imHelper.sendMessage(message, new ImHelper.MessageSendCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The send callbacks are posted to the UI thread with
                                            // runOnUiThread, because notifyDataSetChanged and the
                                            // toast must run there.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(final String error) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showIn(activity, "");
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                    refresh();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).setTitle("").setMessage("确认重发该信息？").setPositiveText("").setNegativeText("").show();
                        }
                    });
                    break;
                case 2:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("");
                    break;
            }
        }
    }

    /**
     * The first row always shows its time. Later rows hide it when the previous message exists,
     * has an underlying EM message and DateUtils.isCloseEnough reports the two send times as
     * close; otherwise the formatted time is shown, which groups bursts of messages under one time
     * label.
     */
    private void bindTime(TextView timeView, SGMessage message, final int position) {
        if (position == 0) {
            timeView.setText(TimeUtils.formatDateTime(new Date(message.getMsgTime())));
            timeView.setVisibility(View.VISIBLE);
        } else {
            // 两条消息时间离得如果稍长，显示时间
            SGMessage prevMessage = getItem(position - 1);
            if (prevMessage != null && prevMessage.getEmMessage() != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setText(TimeUtils.formatDateTime(new Date(message.getMsgTime())));
                timeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The placeholder is set first so a recycled view never flashes the old image. Only a bitmap
     * already in BitmapCache is drawn here with click and long-press handlers; a cache miss hands
     * loading to LoadImageTask together with the view, message and activity.
     */
    private void bindImage(String path, ImageView imageView, final SGMessage message) {
        imageView.setImageResource(R.drawable.default_image);
        final Bitmap bitmap = BitmapCache.getInstance().getBitmap(path);
        if (bitmap != null) {
            //判断图片格式，长图，横图
            if (bitmap.getWidth() > bitmap.getHeight()) {
                imageView.setMinimumWidth(DensityUtils.dp2px(70));
                imageView.setMinimumHeight(DensityUtils.dp2px(40));
            } else {
                imageView.setMinimumWidth(DensityUtils.dp2px(38));
                imageView.setMinimumHeight(DensityUtils.dp2px(70));
            }
            PicUtils.loadRoundRectPic(imageView, bitmap, 6);
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ChatBigImageActivity.class);
                    // getImageList is evaluated here, before bigImagePosition is read on the next
                    // line, and it sets bigImagePosition. Swapping the two extras would send the
                    // index from the previous tap.
                    intent.putParcelableArrayListExtra("imageList", getImageList(message));
                    intent.putExtra("position", bigImagePosition);
                    activity.startActivity(intent);

                    // Tapping a received, unacked image in a one-to-one chat also sends a read ack
                    // through the Hyphenate chat manager; failures are printed and do not stop the
                    // viewer from opening.
                    if (message.isRecieve() && !message.isAcked()) {
                        if (message.isChat()) {
                            try {
                                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fragment.showMsgOperateWindow(message, true);
                    return true;
                }
            });
        } else {
            //在异步任务中加载图片
            new LoadImageTask().execute(path, imageView, message, activity);
        }
    }

    /**
     * Collects every image message, type 11 here, whose body the loop casts to SGImageMessageBody,
     * in data order and counts how many come before currentMessage. For images A, B, C with B
     * tapped, A raises the count to 1, B flips isBefore and C adds nothing, so bigImagePosition is
     * 1 and the list holds all three.
     */
    public ArrayList<ChatImageBean> getImageList(SGMessage currentMessage) {
        imageList.clear();
        boolean isBefore = true;
        bigImagePosition = 0;
        for (SGMessage message : getData()) {
            if (message.getType() == 11) {
                // The match uses reference equality, so currentMessage must be the same object
                // that sits in the adapter data.
                if (isBefore && message != currentMessage) {
                    bigImagePosition++;
                } else {
                    isBefore = false;
                }
                ChatImageBean chatImageBean = new ChatImageBean((SGImageMessageBody) message.getBody());
                imageList.add(chatImageBean);
            }
        }
        return imageList;
    }

    /**
     * Triggers auto-play for the row at autoPlayPosition by simulating a click on its voice view,
     * which reaches the attached VoicePlayer. getItemPosition maps the message back to its index
     * in the data.
     */
    private void bindVoiceState(TextView voiceView, ImageView unreadView, SGMessage message) {
        SGVoiceMessageBody body = (SGVoiceMessageBody) message.getBody();
        final int position = getItemPosition(message);
        if (position == autoPlayPosition) {
            autoPlayPosition = -1;
            voiceView.performClick();
        }
    }

    /**
     * Big emoji messages carry a numeric key in one of two attributes, the second tried only when
     * the first is empty. The key is one-based: key "3" selects element 2 of
     * ExpressionUtils.getExpressionList. A non-numeric key throws NumberFormatException out of
     * this bind, and a key outside the list's size throws IndexOutOfBoundsException.
     */
    private void bindEmoji(ImageView imageView, final SGMessage message) {
        String key = message.getStringAttribute("", "");
        if (TextUtils.isEmpty(key))
            key = message.getStringAttribute("", "");
        List list = ExpressionUtils.getExpressionList();
        imageView.setImageResource(((ExpressionEntity) list.get(Integer.parseInt(key) - 1)).getResId());
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fragment.showMsgOperateWindow(message, false);
                return true;
            }
        });
    }

    /**
     * Fills a card row by its msgType. 30005 shows a store picture and opens the work-room page
     * for cardUid, 30006 and 30007 show a picture and open linkUrl in the web screen when it is
     * non-empty, and every other value is a user card showing the uid and avatar. Any exception
     * while binding is printed and the rest of the binding is skipped.
     */
    private void bindCard(LinearLayout cardLayout, TextView cardNameView, TextView cardUidView, ImageView cardHeadView, TextView titleTV, final SGMessage message) {
        try {
            final String cardUid = message.getStringAttribute("cardUid", "");
            final String cardName = message.getStringAttribute("cardName", "");
            int msgType = message.getIntAttribute("msgType", 0);
            cardNameView.setText(cardName);
            switch (msgType) {
                case 30005:
                    titleTV.setText(""); //工作室名片
                    cardUidView.setText(null);
                    PicUtils.loadCirclePic(cardHeadView, message.getStringAttribute("store_pic", ""));
                    cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 跳转工作室首页
                            activity.startActivity(WorkRoomSpaceActivity.newInent(activity, cardUid));
                        }
                    });
                    break;
                case 30006: {
                    titleTV.setText("");
                    cardUidView.setText(null);
                    PicUtils.loadPic(cardHeadView, message.getStringAttribute("", ""));
                    final String linkUrl = message.getStringAttribute("linkUrl", "");
                    if (!TextUtils.isEmpty(linkUrl)) {
                        cardLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(SimpleWebActivity.getStartIntent(activity, linkUrl));
                            }
                        });
                    }
                    break;
                }
                case 30007: {
                    titleTV.setText("");
                    cardUidView.setText(null);
                    PicUtils.loadPic(cardHeadView, message.getStringAttribute("voice_pic", ""));
                    final String linkUrl = message.getStringAttribute("linkUrl", "");
                    if (!TextUtils.isEmpty(linkUrl)) {
                        cardLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(SimpleWebActivity.getStartIntent(activity, linkUrl));
                            }
                        });
                    }
                    break;
                }
                default: //用户名片
                    titleTV.setText("");// 创建名片时 标题
                    cardUidView.setText(cardUid);
                    PicUtils.loadCircleHead(cardHeadView, 2, cardUid);
                    // For a user card, tapping one's own card opens the zone screen; tapping
                    // anyone else's opens a chat with that user, tagged with source "1013", and
                    // finishes the current activity so the new chat replaces this one.
                    cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cardUid.equals(Account.getInstance().getUid())) {
                                ActivityIntentHelper.toZoneActivity(activity, cardUid);
                                return;
                            }
                            ActivityIntentHelper.toChatActivityFrom(activity, cardUid, cardName, "1013");
                            activity.finish();
                        }
                    });
                    break;
            }
            // Long-press is attached after the switch, so every card kind that reaches this point
            // offers the message operation window with the same flag.
            cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fragment.showMsgOperateWindow(message, true);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a combo's name and price from message attributes. The tap always opens linkUrl in the
     * web screen, even when the attribute is empty.
     */
    private void bindCombo(View comboLayout, TextView cardNameView, TextView priceView, SGMessage message) {
        String name = message.getStringAttribute("comboName", "");
        final String linkUrl = message.getStringAttribute("linkUrl", "");
        String price = message.getStringAttribute("price", "");
        cardNameView.setText(name);
        // The string concatenation only turns price into the text passed to setText.
        priceView.setText(price + "");
        comboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(SimpleWebActivity.getStartIntent(activity, linkUrl));
            }
        });
    }

    /**
     * Reads the share card from the "shareContent" JSON attribute. JSONObject.getString throws
     * when a key is missing, and the catch then skips the rest of the binding. The topic text is
     * set on topicView but the view is hidden, and the same topic is shown as the card title.
     */
    private void bindShare(LinearLayout shareLayout, ImageView shareIcon, TextView titleView, TextView topicView, TextView shareContent, SGMessage message) {
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("shareContent");
            String topic = jsonObject.getString("PARAM_TOPIC");
            String content = jsonObject.getString("PARAM_CONTENT");
            String icon = jsonObject.getString("PARAM_ICON");
            final String url = jsonObject.getString("PARAM_URL");

            ImageLoadUtils.loadImage(icon, shareIcon);//图标
            topicView.setText(topic);//主题
            topicView.setVisibility(View.GONE);//主题不显示
            shareContent.setText(content);//内容
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(SimpleWebActivity.getStartIntent(activity, url));
                }
            });
            titleView.setText(topic);//标题
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SmileUtils turns emoji codes in the text into image spans, which is why the buffer type is
     * SPANNABLE. Long-press opens the operation window.
     */
    private void bindText(TextView textView, final SGMessage message) {
        SGTextMessageBody body = (SGTextMessageBody) message.getBody();
        textView.setText(SmileUtils.getSmiledText(activity, body.getMessage(), 0.0F), TextView.BufferType.SPANNABLE); //画面情绪图标
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fragment.showMsgOperateWindow(message, true);
                return true;
            }
        });
    }

    /**
     * Decides whether a text row shows the off-platform trading warning. showWarn becomes true
     * when the digest contains any forbidden word, or when the digest is empty and
     * local_msg_prompt is "1"; both checks are skipped when the fragment's uid is "80000". isOnly
     * true shows the row's own warning with a report link. isOnly false shares one warning
     * position through warnPosition.
     */
    private void bindWarn(LinearLayout warnLayout, TextView warnView, final SGMessage message, int index, boolean first, boolean isOnly) {
        boolean showWarn = false;
        String messageDigest = "";
        if (!"80000".equals(fragment.getUid())) {
            messageDigest = AppApplication.getApp().imHelper.getMessageDigest(message);
            if (!TextUtils.isEmpty(forbidWords[0])) {
                // The loop overwrites showWarn on each word but breaks on the first match, so it
                // ends true exactly when some word matches.
                for (String forbidWord : forbidWords) {
                    showWarn = messageDigest.contains(forbidWord);
                    if (showWarn) {
                        break;
                    }
                }
            }
            if ("".equals(messageDigest) && "1".equals(message.getStringAttribute("local_msg_prompt", ""))) {
                showWarn = true;
            }
        }

        String prompt = "";
        // The prompt depends on the current account type: listener accounts get the warning about
        // account bans for trading outside the platform, and other accounts get the reminder to
        // order and talk inside the platform.
        if (MessageUidHelper.isListener(Account.getInstance().getType()))
            prompt = "若发现倾听者与倾诉者在平台外进行交易，平台将对倾听者进行封号等处理。";
        else
            prompt = "为保证您的倾诉体验，请务必在平台内下单并倾诉。";

        String text = "";
        if (isOnly) {
            warnLayout.setVisibility(showWarn ? View.VISIBLE : View.GONE);
            // The visibility is read back from the view so the clickable text is built only when
            // the row is actually shown.
            if (warnLayout.getVisibility() == View.VISIBLE) {
                text = prompt + "若有可疑情况，点此立即举报";
                SpannableString spannableString = new SpannableString(text);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new BusEvent.ComplainEvent(message.getFrom(), message.getStringAttribute("name", ""), false));
                    }
                };
                // The span covers the last four characters of the text, the end of the appended
                // report sentence. Tapping it posts a ComplainEvent with the sender uid and name,
                // and LinkMovementMethod is set below because a ClickableSpan gets no taps without
                // it.
                spannableString.setSpan(clickableSpan, text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体颜色
                warnView.setText(spannableString);
                warnView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Shared mode. When no row has been chosen yet (first is true), a row that needs the
            // warning shows it and records its index. Once chosen, only the row at warnPosition
            // shows the warning. For example, if row 5 is the first to warn, a later bind of row 9
            // hides its warning even when row 9 matches a forbidden word.
            warnView.setText(prompt);
            if (first) {
                if (showWarn) {
                    warnLayout.setVisibility(View.VISIBLE);
                    warnPosition = index;
                } else {
                    warnLayout.setVisibility(View.GONE);
                }
            } else {
                warnLayout.setVisibility(index == warnPosition ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Sends a report of a text message: the reporter uid, the sender as ruid and the message text.
     * The body is cast to SGTextMessageBody, so only text messages may be passed. The result is
     * handed to the handler so the toast runs on the handler's looper.
     */
    private void reportMessage(SGMessage message) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", Account.getInstance().getUid());
        param.put("ruid", message.getFrom());
        param.put("content", ((SGTextMessageBody) message.getBody()).getMessage());

        new HttpClient().postAsync(HttpUrl.CHAT_INFORM, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                handler.sendEmptyMessage(MSG_SEND_SUCCESS);
            }

            @Override
            protected void onFailure(Throwable e, String resultCode, String resultMsg) {
                Message msg = Message.obtain();
                msg.what = MSG_SEND_ERROR;
                msg.obj = resultMsg;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * Follows new data to the bottom only when the user is already near it. With 20 rows and last
     * visible index 17, 17 > 16 scrolls to the end; at index 16 the list just redraws in place.
     * Both paths tell the ChatDataLoader that the data was refreshed.
     */
    public void refresh() {
        if (listView.getLastVisiblePosition() > getCount() - 4) {
            refreshSelectLast();
        } else {
            notifyDataSetChanged();
            chatDataLoader.onDataRefreshed();
        }
    }

    public void refreshSelectLast() {
        notifyDataSetChanged();
        // Posted so the selection runs after the list has processed notifyDataSetChanged. The
        // large constant stands for a position beyond any real row so the list lands on its last
        // item.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(999999999);
            }
        });
        chatDataLoader.onDataRefreshed();
    }

    /**
     * Prepends older messages and keeps the formerly first row in view. With 20 rows and 15
     * loaded, the count becomes 35 and setSelection(15) points at the row that was at index 0.
     * When nothing new arrived and the fragment reports loading finished, the fragment is asked to
     * check whether all history is loaded.
     */
    public void downRefresh(List<SGMessage> data) {
        int oldCount = getCount();
        addItem(data, 0);
        notifyDataSetChanged();
        int newCount = getCount();
        listView.setSelection(newCount - oldCount);
        if (fragment.isLoadFinish() && newCount == oldCount) {
            fragment.checkHasLoadALl();
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the adapter. It turns reportMessage results into toasts, using the server's result message
     * on failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_SUCCESS:
                    ToastUtils.show("");
                    break;
                case MSG_SEND_ERROR:
                    ToastUtils.show((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Only one-to-one chat messages touch the view: an empty text_number attribute hides it, "0"
     * gets its own text, and any other value fills the remaining-sentences template, for example
     * "5" gives the text for five sentences left. For group messages the view keeps whatever state
     * it had.
     */
    private void bindTextNumberPrompt(SGMessage message, TextView promptView) {
        if (message.isChat()) {
            String textNumber = message.getStringAttribute("text_number", "");
            if (TextUtils.isEmpty(textNumber)) {
                promptView.setVisibility(View.GONE);
            } else {
                if ("0".equals(textNumber)) {
                    promptView.setText("");
                } else {
                    promptView.setText(String.format("距结束还剩%s句", textNumber));
                }
                promptView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 邀请打电话、视频
     */
    private boolean handleSpecialMessage(SGMessage msg) {
        String prompt = AppApplication.getApp().imHelper.getMessageDigest(msg);
        if (prompt.equals(Const.SPECIAL_WORD_INVITE_CALL) || prompt.equals(Const.SPECIAL_VIDEO_INVITE_CALL)
                || (prompt.equals("撤回了一条消息")//处理撤回已读的电话、语音
                && !TextUtils.isEmpty(msg.getStringAttribute("msgId", "")))) {
            chatDataLoader.onSpecialMessage(msg);
            return true;
        }
        return false;
    }

    /**
     * Maps each view-type code to its holder. An unknown code leaves holder null and returns it,
     * so every code getType can return needs a case here.
     */
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_SELF_VOICE:
                holder = new SelfVoiceHolder(parent);
                break;
            case TYPE_OTHER_VOICE:
                holder = new OtherVoiceHolder(parent);
                break;
            case TYPE_SELF_IMAGE:
                holder = new SelfImageHolder(parent);
                break;
            case TYPE_OTHER_IMAGE:
                holder = new OtherImageHolder(parent);
                break;
            case TYPE_OTHER_GIFT:
                holder = new OtherGiftHolder(parent);
                break;
            case TYPE_SELF_GIFT:
                holder = new SelfGiftHolder(parent);
                break;
            case TYPE_SERVICE_JUMP:
                holder = new ServiceJumpHolder(parent);
                break;
            case TYPE_REVOCATION:
                holder = new RevocationHolder(parent);
                break;
            case TYPE_PROMPT:
                holder = new PromptHolder(parent);
                break;
            case TYPE_SELF_BIG_EMOJI:
                holder = new SelfBigEmojiHolder(parent);
                break;
            case TYPE_OTHER_BIG_EMOJI:
                holder = new OtherBigEmojiHolder(parent);
                break;
            case TYPE_SELF_CARD:
                holder = new SelfCardHolder(parent);
                break;
            case TYPE_OTHER_CARD:
                holder = new OtherCardHolder(parent);
                break;
            case TYPE_SELF_TEXT:
                holder = new SelfTextHolder(parent);
                break;
            case TYPE_OTHER_TEXT:
                holder = new OtherTextHolder(parent);
                break;
            case TYPE_WARN_TEXT:
                holder = new WarnTextHolder(parent);
                break;
            case TYPE_SELF_SHARE:
                holder = new SelfShareHolder(parent);
                break;
            case TYPE_OTHER_SHARE:
                holder = new OtherShareHolder(parent);
                break;
            case TYPE_ENCOURAGE:
                holder = new EncourageHolder(parent);
                break;
            case TYPE_RACHEL_PROMPT:
                holder = new TransferOrderHolder(parent);
                break;
            case TYPE_CS_EVA:
                holder = new CsEvaHolder(parent);
                break;
            case TYPE_SELF_DATE_INVITE:
                holder = new SelfDateInviteHolder(parent);
                break;
            case TYPE_OTHER_DATE_INVITE:
                holder = new OtherDateInviteHolder(parent);
                break;
            case 23:
                holder = new TurnOrderTextHolder(parent);
                break;
            case TYPE_MSG_HISTORY:
                holder = new MsgHistoryHolder(parent);
                break;
            case TYPE_SPECIAL_CHAT:
                holder = new SpecialChatHolder(parent);
                break;
            case TYPE_OTHER_COMBO:
                holder = new OtherComboHolder(parent);
                break;
            case TYPE_SELF_COMBO:
                holder = new SelfComboHolder(parent);
                break;
            case TYPE_TEXT_PAUSE:
                holder = new TextPauseHolder(parent);
                break;
            case TYPE_CUSTOMER_REPLY:
                holder = new CustomerReplyHolder(parent);
                break;
        }
        return holder;
    }

    /**
     * Inserts one marker message at index 0 that getItemType turns into the history row. The check
     * on row 0 keeps repeated calls from adding a second marker.
     */
    public void showHistory() {
        if (getCount() <= 0 || getItemType(0) != TYPE_MSG_HISTORY) {
            SGMessage msg = SGMessage.createTextMessage("", Account.getInstance().getUid());
            msg.setAttribute("show_history", true);
            addItem(msg, 0);
            notifyDataSetChanged();
        }
    }

    /**
     * Only row 0 can be the history marker, and only when its EM message has show_history set;
     * every other row gets its type from getType. Calling this on an item without an EM message
     * would throw, so getItem must return a wrapped message.
     */
    @Override
    public int getItemType(int position) {
        SGMessage message = getItem(position);

        // 历史消息标识
        if (position == 0 && message.getEmMessage().getBooleanAttribute("show_history", false)) {
            return TYPE_MSG_HISTORY;
        }
        return getType(message);
    }

    /**
     * Classifies a message by a fixed priority. System info types 30, 207, 209 and 221 come first,
     * then share content with PARAM_TOPIC, then gifts, then each flag attribute in the order
     * below, and last the body type. The first match wins, so a message with both isService and
     * isRevocation set to "1" becomes a service-jump row.
     */
    public int getType(SGMessage message) {
        int messageType = 0;
        String queueType = "";
        String info = "";
        String buyUid = "";
        try {
            // 根据消息体携带的info属性来判断消息
            try {
                // Any exception while reading or converting the info JSON is swallowed, so a
                // message without it simply falls through to the later checks with info and buyUid
                // still empty.
                JSONObject jsonObject = message.getJSONObjectAttribute("info");
                info = jsonObject.optString("");
                buyUid = jsonObject.optString("buy_uid");
                if (!TextUtils.isEmpty(jsonObject.optString("systemType"))) {
                    MessageIMExtend systemMessage = SystemMessagePresenter.toMessageExtend(message);
                    if (systemMessage.getExt() != null) {
                        if ("30".equals(systemMessage.getExt().getInfo().getSystemType())) {
                            return TYPE_ENCOURAGE;
                        } else if ("207".equals(systemMessage.getExt().getInfo().getSystemType())) {
                            return TYPE_RACHEL_PROMPT;
                        } else if ("209".equals(systemMessage.getExt().getInfo().getSystemType())) {
                            return 23; //转单提示语
                        } else if ("221".equals(systemMessage.getExt().getInfo().getSystemType())) {
                            return TYPE_SPECIAL_CHAT; // 帮助好友下单
                        }
                    }
                }
            } catch (Exception e) {
            }
            JSONObject shareContent = message.getJSONObjectAttribute("shareContent");
            if (shareContent != null && shareContent.has("PARAM_TOPIC")) {
                return message.isRecieve() ? TYPE_OTHER_SHARE : TYPE_SELF_SHARE;
            }
        } catch (Exception e) {
        }
        // A gift needs both fields. The gift is shown on the self side when the buyer uid is the
        // current user, regardless of who sent the message.
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(buyUid)) {
            return buyUid.equals(Account.getInstance().getUid()) ? TYPE_SELF_GIFT : TYPE_OTHER_GIFT;
        }
        //服务跳转消息
        queueType = message.getStringAttribute("isService", "");
        if ("1".equals(queueType)) {
            return TYPE_SERVICE_JUMP;
        }
        //撤回消息
        queueType = message.getStringAttribute("isRevocation", "");
        if ("1".equals(queueType)) {
            return TYPE_REVOCATION;
        }
        queueType = message.getStringAttribute("isTextOrderPayMsg", "");
        if ("1".equals(queueType)) {
            return TYPE_PROMPT;
        }
        //本地消息
        queueType = message.getStringAttribute("isLocalMsg", "");
        if ("1".equals(queueType)) {
            return TYPE_PROMPT;
        }
        queueType = message.getStringAttribute("local_msg_prompt", "");
        if ("1".equals(queueType)) {
            return TYPE_WARN_TEXT;
        }
        queueType = message.getStringAttribute("rachel_prompt_msg", "");
        if ("1".equals(queueType)) {
            return TYPE_RACHEL_PROMPT;
        }
        queueType = message.getStringAttribute("help_friends_buy_msg", "");
        if ("1".equals(queueType)) {
            return TYPE_SPECIAL_CHAT;
        }
        //文字服务暂停
        queueType = message.getStringAttribute("local_text_pause", "");
        if ("1".equals(queueType)) {
            return TYPE_TEXT_PAUSE;
        }
        //客服推送消息
        queueType = message.getStringAttribute("local_customer_reply", "");
        if ("1".equals(queueType)) {
            return TYPE_CUSTOMER_REPLY;
        }

        // Body type 10 is split further. Emoji attributes come first, then card msgTypes 30000 and
        // 30005 to 30007, invite msgTypes 30001 to 30003, a service-evaluation invite when
        // checkInviteEnquiry returns zero or more, combo msgType 2004, and otherwise plain text.
        // 11 gives image rows, 14 voice rows, and any other body type a prompt row.
        switch (message.getType()) {
            case 10: {
                String value = message.getStringAttribute("", "");
                String key = message.getStringAttribute("", "");
                int msgType = message.getIntAttribute("msgType", 0);
                if (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(key)) {
                    messageType = message.isRecieve() ? TYPE_OTHER_BIG_EMOJI : TYPE_SELF_BIG_EMOJI;
                } else if (msgType == 30000 || msgType == 30005 || msgType == 30006 || msgType == 30007) {
                    //名片消息
                    messageType = message.isRecieve() ? TYPE_OTHER_CARD : TYPE_SELF_CARD;
                } else if (msgType == 30001 || msgType == 30002 || msgType == 30003) {
                    //邀约消息
                    messageType = message.isRecieve() ? TYPE_OTHER_DATE_INVITE : TYPE_SELF_DATE_INVITE;
                } else if (ImHelper.checkInviteEnquiry(message) >= 0) {
                    messageType = TYPE_CS_EVA;
                } else if (msgType == 2004) {
                    messageType = message.isRecieve() ? TYPE_OTHER_COMBO : TYPE_SELF_COMBO;
                } else {
                    messageType = message.isRecieve() ? TYPE_OTHER_TEXT : TYPE_SELF_TEXT;
                }
                break;
            }
            case 11: {
                messageType = message.isRecieve() ? TYPE_OTHER_IMAGE : TYPE_SELF_IMAGE;
                break;
            }
            case 14: {
                messageType = message.isRecieve() ? TYPE_OTHER_VOICE : TYPE_SELF_VOICE;
                break;
            }
            default: {
                messageType = TYPE_PROMPT;
                break;
            }
        }
        return messageType;
    }

    /**
     * Must be greater than the largest code getType can return, which is 29, so 30 leaves no code
     * outside the recycler's range.
     */
    @Override
    public int getItemTypeCount() {
        return 30;
    }

    /**
     * Called when a voice finishes. It searches forward from the finished message for the first
     * received voice that has not been listened to, starts it through its cached player, scrolls
     * to it and redraws. Nothing happens when the finished message is last or not found.
     */
    @Override
    public void complete(SGMessage message) {
        int position = getItemPosition(message);
        if (position >= 0 && position < getCount() - 1) {
            for (int i = position + 1; i < getCount(); i++) {
                SGMessage tmpMsg = getItem(i);
                if (tmpMsg.isVoiceMessage() && !tmpMsg.isListened() && tmpMsg.isRecieve()) {
                    VoicePlayer voicePlayer = getVoicePlayer(tmpMsg);
                    voicePlayer.onClick(null);
                    listView.smoothScrollToPosition(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Lazily creates and caches one player per message id. Holders and complete share this cache,
     * so the auto-advance in complete and the row the user sees drive the same player object.
     */
    private VoicePlayer getVoicePlayer(SGMessage message) {
        VoicePlayer voicePlayer = voicePlayers.get(message.getMsgId());
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer(this, this, message);
            voicePlayers.put(message.getMsgId(), voicePlayer);
        }
        return voicePlayer;
    }

    /**
     * Own text row. Rows flagged by handleSpecialMessage are kept in the list but hidden through
     * itemLayout; the rest show the time, own avatar, send status, text and the shared-mode
     * warning.
     */
    private class SelfTextHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);
        private final TextView textView = (TextView) findView(R.id.tv_text);
        private final LinearLayout warnLayout = (LinearLayout) findView(R.id.ll_warn);
        private final TextView warnView = (TextView) findView(R.id.tv_warn);
        private final LinearLayout itemLayout = (LinearLayout) findView(R.id.ll_item);

        SelfTextHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_text;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            if (!handleSpecialMessage(message)) {
                itemLayout.setVisibility(View.VISIBLE);
                bindTime(timeView, message, position);
                bindAvatar(Account.getInstance().getUid(), headView, position);
                bindSendStatus(message, statusView, resendView, progressBar);
                bindText(textView, message);
                // isOnly is false, so among own text messages only the row recorded in
                // warnPosition shows the warning.
                bindWarn(warnLayout, warnView, message, position, warnPosition == -1, false);
            } else {
                itemLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Received text row. Besides time, avatar, name and text it shows the remaining-sentences
     * prompt. Messages marked local_intro "1" never show the warning; the others use the per-row
     * warning with the report link.
     */
    private class OtherTextHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final TextView promptView = (TextView) findView(R.id.tv_text_number_prompt);
        private final TextView textView = (TextView) findView(R.id.tv_text);
        private final LinearLayout warnLayout = (LinearLayout) findView(R.id.ll_warn);
        private final TextView warnView = (TextView) findView(R.id.tv_warn);
        private final LinearLayout itemLayout = (LinearLayout) findView(R.id.ll_item);

        OtherTextHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_text;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            if (!handleSpecialMessage(message)) {
                itemLayout.setVisibility(View.VISIBLE);
                bindTime(timeView, message, position);
                bindAvatar(message.getFrom(), headView, position);
                bindSenderName(nameView, message);
                bindText(textView, message);
                if ("1".equals(message.getStringAttribute("local_intro", ""))) {
                    warnLayout.setVisibility(View.GONE);
                } else {
                    bindWarn(warnLayout, warnView, message, position, warnPosition == -1, true);
                }
                bindTextNumberPrompt(message, promptView);
            } else {
                itemLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A row made only of the warning, chosen for local_msg_prompt messages. It uses per-row mode,
     * so its visibility depends on this message alone.
     */
    private class WarnTextHolder extends ViewHolder {
        private final TextView warnView = (TextView) findView(R.id.tv_warn);
        private final LinearLayout warnLayout = (LinearLayout) findView(R.id.ll_warn);

        WarnTextHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_warn_text;
        }

        @Override
        public void bindData(int position) {
            bindWarn(warnLayout, warnView, getItem(position), position, warnPosition == -1, true);
        }
    }

    /**
     * Own voice row. The player from the message this view showed before is detached, then the
     * cached player for the current message is attached to the voice view with no unread
     * indicator.
     */
    private class SelfVoiceHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView voiceView = (TextView) findView(R.id.tv_voice);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);
        private VoicePlayer voicePlayer;

        SelfVoiceHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_voice;
        }

        @Override
        public void bindData(int position) {
            final SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(Account.getInstance().getUid(), headView, position);
            bindSendStatus(message, statusView, resendView, progressBar);
            if (voicePlayer != null) {
                voicePlayer.detatch();
            }
            voicePlayer = getVoicePlayer(message);
            voicePlayer.attach(voiceView, null);
            voiceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fragment.showMsgOperateWindow(message, true);
                    return true;

                }
            });
        }
    }

    /**
     * Received voice row. Same detach-then-attach order as the own voice row, but the unread icon
     * is passed to the player, and the name and remaining-sentences prompt are bound as well.
     */
    private class OtherVoiceHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final TextView voiceView = (TextView) findView(R.id.tv_voice);
        private final ImageView unreadView = (ImageView) findView(R.id.iv_unread);
        private final TextView promptView = (TextView) findView(R.id.tv_text_number_prompt);
        private VoicePlayer voicePlayer;

        OtherVoiceHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_voice;
        }

        @Override
        public void bindData(int position) {
            final SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            bindSenderName(nameView, message);
            bindTextNumberPrompt(message, promptView);
            if (voicePlayer != null) {

                voicePlayer.detatch();
            }
            voicePlayer = getVoicePlayer(message);
            voicePlayer.attach(voiceView, unreadView);
            voiceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fragment.showMsgOperateWindow(message, true);
                    return true;
                }
            });
        }
    }

    /**
     * Gift row on the buyer's side. The avatar is the buyer from info.buy_uid, and the click
     * listener set after bindAvatar replaces the one bindAvatar added, so the tap opens the
     * buyer's zone with no uid filtering. A HyphenateException while reading info shows the
     * default gift image.
     */
    private class SelfGiftHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final ImageView giftIcon = (ImageView) findView(R.id.iv_gift);
        private final TextView giftText = (TextView) findView(R.id.tv_gift);

        SelfGiftHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_gift;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            giftText.setText(AppApplication.getApp().imHelper.getMessageDigest(message));
            try {
                final String buyUid = message.getJSONObjectAttribute("info").optString("buy_uid");
                bindAvatar(buyUid, headView, position);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, NewZoneActivity.class);
                        intent.putExtra("uid", buyUid);
                        activity.startActivity(intent);
                    }
                });
                PicUtils.loadPic(giftIcon, message.getJSONObjectAttribute("info").optString(""));
            } catch (HyphenateException e) {
                PicUtils.loadPic(giftIcon, R.drawable.default_image);
            }
        }
    }

    /**
     * Gift row for gifts bought by someone else. The avatar shows buy_uid, but the tap from
     * bindAvatar still opens the message sender.
     */
    private class OtherGiftHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final ImageView giftIcon = (ImageView) findView(R.id.iv_gift);
        private final TextView giftText = (TextView) findView(R.id.tv_gift);

        OtherGiftHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_gift;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            giftText.setText(AppApplication.getApp().imHelper.getMessageDigest(message));
            try {
                bindAvatar(message.getJSONObjectAttribute("info").optString("buy_uid"), headView, position);
                PicUtils.loadPic(giftIcon, message.getJSONObjectAttribute("info").optString(""));
            } catch (HyphenateException e) {
                PicUtils.loadPic(giftIcon, R.drawable.default_image);
            }
        }
    }

    /**
     * Service-jump row built from parallel attributes: service_title, service_type and
     * service_params are split, and index x of the titles uses the type and parameter at the same
     * index. Views are added by code, so the container is emptied on each bind.
     */
    private class ServiceJumpHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final LinearLayout jumpLayout = (LinearLayout) findView(R.id.ll_service_jump);
        //设置文本上下间距
        private final LinearLayout.LayoutParams params;

        ServiceJumpHolder(ViewGroup parent) {
            super(parent);
            // The shared layout params put 6 dp above each entry after the first; entry 0 keeps
            // its default params.
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtils.dp2px(6), 0, 0);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_service_jump;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            //type 类型 param 携带参数(链接内容，咨询uid) title 文本内容
            String type = message.getStringAttribute("service_type", "");
            String param = message.getStringAttribute("service_params", "");
            String title = message.getStringAttribute("service_title", "");
            String[] params = param.split("");
            String[] types = type.split("");
            String[] titles = title.split("");
            jumpLayout.removeAllViews(); //清除之前遗留数据
            for (int x = 0; x < titles.length; x++) {
                TextView textView = new TextView(activity);
                textView.setText(titles[x]);
                textView.setTextSize(2, 15);
                textView.setTextColor(ColorUtils.parseColor(""));
                final String p = params[x];
                final String t = types[x];
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type "1" opens the parameter as a web link. Type "2" records a tracking
                        // event and opens a chat with the parameter as uid, tagged with source
                        // "1008". Other types do nothing on tap.
                        switch (t) {
                            case "1": {//跳转链接
                                activity.startActivity(SimpleWebActivity.getStartIntent(activity, p));
                                break;
                            }
                            case "2": { //跳转咨询
                                BinGoUtils.getInstances().track("portal_kefu_click","");
                                ActivityIntentHelper.toChatActivityFrom(activity, p, "", "1008");
                                break;
                            }
                        }
                    }
                });
                if (x != 0)
                    textView.setLayoutParams(this.params);
                jumpLayout.addView(textView);
            }
        }
    }

    /**
     * Received image row, chosen by the thumbnail download status. 0 shows the placeholder with a
     * spinner. 3 does the same and, when the network is up, starts a download on a new thread. Any
     * other status shows the local thumbnail, falling back to a path derived from the body's local
     * URL when that file is missing.
     */
    private class OtherImageHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final ImageView imageView = (ImageView) findView(R.id.iv_image);
        private final ProgressBar loadingBar = (ProgressBar) findView(R.id.pb_loading);
        private final TextView promptView = (TextView) findView(R.id.tv_text_number_prompt);

        OtherImageHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_image;
        }

        @Override
        public void bindData(final int position) {
            final SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            bindSenderName(nameView, message);
            SGImageMessageBody body = (SGImageMessageBody) message.getBody();
            if (body.thumbnailDownloadStatus() == 0) {
                imageView.setImageResource(R.drawable.default_image);
                loadingBar.setVisibility(View.VISIBLE);
            } else if (body.thumbnailDownloadStatus() == 3) {
                imageView.setImageResource(R.drawable.default_image);
                loadingBar.setVisibility(View.VISIBLE);
                if (NetworkUtils.isNetworkConnected()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppApplication.getApp().imHelper.downloadThumbnail(message);
                        }
                    }).start();
                }
            } else {
                loadingBar.setVisibility(View.INVISIBLE);
                imageView.setImageResource(R.drawable.default_image);
                String localUrl = body.thumbnailLocalPath();
                if (!new File(localUrl).exists()) {
                    localUrl = ThumbnailUtil.getThumbnailPath(body.getLocalUrl());
                }
                bindImage(localUrl, imageView, message);
            }
            bindTextNumberPrompt(message, promptView);
        }
    }

    /**
     * Own image row. The thumbnail path always comes from the local file URL through
     * ThumbnailUtil, since the sender has the original image.
     */
    private class SelfImageHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final ImageView imageView = (ImageView) findView(R.id.iv_image);
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);

        SelfImageHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_image;
        }

        @Override
        public void bindData(int position) {
            final SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(Account.getInstance().getUid(), headView, position);
            bindSendStatus(message, statusView, resendView, progressBar);
            SGImageMessageBody body = (SGImageMessageBody) message.getBody();
            String url = ThumbnailUtil.getThumbnailPath(body.getLocalUrl());
            bindImage(url, imageView, message);
        }
    }

    /**
     * Own big emoji row: time, own avatar, send status and the emoji picked by bindEmoji.
     */
    private class SelfBigEmojiHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final ImageView imageView = (ImageView) findView(R.id.iv_image);
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);

        SelfBigEmojiHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_big_emoji;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(Account.getInstance().getUid(), headView, position);
            bindSendStatus(message, statusView, resendView, progressBar);
            bindEmoji(imageView, message);
        }
    }

    /**
     * Received big emoji row, which also shows the sender name and the remaining-sentences prompt.
     */
    private class OtherBigEmojiHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final ImageView imageView = (ImageView) findView(R.id.iv_image);
        private final TextView promptView = (TextView) findView(R.id.tv_text_number_prompt);

        OtherBigEmojiHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_big_emoji;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            bindSenderName(nameView, message);
            bindEmoji(imageView, message);
            bindTextNumberPrompt(message, promptView);
        }
    }

    /**
     * Paused text-service notice. The digest is followed by a blue, non-underlined link; tapping
     * it opens a confirmation naming titleText. Confirming posts ResumeTextOrderEvent with the
     * message's orderId and closes the dialog.
     */
    private class TextPauseHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView promptView = (TextView) findView(R.id.tv_prompt);
        /**
         * Holds the most recently created dialog so the positive button's listener can dismiss it;
         * each tap replaces it.
         */
        private AlertDialog dialog;

        public TextPauseHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_turn_order;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            final String name = message.getStringAttribute("titleText", "");
            final String orderId = message.getStringAttribute("orderId", "");
            bindTime(timeView, message, position);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            ForegroundColorSpan olderSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_blue_5));
            builder.clear();
            builder.append(AppApplication.getApp().imHelper.getMessageDigest(message));
            SpannableString spannableString = new SpannableString("开启文字服务");
            spannableString.setSpan(olderSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    dialog = DialogUtil.createDialog(activity, "", String.format("倾听者正在%s，开启后文字订单将开始计时，是否开启？", name), "",
                            "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EventBus.getDefault().post(new ResumeTextOrderEvent(orderId));
                                    if (TextPauseHolder.this.dialog != null)
                                        TextPauseHolder.this.dialog.dismiss();
                                }
                            }, null);
                    dialog.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            promptView.setText(builder);

            // A transparent highlight keeps the tapped span from showing a colored background, and
            // LinkMovementMethod is what delivers taps to ClickableSpan.
            promptView.setHighlightColor(Color.TRANSPARENT); //设置点击后背景透明
            promptView.setMovementMethod(LinkMovementMethod.getInstance()); //设置移动光标事件属性，否则点击事件没用
        }
    }

    /**
     * Own card row: time, own avatar, the card from bindCard, then the send status.
     */
    private class SelfCardHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);
        private final ImageView cardHead = (ImageView) findView(R.id.iv_card_head);
        private final TextView cardName = (TextView) findView(R.id.tv_card_name);
        private final TextView cardUid = (TextView) findView(R.id.tv_card_uid);
        private final LinearLayout cardLayout = (LinearLayout) findView(R.id.ll_card);
        private final TextView cardTitle = (TextView) findView(R.id.card_title_tv);

        SelfCardHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_card;
        }

        @Override
        public void bindData(final int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(Account.getInstance().getUid(), headView, position);
            bindCard(cardLayout, cardName, cardUid, cardHead, cardTitle, message);
            bindSendStatus(message, statusView, resendView, progressBar);
        }
    }

    /**
     * Received card row, which also shows the sender name and the remaining-sentences prompt.
     */
    private class OtherCardHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final TextView promptView = (TextView) findView(R.id.tv_text_number_prompt);
        private final ImageView cardHead = (ImageView) findView(R.id.iv_card_head);
        private final TextView cardName = (TextView) findView(R.id.tv_card_name);
        private final TextView cardUid = (TextView) findView(R.id.tv_card_uid);
        private final LinearLayout cardLayout = (LinearLayout) findView(R.id.ll_card);
        private final TextView cardTitle = (TextView) findView(R.id.card_title_tv);

        OtherCardHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_card;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            bindSenderName(nameView, message);
            bindCard(cardLayout, cardName, cardUid, cardHead, cardTitle, message);
            bindTextNumberPrompt(message, promptView);
        }
    }

    /**
     * Own combo row with send status; the card view opens the combo link through bindCombo.
     */
    private class SelfComboHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView cardNameView = (TextView) findView(R.id.tv_card_name);
        private final TextView priceView = (TextView) findView(R.id.tv_card_price);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final View cardView = findView(R.id.ll_card);
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);

        public SelfComboHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_combo;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(Account.getInstance().getUid(), headView, position);
            bindCombo(cardView, cardNameView, priceView, message);
            bindSendStatus(message, statusView, resendView, progressBar);
        }
    }

    /**
     * Received combo row: time, sender name, avatar and the combo card.
     */
    private class OtherComboHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final TextView cardNameView = (TextView) findView(R.id.tv_card_name);
        private final TextView priceView = (TextView) findView(R.id.tv_card_price);
        private final View cardView = findView(R.id.ll_card);

        public OtherComboHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_combo;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindSenderName(nameView, message);
            bindAvatar(message.getFrom(), headView, position);
            bindCombo(cardView, cardNameView, priceView, message);
        }
    }

    /**
     * Own share row. The avatar uses message.getFrom() where the other own-side holders use the
     * account uid.
     */
    private class SelfShareHolder extends ViewHolder {
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);
        final TextView timeView = (TextView) findView(R.id.tv_time);
        final ImageView headView = (ImageView) findView(R.id.iv_head);
        final LinearLayout shareLayout = (LinearLayout) findView(R.id.ll_share);
        final ImageView shareIcon = (ImageView) findView(R.id.share_iv);
        final TextView shareTitle = (TextView) findView(R.id.share_title);
        final TextView shareTopic = (TextView) findView(R.id.share_topic);
        final TextView shareContent = (TextView) findView(R.id.share_content);

        SelfShareHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_share;
        }

        @Override
        public void bindData(final int position) {
            final SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            bindShare(shareLayout, shareIcon, shareTitle, shareTopic, shareContent, message);
            bindSendStatus(message, statusView, resendView, progressBar);
        }

    }

    /**
     * Received share row, which also shows the sender name and the remaining-sentences prompt.
     */
    private class OtherShareHolder extends ViewHolder {
        final TextView timeView = (TextView) findView(R.id.tv_time);
        final ImageView headView = (ImageView) findView(R.id.iv_head);
        final TextView nameView = (TextView) findView(R.id.tv_name);
        final TextView promptView = (TextView) findView(R.id.tv_text_number_prompt);
        final LinearLayout shareLayout = (LinearLayout) findView(R.id.ll_share);
        final ImageView shareIcon = (ImageView) findView(R.id.share_iv);
        final TextView shareTitle = (TextView) findView(R.id.share_title);
        final TextView shareTopic = (TextView) findView(R.id.share_topic);
        final TextView shareContent = (TextView) findView(R.id.share_content);

        OtherShareHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_share;
        }

        @Override
        public void bindData(final int position) {
            final SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            bindSenderName(nameView, message);
            bindShare(shareLayout, shareIcon, shareTitle, shareTopic, shareContent, message);
            bindTextNumberPrompt(message, promptView);
        }
    }

    /**
     * System type 30 row. The system body is followed by a blue link that posts an EncourageEvent
     * with the info toId, and only when toId is non-empty.
     */
    private class EncourageHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView promptView = (TextView) findView(R.id.tv_prompt);

        EncourageHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_encourage;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            final MessageIMExtend systemMessage = SystemMessagePresenter.toMessageExtend(message);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            ForegroundColorSpan olderSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_blue_5));
            builder.clear();
            builder.append(systemMessage.getBody());
            SpannableString spannableString = new SpannableString("");
            spannableString.setSpan(olderSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(systemMessage.getExt().getInfo().getToId())) {
                        EventBus.getDefault().post(new EncourageEvent(systemMessage.getExt().getInfo().getToId()));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            promptView.setText(builder);

            promptView.setHighlightColor(Color.TRANSPARENT); //设置点击后背景透明
            promptView.setMovementMethod(LinkMovementMethod.getInstance()); //设置移动光标事件属性，否则点击事件没用
        }
    }

    /**
     * Transfer-order notice, shared by system type 207 and the rachel_prompt_msg flag. Only when
     * the converted system type is "207" is the link appended; tapping it records a tracking event
     * and posts a TextHolder event with the toId.
     */
    private class TransferOrderHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView promptView = (TextView) findView(R.id.tv_prompt);

        public TransferOrderHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_turn_order;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            final MessageIMExtend systemMessage = SystemMessagePresenter.toMessageExtend(message);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            ForegroundColorSpan olderSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_blue_5));
            builder.clear();
            builder.append(systemMessage.getBody());
            if ("207".equals(systemMessage.getExt().getInfo().getSystemType())) {
                SpannableString spannableString = new SpannableString("");
                spannableString.setSpan(olderSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(systemMessage.getExt().getInfo().getToId())) {
                            BinGoUtils.getInstances().track("portal_transfer_order", "transfer_order_im");
                            EventBus.getDefault().post(new TextHolder(systemMessage.getExt().getInfo().getToId()));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            }
            promptView.setText(builder);

            promptView.setHighlightColor(Color.TRANSPARENT); //设置点击后背景透明
            promptView.setMovementMethod(LinkMovementMethod.getInstance()); //设置移动光标事件属性，否则点击事件没用
        }
    }

    /**
     * History entry row at index 0; tapping anywhere on it posts StartHistoryEvent.
     */
    private class MsgHistoryHolder extends ViewHolder {
        MsgHistoryHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_msg_history;
        }

        @Override
        public void bindData(int position) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new StartHistoryEvent());
                }
            });
        }
    }

    /**
     * Generic notice row. It shows the ImHelper digest of the message, so any message type that
     * getType sends here still gets text.
     */
    private class PromptHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView promptView = (TextView) findView(R.id.tv_prompt);

        PromptHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_prompt_msg;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            promptView.setText(AppApplication.getApp().imHelper.getMessageDigest(message));
        }
    }

    /**
     * Recall notice. The recaller's name comes from the name attribute only for received messages;
     * for one's own recall the name is empty.
     */
    private class RevocationHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView revocationView = (TextView) findView(R.id.tv_revocation);

        RevocationHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_revocation;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            // 对方撤回时显示对方名字
            String name = message.isRecieve() ? message.getStringAttribute("name", "") : "";
            revocationView.setText(String.format("", name, "撤回了一条消息"));
        }
    }

    /**
     * Help-friend-buy notice. The text body is followed by a link that opens the special chat
     * screen for the info toUid when it is non-empty.
     */
    private class SpecialChatHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView promptView = (TextView) findView(R.id.tv_prompt);

        public SpecialChatHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_turn_order;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            final MessageIMExtend extend = SystemMessagePresenter.toMessageExtend(message);
            bindTime(timeView, message, position);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            ForegroundColorSpan olderSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_blue_5));
            builder.clear();
            builder.append(((SGTextMessageBody) message.getBody()).getMessage());
            SpannableString spannableString = new SpannableString("");
            spannableString.setSpan(olderSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String toUid = extend.getExt().getInfo().getToUid();
                    if (!TextUtils.isEmpty(toUid)) {
                        ActivityIntentHelper.toSpecialChatActivity(getContext(), toUid);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            promptView.setText(builder);

            promptView.setHighlightColor(Color.TRANSPARENT); //设置点击后背景透明
            promptView.setMovementMethod(LinkMovementMethod.getInstance()); //设置移动光标事件属性，否则点击事件没用
        }
    }

    /**
     * Service-evaluation row. The three rating views get their listener once in the constructor,
     * and the message field is replaced on each bind, so a tap rates the message currently shown.
     * A checkInviteEnquiry result of 0 shows the choices, and any other result shows the success
     * panel.
     */
    private class CsEvaHolder extends ViewHolder implements View.OnClickListener {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private LinearLayout choiceLayout = (LinearLayout) findView(R.id.ll_eva_choice);
        private LinearLayout successLayout = (LinearLayout) findView(R.id.ll_eva_success);
        private TextView highView = (TextView) findView(R.id.tv_eva_high);
        private TextView mediumView = (TextView) findView(R.id.tv_eva_medium);
        private TextView lowView = (TextView) findView(R.id.tv_eva_low);
        private SGMessage message;

        CsEvaHolder(ViewGroup parent) {
            super(parent);
            lowView.setOnClickListener(this);
            mediumView.setOnClickListener(this);
            highView.setOnClickListener(this);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_cs_eva;
        }

        @Override
        public void bindData(int position) {
            message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            switch (ImHelper.checkInviteEnquiry(message)) {
                case 0:
                    choiceLayout.setVisibility(View.VISIBLE);
                    successLayout.setVisibility(View.GONE);
                    break;
                default:
                    choiceLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_eva_high:
                    submitEvaluation("3", message);
                    break;
                case R.id.tv_eva_medium:
                    submitEvaluation("2", message);
                    break;
                case R.id.tv_eva_low:
                    submitEvaluation("1", message);
                    break;
            }
        }

        /**
         * Marks the message as answered and saves it before submitting the star value, so the
         * redraw triggered here already makes checkInviteEnquiry pick the success panel. The star
         * values are 3, 2 and 1 for high, medium and low.
         */
        protected void submitEvaluation(String star, SGMessage message) {
            message.setAttribute("eva_response", true);
            ImHelper.getInstance().updateMessage(message);
            dataManager.submitServiceEvaluation(star);
            notifyDataSetChanged();
        }
    }

    /**
     * Received invite row with four states stored in the message's "state" attribute. 0 shows the
     * agree and refuse choices, while 1, 2 and 3 show an icon and text for agreed, refused and
     * expired.
     */
    public class OtherDateInviteHolder extends ViewHolder implements View.OnClickListener {
        public static final int STATE_DEFAULT = 0;
        public static final int STATE_AGREE = 1;
        public static final int STATE_REFUSE = 2;
        public static final int STATE_OVERTIME = 3;
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private LinearLayout choiceLayout = (LinearLayout) findView(R.id.ll_choice);
        private LinearLayout stateLayout = (LinearLayout) findView(R.id.ll_state);
        private TextView confirmView = (TextView) findView(R.id.tv_confirm);
        private TextView cancelView = (TextView) findView(R.id.tv_cancel);
        private TextView titleView = (TextView) findView(R.id.tv_title);
        private TextView contentView = (TextView) findView(R.id.tv_content);
        private ImageView stateIcon = (ImageView) findView(R.id.iv_state_icon);
        private TextView stateContent = (TextView) findView(R.id.tv_state_content);
        private SGMessage message;

        OtherDateInviteHolder(ViewGroup parent) {
            super(parent);
            stateLayout = (LinearLayout) findView(R.id.ll_state);
            confirmView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_other_date_invite;
        }

        @Override
        public void bindData(int position) {
            message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);
            // startTime is compared in seconds against the current time, and a missing attribute
            // reads as 0. For example, startTime 1000 and a current time of 1001 marks the invite
            // expired and saves that state. A 30003 invite still in the default state is sent
            // through setInviteState as expired, which also expires other pending invites.
            int property = message.getIntAttribute("state", STATE_DEFAULT);
            long endTime = NumberUtils.toLong(message.getStringAttribute("startTime", "0"));
            long curTime = System.currentTimeMillis() / 1000;
            if (30003 == message.getIntAttribute("msgType", 0) && property == STATE_DEFAULT) {
                setInviteState(message, STATE_OVERTIME);
            }
            if (property != STATE_OVERTIME && curTime > endTime) {
                property = STATE_OVERTIME;
                message.setAttribute("state", STATE_OVERTIME);
                ImHelper.getInstance().updateMessage(message);
            }
            titleView.setText(message.getStringAttribute("title", ""));
            contentView.setText(message.getStringAttribute("content", ""));
            // INVISIBLE rather than GONE keeps the row height the same whichever panel is shown.
            choiceLayout.setVisibility(property == STATE_DEFAULT ? View.VISIBLE : View.INVISIBLE);
            stateLayout.setVisibility(property == STATE_DEFAULT ? View.INVISIBLE : View.VISIBLE);
            switch (property) {
                case STATE_DEFAULT:
                    cancelView.setEnabled(true);
                    confirmView.setEnabled(true);
                    break;
                case STATE_AGREE:
                    stateIcon.setImageResource(R.drawable.icon_time_service_yes);
                    stateContent.setText("");
                    break;
                case STATE_REFUSE:
                    stateIcon.setImageResource(R.drawable.icon_time_service_no);
                    stateContent.setText("");
                    break;
                case STATE_OVERTIME:
                    stateIcon.setImageResource(R.drawable.icon_time_service_diasble);
                    stateContent.setText("该预约已失效");
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    respond(STATE_AGREE, message);
                    break;
                case R.id.tv_cancel:
                    respond(STATE_REFUSE, message);
                    break;
            }
            // Both buttons are disabled right after a tap so a second tap cannot send another
            // reply while the request runs; respond re-enables them only on error.
            confirmView.setEnabled(false);
            cancelView.setEnabled(false);
        }

        /**
         * 30002 invites reply through replyHelpFriendsBuy with the message's to and from uids.
         * Other invites use replyDateInvite with the start and end times. The request runs on the
         * io scheduler and the result is observed on the main thread, where success stores the new
         * state through setInviteState.
         */
        protected void respond(final int state, final SGMessage message) {
            Action1<JSONObject> action = new Action1<JSONObject>() {
                @Override
                public void call(JSONObject jsonObject) {
                    setInviteState(message, state);
                }
            };
            Observable<JSONObject> observable;
            if (30002 == message.getIntAttribute("msgType", 0)) {
                observable = dataManager.replyHelpFriendsBuy(message.getTo(), message.getFrom(), String.valueOf(state));
            } else {
                observable = dataManager.replyDateInvite(message.getStringAttribute("", ""), "" + state,
                        message.getStringAttribute("startTime", "0"), message.getStringAttribute("endTime", "0"));
            }
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(action, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            confirmView.setEnabled(true);
                            cancelView.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Own invite row: time, own avatar, send status, title and content. No state is shown on the
     * sender's side.
     */
    private class SelfDateInviteHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final TextView statusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar progressBar = (ProgressBar) findView(R.id.pb_sending);
        private final TextView titleView = (TextView) findView(R.id.tv_title);
        private final TextView contentView = (TextView) findView(R.id.tv_content);

        SelfDateInviteHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_self_date_invite;
        }

        @Override
        public void bindData(int position) {
            final SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(Account.getInstance().getUid(), headView, position);
            bindSendStatus(message, statusView, resendView, progressBar);
            titleView.setText(message.getStringAttribute("title", ""));
            contentView.setText(message.getStringAttribute("content", ""));
        }

    }

    /**
     * Turn-order notice. Besides showing the text, the first bind of a message whose info asks to
     * invalidate other invites refuses every pending received invite.
     */
    private class TurnOrderTextHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView promptView = (TextView) findView(R.id.tv_prompt);

        public TurnOrderTextHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_turn_order;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            SGTextMessageBody body = (SGTextMessageBody) message.getBody();
            bindTime(timeView, message, position);
            promptView.setText(body.getMessage());
            if (invalidMsg(message)) {
                markInvitesInvalid();
            }
        }
    }

    /**
     * Saves the new state on the given message and redraws at once. It then walks the whole data
     * list on the io scheduler and marks every received invite still in the default state as
     * expired, saving each one. The final redraw comes in onCompleted on the main thread. A null
     * message skips the first step but still runs the walk.
     */
    private void setInviteState(SGMessage message, int state) {
        if (message != null) {
            message.setAttribute("state", state);
            ImHelper.getInstance().updateMessage(message);
            notifyDataSetChanged();
        }

        final List<SGMessage> messages = getData();
        if (messages == null) {
            return;
        }
        Observable
                .create(new Observable.OnSubscribe<SGMessage>() {
                    @Override
                    public void call(Subscriber<? super SGMessage> subscriber) {
                        for (SGMessage msg : messages) {
                            subscriber.onNext(msg);
                        }
                        subscriber.onCompleted();
                    }
                })
                .filter(new Func1<SGMessage, Boolean>() {
                    @Override
                    public Boolean call(SGMessage message) {
                        return getType(message) == TYPE_OTHER_DATE_INVITE
                                && message.getIntAttribute("state", OtherDateInviteHolder.STATE_DEFAULT) == OtherDateInviteHolder.STATE_DEFAULT;
                    }
                })
                .map(new Func1<SGMessage, Void>() {
                    @Override
                    public Void call(SGMessage message) {
                        message.setAttribute("state", OtherDateInviteHolder.STATE_OVERTIME);
                        ImHelper.getInstance().updateMessage(message);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.i(TAG, "onNext: ");
                    }
                });
    }

    /**
     * 把之前所有的有效邀约消息都置为无效
     */
    private void markInvitesInvalid() {
        final List<SGMessage> datas = getData();
        if (datas == null)
            return;
        for (SGMessage message : datas) {
            int msgType = getType(message);
            if (msgType == TYPE_OTHER_DATE_INVITE) {
                if (message.getIntAttribute("state", OtherDateInviteHolder.STATE_DEFAULT) == OtherDateInviteHolder.STATE_DEFAULT) {
                    message.setAttribute("state", OtherDateInviteHolder.STATE_REFUSE);
                    ImHelper.getInstance().updateMessage(message);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Local customer-service reply. The info attribute is a JSON array parsed with Gson into
     * CustomerEntity items. Each item adds a title line followed by one clickable line per content
     * entry, all with the 6 dp top margin. A null or empty parse leaves the container untouched.
     */
    private class CustomerReplyHolder extends ViewHolder {
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView headView = (ImageView) findView(R.id.iv_head);
        private final LinearLayout jumpLayout = (LinearLayout) findView(R.id.ll_service_jump);
        private final LinearLayout.LayoutParams params;

        CustomerReplyHolder(ViewGroup parent) {
            super(parent);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtils.dp2px(6), 0, 0);
        }

        @Override
        public int bindLayoutRes() {
            return R.layout.item_chat_service_jump;
        }

        @Override
        public void bindData(int position) {
            SGMessage message = getItem(position);
            bindTime(timeView, message, position);
            bindAvatar(message.getFrom(), headView, position);

            //本地客服推送消息
            String info = message.getStringAttribute("info", "");
            String question = message.getStringAttribute("question", "");

            List<CustomerEntity> entities = new Gson().fromJson(info, new TypeToken<List<CustomerEntity>>() {
            }.getType());

            if (entities != null && entities.size() > 0) {
                jumpLayout.removeAllViews(); //清除之前遗留数据
                for (final CustomerEntity entity : entities) {
                    TextView textView = new TextView(activity);
                    textView.setText(entity.getTitle());
                    textView.setTextSize(2, 15);
                    textView.setTextColor(ColorUtils.parseColor(""));
                    textView.setLayoutParams(this.params);
                    jumpLayout.addView(textView);
                    for (final CustomerEntity.ContentArrBean bean : entity.getContentArr()) {
                        TextView jumpView = new TextView(activity);
                        jumpView.setText(bean.getWord());
                        jumpView.setTextSize(2, 15);
                        jumpView.setTextColor(ColorUtils.parseColor(""));
                        jumpView.setLayoutParams(this.params);
                        jumpLayout.addView(jumpView);
                        jumpView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Content URLs are relative; the network domain from NetworkBase
                                // is prepended before the web screen opens.
                                activity.startActivity(SimpleWebActivity.getStartIntent(activity, NetworkBase.getDOMAIN() + bean.getUrl()));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns true only on the first check of a message whose info has invalidOtherInviteMsg "1".
     * It then sets and saves the invalid flag, so later binds of the same message return false and
     * the invite sweep in TurnOrderTextHolder runs once per message.
     */
    public boolean invalidMsg(SGMessage message) {
        boolean invalid = false;
        JSONObject info = message.getJSONObjectAttribute("info", null);
        if (info != null && !message.getBooleanAttribute("invalid", false)) {
            invalid = "1".equals(info.optString("invalidOtherInviteMsg", null));
            if (invalid) {
                message.setAttribute("invalid", true);
                ImHelper.getInstance().updateMessage(message);
            }
        }
        return invalid;
    }
}
