/*
 * Runs one call by pairing an audio SDK with a signaling channel, both picked from the CallModel
 * by refresh. User actions go to a CallStrategy chosen from the model's player and calling flags.
 * Signaling callbacks arrive in onCallEvents, which switches on msg.what to post EventBus events,
 * send socket logs, update the selfJoined, peerJoined and inviteReceived flags and call the
 * subclass hooks. Follow-up checks run as RxJava timers held in compositeSubscription, which the
 * strategies also add to. The constructor runs refresh before any join or action can happen, and
 * cancel tears everything down at the end.
 */
package com.app.pinealgland.ui.songYu.call.actor;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraEventListener;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallResetEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.audio.AudioCallController;
import com.app.pinealgland.ui.songYu.call.audio.AudioFactroyManager;
import com.app.pinealgland.ui.songYu.call.communication.AgoraSignaling;
import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.ui.songYu.call.communication.SigFactroyManager;
import com.app.pinealgland.ui.songYu.call.strategy.ActiveCallStrategy;
import com.app.pinealgland.ui.songYu.call.strategy.ActivePlayerCallStrategy;
import com.app.pinealgland.ui.songYu.call.strategy.CallStrategy;
import com.app.pinealgland.ui.songYu.call.strategy.OutgoingCallStrategy;
import com.app.pinealgland.ui.songYu.call.strategy.PendingCallStrategy;
import com.app.pinealgland.utils.CommonUtils;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class SGCall implements AgoraEventListener {


    private static final String logTag = "Agora Call";
    @Inject
    public DataManager dataManager;
    public CallSignaling callSig;
    public AudioCallController audioSDK;
    /**
     * Replaced in the constructor; refresh hands this same instance to each strategy it builds, so
     * changes such as setPhoneState are seen by the current strategy too.
     */
    public CallModel callModel = new CallModel();
    public CallStrategy callStrategy;
    /**
     * Holds the delayed checks from onCallEvents and from PendingCallStrategy; cancel unsubscribes
     * it so none of them fires after teardown, and in RxJava 1 anything added after that is
     * unsubscribed at once.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * selfJoined is set by the local join callback and gates chengeSig; peerJoined is set when the
     * peer joins and cleared on connect or when the peer leaves, and the delayed checks read it to
     * decide whether to end the call.
     */
    private boolean selfJoined, peerJoined;
    /**
     * Set once the peer has received the invite; from then on chengeSig no longer switches
     * signaling channels.
     */
    private boolean inviteReceived = false;
    /**
     * At most one keep-alive timer runs at a time; a non-null value also tells cancel that a stop
     * message is due.
     */
    private Timer keepAliveTimer;

    public SGCall(CallModel callModel) {
        this.callModel = callModel;
        // Injection runs before refresh so dataManager is ready; refresh then builds audioSDK,
        // callSig and callStrategy, which the channel and action methods rely on being set.
        AppApplication.getComponent().inject(this);
        refresh(callModel);
    }

    public abstract void initCall();

    public abstract void callPrepare();

    /**
     * 收到对方的用户名
     */
    abstract void onUsernameReceived(String key);

    /**
     * 刷新面板上面的数据
     */
    abstract void onChannelAttributesUpdated(Map<String, String> map);

    /**
     * 自己加入频道
     */
    abstract void onSelfJoined();

    /**
     * 别人加入频道
     */
    abstract void onPeerJoined();

    public void jionChannel() {
        // Joins the audio channel first, then the signaling channel, both with the current model.
        audioSDK.joinChannel(callModel);
        callSig.joinChannel(callModel);
        Log.d(logTag, "jionChannel: ");
    }


    /**
     * 开启存活检测
     */
    protected void startKeepAlive() {
        // Cancels any earlier timer first, so repeated calls never leave two timers sending
        // keep-alives.
        if (null != keepAliveTimer) {
            keepAliveTimer.cancel();
        }
        keepAliveTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                SocketUtil.getInstence().sendCallChannelKeep(callModel, "40");
            }
        };
        // The first send is immediate (delay 0), then every 30 000 ms on the Timer's own thread,
        // until cancel stops it.
        keepAliveTimer.schedule(task, 0, 30 * 1000);
    }

    /**
     * 离开频道
     */
    public void leaveChannel() {
        audioSDK.leaveChannel(callModel);
        callSig.leaveChannel(callModel);
        Log.d(logTag, "leaveChannel: ");
    }

    /**
     * 销毁资源
     */
    public void cancel() {
        // Before teardown, posts a time-update action tagged with the peer uid, as the confirmed
        // hangup in ActiveCallStrategy also does.
        BusEvent.UpdateTimeAction action = new BusEvent.UpdateTimeAction("ACTION_CALL_UPDATETIME");
        action.setUid(callModel.getToUid());
        EventBus.getDefault().post(action);
        // Leaves both channels while audioSDK is still alive; destroy comes after because
        // leaveChannel uses the SDK.
        leaveChannel();
        EventBus.getDefault().post(new CallResetEvent());
        audioSDK.destroy();
        CommonUtils.cancelVibartor();
        // Drops every pending delayed check, so a 10 s or 20 s timer cannot call callEnd on a
        // finished call.
        compositeSubscription.unsubscribe();
        SGCallManager.getInstance().resetCall();
        // Resets the shared static model; this instance keeps its own callModel, which the stop
        // message below still uses.
        CallModel.callModel = new CallModel();
        Log.d(logTag, "cancel: ");
        // The stop message goes out only if startKeepAlive ran, so a call that never started
        // keep-alive sends nothing here.
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            SocketUtil.getInstence().sendCallChannelKeep(callModel, "41");
        }
        keepAliveTimer = null;
    }

    /**
     * 设置视频展示
     *
     * @param local  本地
     * @param remote 对方
     */
    public void setVideo(FrameLayout local, FrameLayout remote) {
        audioSDK.setupVideo(local, remote, callModel);
    }

    /**
     * 是否传输本地视频流
     */
    public void muteLocalVideoStream(final boolean isStop) {
        // For audio-only calls this does nothing besides logging.
        if (callModel.isVideo())
            audioSDK.muteLocalVideo(isStop, callModel);
        Log.d(logTag, "muteLocalVideoStream: ");
    }


    /**
     * 写入本地日志
     */
    public void CallLocalLog(String message) {
        com.tencent.mars.xlog.Log.d(logTag, message);
    }

    /**
     * 点击呼叫
     */
    public void clickCall() {
        // clickCall, clickHangup and inviteRefusedByPeer only forward to whichever strategy
        // refresh last chose.
        callStrategy.clickCall();
        Log.d(logTag, "clickCall: ");
    }

    /**
     * 点击挂断
     */
    public void clickHangup() {
        callStrategy.clickHangup();
        Log.d(logTag, "clickHangup: ");
    }

    /**
     * 对方拒绝了邀请
     */
    public void inviteRefusedByPeer() {
        callStrategy.inviteRefusedByPeer();
        Log.d(logTag, "inviteRefusedByPeer: ");
    }


    /**
     * 刷新本地Call
     */
    public void refresh(CallModel callModel) {
        Log.d(logTag, "refresh: ");
        this.callModel = callModel;
        // Each refresh fetches the audio SDK and signaling objects from their factories again for
        // the given model, so a changed signaling type takes effect here.
        audioSDK = AudioFactroyManager.getInstance(this.callModel);
        callSig = SigFactroyManager.getInstance(callModel.getSigType());

        // The four branches cover every combination of isPlayer and isCalling, so a strategy is
        // always assigned: player idle gives Pending, player calling gives ActivePlayer, the other
        // side idle gives Outgoing, the other side calling gives Active.
        if (callModel.isPlayer() && !callModel.isCalling()) {
            //演员端，通话未开始
            this.callStrategy = new PendingCallStrategy(this.callModel, this);
        } else if (callModel.isPlayer() && callModel.isCalling()) {
            //演员端，通话已开始
            this.callStrategy = new ActivePlayerCallStrategy(this.callModel, this);
        } else if (!callModel.isPlayer() && !callModel.isCalling()) {
            //玩家端，通话未开始
            this.callStrategy = new OutgoingCallStrategy(this.callModel, this);
        } else if (!callModel.isPlayer() && callModel.isCalling()) {
            //玩家端，通话已开始
            this.callStrategy = new ActiveCallStrategy(this.callModel, this);
        }
    }

    /**
     * 设置声音模式
     *
     * @param type 状态
     */
    public void changerVoice(int type) {
        audioSDK.setVoiceMode(type);
    }

    /**
     * 关闭通话邀请
     */
    public void callEnd() {
        //直接调用call的挂断协议
        callSig.hangup(callModel);
        // Only sends the signaling hangup and posts the 0x16 event; it does not run cancel, leave
        // the channels or stop the keep-alive.
        EventBus.getDefault().post(new CallEvent("0x16"));
        Log.d(logTag, "callEnd: ");
    }

    /**
     * 切换信令通道并重新发起呼叫
     */
    public void chengeSig() {
        // Switches only after the local side has joined and while the peer has not yet received
        // the invite, so an acknowledged invite is never sent again.
        if (!inviteReceived && selfJoined) {
            String sig;
            // Toggle: when the current channel is AgoraSignaling the flag becomes "0", otherwise
            // "1"; the factory then returns the channel for the model's new signaling type and the
            // invite is sent again over it.
            if (callSig instanceof AgoraSignaling) {
                sig = "0";
            } else {
                sig = "1";
            }
            callModel.setIsSignalling(sig);
            callSig = SigFactroyManager.getInstance(callModel.getSigType());
            callSig.call(callModel);
        }
        Log.d(logTag, "chengeSig: ");
    }

    /**
     * agora信令的回调响应
     */
    @Override
    public void onCallEvents(Message msg) {
        // Each case logs, and most also send a socket log code; values not listed here are
        // ignored.
        switch (msg.what) {
            case 8243:
                Log.d(logTag, "onCallEvents: connetted");
                CallEvent success = new CallEvent("0x21");
                success.setFlag(true);
                EventBus.getDefault().post(success);
                // Cleared so that the 10 s check below ends the call unless a peer join sets it
                // again first.
                peerJoined = false;
                //10S未领取取消
                compositeSubscription.add(Observable.timer(10, TimeUnit.SECONDS)
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // Example: if the peer joins 4 s after connecting, peerJoined is
                                // true at 10 s and nothing happens; with no join, the dialog
                                // action is posted, callEnd runs and isSigCalling is cleared.
                                if (peerJoined) {
                                    return;
                                }
                                EventBus.getDefault().post(new BusEvent.UpdateTimeAction("ACTION_SHOW_DIALOG"));
                                callEnd();
                                AppApplication.isSigCalling = false;
                                SocketUtil.getInstence().sendCallLog("20", callModel);
                            }
                        }));
                break;
            case 8241:
                Log.d(logTag, "onCallEvents: last miile queality ,tx ->" + msg.arg1 + "/ rx ->" + msg.arg2);
                // Quality is reported only during an active call; the toast is only for audio
                // calls with tx above 3, so tx 4 shows the first message for a buyer and the
                // second otherwise, while tx 3 shows nothing.
                if (callModel.isCalling()) {
                    SocketUtil.getInstence().sendCallError("24", callModel.getOrderId(), callModel.getChannel(), "tx:" + msg.arg1 + "rx:" + msg.arg2);
                    if (!callModel.isVideo()) {
                        if (msg.arg1 > 3 && callModel.isBuyer()) {
                            ToastUtils.showToast(AppApplication.getAppContext(), "通话连接不佳,建议使用专线拨打", true);
                        } else if (msg.arg1 > 3) {
                            ToastUtils.showToast(AppApplication.getAppContext(), "通话连接不佳,建议在稳定的网络下通话 ", true);
                        }
                    }

                }
                break;
            case 8244:
                Log.d(logTag, "onCallEvents: joined failed");
                callEnd();
                AppApplication.isSigCalling = false;
                break;
            case 8224:
                Log.d(logTag, "onCallEvents: user left");
                // A leaving peer gets a 20 s window: a rejoin sets peerJoined and the check below
                // returns, otherwise it logs 25 and ends the call.
                peerJoined = false;
                SocketUtil.getInstence().sendCallLog("29", callModel);
                compositeSubscription.add(Observable.timer(20, TimeUnit.SECONDS)
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (peerJoined) {
                                    return;
                                }
                                SocketUtil.getInstence().sendCallLog("25", callModel);
                                callEnd();
                            }
                        }));
                break;
            case 8217:
                Log.d(logTag, "onCallEvents: user joined");
                peerJoined = true;
                // Only a join before the call starts switches state: the phone state is set,
                // panels are reset, refresh rebuilds the strategy from the updated model, then the
                // subclass hook runs.
                if (!callModel.isCalling()) {
                    SocketUtil.getInstence().sendCallLog("5", callModel);
                    callModel.setPhoneState("1");
                    EventBus.getDefault().post(new CallResetEvent());
                    refresh(callModel);
                    onPeerJoined();
                }
                break;
            case 8226:
                Log.d(logTag, "onCallEvents: self join");
                // Marks the local join for chengeSig, then applies the voice mode stored in the
                // model after the subclass hook.
                selfJoined = true;
                SocketUtil.getInstence().sendCallLog("31", callModel);
                onSelfJoined();
                changerVoice(callModel.getmState());
                break;
            case 8225:
                Log.d(logTag, "onCallEvents: self left");
                SocketUtil.getInstence().sendCallLog("30", callModel);
                break;
            case 8257:
                Log.d(logTag, "onCallEvents: user attri result");
                com.tencent.mars.xlog.Log.i("CALL_AGORA", "Get the user attributes channel: " + callModel.getChannel());
                // Only a Map payload is used; its username entry, which may be null, goes to the
                // subclass.
                if (msg.obj instanceof Map) {
                    Map info = (Map) msg.obj;
                    String username = (String) info.get("username");
                    onUsernameReceived(username);
                }
                break;
            case 8259:
                Log.d(logTag, "onCallEvents: channel query user num result : " + msg.obj);
                // A payload that is not an integer, or is null, falls to 0 through the catch,
                // which counts as fewer than two users.
                int cnt = 0;
                try {
                    cnt = (int) msg.obj;
                } catch (Exception e) {
                    cnt = 0;
                }
                // Example: a count of 1 before the call has started ends the call and logs 23; a
                // count of 2, or an active call, leaves it running.
                if (cnt < 2 && !callModel.isCalling()) {
                    callEnd();
                    AppApplication.isSigCalling = false;
                    SocketUtil.getInstence().sendCallLog("23", callModel);
                }
                break;
            case 8258:
                Log.d(logTag, "onCallEvents: channel attri update");
                if (msg.obj instanceof Map) {
                    Map info = (Map) msg.obj;
                    onChannelAttributesUpdated(info);
                }
                break;
            case 8260:
                Log.d(logTag, "onCallEvents: user mute video");
                // Ignored unless the uid in the payload is the peer's; arg1 of 1 sets the flag
                // true, any other value sets it false.
                if (callModel.getToUid().equals((String) msg.obj)) {
                    CallEvent callEvent = new CallEvent("0x28");
                    callEvent.setFlag(msg.arg1 == 1);
                    EventBus.getDefault().post(callEvent);
                }
                break;
            case 8261:
                Log.d(logTag, "onCallEvents: receive gift video");
                ToastUtils.showToast(AppApplication.getAppContext(), (CharSequence) msg.obj);
                break;
            case 8227:
                Log.d(logTag, "onCallEvents: connect interrupted");
                SocketUtil.getInstence().sendCallLog("32", callModel);
                CallEvent interrupted = new CallEvent("0x21");
                interrupted.setFlag(true);
                EventBus.getDefault().post(interrupted);
                break;
            case 8228:
                Log.d(logTag, "onCallEvents: agora errer : " + msg.obj);
                int errorCode = (Integer) msg.obj;
                // Every error code is reported to the server; only the three listed below are also
                // posted to the UI as 0x29, with the code as the message.
                SocketUtil.getInstence().sendCallError("21", callModel.getOrderId(), callModel.getChannel(), "" + errorCode);
                // 只有这几个错误码需要通知界面
                if (errorCode == 1018 || errorCode == 1002 || errorCode == 1012) {
                    CallEvent errorEvent = new CallEvent("0x29");
                    errorEvent.setMessage("" + errorCode);
                    EventBus.getDefault().post(errorEvent);
                }
                break;
            case 8242:
                Log.d(logTag, "onCallEvents: rejoin channel");
                SocketUtil.getInstence().sendCallLog("33", callModel);
                CallEvent rejoin = new CallEvent("0x21");
                rejoin.setFlag(false);
                EventBus.getDefault().post(rejoin);
                break;
            case 8256:
                Log.d(logTag, "onCallEvents: invite end by self");
                SocketUtil.getInstence().sendCallLog("34", callModel);
                break;
            case 8249:
                Log.d(logTag, "onCallEvents: invite end");
                // Acts only when the ended invite's channel equals this call's channel; it posts
                // 0x16 but sends no hangup of its own.
                if (callModel.getChannel().equals(msg.obj)) {
                    ToastUtils.showToast("对方已挂断，聊天结束");
                    EventBus.getDefault().post(new CallEvent("0x16"));
                    AppApplication.isSigCalling = false;
                    SocketUtil.getInstence().sendCallLog("22", callModel);
                }
                break;
            case 8248:
                Log.d(logTag, "onCallEvents: invited failed");
                // Exits without action when the payload is not a Map, this call has no channel,
                // the channel differs or the code is empty; only after these checks is log 21
                // sent.
                if (!(msg.obj instanceof Map)) break;
                Map map = (Map) msg.obj;
                String code = (String) map.get("ecode");
                com.tencent.mars.xlog.Log.i("CALL_AGORA", "Call failure code: " + code + " channel: " + callModel.getChannel());
                if (TextUtils.isEmpty(callModel.getChannel())) return;
                if (!callModel.getChannel().equals(map.get("channel"))) return;
                if (TextUtils.isEmpty(code)) break;
                SocketUtil.getInstence().sendCallLog("21", callModel);
                // 700 and 703 retry over the other signaling channel through chengeSig; 704 ends
                // the call and shows an error; any other code is only logged.
                switch (code) {
                    case "700":
                    case "703":
                        chengeSig();
                        break;
                    case "704":
                        callEnd();
                        AppApplication.isSigCalling = false;
                        FileUtils.showError(AppApplication.getApp().getApplication(), "发生错误退出房间操作");
                        break;
                }
                break;
            case 8245:
                Log.d(logTag, "onCallEvents: inviter received by peer");
                // Stops the signaling's timer and sets inviteReceived, which blocks later channel
                // switches.
                callSig.cancelTimer();
                inviteReceived = true;
                break;
            case 8247:
                Log.d(logTag, "onCallEvents: invite refused by other");
                SocketUtil.getInstence().sendCallLog("35", callModel);
                // After logging 35, the reaction is left to the current strategy.
                callStrategy.inviteRefusedByPeer();
                break;
            case 8246:
                Log.d(logTag, "onCallEvents: invite accepted by peer");
                break;
            case 8262:
                Log.d(logTag, "onCallEvents: audio volume : " + msg.obj);
                SocketUtil.getInstence().sendCallError("36", callModel.getOrderId(), callModel.getChannel(), "v:" + msg.obj);
                break;
        }
    }
}
