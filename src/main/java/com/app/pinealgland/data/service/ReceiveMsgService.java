/*
 * Runs in the background as the app's message service. It receives chat and command messages from
 * the EMClient SDK through ImHelper and turns them into account updates, broadcasts, bus events,
 * notifications, sounds, dialogs and call invitations. onCreate does the setup: it injects
 * dependencies, registers this class as the message listener, adds a connection listener, starts
 * two CountDownTimers that reschedule themselves (one for login checks, one for socket heartbeats)
 * and puts the service in the foreground. Chat messages flow from onMessageReceived through
 * handleMessage into a handler for each chat type, and command messages flow from
 * onCmdMessageReceived into handleCmdMessage, a large switch on the command action. Other
 * components reach account and web-page helpers through the IWorkerService binder returned by
 * onBind, and the paths share the static isHXreconnection flag, isKickedOut, both timers and the
 * single quick-match dialog.
 */
package com.app.pinealgland.data.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.app.pinealgland.ActivityTracker;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.CrashReporter;
import com.app.pinealgland.R;
import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.agoranative.CallEventDispatcher;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.IWorkerService;
import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.StoreInfoBean;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.guard.AlarmReceiver;
import com.app.pinealgland.data.other.ACache;
import com.app.pinealgland.event.ListenerApplyEvent;
import com.app.pinealgland.event.PromotionMoneyEvent;
import com.app.pinealgland.event.QuickMatchFinishEvent;
import com.app.pinealgland.event.QuickMatchRespondEvent;
import com.app.pinealgland.event.TransOrderRespondEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.CallMessage;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.im.SGIMdatabaseHelper;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.injection.util.ProcessUtil;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.injection.util.ZipUtil;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;
import com.app.pinealgland.utils.ActivityUtils;
import com.app.pinealgland.utils.LoadingUtil;
import com.app.pinealgland.utils.NotificationUtil;
import com.app.pinealgland.utils.SoundPlayer;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.MsgListManager;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.widget.dialog.GrabOrderDialog;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.Const;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.ThreadHelper;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 后台IM服务
 */

public class ReceiveMsgService extends Service implements EMMessageListener {

    /**
     * Static, so every instance in the process shares it. It stays false until 60 seconds after
     * initHuanxinListeners runs, and while it is false the connection listener does not react to
     * disconnect codes 206 and 207.
     */
    public static boolean isHXreconnection = false;

    private static final String TAG = "ReceiveMsgService";
    /**
     * Holds 1001, the same value that onCreate and GrayInnerService pass as a literal to
     * startForeground.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Some events go over this RxBus (connection state, chat-room messages, system messages,
     * ListenerApplyEvent, radio gift commands), while others use EventBus.getDefault(), so a
     * subscriber must listen on the bus the event is actually posted to.
     */
    @Inject
    RxBus eventPoster;
    /**
     * Filled in by the inject call in onCreate. Every HTTP request in this service goes through
     * it, so no code that uses it may run before onCreate.
     */
    @Inject
    DataManager httpApi;

    /**
     * Receives invitations from handleCallMessage and from the "telephone_invite" command, in both
     * cases only after CallModel.isCanCall() returns true.
     */
    @Inject
    VoiceCallManager callManager;

    /**
     * The login-check timer that is currently pending. Each onFinish stores a new timer here
     * before starting it, so onDestroy cancels the newest one in the chain.
     */
    private CountDownTimer timer;
    /**
     * The heartbeat timer that is currently pending. getSocketTimer's onFinish replaces it in the
     * same way as the login-check timer.
     */
    private CountDownTimer socketTimer;
    /**
     * Set to true in createSystemDialog. From then on the login-check timer skips
     * ImHelper.checkLogin(), and nothing in this class sets it back to false.
     */
    private boolean isKickedOut;

    /**
     * Holds at most one quick-match dialog. showQuickMatchDialog returns early while this dialog
     * is showing, and its button handlers and delayed dismiss all work through this field.
     */
    private Dialog quickMatchDialog = null;

    /**
     * Formats the mention time that handleGroupMessage stores: month, day and 24-hour time, with
     * no year.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * ChatPrompt action posted by onMessageChanged once an image thumbnail has downloaded; the
     * prompt carries the sender's id.
     */
    public static final String MSG_IMAGE = "msg_image";
    /**
     * ChatPrompt action posted by onMessageRead for each read receipt; the prompt carries the
     * message's recipient id.
     */
    public static final String MSG_READ_ACK = "msg_read_ack";
    /**
     * ChatPrompt action posted for the "payOrderTips" command, with the prompt text and the
     * sender's id.
     */
    public static final String PAY_ORDER_TIPS = "payOrderTips";
    /**
     * Command action that is forwarded whole, with the message attached, as a CommonAction on the
     * RxBus.
     */
    public static final String CMD_RADIO_GIFTNUM = "cmd_radio_giftNum";

    /**
     * 获取启动服务的Intent
     *
     * @param context 上下文
     * @return intent
     */
    public static Intent getStartIntent(Context context) {
        // Builds an explicit intent for this class with no action or extras; onStartCommand
        // ignores the intent in any case.
        return new Intent(context, ReceiveMsgService.class);
    }

    /**
     * Asks ActivityManager.getRunningServices for up to Integer.MAX_VALUE entries and returns true
     * at the first entry whose component class name equals clazz.getName(). An empty list returns
     * false at once. On newer Android releases the platform reports only the caller's own
     * services, which still covers this app's services.
     */
    public static boolean isServiceRunning(Context mContext, Class<?> clazz) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(clazz.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same workerBinder, so all clients share one stub whose methods act
        // on the Account singleton and httpApi.
        return workerBinder;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Null entries are skipped. handleMessage is not wrapped in a try, so an exception thrown
        // from it stops the loop and the later messages in the batch are not handled.
        for (EMMessage message : list) {
            if (message != null) {
                handleMessage(message);
                Log.i("REC", "received new message to msgId:" + message.getMsgId());
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // handleCmdMessage catches its own exceptions and reports them to CrashReporter, so one
        // malformed command does not stop the rest of the batch.
        for (EMMessage message : list) {
            Log.i("REC", "received cmd to msgId:" + message.getMsgId());
            handleCmdMessage(message);
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        // Posts one MSG_READ_ACK prompt for each acknowledged message, keyed by getTo(), so a chat
        // screen can refresh read state for that peer.
        for (EMMessage message : list) {
            // 收到消息已读回执
            BusEvent.ChatPrompt chatPrompt = new BusEvent.ChatPrompt(MSG_READ_ACK, "", message.getTo());
            EventBus.getDefault().post(chatPrompt);
            Log.i("MESSAGE_READ", "read to msgId:" + message.getMsgId());
        }
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        Log.i(TAG, "onMessageRecalled: ");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        if (emMessage != null) {
            // Ignores every change except an image message whose thumbnail status has reached
            // SUCCESSED. The resulting prompt is keyed by the sender, so the open chat with that
            // sender can redraw the picture.
            if (emMessage.getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody imageBody = (EMImageMessageBody) emMessage.getBody();
                if (imageBody != null) {
                    if (imageBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
                        // 缩略图下载完成，通知刷新
                        BusEvent.ChatPrompt chatPrompt = new BusEvent.ChatPrompt(MSG_IMAGE, "", emMessage.getFrom());
                        EventBus.getDefault().post(chatPrompt);
                    }
                }
            }
        }
    }

    /**
     * Schedules the 60,000 ms flag change before it checks the SDK, so isHXreconnection becomes
     * true even when the early return below skips registering the listener. When the SDK is ready,
     * the listener relays connection state on the RxBus and sends disconnects with codes 206 or
     * 207 to createSystemDialog.
     */
    private void initHuanxinListeners() {
        ThreadHelper.TaskExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                isHXreconnection = true;
            }
        }, 60000L);
        // When there is no client instance or context, the SDK is treated as uninitialized: no
        // connection listener is added and no connection events are relayed.
        if (EMClient.getInstance() == null || EMClient.getInstance().getContext() == null) {
            return;
        }
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                // Tells subscribers through the RxBus action "msg_list_conn" that the connection
                // came up.
                eventPoster.post(new BusEvent.CommonAction("msg_list_conn"));
            }

