/*
 * Builds JSON packets and sends them through the injected MinaSocket: chat messages converted from
 * EMMessage, call logs and call errors, IM and load error reports, keep-alive and subscribe
 * heartbeats, and telephone invites. Most senders set a "t" type field plus the account uid, and
 * many add the app version, before calling socket.send. Invites use an "action" field instead.
 * Keep-alive heartbeats run on a background thread that startHeartbeat starts at most once, and it
 * loops while the account's beat interval stays above zero. A one-shot Timer sends a single
 * subscribe heartbeat 30 seconds after startSubscribeTimer, and log files are uploaded through
 * DataManager and can be deleted when the server answers with code 0.
 */
package com.app.pinealgland.utils.socket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.SocketMessage;
import com.app.pinealgland.injection.ApplicationContext;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.utils.AppUtils;
import com.base.pinealagland.util.file.FileUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Subscriber;

public class SocketUtil {

    /**
     * String codes passed around as communication types; inside this class only ONUSEROFFLINE and
     * ONLEAVECHNNEL are compared, in sendCallLog, and the rest are not read here.
     */
    public static final String UPDATEORDER = "1";
    public static final String START_CALL_AGORA = "2";
    public static final String START_CALL_HX = "3";
    public static final String START_SERVICE_SUCCEED = "4";
    public static final String ONSIG_RECEIVER = "5";
    public static final String SIG_RECEIVER = "6";
    public static final String SIG_RECEIVER_VALUE_CORRECT = "7";
    public static final String SIG_RECEIVER_ORDER_CORRECT = "8";
    public static final String SHOW_ACTIVITY = "9";
    public static final String CLICK_ANSWER = "10";
    public static final String CLICK_REJECT = "11";
    public static final String CLICK_HANGUP = "12";
    public static final String START_CALL = "13";
    public static final String END_ORDER = "14";
    public static final String UPDATE_TIME = "15";
    public static final String CLICK_CALL = "16";
    public static final String ON_INVITE_ACCEPTED = "17";
    public static final String ON_RECEIVER_INVITE = "18";
    public static final String SIG_ONCONNECTION = "20";
    public static final String SIG_CALL_ERROR = "21";
    public static final String SIG_ONINVITEENDBYPEER = "22";
    public static final String ONCHANNELQUERYUSERNUMRESULT = "23";
    public static final String ONLASTMILEQUALITY = "24";
    public static final String THE_OTHER_EXIT = "25";
    public static final String NO_ONE_ROOM_LEFT_THE_ROOM = "26";
    public static final String ONCHANNELATTRUPDATED = "27";
    public static final String ONCHANNELATTRUPDATED_SUCCEED = "28";
    public static final String ONUSEROFFLINE = "29";
    public static final String ONLEAVECHNNEL = "30";
    public static final String ONJOINCHANNELSUCCESS = "31";
    public static final String ONCONNECTIONINTERRUPTED = "32";
    public static final String ONREJOIN_ChANNELSUCCESS = "33";
    public static final String ONINVITEENDBYMYSELF = "34";
    public static final String ONINVITEREFUSEDBYPEER = "35";
    public static final String ONAUDIOVOLUMEINDICATION = "36";
    public static final String START_TIMER = "37";
    public static final String CANNOT_GET_CHANNELATTR = "38";
    public static final String UPDATE_ORDER_ERROR = "40";
    public static final String ON_RECEIVER_HX = "42";
    public static final String ON_RECEIVER_HX_CMD = "41";
    public static final String ON_RECEIVER_SOCKET = "43";
    public static final String SEND_END_INFO = "44";
    public static final String END_ACTIVITY = "45";
    public static final String CALL_OUT_TIME_OUT = "46";
    public static final String JOIN_CHANNEL_FAILED ="47";
    public static final String SEND_ACCEPT_INVITE ="48";
    public static final String CALL_IN_TIME_OUT = "49";
    /**
     * Integer error kinds; sentIMError sends its int argument as "et", and these constants are not
     * referenced inside this class.
     */
    public static final int IM_ERROR_TYPE_CHATSTATUSERROR = 1;
    public static final int IM_ERROR_TYPE_CLICKORDERERROR = 2;
    /**
     * Injected fields are package-visible so SocketUtilMembersInjector can assign them directly.
     */
    @Inject
    MinaSocket socket;
    @ApplicationContext
    @Inject
    Context context;
    @Inject
    DataManager dataService;
    @Inject
    NetworkBase networkBase;
    @Inject
    Account account;
    /**
     * Heartbeat period in seconds, copied from the account by startHeartbeat; it is 0 when the
     * account value fails to parse, which keeps the thread from starting.
     */
    private int beatInterval = 0;
    /**
     * Set once the heartbeat thread starts and never cleared in this class, so later
     * startHeartbeat calls do not start a second thread, even after the first one's loop has
     * ended.
     */
    private boolean heartbeatStarted;

    private List<SocketMessage> socketMessages;

    private static final String TAG = "SocketUtil";

    /**
     * Overwritten by every toSocketMessage call, so only the latest converted message stays
     * referenced.
     */
    private SocketMessage currentSocketMessage;
    /**
     * Kept so stopSubscribeTimer can cancel a pending send; stopSubscribeTimer sets both back to
     * null.
     */
    private Timer subscribeTimer;
    private TimerTask subscribeTask;

    /**
     * Fields are injected first because the listener and every sender use socket, account and
     * context. The listener makes the socket rebuild its connector each time NetworkBase reports a
     * new Retrofit instance.
     */
    public SocketUtil() {
        AppApplication.getComponent().inject(this);
        networkBase.addListener(new NetworkBase.NetworkListener() {
            @Override
            public void onRetrofitChanged(Retrofit retrofit) {
                socket.initConnector();
            }
        });

    }

    /**
     * Sets only dataService and socket; account, context and networkBase stay unset here, so
     * methods that read them depend on those fields being assigned elsewhere.
     */
    public SocketUtil(DataManager dataService, MinaSocket socket) {
        this.dataService = dataService;
        this.socket = socket;
    }

    public void checkConnect() {
        socket.checkConnected();
    }

    /**
     * Any pending schedule is cancelled first so repeated calls do not stack timers. A new Timer
     * is built each time because a cancelled Timer cannot schedule again. schedule(task, 1000*30)
     * fires once, 30000 ms after the call, and does not repeat.
     */
    public void startSubscribeTimer() {
        stopSubscribeTimer();
        Log.i(TAG, "startSubscribeTimer: ");
        subscribeTimer = new Timer();
        subscribeTask = new TimerTask() {
            @Override
            public void run() {
                sendSubscribeHeartbeat();
            }
        };
        subscribeTimer.schedule(subscribeTask,1000*30);
    }
    /**
     * With nothing pending this only logs; cancelling the Timer discards its scheduled task and
     * ends its thread.
     */
    public void stopSubscribeTimer() {
        Log.i(TAG, "stopSubscribeTimer: ");
        if(subscribeTimer!=null) {
            subscribeTimer.cancel();
            subscribeTimer = null;
        }

        if(subscribeTask!=null) {
            subscribeTask.cancel();
            subscribeTask = null;
        }
    }

    private static SocketUtil instance;
    /**
     * Lazily creates one shared instance on the first call, using the injecting constructor, and
     * returns that same instance afterwards.
     */
    public static SocketUtil getInstence() {
        if(instance == null) {
            instance = new SocketUtil();
        }
        return instance;
    }

    //开启发心跳线程
    public void startHeartbeat() {
        // A parse failure in the account's interval counts as 0, which disables the heartbeat.
        try {
            beatInterval = account.getBeatInterval();
        } catch (NumberFormatException e) {
            beatInterval = 0;
        }

        if (beatInterval > 0 && !heartbeatStarted) {
            new Thread(new HeartbeatRunnable()).start();
            heartbeatStarted = true;
        }
    }