            @Override
            public void onDisconnected(final int i) {
                // Codes 207 and 206 both lead to createSystemDialog, run on the TaskExecutor
                // instead of the SDK callback thread, and only once the 60-second flag is set. Any
                // other code only goes through the network check below.
                if (isHXreconnection) {
                    ThreadHelper.TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (i == 207) {
                                createSystemDialog();
                            } else if (i == 206) {
                                createSystemDialog();
                            }
                        }
                    });
                }

                // If the device reports no network, posts "msg_list_start_conn". This happens for
                // every disconnect, whatever the code and whatever the state of the flag.
                if (!NetworkUtil.isNetworkAvailable()) {
                    eventPoster.post(new BusEvent.CommonAction("msg_list_start_conn"));
                }
            }
        });
    }

    /**
     * AIDL stub that onBind hands to clients. Its methods read or change the Account singleton,
     * post bus events, or start HTTP requests whose results reach the web page as broadcasts built
     * from SimpleWebActivity.getRadioIntent, where the action string names the callback.
     */
    private final IWorkerService.Stub workerBinder = new IWorkerService.Stub() {

        @Override
        public LoginBean fetchAccount() throws RemoteException {
            // Returns the LoginBean that Account holds; setEmail below changes that same bean in
            // place.
            return Account.getInstance().getLoginBean();
        }


        @Override
        public void setEmail(String email) throws RemoteException {
            Account.getInstance().getLoginBean().setEmail(email);
        }

        @Override
        public void setMobile(String mobile) throws RemoteException {
            Account.getInstance().setMobile(mobile);
        }

        @Override
        public void sendUpdateTimeAction() throws RemoteException {
            // Posts an UpdateTimeAction tagged "H5_BIND_PHONE" on EventBus.
            EventBus.getDefault().post(new BusEvent.UpdateTimeAction("H5_BIND_PHONE"));
        }

        @Override
        public void broadCastRemoveMobile() throws RemoteException {
            // The event is the plain String "removePhone", so only EventBus subscribers that take
            // a String parameter receive it.
            EventBus.getDefault().post("removePhone");
        }

        @Override
        public void setAccountMoneny(float monenys) throws RemoteException {
            Account.getInstance().setMoney(monenys);
        }

        @Override
        public void logOut() throws RemoteException {
            // Logs out of the signalling manager first and then the IM helper. The IM logout gets
            // a null callback, so its result is not reported.
            AgoraSignalManager.getInstance().logout();
            AppApplication.getApp().imHelper.logout(null);
        }

        @Override
        public void changeAccount(String username, String password) throws RemoteException {
            // On success calls AppApplication.handleUncaughtException(), the same call the
            // re-login confirmation in createSystemDialog makes. On failure shows the returned
            // message as a toast.
            Account.getInstance().changeAccount(AppApplication.getAppContext(), username, password,
                    new Account.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            AppApplication.handleUncaughtException();
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.show(message);
                        }
                    });
        }

        @Override
        public void getCode(String barCodeData) throws RemoteException {
            // Asks the server to send a verification code for barCodeData and answers the web page
            // by broadcasting a javascript: URL for it to load. Code 0 loads android.onSucceed();
            // any other code, or a request error, loads android.onError().
            httpApi.requestVerifyCode(barCodeData, null)
                    .subscribe(new Subscriber<MessageWrapper>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error path also shows a toast and prints the stack trace, in
                            // addition to broadcasting onError.
                            ToastUtils.show("发送验证码失败, 请重新发送验证码");
                            sendBroadcast(SimpleWebActivity.getRadioIntent(getBaseContext())
                                    .setAction("com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_LOAD_URL")
                                    .putExtra("common_arguments_url", "javascript:android.onError()")
                            );
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(MessageWrapper messageWrapper) {
                            handleCode(messageWrapper);
                        }

                        public void handleCode(MessageWrapper messageWrapper) {
                            if (messageWrapper.getCode() == 0) {
                                sendBroadcast(SimpleWebActivity.getRadioIntent(getBaseContext())
                                        .setAction("com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_LOAD_URL")
                                        .putExtra("common_arguments_url", "javascript:android.onSucceed()")
                                );
                            } else {
                                sendBroadcast(SimpleWebActivity.getRadioIntent(getBaseContext())
                                        .setAction("com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_LOAD_URL")
                                        .putExtra("common_arguments_url", "javascript:android.onError()")
                                );
                            }
                        }
                    });
        }

        @Override
        public void getCertificateList() throws RemoteException {
            // Requests certificates with the fixed argument "102". With code 0 it broadcasts
            // ACTION_SET_AUDIT with true if the data array has at least one entry and false if it
            // is empty. A non-zero code shows the server's msg as a toast. Request errors and JSON
            // errors produce no broadcast at all.
            httpApi.getCertificates("102")
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(JSONObject o) {
                            handleCertificates(o);
                        }

                        public void handleCertificates(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getInt("code") == 0) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray.length() > 0) {
                                        sendBroadcast(SimpleWebActivity.getRadioIntent(ReceiveMsgService.this)
                                                .setAction("com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_SET_AUDIT")
                                                .putExtra("common_arguments_boolean", true));
                                    } else {
                                        sendBroadcast(SimpleWebActivity.getRadioIntent(ReceiveMsgService.this)
                                                .setAction("com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_SET_AUDIT")
                                                .putExtra("common_arguments_boolean", false));
                                    }
                                } else {
                                    ToastUtils.show(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public void postShareOrder(Map map) throws RemoteException {
            // Shows a loading indicator, then writes sell_username and sell_uid from Account into
            // the caller's map before posting it as a form to RETURN_SHOW_ORDER. Keys with those
            // names that the caller set are overwritten.
            LoadingUtil.showLoading(true, ReceiveMsgService.this);
            map.put("sell_username", Account.getInstance().getUsername());
            map.put("sell_uid", Account.getInstance().getUid());
            httpApi.postForm(NetworkBase.getDOMAIN() + HttpUrl.RETURN_SHOW_ORDER, map)
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(JSONObject o) {
                            handleShareResult(o);
                        }

                        public void handleShareResult(JSONObject jsonObject) {

                        }
                    });
        }

        @Override
        public void shareSuccCallBack(String mustUrl, Map params) throws RemoteException {
            // The request URL is a fixed host prefix with mustUrl appended, so mustUrl must be a
            // relative path; params are sent as the POST body.
            new HttpClient().postAsync("http://www.host.example/" + mustUrl, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject result) {
                }

                @Override
                protected void onFailure(Throwable error, String code, String msg) {
                }
            });
        }

        @Override
        public void shardSucceed(String orderId) throws RemoteException {
            // Reports the share for orderId, then flatMaps into getBalance, so the balance is
            // fetched only after the report emits. The balance's data.money string is broadcast as
            // the "balance" extra of "refreshBalance" and stored through NumberUtils.toFloat; for
            // example "12.50" is broadcast unchanged and stored as 12.5f.
            httpApi.reportShareSuccess(orderId)
                    .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                        @Override
                        public Observable<JSONObject> call(JSONObject jsonObject) {
                            return fetchBalance(jsonObject);
                        }

                        public Observable<JSONObject> fetchBalance(JSONObject jsonObject) {
                            return httpApi.getBalance();
                        }
                    })
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            updateBalance(jsonObject);
                        }

                        public void updateBalance(JSONObject jsonObject) {
                            try {
                                // A response without data or money throws JSONException here; it
                                // is only printed, so neither the broadcast nor the stored balance
                                // changes.
                                String money = jsonObject.getJSONObject("data").getString("money");
                                Intent intent = new Intent("refreshBalance");
                                intent.putExtra("balance", money);
                                sendBroadcast(intent);
                                Account.getInstance().setMoney(NumberUtils.toFloat(money));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            logError(throwable);
                        }

                        public void logError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

        @Override
        public void transeOrderCall(final Map map) throws RemoteException {
            LoadingUtil.showLoading(true, getBaseContext());
            // The map is cast to HashMap, so a Map of any other class throws ClassCastException
            // back to the binder caller before a request is made. The loading indicator is shown
            // here and again in doOnSubscribe.
            httpApi.transferOrder((HashMap) map)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            LoadingUtil.showLoading(true, getBaseContext());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            onTransferSuccess(jsonObject);
                        }

                        public void onTransferSuccess(JSONObject jsonObject) {
                            LoadingUtil.showLoading(false, getBaseContext());
                            ToastUtils.show("转单成功");
                            // Broadcasts ACTION_FINISH so the web page closes, then opens the chat
                            // with sell_uid and username taken from the map, tagged "1022".
                            // String.valueOf turns a missing key into the text "null".
                            sendBroadcast(SimpleWebActivity.getRadioIntent(getBaseContext())
                                    .setAction("com.app.pinealgland.tools.web.SimpleWebActivity.IWebViewCallBackAction.ACTION_FINISH")
                            );
                            // 打开与对应用户的聊天页
                            ActivityIntentHelper.toChatActivityFrom(getBaseContext(), String.valueOf(map.get("sell_uid")), String.valueOf(map.get("username")), "1022");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onTransferError(throwable);
                        }

                        public void onTransferError(Throwable throwable) {
                            LoadingUtil.showLoading(false, getBaseContext());
                            throwable.printStackTrace();
                        }
                    });
        }
    };

    /**
     * Length in ms of the next login-check countdown; getTimer reads it when it builds the timer.
     * onFinish doubles it and resets it to 300000 once it reaches 1200000, so the waits alternate
     * between 300000 and 600000 ms (5 and 10 minutes).
     */
    private int timerIntervalMs = 300000;
    /**
     * Heartbeat period in seconds, starting at 20. After each beat it is replaced by Account's
     * background or foreground interval, but only when that interval is positive.
     */
    private int socketHeartbeatSeconds = 20;

    public CountDownTimer getTimer() {
        // Builds a timer without starting it. It counts down timerIntervalMs with 60-second ticks
        // that do nothing, and all the work happens in onFinish, which starts the next timer, so
        // the chain runs until onDestroy cancels it.
        return new CountDownTimer(timerIntervalMs, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    // Each round sends the cmd "action" to "10000", checks the signalling login,
                    // and checks the IM login unless this device was kicked out.
                    AppApplication.getApp().imHelper.sendCmdMessage("10000", "action", null, null);
                    AgoraSignalManager.getInstance().checkLogin(null);
                    if (!isKickedOut) {
                        ImHelper.getInstance().checkLogin();
                    }
                    // Worked example: 300000 doubles to 600000 and is kept; at the next finish it
                    // doubles to 1200000, which is at least 1200000, so it goes back to 300000.
                    timerIntervalMs = timerIntervalMs * 2;
                    if (timerIntervalMs >= 1200000)
                        timerIntervalMs = 300000;
                    // The field is replaced before start() so onDestroy always cancels the newest
                    // timer. If any earlier call in the try throws, the catch prints it and no
                    // further timer is scheduled.
                    timer = getTimer();
                    timer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    public CountDownTimer getSocketTimer() {
        // The total time and the tick interval are both socketHeartbeatSeconds * 1000, so each
        // timer does its work in onFinish once per period. onFinish sends a heartbeat, checks the
        // socket connection, picks the next period and starts a replacement timer.
        return new CountDownTimer(socketHeartbeatSeconds * 1000, socketHeartbeatSeconds * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    SocketUtil.getInstence().sendHeartbeat();
                    SocketUtil.getInstence().checkConnect();
                    // Example: with the app in the background and getBeatBackInterval() returning
                    // 60, the next heartbeat comes 60 s later. A value of 0 or less keeps whatever
                    // period was used last.
                    if (ActivityUtils.isBackground(AppApplication.getAppContext())) {
                        if (Account.getInstance().getBeatBackInterval() > 0) {
                            socketHeartbeatSeconds = Account.getInstance().getBeatBackInterval();
                        }
                    } else {
                        if (Account.getInstance().getBeatInterval() > 0) {
                            socketHeartbeatSeconds = Account.getInstance().getBeatInterval();
                        }
                    }
                    // As with the login timer, the field is updated before start(), and an
                    // exception earlier in the try ends the heartbeat chain.
                    socketTimer = getSocketTimer();
                    socketTimer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "onCreate:  on process of " + ProcessUtil.getProcessName(this));
        // Injection has to come before everything else here, because the timers, listeners and
        // binder all use eventPoster, httpApi or callManager.
        AppApplication.getComponent().inject(this);
        //注册监听
        ImHelper.getInstance().init();
        ImHelper.getInstance().addMessageListener(this);
        initHuanxinListeners();

        // The if has no braces, so it guards only loadAllMsg(). SoundPlayer.getInstance() runs
        // whether or not the login check passes, creating the player that playMessageSound uses.
        if (ImHelper.getInstance().checkLogin())
        //加载消息进程数据
        MsgListManager.getInstance().loadAllMsg();
        //加载铃声
        SoundPlayer.getInstance();

        // 下面两个函数，把所有timer都启动了，无论是否连接上
        timer = getTimer().start();
        // Both timers start at once, whatever the login or connection state. The first login check
        // comes after 300000 ms and the first heartbeat after 20 s.
        socketTimer = getSocketTimer().start();
        // Creates the SocketUtil singleton now so it exists before the first heartbeat and before
        // any chat message is forwarded.
        SocketUtil.getInstence();
        // Sends the activation broadcast that AlarmReceiver builds.
        sendBroadcast(AlarmReceiver.buildActivateIntent(this));

        try {
            // How the service goes to the foreground depends on the API level. From 24 it does so
            // only for a listener account that is not logged out, and uses a built notification.
            // Below 18 it uses an empty Notification. From 18 to 23 it first starts
            // GrayInnerService and then uses an empty Notification. Any exception is logged and
            // the service carries on in the background.
            if (Build.VERSION.SDK_INT >= 24) {
                if (Account.getInstance().isListener() && !Account.getInstance().getLoginBean().isLogout())
                    startForeground(1001, NotificationUtil.buildForegroundNotification(this));
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    startForeground(1001, new Notification());
                } else {
                    startService(new Intent(this, GrayInnerService.class));
                    startForeground(1001, new Notification());
                }
            }
        } catch (Exception e) {
            Log.d("error", android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * 给 API >= 18 的平台上用的灰色保活手段
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Goes to the foreground with id 1001, the same id ReceiveMsgService uses, then at
            // once calls stopForeground(true), which removes this service's notification, and
            // stops itself. The super result is returned as the start mode.
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // method again, possibly with a null intent; the intent is not read, so that case needs no
        // handling.
        return START_STICKY;
    }

    private void handleMessage(EMMessage message) {
        // Every incoming message is backed up before it is routed. Group messages get their notice
        // before handling. Direct chats are handled first, so recall flags and conversation
        // updates happen before the notice, and are then forwarded over the socket. Chat-room
        // messages only go to the RxBus, with no notice or sound; other chat types are only
        // logged.
        SGIMdatabaseHelper.backUpMessage(message);
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            Log.i("newMessage", "receive group message, message from = " + message.getFrom() + " message to = " + message.getTo());
            showMessageNotice(message);
            handleGroupMessage(message);
        } else if (message.getChatType() == EMMessage.ChatType.Chat) {
            Log.i("newMessage", "receive chat message, message from = " + message.getFrom() + " message to = " + message.getTo());
            handleChatMessage(message);
            showMessageNotice(message);
            SocketUtil.getInstence().sendChatMsg(message);
        } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            eventPoster.post(new BusEvent.ChatRoom("ACTION_ROOM_MSG", message));
        } else {
            Log.i("newMessage", "not chatType, message from = " + message.getFrom() + " message to = " + message.getTo());
        }

    }

    private void showMessageNotice(EMMessage message) {
        // Nothing is shown and no sound plays while the account is logged out.
        if (Account.getInstance().getLoginBean().isLogout()) return;

        boolean isOrder = false;
        try {
            // A message without an "info" attribute throws here, and the catch leaves isOrder
            // false, so such a message follows the normal sound rules.
            isOrder = "1".equals(message.getJSONObjectAttribute("info").optString("isOrder"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String senderUid = message.getFrom();
        if (senderUid == null) return;
        // The notification is posted before the sound checks below, so the order-sound setting,
        // the open chat and mute affect only the sound.
        showNotification(message);
        // "order_sound_is_open" defaults to true, so only an explicit false turns off the sound
        // for order messages.
        if (isOrder && !SharePref.getInstance().getBoolean("order_sound_is_open", true)) return;
        if (senderUid.equals(ChatActivity.curUid)) return;
        // ChatActivity.curUid and imMute are static fields this service reads: no sound while the
        // user is viewing this sender's chat or has muted messages.
        if (ChatActivity.imMute) return; //保证消息静音设置生效
        this.playMessageSound(message);
    }

    private void playMessageSound(EMMessage message) {
        // The sound is skipped for groups marked not to disturb, for messages with an empty sender
        // or recipient, and for digests that CCPHelper recognizes as call messages.
        String digest = AppApplication.getApp().imHelper.getMessageDigest(message);
        if (isFilter(message)) return;
        if (TextUtils.isEmpty(message.getFrom())) return;
        if (TextUtils.isEmpty(message.getTo())) return;
        // 呼叫禁止消息通知
        if (CCPHelper.isCallMsg(digest)) return;
        SoundPlayer.getInstance().play();
        System.currentTimeMillis();
    }

    private void handleGroupMessage(final EMMessage message) {
        // The conversation is looked up by getTo(), the group id. A recall notice is only marked
        // notAdd=true; other messages are checked for a mention of the current user.
        final EMConversation conversation = AppApplication.getApp().imHelper.getConversation(message.getTo(), "group");
        if (this.handleRevocation(message, conversation)) {
            message.setAttribute("notAdd", true);
        } else {
            // "antanUids" holds uids joined by "_". Example: with "12_34_56" and own uid "34", the
            // second entry matches, so the sender's name is saved under "@<groupId>name", the
            // formatted time under "@<groupId>msgTime", and "@<groupId>" is set to true; the loop
            // stops at the first match.
            String str = message.getStringAttribute("antanUids", "");
            if (!TextUtils.isEmpty(str)) {
                String[] uidArr = str.split("_");
                for (String uid : uidArr) {
                    if (Account.getInstance().getUid().equals(uid)) {
                        String name = message.getStringAttribute("name", "");
                        String key = message.getTo();
                        String value = String.valueOf(dateFormat.format(new Date(message.getMsgTime())));
                        SharePref.getInstance().saveString("@" + key + "name", name);
                        SharePref.getInstance().saveString("@" + key + "msgTime", value);
                        SharePref.getInstance().setBoolean("@" + key, true);
                        break;
                    }
                }
            }
        }
        // "refresh_group" is broadcast for every group message, recall notices included.
        Intent intent = new Intent();
        intent.setAction("refresh_group");
        this.sendBroadcast(intent);
        // Posts ChatMsg only when the chat currently open (AppApplication.chatingUid) is this
        // group's id.
        if (!TextUtils.isEmpty(AppApplication.chatingUid) && AppApplication.chatingUid.equals(message.getTo())) {
            BusEvent.ChatMsg chatEvent = new BusEvent.ChatMsg(message);
            EventBus.getDefault().post(chatEvent);
        }
        // Passes true for groups, where handleChatMessage passes false for direct chats.
        MsgListManager.getInstance().updateMessage(conversation, message, true);
    }

    private boolean handleRevocation(EMMessage message, EMConversation conversation) {
        // A message counts as a recall notice when it carries a non-empty "msgId" attribute naming
        // the recalled message. Both the notice and the recalled message are marked read. The
        // recalled message, if still in the conversation, is tagged isRevocation="1" and saved
        // through ImHelper.updateMessage, and the notice itself is removed. Returns false, with no
        // side effects, for any other message.
        boolean flag = true; // 是不是撤回消息
        String msgId = message.getStringAttribute("msgId", "");
        if (!TextUtils.isEmpty(msgId)) {
            conversation.markMessageAsRead(message.getMsgId());
            conversation.markMessageAsRead(msgId);
            EMMessage revocationMsg = conversation.getMessage(msgId, true);
            if (revocationMsg != null) {
                revocationMsg.setAttribute("isRevocation", "1");
                ImHelper.getInstance().updateMessage(new SGMessage(revocationMsg));
            }
            ImHelper.getInstance().removeMessage(conversation, message.getMsgId());
        } else {
            flag = false;
        }
        return flag;
    }

    private void handleChatMessage(EMMessage message) {
        String fromUid = message.getFrom();
        String digest = AppApplication.getApp().imHelper.getMessageDigest(message);
        // The conversation is keyed by the sender's uid. notAdd is always written here: true for
        // recall notices, false otherwise.
        final EMConversation conversation = AppApplication.getApp().imHelper.getConversation(fromUid, "chat");
        boolean isRevocation = this.handleRevocation(message, conversation);
        message.setAttribute("notAdd", isRevocation);
        message.getStringAttribute("info", "");
        // 系统消息，转发MessageIMExtend
        if ("10000".equals(message.getFrom())) {
            MessageIMExtend msg = SystemMessagePresenter.toMessageExtend(new SGMessage(message));
            eventPoster.post(new BusEvent.ReceiveSysMsg(msg));
            // 如果是抢单动作
            if ("46".equals(msg.getExt().getInfo().getSystemType())) {
                this.showGrabOrderDialog(msg);
            } else if ("47".equals(msg.getExt().getInfo().getSystemType())) {
                this.showSystemAlert(msg.getExt().getInfo().getContent());
            } else if ("48".equals(msg.getExt().getInfo().getSystemType())) {
                this.showQuickMatchDialog(msg);
            }
        } else if (!TextUtils.isEmpty(AppApplication.chatingUid) && AppApplication.chatingUid.equals(fromUid)) {
            if (!CCPHelper.isCallMsg(digest)) {
                BusEvent.ChatMsg chatEvent = new BusEvent.ChatMsg(message);
                EventBus.getDefault().post(chatEvent);
            }
        }
        // Call digests go to handleCallMessage whatever the sender, even "10000". Its exceptions
        // are logged here, so the removal and the message-list update below still run.
        if (CCPHelper.isCallMsg(digest)) {
            try {
                this.handleCallMessage(message);
            } catch (Exception e) {
                Log.i("CALL_AGORA", "Call abnormal jump logic Exception:" + e.getMessage());
                e.printStackTrace();
            }
            // The call message is then removed from the conversation, but only when the
            // conversation holds at least one message.
            if (conversation.getAllMsgCount() > 0) {
                ImHelper.getInstance().removeMessage(conversation, message.getMsgId());
            }
        }
        MsgListManager.getInstance().updateMessage(conversation, message, false);
    }

    /**
     * 弹窗提示用户，用户是否抢单
     *
     * @param extend 系统消息
     */
    private void showGrabOrderDialog(final MessageIMExtend extend) {
        // Runs on the TaskExecutor and drops the request silently when there is no top activity.
        // The dialog is 288 dp wide and centered; a grab sends the buyer uid and shows "正在抢单"
        // while the request is in flight.
        ThreadHelper.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity == null) return;
                GrabOrderDialog dialog = new GrabOrderDialog(activity, extend, new GrabOrderDialog.OnGrabListener() {
                    @Override
                    public void onGrab() {
                        httpApi.grabOrder(extend.getExt().getInfo().getBuy_uid())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        LoadingUtil.showLoadingWithText(true, activity, "正在抢单");
                                    }
                                })
                                .subscribe(new Action1<MessageWrapper>() {
                                    @Override
                                    public void call(MessageWrapper messageWrapper) {
                                        handleGrabResult(messageWrapper);
                                    }

                                    public void handleGrabResult(MessageWrapper messageWrapper) {
                                        // Code 0 only means the grab request was accepted; the
                                        // toast tells the user that success comes as a later
                                        // system notice. Any other code shows the server's msg.
                                        // The loading indicator is hidden on success, failure and
                                        // error alike.
                                        if (messageWrapper.getCode() == 0) {
                                            ToastUtils.show("已抢单，若抢单成功您将收到系统通知");
                                        } else {
                                            ToastUtils.show(messageWrapper.getMsg());
                                        }
                                        LoadingUtil.showLoading(false, activity);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleGrabError(throwable);
                                    }

                                    public void handleGrabError(Throwable throwable) {
                                        LoadingUtil.showLoading(false, activity);
                                        ToastUtils.show("抢单失败啦~");
                                    }
                                });
                    }
                });
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = DensityUtils.dp2px(288);
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(params);
                }
                dialog.show();
            }
        });
    }

    private void showSystemAlert(final String content) {
        ThreadHelper.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The alert has a single confirm button and no listeners; it is skipped when no
                // activity is on top.
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity == null) return;
                DialogUtil.createAlertDialog(activity, "系统提示", content, "我知道了", "", null, null).show();
            }
        });
    }

    /**
     * 快速匹配提示
     *
     * @param extend 信息
     */
    private void showQuickMatchDialog(final MessageIMExtend extend) {
        // A cancel within the last 24 hours (86,400,000 ms) blocks the dialog. Example: cancelled
        // at time T and a message arrives at T + 23 h, which is 82,800,000 ms, less than the
        // limit, so nothing is shown.
        long cancel_quickmatch_time = SharePref.getInstance().getLong("action_quick_match_cancel_time");
        long currentTime = System.currentTimeMillis();
        // 取消后24小时内不再弹出
        if (currentTime - cancel_quickmatch_time < 24 * 60 * 60 * 1000) return;
        // Only one quick-match dialog at a time; further prompts are dropped while it is showing.
        if (quickMatchDialog != null && quickMatchDialog.isShowing()) return;
        ThreadHelper.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final MessageIMExtend.ExtBean.InfoBean info = extend.getExt().getInfo();
                final Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity == null) return;
                quickMatchDialog = DialogUtil.createQuickMatchDialog(activity, info.getFromUid(), info.getUsername(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Accepting sends acceptQuickMatch with the requester's uid and
                                // timestamp, then at once opens that user's chat and dismisses the
                                // dialog, without waiting for the response.
                                httpApi.acceptQuickMatch(info.getFromUid(), info.getTimestamp())
                                        .subscribe(new Action1<MessageWrapper<JSONObject>>() {
                                            @Override
                                            public void call(MessageWrapper<JSONObject> o) {
                                                handleQuickMatchResult(o);
                                            }

                                            public void handleQuickMatchResult(MessageWrapper<JSONObject> o) {
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                handleQuickMatchError(throwable);
                                            }

                                            public void handleQuickMatchError(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });
                                ActivityIntentHelper.toChatActivity(activity, info.getFromUid());
                                if (quickMatchDialog != null) {
                                    quickMatchDialog.dismiss();
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining records the current time, which starts the 24-hour
                                // block checked above, and dismisses the dialog.
                                SharePref.getInstance().setLong("action_quick_match_cancel_time", System.currentTimeMillis());
                                if (quickMatchDialog != null) {
                                    quickMatchDialog.dismiss();
                                }
                            }
                        });
                // Back presses and outside touches cannot close it; only the two buttons or the
                // delayed task below can.
                quickMatchDialog.setCancelable(false);
                quickMatchDialog.show();
                // After 3 * 60 * 1000 = 180,000 ms, whatever dialog the field then holds is
                // dismissed if it is non-null.
                ThreadHelper.TaskExecutor.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (quickMatchDialog != null) {
                            quickMatchDialog.dismiss();
                        }
                    }
                }, 3 * 60 * 1000);
            }
        });
    }

    private void showNotification(EMMessage message) {
        String digest = AppApplication.getApp().imHelper.getMessageDigest(message);
        // No notification for call digests, for groups marked not to disturb, or while the app is
        // in the foreground according to ActivityUtils.isBackground.
        if (CCPHelper.isCallMsg(digest) || this.isFilter(message) || !ActivityUtils.isBackground(this)) return;
        // 状态栏提示文字
        String tickerText = message.getStringAttribute("name", "") + ": " + digest;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setTicker(tickerText)
                .setSmallIcon(R.drawable.push_icon);
        // The click broadcast "huanxin_msg_click" carries the target: for senders "10000" and
        // "30000" only their uid; for a group its name, its id (getTo()) and chatType "group";
        // otherwise the sender's uid and chatType "chat".
        Intent msgIntent = new Intent("huanxin_msg_click");
        if ("10000".equals(message.getFrom()) || "30000".equals(message.getFrom())) {
            msgIntent.putExtra("uid", message.getFrom());
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            // 群聊
            msgIntent.putExtra("title", message.getStringAttribute("groupName", ""));
            msgIntent.putExtra("uid", message.getTo());
            msgIntent.putExtra("chatType", "group");
        } else {
            // 一对一聊天
            msgIntent.putExtra("uid", message.getFrom());
            msgIntent.putExtra("chatType", "chat");
        }
        // Request code 0 with FLAG_UPDATE_CURRENT, and PendingIntent matching ignores extras, so
        // every message notification shares one PendingIntent whose extras are overwritten by the
        // newest message. With the fixed notify id 1 below, only one message notification is
        // visible, and it points at the latest sender.
        PendingIntent toChatListPI = PendingIntent.getBroadcast(this, 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        assert builder != null;
        builder.setContentIntent(toChatListPI)
                .setContentTitle("心理咨询在线")
                .setContentText(ImHelper.getInstance().getConversationTitle(message) + ": " + digest);
        Notification notification = builder.build();
        // makes the notification auto-cancel, removes it as soon as the
        // notification is clicked on
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Only vibration and lights are defaulted; the message sound comes from SoundPlayer in
        // playMessageSound.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Gets an instance of the NotificationManager service
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }


    public boolean isFilter(EMMessage message) {
        // True only for group messages whose group id has a "<groupId>NotDisturbing" flag set,
        // e.g. group "g1" is checked under "g1NotDisturbing". Direct chats are never filtered.
        return message.getChatType() == EMMessage.ChatType.GroupChat && SharePref.getInstance().getBoolean(message.getTo() + "NotDisturbing");
    }

    private void handleCallMessage(EMMessage message) throws Exception {
        String digest = AppApplication.getApp().imHelper.getMessageDigest(message);
        // Stale invites are dropped. The comparison treats getCallTime() as milliseconds: with
        // 60000 and a message sent 70 s ago, 70000 >= 60000, so the invite is ignored.
        if (System.currentTimeMillis() - message.getMsgTime() >= Account.getInstance().getCallTime()) {
            Log.i("Call", "call timeout time:" + message.getMsgTime());
            return;
        }
        // Fills the CallModel from the "em_apns_ext" attribute. A missing attribute throws out of
        // this method to the catch in handleChatMessage.
        JSONObject obj = message.getJSONObjectAttribute("em_apns_ext");
        CallModel cm = new CallModel();
        cm.EmChatParse(obj);
        cm.setIsSignalling("0");
        // The call becomes a video call only when the digest equals
        // Const.SPECIAL_VIDEO_INVITE_CALL.
        if (Const.SPECIAL_VIDEO_INVITE_CALL.equals(digest)) {
            cm.setIsVideo("1");
        }
        // The "42" log is sent before the isCanCall gate, so refused invites are logged too; the
        // "telephone_invite" command logs "41" instead.
        SocketUtil.getInstence().sendCallLog("42", cm);
        if (cm.isCanCall()) {
            callManager.receiveInvite(cm);
        }
    }

    private void handleCmdMessage(EMMessage message) {
        // Everything runs inside one try. A failed body cast, a null action, a missing attribute,
        // or a missing key read with getString ends the current case, and the error goes to
        // CrashReporter. Cases that use optString or optInt fall back to empty or zero values
        // instead.
        try {
            EMCmdMessageBody msgBody = (EMCmdMessageBody) message.getBody();
            String action = msgBody.action();
            Intent intent;
            switch (action) {
                case "lock_screen_init":
                    // 锁屏重置 删除相关保存数据
                    if (!"10000".equals(message.getFrom())) break;
                    SharePref.getInstance().saveString("my_gesturelock_key", null);
                    SharePref.getInstance().setBoolean("my_gesturelock_check", false);
                    ACache.remove("five_minutes_reset");
                    break;
                case "set_listener_rested":
                    // Marks the account offline with "0" before broadcasting, so receivers read
                    // the new state.
                    Account.getInstance().setOnline("0");
                    intent = new Intent("set_listener_rested");
                    sendBroadcast(intent);
                    break;
                case "set_listener_fastigium":
                    Account.getInstance().setFastigium("1");
                    intent = new Intent("set_listener_fastigium");
                    sendBroadcast(intent);
                    break;
                case "cmd_account_blocked":
                    // Sends the account-blocked message type, converted from the action, to the
                    // top-window popup receiver.
                    WindowUtils.MSG_TYPE msg_type = WindowUtils.MSG_TYPE.convertCMDAction("cmd_account_blocked");
                    intent = new Intent("com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW");
                    intent.putExtra("com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE", msg_type);
                    sendBroadcast(intent);
                    break;
                case "server_talking_black_add":
                    EventBus.getDefault().post(new BusEvent.ChatPrompt("server_talking_black_add", "", message.getFrom()
                    ));
                    break;
                case "server_talking_black_del":
                    EventBus.getDefault().post(new BusEvent.ChatPrompt("server_talking_black_del", "", message.getFrom()
                    ));
                    break;
                case "push_new_index_data_refresh":
                    // Writes "0" under "cache"; what reads that key is not in this class.
                    SharePref.getInstance().saveString("cache", "0");
                    break;
                case "order_payed_call_seller":
                case "order_payed_call_buyer":
                case "order_payed_text_seller":
                case "order_payed_text_buyer":
                case "order_payed_video_seller":
                case "order_payed_video_buyer":
                    //订单支付成功之后给卖家、买家发送
                    JSONObject info = message.getJSONObjectAttribute("info");
                    String buyUid = info.getString("uid");
                    EventBus.getDefault().post(new BusEvent.ChatPrompt("order_payed_call_seller", buyUid, buyUid));
                    break;
                case "chatView_quit":
                    info = message.getJSONObjectAttribute("info");
                    // Posts only when info has "toUid", and that uid is the prompt's second
                    // argument with a null third.
                    if (info != null && info.has("toUid")) {
                        EventBus.getDefault().post(new BusEvent.ChatPrompt("chatView_quit", info.getString("toUid"), null));
                    }
                    break;
                case "push_zone_visiters":
                    intent = new Intent("refresh_mine");
                    // The visitor count is stored and "refresh_mine" broadcast only when info has
                    // a non-empty "visitor"; NumberUtils.toInt does the conversion.
                    if (message.getJSONObjectAttribute("info").has("visitor")) {
                        String visitorNum = message.getJSONObjectAttribute("info").getString("visitor");
                        if (!TextUtils.isEmpty(visitorNum)) {
                            Account.getInstance().setVisitorNum(NumberUtils.toInt(visitorNum));
                            sendBroadcast(intent);
                        }
                    }
                    break;
                case "push_chat_list_refresh":
                    intent = new Intent("updateMsgList");
                    sendBroadcast(intent);
                    break;
                case "order_live_giftNum": {
                    Intent liveGiftIntent = new Intent("order_live_giftNum");
                    // All five info keys must be present, because getString throws on any missing
                    // one and then nothing is broadcast.
                    JSONObject liveGiftInfo = message.getJSONObjectAttribute("info");
                    liveGiftIntent.putExtra("giftNum", liveGiftInfo.getString("giftNum"));
                    liveGiftIntent.putExtra("sellUid", liveGiftInfo.getString("sellUid"));
                    liveGiftIntent.putExtra("sellUsername", liveGiftInfo.getString("sellUsername"));
                    liveGiftIntent.putExtra("money", liveGiftInfo.getString("money"));
                    liveGiftIntent.putExtra("sellMsg", liveGiftInfo.getString("sellMsg"));
                    sendBroadcast(liveGiftIntent);
                    break;
                }
                case "cmd_live_giftNum":
                    intent = new Intent("cmd_live_giftNum");
                    // Six info keys are copied into the broadcast; any missing key cancels the
                    // broadcast.
                    JSONObject jsonObject = message.getJSONObjectAttribute("info");
                    intent.putExtra("uid", jsonObject.getString("uid"));
                    intent.putExtra("giftType", jsonObject.getString("giftType"));
                    intent.putExtra("username", jsonObject.getString("username"));
                    intent.putExtra("gift", jsonObject.getString("gift"));
                    intent.putExtra("giftNum", jsonObject.getString("giftNum"));
                    intent.putExtra("giftContent", jsonObject.getString("giftContent"));
                    sendBroadcast(intent);
                    break;
                case "order_refund_goldNum":
                    intent = new Intent("order_refund_goldNum");
                    jsonObject = message.getJSONObjectAttribute("info");
                    intent.putExtra("goldNum", jsonObject.getString("goldNum"));
                    // The new gold count is stored in Account as well as broadcast.
                    Account.getInstance().setGoldNum(jsonObject.getString("goldNum"));
                    sendBroadcast(intent);
                    break;
                case "order_live_praiseNum":
                    intent = new Intent("order_live_praiseNum");
                    intent.putExtra("praiseRate", message.getJSONObjectAttribute("info").getString("praiseRate"));
                    sendBroadcast(intent);
                    break;
                case "order_live_pause":
                    intent = new Intent("order_live_pause");
                    intent.putExtra("isPause", message.getJSONObjectAttribute("info").getString("isPause"));
                    sendBroadcast(intent);
                    break;
                case "order_live_finish":
                    intent = new Intent("order_live_finish");
                    // The "isFinish" value goes out under the extra name "zhibo_finish", next to
                    // "duration".
                    intent.putExtra("zhibo_finish", message.getJSONObjectAttribute("info").getString("isFinish"));
                    intent.putExtra("duration", message.getJSONObjectAttribute("info").getString("duration"));
                    sendBroadcast(intent);
                    break;
                case "live_cmd_pass":
                    intent = new Intent("live_cmd_pass");
                    sendBroadcast(intent);
                    break;
                case "chatroom_block_user":
                    intent = new Intent("chatroom_block_user");
                    intent.putExtra("blacklist_status", message.
                            getJSONObjectAttribute("info").getString("status"));
                    sendBroadcast(intent);
                    break;
                case "video_gift_remind":
                    // Passes the "remind" text to CallEventDispatcher under code 8261.
                    String remind = message.getJSONObjectAttribute("info").getString("remind");
                    CallEventDispatcher.getInstance().sendMessage(8261, remind);
                    break;
                case "closeOneToOneVideo": {
                    // The "close" attribute must parse as an int; a non-numeric value is dropped
                    // silently, and an empty one sends nothing.
                    String closeValue = message.getStringAttribute("close", "");
                    if (!TextUtils.isEmpty(closeValue)) {
                        try {
                            CallEventDispatcher.getInstance().sendMessageWithCodes(8260, message.getFrom(), Integer.parseInt(closeValue), 0);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    break;
                }
                case "closeAgoraCallInView": {
                    String closeChannel = message.getStringAttribute("close", "");
                    // An empty channel sends nothing. isRefuse defaults to "0": "1" sends code
                    // 8247, anything else 8249, with the channel.
                    String isRefuse = message.getStringAttribute("isRefuse", "0");
                    if (!TextUtils.isEmpty(closeChannel)) {
                        if ("1".equals(isRefuse)) {
                            CallEventDispatcher.getInstance().sendMessage(8247, closeChannel);
                        } else {
                            CallEventDispatcher.getInstance().sendMessage(8249, closeChannel);
                        }
                    }
                    break;
                }
                case "from_seller_check_call_isclose":
                    // Answers a check from the other side: if this device has no current call, it
                    // replies to the sender with the "call_to_closed" command, which the next case
                    // turns into a "finish_call" broadcast on the receiving device.
                    if (CCPHelper.getInstance().getCallEntity().getCurrentCall() == null) {
                        AppApplication.getApp().imHelper.sendCmdMessage(message.getFrom(), "call_to_closed", null, null);
                    }
                    break;
                case "call_to_closed":
                    intent = new Intent("finish_call");
                    intent.putExtra("fromUid", message.getFrom());
                    sendBroadcast(intent);
                    break;
                case "update_user_level_score":
                    // Each level field is stored only when present (optInt), and
                    // "action_upgrade_score" is broadcast even when none is.
                    if (message.getJSONObjectAttribute("info").has("levelScore")) {
                        Account.getInstance().setLevelScore(message.getJSONObjectAttribute("info").optInt("levelScore"));
                    }
                    if (message.getJSONObjectAttribute("info").has("levelIcoType")) {
                        Account.getInstance().setLevelIcoType(message.getJSONObjectAttribute("info").optInt("levelIcoType"));
                    }
                    if (message.getJSONObjectAttribute("info").has("levelIcoNum")) {
                        Account.getInstance().setLevelIcoNum(message.getJSONObjectAttribute("info").optInt("levelIcoNum"));
                    }
                    intent = new Intent();
                    intent.setAction("action_upgrade_score");
                    sendBroadcast(intent);
                    break;
                case "become_formal_listener":
                    // A non-empty "qualifying" sets isJack to "0" and passes the value on the
                    // RxBus as a ListenerApplyEvent.
                    if (message.getJSONObjectAttribute("info").has("qualifying")) {
                        String qualifyingStr = message.getJSONObjectAttribute("info").getString("qualifying");
                        if (!TextUtils.isEmpty(qualifyingStr)) {
                            Account.getInstance().setIsJack("0");
                            eventPoster.post(new ListenerApplyEvent(qualifyingStr));
                        }
                    }
                    break;
                case "expert_audit_suc": // 审核成功 重新登录
                    // Sets "becomeAudit" only when isJackaroo is "1", then logs in again with
                    // Account; "refresh_mine" is broadcast only after a successful login.
                    if (message.getJSONObjectAttribute("info").has("isJackaroo") &&
                            "1".equals(message.getJSONObjectAttribute("info").getString("isJackaroo"))) {
                        SharePref.getInstance().setBoolean("becomeAudit", true);
                    }
                    Account.getInstance().login(new Account.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent("refresh_mine");
                            ReceiveMsgService.this.sendBroadcast(intent);
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                    break;
                case "name_audit_suc":
                    // A non-empty "Name" becomes the account username and is saved before
                    // "refresh_mine" is broadcast.
                    if (message.getJSONObjectAttribute("info").has("Name")) {
                        String realName = message.getJSONObjectAttribute("info").getString("Name");
                        if (!TextUtils.isEmpty(realName)) {
                            Intent intentMine = new Intent("refresh_mine");
                            Account.getInstance().setUsername(realName);
                            Account.getInstance().save();
                            sendBroadcast(intentMine);
                        }
                    }
                    break;
                case "show_my_order": // 示单
                    info = message.getJSONObjectAttribute("info");
                    // Only the keys present in info go into the bundle, and "skip" is always true.
                    // The activity is started from the service context, and the prompt's uid is
                    // null when "buy_uid" is absent.
                    Bundle bundle = new Bundle();
                    if (info.has("orderId")) {
                        bundle.putString("orderId", info.getString("orderId"));
                    }
                    if (info.has("buyer")) {
                        bundle.putString("buyer", info.getString("buyer"));
                    }
                    if (info.has("buy_uid")) {
                        bundle.putString("buy_uid", info.getString("buy_uid"));
                    }
                    if (info.has("url")) {
                        bundle.putString("url", info.getString("url"));
                    }
                    bundle.putBoolean("skip", true);
                    intent = WriteEncourageActivity.newIntent(this, bundle);
                    startActivity(intent);
                    BusEvent.ChatPrompt chatPrompt = new BusEvent.ChatPrompt("show_my_order", "", bundle.getString("buy_uid"));
                    EventBus.getDefault().post(chatPrompt);
                    break;
                case "gift_over_msg": // 送礼物
                    chatPrompt = new BusEvent.ChatPrompt("gift_over_msg", "", message.getFrom());
                    EventBus.getDefault().post(chatPrompt);
                    break;
                case "order_text_hangup":
                    JSONObject jsonInfo = message.getJSONObjectAttribute("info");
                    // Posts only when both sell_uid and orderId are present and non-empty, with
                    // orderId as the prompt's second argument.
                    if (jsonInfo.has("sell_uid") && jsonInfo.has("orderId")) {
                        String sellUid = jsonInfo.getString("sell_uid");
                        String orderId = jsonInfo.getString("orderId");
                        if (!TextUtils.isEmpty(sellUid) && !TextUtils.isEmpty(orderId)) {
                            chatPrompt = new BusEvent.ChatPrompt("order_text_hangup", orderId, sellUid);
                            EventBus.getDefault().post(chatPrompt);
                        }
                    }
                    break;
                case "edit_inputting":
                    // 对方正在输入，在title处显示
                    chatPrompt = new BusEvent.ChatPrompt("edit_inputting", message.getFrom(), message.getFrom());
                    EventBus.getDefault().post(chatPrompt);
                    break;
                case "SYN_SEARCH_RESPOND":
                    intent = new Intent();
                    intent.setAction("push_msg");
                    intent.putExtra("type", 4006);
                    jsonObject = message.getJSONObjectAttribute("info");
                    // The whole info object is parsed with fastjson into UMengEntity and sent as a
                    // "push_msg" broadcast with type 4006, plus the raw "commentNum" text.
                    UMengEntity uMengEntity = JSON.parseObject(jsonObject.toString(), UMengEntity.class);
                    intent.putExtra("UMengEntity", uMengEntity);
                    intent.putExtra("CommentNum", jsonObject.optString("commentNum"));
                    sendBroadcast(intent);
                    break;
                case "payOrderTips": // 用户下单提示
                    // Uses the "prompt_531" attribute as the text and falls back to a fixed
                    // sentence when it is empty.
                    String content = message.getStringAttribute("prompt_531", "");
                    if (TextUtils.isEmpty(content))
                        content = "系统已提醒用户下单";
                    EventBus.getDefault().post(new BusEvent.ChatPrompt(PAY_ORDER_TIPS, content, message.getFrom()));
                    break;
                case "demand_cmd_comment":
                    info = message.getJSONObjectAttribute("info");
                    // Stores isComment under "<uid>isComment" for the current account, then posts
                    // the String "demand_cmd_comment" on EventBus.
                    String commentAction = info.getString("isComment");
                    SharePref.getInstance().saveString(Account.getInstance().getUid() + "isComment", commentAction);
                    EventBus.getDefault().post("demand_cmd_comment");
                    break;

                case CMD_RADIO_GIFTNUM:
                    BusEvent.CommonAction commonAction = new BusEvent.CommonAction(CMD_RADIO_GIFTNUM);
                    commonAction.setMessage(message);
                    eventPoster.post(commonAction);
                    break;

                case "request_call":
                case "agree_call":
                case "reject_call":
                case "busy_call":
                    // The four call-request actions go out on the RxBus unchanged as ChatRoom
                    // events carrying the message.
                    eventPoster.post(new BusEvent.ChatRoom(action, message));
                    break;

                case "order_seller_call_button_down":
                    EventBus.getDefault().post(new BusEvent.UpdateTimeAction("order_seller_call_button_down"));
                    break;

                case "order_seller_call_button_up":
                    EventBus.getDefault().post(new BusEvent.UpdateTimeAction("order_seller_call_button_up"));
                    break;

                case "Return_ChangeCallCurTime": {
                    BusEvent.UpdateTimeAction updateTimeAction = new BusEvent.UpdateTimeAction("ACTION_CALL_UPDATETIME");
                    // Attaches the sender's uid so only the matching call screen needs to update
                    // its time.
                    updateTimeAction.setUid(message.getFrom());
                    EventBus.getDefault().post(updateTimeAction);
                    break;
                }

                case "update_user_member_level":
                    JSONObject infos = message.getJSONObjectAttribute("info");
                    Intent intents = new Intent("refresh_vip_labels");
                    // optInt gives 0 when "memberLevel" is missing, so the broadcast always
                    // carries a level.
                    intents.putExtra("level", infos.optInt("memberLevel"));
                    sendBroadcast(intents);
                    break;

                case "cmd_jackaroo_task":
                    JSONObject infosz = message.getJSONObjectAttribute("info");
                    // Both "title" and "titleType" are required; DialogUtil shows the task dialog.
                    DialogUtil.showJackarooTask(infosz.getString("title"), infosz.getString("titleType"));
                    break;

                case "cmd_reflesh_index_data":
                    sendBroadcast(new Intent("refresh_mine"));
                    break;
                case "cmd_jackaroo_all_finish":
                    // Ignored when no activity is on top or the app is in the background;
                    // otherwise sets isJack to "0" and refreshes.
                    if (ActivityTracker.getInstance().getTopActivity() == null || ActivityUtils.isBackground(this))
                        break;
                    Account.getInstance().setIsJack("0");
                    sendBroadcast(new Intent("refresh_mine"));
                    break;

                case "order_refund_money":
                    // Money and gold are updated independently inside the "money" check: a
                    // non-empty money is stored and broadcast, and a non-empty goldNum is stored
                    // without its own broadcast.
                    if (message.getJSONObjectAttribute("info").has("money")) {
                        String money = message.getJSONObjectAttribute("info").getString("money");
                        String goldNum = message.getJSONObjectAttribute("info").optString("goldNum");
                        if (!TextUtils.isEmpty(money)) {
                            Intent refreshIntent = new Intent("refresh_mine");
                            Account.getInstance().setMoney(NumberUtils.toFloat(money));
                            sendBroadcast(refreshIntent);
                        }
                        if (!TextUtils.isEmpty(goldNum)) {
                            Account.getInstance().setGoldNum(goldNum);
                        }
                    }
                    break;
                case "IS_RECEIVED":
                    // A non-empty "channel" is passed to CallEventDispatcher under code 8245.
                    String channel = message.getStringAttribute("channel", "");
                    if (!TextUtils.isEmpty(channel))
                        CallEventDispatcher.getInstance().sendMessage(8245, channel);
                    break;

                case "syn_quick_match_finish":
                    // The "timestamp" value is what QuickMatchFinishEvent receives.
                    String orderStatus = message.getJSONObjectAttribute("info").
                            getString("timestamp");
                    EventBus.getDefault().post(new QuickMatchFinishEvent(orderStatus));
                    break;
                case "syn_quick_match_respond":
                    // All five keys are required; a missing one means no QuickMatchRespondEvent is
                    // posted.
                    info = message.getJSONObjectAttribute("info");
                    String quick_username = info.getString("username");
                    String quick_uid = info.getString("uid");
                    String quick_introduce = info.getString("introduce");
                    String quick_totalTime = info.getString("totalTime");
                    String quick_commentNum = info.getString("commentNum");
                    EventBus.getDefault().post(new QuickMatchRespondEvent(quick_username, quick_uid, quick_introduce, quick_totalTime, quick_commentNum));
                    break;
                case "SYN_TRANS_ORDER_RESPOND":
                    // Same five-key shape as the quick-match response, posted as a
                    // TransOrderRespondEvent.
                    info = message.getJSONObjectAttribute("info");
                    String username = info.getString("username");
                    String uid = info.getString("uid");
                    String introduce = info.getString("introduce");
                    String totalTime = info.getString("totalTime");
                    String commentNum = info.getString("commentNum");
                    EventBus.getDefault().post(new TransOrderRespondEvent(username, uid, introduce, totalTime, commentNum));
                    break;
                case "cmd_order_comment":
                    JSONObject commentInfo = message.getJSONObjectAttribute("info");
                    // Posts OrderEndedEvent only for a present, non-empty orderId.
                    if (commentInfo.has("orderId")) {
                        String outOrderId = commentInfo.getString("orderId");
                        if (!TextUtils.isEmpty(outOrderId)) {
                            EventBus.getDefault().post(new BusEvent.OrderEndedEvent(outOrderId));
                        }
                    }
                    break;
                case "cmd_join_chatGroup":
                    intent = new Intent();
                    intent.setAction("refresh_group");
                    sendBroadcast(intent);
                    break;
                case "cmd_store_status":
                    //刷新自己店铺的状态
                    refreshStoreStatus();
                    break;

                case "cmd_emchat_db":
                    // Uploads the IM database file for the current uid, tagged "DBLog", from the
                    // TaskExecutor.
                    ThreadHelper.TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            File fileSend = FileUtils.getIMDBPath(Account.getInstance().getUid());
                            SocketUtil.getInstence().uploadCallLog("DBLog", false, fileSend);
                        }
                    });
                    break;
                case "cmd_emchat_log":
                    ThreadHelper.TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Uploads every file found under FileUtils.IM_LOG, tagged "IMLog".
                            SocketUtil.getInstence().uploadFileFromDirectory("IMLog", false, FileUtils.getAllFile(FileUtils.IM_LOG));
                        }
                    });
                    break;
                case "cmd_songguodb_log":
                    ThreadHelper.TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The database file is the current uid plus ".db", resolved through
                            // getDatabasePath, and uploaded as "songguoDBLog".
                            String dbname = Account.getInstance().getUid() + ".db";
                            File fileSend = AppApplication.getAppContext().getDatabasePath(dbname);

                            SocketUtil.getInstence().uploadCallLog("songguoDBLog", false, fileSend);
                        }
                    });
                    break;
                case "cmd_agora_log":
                    message.getJSONObjectAttribute("info");
                    // Unlike the other log commands, this upload starts on the calling thread, for
                    // all files under PinealGland/agora on external storage, tagged "orderLog".
                    String filePath = Environment.getExternalStorageDirectory()
                            + "/PinealGland/agora";
                    SocketUtil.getInstence().uploadFileFromDirectory("orderLog", false, FileUtils.getAllFile(filePath));

                    break;
                case "cmd_youme_log":
                    SocketUtil.getInstence().uploadCallLog("youmeLog", false, FileUtils.getFilePath(FileUtils.YOUME_LOG));
                    break;
                case "cmd_timer_log":
                    ThreadHelper.TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Zips the timer-log directory into the file from getTimerLogFile on
                            // the io scheduler and uploads it as "timerLog". If the directory is
                            // missing or zip returns false, nothing is emitted and nothing is
                            // uploaded; an IOException goes to the error action.
                            Observable.create(new Observable.OnSubscribe<File>() {
                                @Override
                                public void call(Subscriber<? super File> subscriber) {
                                    try {
                                        File timerLogDir = FileUtils.getTimerLogDir(getBaseContext());
                                        if (timerLogDir != null && timerLogDir.isDirectory()) {
                                            File timerLogFile = FileUtils.getTimerLogFile(getBaseContext());
                                            // 压缩日志目录下的文件到timerLogFile
                                            if (ZipUtil.zip(Arrays.asList(timerLogDir.listFiles()), timerLogFile)) {
                                                subscriber.onNext(timerLogFile);
                                            }
                                        }
                                    } catch (IOException e) {
                                        subscriber.onError(e);
                                    }
                                }
                            }).subscribeOn(Schedulers.io()).subscribe(new Action1<File>() {
                                @Override
                                public void call(File timerFile) {
                                    uploadTimerLog(timerFile);
                                }

                                public void uploadTimerLog(File timerFile) {
                                    SocketUtil.getInstence().uploadCallLog("timerLog", false, timerFile);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    logTimerError(throwable);
                                }

                                public void logTimerError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                        }
                    });

                    break;

                case "cmd_system_log":
                    final JSONObject infoz1 = message.getJSONObjectAttribute("info");
                    // Needs a "day" key; the log path is built from that day and the current uid,
                    // then uploaded as "userLog".
                    if (infoz1.has("day")) {
                        ThreadHelper.TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String path = FileUtils.getXlogPath(infoz1.getString("day"), Account.getInstance().getUid());

                                    SocketUtil.getInstence().uploadCallLog("userLog", false, FileUtils.getFilePath(path));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                case "agora_check_call_actual_duration":
                    // Looks up the stored call by roomId and reports its duration only when a
                    // record exists.
                    String roomId = message.getJSONObjectAttribute("info").optString("roomId");
                    CallMessage callMessage = CallMessage.getCallFromChannel(roomId);
                    if (callMessage != null)
                        uploadCallDuration(callMessage);
                    break;
                case "ontime_start_remind": {
                    // Asks the top-window receiver to show the on-time reminder, with toUid,
                    // content and title from info (empty when absent).
                    Intent remindIntent = new Intent("com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW");
                    remindIntent.putExtra("com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE", WindowUtils.MSG_TYPE.ONTIME);
                    remindIntent.putExtra("id", message.getJSONObjectAttribute("info").optString("toUid"));
                    remindIntent.putExtra("content", message.getJSONObjectAttribute("info").optString("content"));
                    remindIntent.putExtra("title", message.getJSONObjectAttribute("info").optString("title"));
                    sendBroadcast(remindIntent);
                    break;
                }
                case "cmd_promotion_money": {
                    JSONObject promotionInfo = message.getJSONObjectAttribute("info");
                    EventBus.getDefault().post(new PromotionMoneyEvent(NumberUtils.toFloat(promotionInfo.optString("money")), "cmd_promotion_money"));
                    break;
                }
                case "store_work_checkin_action": {
                    Intent checkInIntent = new Intent("com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW");
                    checkInIntent.putExtra("com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE", WindowUtils.MSG_TYPE.CHECK_IN);
                    // Sends the check-in popup; id and content are added only when info has "id",
                    // so without it the popup gets the type alone.
                    if (message.getJSONObjectAttribute("info").has("id")) {
                        checkInIntent.putExtra("id", message.getJSONObjectAttribute("info").optString("id"));
                        checkInIntent.putExtra("content", message.getJSONObjectAttribute("info").optString("content"));
                    }
                    sendBroadcast(checkInIntent);
                    break;
                }
                case "store_work_checkout_action": {
                    Intent checkOutIntent = new Intent("com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW");
                    checkOutIntent.putExtra("com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE", WindowUtils.MSG_TYPE.CHECK_OUT);
                    // Same pattern as check-in, with the CHECK_OUT message type.
                    if (message.getJSONObjectAttribute("info").has("id")) {
                        checkOutIntent.putExtra("id", message.getJSONObjectAttribute("info").optString("id"));
                        checkOutIntent.putExtra("content", message.getJSONObjectAttribute("info").optString("content"));
                    }
                    sendBroadcast(checkOutIntent);
                    break;
                }
                case "buyer_start_call_remind": {
                    Intent callPromptIntent = new Intent("com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW");
                    callPromptIntent.putExtra("com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE", WindowUtils.MSG_TYPE.CALL_PROMPT);
                    // title and content are added only when info has "title".
                    if (message.getJSONObjectAttribute("info").has("title")) {
                        callPromptIntent.putExtra("title", message.getJSONObjectAttribute("info").optString("title"));
                        callPromptIntent.putExtra("content", message.getJSONObjectAttribute("info").optString("content"));
                    }
                    sendBroadcast(callPromptIntent);
                    break;
                }
                case "telephone_invite": {
                    String channelAndKey = message.getStringAttribute("channelAndKey", "");
                    String inviterUid = message.getFrom();
                    String orderInfo = message.getStringAttribute("orderInfo", "");
                    CallModel inviteModel = new CallModel();
                    // channelAndKey is split on "_" and parsed together with the sender and
                    // orderInfo. When it is empty the model stays unparsed but is still logged
                    // with "41" and checked with isCanCall.
                    if (!TextUtils.isEmpty(channelAndKey)) {
                        inviteModel.agoraParse(channelAndKey.split("_"), inviterUid, orderInfo);
                    }
                    SocketUtil.getInstence().sendCallLog("41", inviteModel);
                    if (inviteModel.isCanCall()) {
                        android.util.Log.e("info", "我是透传");
                        callManager.receiveInvite(inviteModel);
                    }
                    break;
                }
                // Recognized but deliberately left without handling, like any unknown action.
                case "user_focus_trends":
                default:
                    break;
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private void uploadCallDuration(final CallMessage mCallMessage) {
        // Reports the call's duration. Only a successful response sets state to "1" and inserts
        // the record, so after an error the stored state is unchanged.
        httpApi.reportCallDuration(mCallMessage)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleDurationResponse(jsonObject);
                    }

                    public void handleDurationResponse(JSONObject jsonObject) {
                        mCallMessage.state = "1";
                        mCallMessage.insert(mCallMessage);
                    }
                });
    }

    private void refreshStoreStatus() {
        httpApi.getStoreInfo().subscribe(new Subscriber<StoreInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(StoreInfoBean storeInfoBean) {
                handleStoreInfo(storeInfoBean);
            }

            public void handleStoreInfo(StoreInfoBean storeInfoBean) {
                // Stores the fresh StoreInfoBean in Account before the "checking" broadcast, so
                // receivers read the new data.
                Account.getInstance().setStoreInfoBean(storeInfoBean);
                sendBroadcast(new Intent("checking"));//发送广播刷新自己的店铺信息
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Cancels whichever timers are currently stored, which ends both self-rescheduling chains.
        if (timer != null) timer.cancel();
        if (socketTimer != null) socketTimer.cancel();
        try {
            // App logout, the "who" marker and listener removal share one try, so a failure
            // reported to CrashReporter skips the steps after it.
            AppApplication.getApp().logOutApp("existApp");
            SharePref.getInstance().saveString("who", "qinsu");
            ImHelper.getInstance().removeMessageListener(this);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    public void createSystemDialog()
            throws IllegalArgumentException {
        // Called for disconnect codes 206 and 207. It logs out of signalling, clears "current_uid"
        // and "loginToken", and sets isKickedOut so the login timer stops checking the IM login.
        // With no top activity, or with the app in the background, the process ends at once
        // through System.exit(-1).
        AgoraSignalManager.getInstance().logout();
        SharePref.getInstance().saveString("current_uid", "");
        SharePref.getInstance().saveString("loginToken", "");
        isKickedOut = true;
        if (ActivityTracker.getInstance().getTopActivity() == null || ActivityUtils.isBackground(this)) {
            System.exit(-1);
            return;
        }
        // With code 0 and needAlert "1", the user is asked to log in again; confirming logs out of
        // the IM and calls AppApplication.handleUncaughtException(), and cancelling does nothing.
        // Any other answer logs back in through ImHelper.login(null), and request errors do
        // nothing.
        ReceiveMsgService.this.httpApi.getLoginAlertState()
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleAccountCheck(jsonObject);
                    }

                    public void handleAccountCheck(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("code") == 0) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                if ("1".equals(dataObject.getString("needAlert"))) {
                                    DialogUtil.showConfirmDialog(ActivityTracker.getInstance().getTopActivity(), "", "您的账号在其他设备登录，是否重新登录", "重新登录", new DialogCallback() {
                                        @Override
                                        public void onConfirm( String remark) {
                                            Log.e(TAG, "Be quit");
                                            AppApplication.getApp().imHelper.logout(null);
                                            AppApplication.handleUncaughtException();
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    });

                                } else {
                                    ImHelper.getInstance().login(null);
                                }
                            } else {
                                ImHelper.getInstance().login(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Runs alongside the alert check, not after it, and reports the event with code "3000";
        // success and failure are only logged.
        ReceiveMsgService.this.httpApi.reportEvent("您的账号在其他设备登录，是否重新登录", "3000")
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        handleUploadResult(jsonObject);
                    }

                    public void handleUploadResult(JSONObject jsonObject) {
                        Log.e("AccountChange", "账号在其它设备登陆, 上报成功" + jsonObject.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleUploadError(throwable);
                    }

                    public void handleUploadError(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.e("AccountChange", "账号在其它设备登陆, 上报失败" + android.util.Log.getStackTraceString(throwable));
                    }
                });


    }

}