    /**
     * Uses the uid of the currently logged-in account at the moment of the call.
     */
    public void sendHeartbeat() {
        sendHeartbeat(account.getUid());
    }

    //发心跳包给服务端
    public void sendHeartbeat(String uid) {

        // The keep-alive packet carries only the uid, with no "t" field, e.g. {"u":"123"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u", uid);
            socket.send(jsonObject.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Messages addressed to "10000" are not forwarded. Conversion drops group chats and CMD or
     * FILE messages (see toSocketMessage).
     */
    public void sendChatMsg(final EMMessage message) {
        if (!"10000".equals(message.getTo())) {
            String msg = toJson(toSocketMessage(message));
            socket.send(msg);
        }

    }

    /**
     * Maps fields to short keys, with "t" fixed to "2" and "du" taken from the logged-in account
     * rather than the message. Keys o, tn and fc are added only when non-empty. Any exception
     * leaves the result as "", and a null input returns null.
     */
    private String toJson(SocketMessage socketMessage) {
        if (socketMessage == null) return null;
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("to", socketMessage.getTo());
            jsonObject.put("t", "2"); //发送im消息
            jsonObject.put("u", socketMessage.getU());
            jsonObject.put("ti", socketMessage.getTi());
            jsonObject.put("id", socketMessage.getMid());
            jsonObject.put("c", socketMessage.getC());
            jsonObject.put("du", account.getUid());
            if (!TextUtils.isEmpty(socketMessage.getOrderId())) {
                jsonObject.put("o", socketMessage.getOrderId());
            }
            if (!TextUtils.isEmpty(socketMessage.getTextNum())) {
                jsonObject.put("tn", socketMessage.getTextNum());
            }
            if (!TextUtils.isEmpty(socketMessage.getFc())) {
                jsonObject.put("fc", socketMessage.getFc());
            }
            jsonObject.put("version", AppUtils.getVersionName(context));

            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null for anything but one-to-one chat and for CMD or FILE types. For TXT, c is the
     * text body; IMAGE and VOICE get a placeholder label, and any other type leaves c unset.
     * Attribute reads default to "", so missing attributes are skipped by the isEmpty checks.
     */
    private SocketMessage toSocketMessage(final EMMessage message) {

        if (message.getChatType() != EMMessage.ChatType.Chat) {//只处理单聊消息
            return null;
        }

        if (message.getType() == EMMessage.Type.CMD || message.getType() == EMMessage.Type.FILE) {//不处理文件和cmd的消息
            return null;
        }

        currentSocketMessage = new SocketMessage();
        try {
            currentSocketMessage.setMid(message.getMsgId());
            currentSocketMessage.setTo(message.getTo());
            currentSocketMessage.setU(message.getFrom());
            currentSocketMessage.setTi(message.localTime() + "");
            if (message.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
                currentSocketMessage.setC(messageBody.getMessage());
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                currentSocketMessage.setC(MSG_IMAGE);
            } else if (message.getType() == EMMessage.Type.VOICE) {
                currentSocketMessage.setC(MSG_VOICE);
            }
            currentSocketMessage.setDu(account.getUid());
            if (!TextUtils.isEmpty(message.getStringAttribute("order_id", ""))) {
                currentSocketMessage.setOrderId(message.getStringAttribute("order_id", ""));
            }
            if (!TextUtils.isEmpty(message.getStringAttribute("text_number", ""))) {
                currentSocketMessage.setTextNum(message.getStringAttribute("text_number", ""));
            }
            // call_chat_num is read after text_number and writes the same field, so when both are
            // present call_chat_num wins.
            if (!TextUtils.isEmpty(message.getStringAttribute("call_chat_num", ""))) {
                currentSocketMessage.setTextNum(message.getStringAttribute("call_chat_num", ""));
            }
            if (!TextUtils.isEmpty(message.getStringAttribute("placeType", ""))) {
                currentSocketMessage.setFc(message.getStringAttribute("placeType", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentSocketMessage;
    }

    /**
     * Each round sleeps beatInterval seconds (e.g. 20 gives 20000 ms) and then sends. The sleep
     * uses the value read when startHeartbeat ran, but the loop condition re-reads the account
     * each round. Dropping the account's interval to 0 therefore ends the thread after the current
     * sleep and one more send.
     */
    private class HeartbeatRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // 心跳间隔不大于0时结束线程
                while (account.getBeatInterval() > 0) {
                    try {
                        Thread.sleep(beatInterval * 1000);
                        sendHeartbeat();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Sends a call record typed "3". "o" is the order id, or failing that the channel text before
     * its first underscore: channel "8812_45" gives "8812", and a channel without an underscore is
     * used whole. "lu" names who left: the peer's uid for ONUSEROFFLINE, the own uid for
     * ONLEAVECHNNEL, and it is omitted otherwise. role is "1" when isPlayer() is true and "2"
     * otherwise.
     */
    public void sendCallLog(String communicationType, CallModel callModel) {
        if (callModel == null) return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ct", communicationType);
            jsonObject.put("t", "3"); //发送通话json字段
            jsonObject.put("u", account.getUid());
            if (!TextUtils.isEmpty(callModel.getOrderId())) {
                jsonObject.put("o", callModel.getOrderId());
            } else if (!TextUtils.isEmpty(callModel.getChannel())) {
                jsonObject.put("o", callModel.getChannel().split("_")[0]);
            }
            if (ONUSEROFFLINE.equals(communicationType)) {
                jsonObject.put("lu", callModel.getToUid());
            } else if (ONLEAVECHNNEL.equals(communicationType)) {
                jsonObject.put("lu", account.getUid());
            }
            jsonObject.put("c", callModel.getChannel());

            jsonObject.put("version", AppUtils.getVersionName(context));
            jsonObject.put("way", callModel.getAudioType());
            jsonObject.put("role", callModel.isPlayer() ? "1" : "2");
            jsonObject.put("d", callModel.getCallDuration());
            jsonObject.put("ts", System.currentTimeMillis() + "");
            jsonObject.put("ots", callModel.getActualDuration());

            socket.send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like sendCallLog but takes an error text, sent as "e", and no call model. The version
     * comes from AppApplication's application rather than the injected context. When orderId and
     * channel are both empty, "o" is left out.
     */
    public void sendCallError(String communicationType, String orderId, String channel, String error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ct", communicationType);
            jsonObject.put("t", "3"); //发送通话json字段
            jsonObject.put("u", account.getUid());
            if (!TextUtils.isEmpty(orderId)) {
                jsonObject.put("o", orderId);
            } else if (!TextUtils.isEmpty(channel)) {
                jsonObject.put("o", channel.split("_")[0]);
            }

            jsonObject.put("c", channel);

            jsonObject.put("e", error);
            jsonObject.put("ts", System.currentTimeMillis() + "");
            jsonObject.put("version", AppUtils.getVersionName(AppApplication.getApp().getApplication()));
            socket.send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an IM error typed "4". The other party goes under "to", the caller's account type
     * under "myType", the int error kind as "et" and the level text as "em".
     */
    public void sentIMError(String npc, int chatStatusError, String level) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("to", npc);
            jsonObject.put("t", "4");
            jsonObject.put("u", account.getUid());
            jsonObject.put("myType", account.getType());
            jsonObject.put("et", chatStatusError);
            jsonObject.put("em", level);
            jsonObject.put("version", AppUtils.getVersionName(context));
            socket.send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The load-error report is also typed "4" but carries its text under "msg". Like the
     * heartbeats, it is sent with the false flag.
     */
    public void sendHXLoadError(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("t", "4");
            jsonObject.put("u", account.getUid());
            jsonObject.put("version", AppUtils.getVersionName(context));
            jsonObject.put("ts", System.currentTimeMillis() + "");
            socket.send(jsonObject.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as sendCallLog minus "lu", but typed "4" and with the false flag.
     * Unlike sendCallLog there is no null guard, so callModel must be non-null.
     */
    public void sendCallChannelKeep(CallModel callModel, String communicationType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ct", communicationType);
            jsonObject.put("t", "4"); //发送通话json字段
            jsonObject.put("u", account.getUid());
            if (!TextUtils.isEmpty(callModel.getOrderId())) {
                jsonObject.put("o", callModel.getOrderId());
            } else if (!TextUtils.isEmpty(callModel.getChannel())) {
                jsonObject.put("o", callModel.getChannel().split("_")[0]);
            }
            jsonObject.put("c", callModel.getChannel());

            jsonObject.put("version", AppUtils.getVersionName(context));
            jsonObject.put("way", callModel.getAudioType());
            jsonObject.put("role", callModel.isPlayer() ? "1" : "2");
            jsonObject.put("d", callModel.getCallDuration());
            jsonObject.put("ts", System.currentTimeMillis() + "");
            jsonObject.put("ots", callModel.getActualDuration());

            socket.send(jsonObject.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens for a null or missing file. The file is deleted only when deleteWhenSuccess
     * is set and the response's code is 0. Upload errors and other codes leave the file in place,
     * and a response without an int code is logged and ignored.
     */
    public void uploadCallLog(String orderId, final boolean deleteWhenSuccess, final File file) {
        if (file == null || !file.exists()) return;

        dataService.uploadCallLog(orderId, file).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object obj) {
                handleUploadResult((JSONObject)obj);
            }

            public void handleUploadResult(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        if (deleteWhenSuccess) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * A null list is a no-op. easemob.log and agoraLog files are each copied to their own
     * copy_file<i>.log under FileUtils.IM_LOG, where i is the list index. The copy is uploaded and
     * deleted on success, so the source log stays. An
     * exception stops the remaining files.
     */
    public void uploadFileFromDirectory(String action, boolean deleteFileWhenSuccess, List<File> files) {
        if (files == null) return;

        try {
            for (int i = 0; i < files.size(); i++) {
                if ("easemob.log".equals(files.get(i).getName()) || files.get(i).getName().contains("agoraLog")) {
                    // Copy names come from the list index, e.g. index 2 gives copy_file2.log, so
                    // two logs in one call never share a copy name.
                    File file = new File(FileUtils.IM_LOG, "copy_file" + i + ".log");
                    FileUtils.copyFile(files.get(i), file);

                    uploadCallLog(action, true, file);
                } else {
                    uploadCallLog(action, deleteFileWhenSuccess, files.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //发订阅心跳包给服务端：websocket
    private void sendSubscribeHeartbeat() {

        // The subscribe packet is typed "5" and carries the uid, the version and a millisecond
        // timestamp; it is sent once per startSubscribeTimer run.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", "5");
            jsonObject.put("u", account.getUid());
            jsonObject.put("version", AppUtils.getVersionName(context));
            jsonObject.put("ts", System.currentTimeMillis() + "");
            socket.send(jsonObject.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Params are copied into a nested "data" object under the given action. A null or empty map
     * sends only the action field.
     */
    public void sendTelephoneInvite(String action, Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("action", action);
            if (params != null && params.size() > 0) {
                JSONObject data = new JSONObject();
                for (String key : params.keySet()) {
                    data.put(key, params.get(key));
                }
                jsonObject.put("data", data);
            }
            socket.send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without sending when socket is null; otherwise returns what
     * MinaSocket.sendMessage reports.
     */
    public boolean checkStatus(String message){
        if (socket!=null) {
            return socket.sendMessage(message);
        }
        return false;
    }


    /**
     * Placeholders used as c for image and voice messages, because only text messages have a body
     * to copy.
     */
    public static final String MSG_IMAGE = "[图片]";
    public static final String MSG_VOICE = "[语音]";
}
