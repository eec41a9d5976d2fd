/*
 * Drives a voice call through a replaceable state object: UI actions, incoming invites and
 * call-engine events are forwarded to the current state, which swaps itself through changeState.
 * onCallEvents turns numeric engine event codes into the listener callbacks below, and the
 * signaling object sends refusals and repeat call messages. Call data is shared through callModel,
 * callSession, audioController and the reconnected flag, and resetCall tears down the session,
 * pending timers and audio between calls. Many state calls are wrapped in ThreadHelper.execute,
 * while timeouts, leave events and timer callbacks call the state on the caller's thread.
 */
package com.app.pinealgland.ui.songYu.call.voice;

import android.os.Message;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraEventListener;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.event.CallStateEvent;
import com.app.pinealgland.event.MuteVideoEvent;
import com.app.pinealgland.event.TipEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.popup.CallTimer;
import com.app.pinealgland.ui.songYu.call.audio.AudioCallController;
import com.app.pinealgland.ui.songYu.call.audio.AudioFactroyManager;
import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.ui.songYu.call.communication.CommunicationListener;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.file.FileUtils;
import com.base.pinealagland.util.ThreadHelper;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class VoiceCallManager implements AgoraEventListener, CommunicationListener {
    private static final String TAG = "SGCALLv2";
    /**
     * Null until first needed: getCurrentState fills it with an IdleState, and changeState
     * replaces it afterwards.
     */
    SGCall_State state;

    @Inject
    CallSignaling communication;

    /**
     * This constructor lets the app component fill communication; the other constructor takes the
     * signaling object directly instead.
     */
    public VoiceCallManager() {
        AppApplication.getComponent().inject(this);
    }

    /**
     * Set by the idle state when a call begins, and set to null by releaseCallSession.
     */
    private CallTimer callSession;
    /**
     * Holds the reconnect-failure timers. resetCall unsubscribes it and installs a fresh one,
     * because an unsubscribed CompositeSubscription would immediately unsubscribe anything added
     * to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Starts as an empty model, so channel checks and socket logs have an object to read before
     * the first call.
     */
    private CallModel callModel = new CallModel();
    /**
     * Non-null from startInviteTimer until cancelInviteTimer clears it, including after the timer
     * has fired.
     */
    private Subscription inviteTimer;

    public VoiceCallManager(CallSignaling communication) {
        this.communication = communication;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public CallTimer getCallSession() {
        return callSession;
    }

    public void setCallSession(CallTimer callSession) {
        this.callSession = callSession;
    }

    /**
     * Steps run in this order: stop the session, cancel pending reconnect checks, cancel the
     * invite timer, then destroy the audio controller. The current state and callModel are left as
     * they are.
     */
    public void resetCall() {
        releaseCallSession();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        cancelInviteTimer();
        if (audioController != null) {
            audioController.destroy();
        }
    }

    /**
     * Ends the current call the way a time-out does: the state stops it.
     */
    public void endCall() {
        // With no state set yet, getCurrentState creates an idle one, whose stopCall does nothing.
        getCurrentState().stopCall();
    }

    public void releaseCallSession() {
        if (callSession != null) {
            callSession.stop();
        }
        // Set to null even when no session existed, so calling this twice is harmless.
        callSession = null;
    }

    /**
     * The old state's onStop always runs first. The new state is installed, and a CallStateEvent
     * is posted, only when the account is not logged out. When it is logged out, the stopped old
     * state stays current.
     */
    void changeState(SGCall_State state) {
        if (this.state != null) {
            this.state.onStop();
        }
        if (!Account.getInstance().getLoginBean().isLogout()) {
            this.state = state;
            EventBus.getDefault().post(new CallStateEvent());
            Log.i(TAG, "changeState: " + state.getState());
        }
    }

    /**
     * Created by initAudio from the current callModel; changeVoice uses it without a null check,
     * so initAudio must run before the self-joined event arrives.
     */
    AudioCallController audioController;


    public AudioCallController getAudioController() {
        return audioController;
    }

    /**
     * Returns the current state's value, which is 0 when idle or before any state is set.
     */
    public int getStateValue() {
        return getCurrentState().getState();
    }

    private SGCall_State getCurrentState() {
        if (state == null) {
            state = new IdleState();
        }
        return state;
    }

    CallSignaling getCommunication() {
        return communication;
    }

    public CallModel getCallModel() {
        return callModel;
    }

    public void clickCall(final CallModel callModel) {
        Log.i(TAG, "clickCall: ");
        // The log and the state call go to ThreadHelper.execute as one task, so log code 16 is
        // always sent before the state sees the model.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                SocketUtil.getInstence().sendCallLog("16", callModel);
                getCurrentState().clickCall(callModel);
            }
        });
    }

    public void setCallModel(CallModel callModel) {
        Log.i(TAG, "setCallModel: ");
        // Replacing the model also changes what isSameChannel compares against and what every
        // later socket log carries.
        this.callModel = callModel;
    }

    public void initAudio() {
        // Builds the controller from whatever callModel holds now, so setCallModel has to run
        // first.
        audioController = AudioFactroyManager.getInstance(callModel);
    }


    public void clickAnswer() {
        Log.i(TAG, "clickAnswer: ");
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getCurrentState().clickAnswer();
            }
        });
    }

    public void clickHangUp() {
        Log.i(TAG, "clickHangUp:  ");
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getCurrentState().clickHangUp();
            }
        });
    }


    public void timeOutWarn() {
        Log.i(TAG, "timeOutWarn: ");
        // Unlike the click handlers, both timeout hooks call the state directly on the caller's
        // thread.
        getCurrentState().timeOutWarn();
    }

    public void timeOut() {
        Log.i(TAG, "timeOut: ");
        getCurrentState().timeOut();
    }

    //开始邀请定时器
    void startInviteTimer() {
        Log.i(TAG, "spyOnOtherJoinIn: ");
        // The null check keeps a second start from creating a parallel timer; a new timer can
        // start only after cancelInviteTimer clears the field.
        if (inviteTimer == null) {
            // If nothing cancels it within 20 seconds, the current state is stopped and log code
            // 23 is sent; onOtherJoinedRoom and resetCall cancel it.
            inviteTimer = Observable.timer(20, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            Log.i(TAG, "spy on other leave time out: ");
                            //other not coming now, idle the state
                            getCurrentState().stopCall();
                            SocketUtil.getInstence().sendCallLog("23", callModel);
                        }
                    });
        }
    }

    public void receiveInvite(final CallModel model) {
        Log.i(TAG, "revieveInvite: ");
        // An invite goes to the state when it is for the channel already in callModel, or when the
        // state is idle (0). For example, during a call on channel A an invite for A is passed on,
        // while an invite for B is refused through signaling.
        if (isSameChannel(model.getChannel()) || getStateValue() == 0) {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    getCurrentState().invitedFromOther(model);
                }
            });
        } else {
            //如果当前处于通话中，则直接拒绝掉邀请
            SocketUtil.getInstence().sendCallLog("11", callModel);
            // The socket log above carries the current call's model, not the refused invite's
            // model.
            communication.refuseCall(model);
            Log.i("Call", "Refuse");
        }
    }

    @Override
    public void onOtherJoinedRoom() {
        Log.i(TAG, "onOtherJoinedRoom: ");
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // Cancelling the invite timer in the same task keeps the 20-second timer from
                // stopping a call the other side has already joined.
                getCurrentState().otherAcceptedDial();
                //播报正常通话中
                EventBus.getDefault().post(new TipEvent("正常通话中"));
                cancelInviteTimer();
            }
        });
    }

    protected void cancelInviteTimer() {
        if (inviteTimer != null) {
            inviteTimer.unsubscribe();
            // Clearing the reference lets the next startInviteTimer create a new timer.
            inviteTimer = null;
        }
    }

    @Override
    public void onOtherLeaveRoom() {
        Log.i(TAG, "onOtherLeaveRoom: ");
        // Runs on the caller's thread, not through ThreadHelper.
        getCurrentState().otherLeaveChannel();

    }

    @Override
    public void onSelfJoinedRoom() {
        Log.i(TAG, "onSelfJoinedRoom: ");
        //自己出入房间，则代表通话正式开始
        SocketUtil.getInstence().sendCallLog("31", callModel);
        // Applies the voice mode stored in callModel once this side is in the room; this needs
        // audioController from initAudio.
        changeVoice(callModel.getmState());
    }

    public void changeVoice(int state) {
        audioController.setVoiceMode(state);
        Log.i(TAG, "changerVoice: " + state);
    }

    @Override
    public void onSelfLeaveRoom() {
        Log.i(TAG, "onSelfLeaveRoom: ");
        EventBus.getDefault().post(new TipEvent("已退出通话"));
        SocketUtil.getInstence().sendCallLog("30", callModel);
    }

    @Override
    public void onConnectionInterrupted() {
        Log.i(TAG, "onConnectionInterrupted: ");
        //进入网络中断状态
        //播报“网络中断”
        EventBus.getDefault().post(new TipEvent("通话中断，正在重新连接"));
        SocketUtil.getInstence().sendCallLog("32", callModel);
        // A toast is shown in addition to the posted tip.
        ToastUtils.show("当前通话质量不佳");
    }

    @Override
    public void onReConnectFailed() {
        Log.i(TAG, "onReConnectFailed: ");
        //重连失败的情况下
        reconnected = false;

        // The flag is cleared first, and then each failure adds a 10-second check to
        // subscriptions. If onReConnected has not set the flag by then, a dialog action is posted,
        // the call is stopped and log code 20 is sent. Example: a failure at t=0 and a reconnect
        // at t=4 mean the check at t=10 does nothing.
        subscriptions.add(Observable
                .timer(10, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                           @Override
                           public void call(Long aLong) {
                               Log.i(TAG, "reconnect failed time out");

                               if (!reconnected) {
                                   EventBus.getDefault().post(new BusEvent.UpdateTimeAction("ACTION_SHOW_DIALOG"));
                                   getCurrentState().stopCall();
                                   SocketUtil.getInstence().sendCallLog("20", callModel);
                               }
                           }
                       }
                ));
    }

    /**
     * Written by onReConnected, onReConnectFailed and IdleState.initCallModel; read only by the
     * reconnect-failure check.
     */
    boolean reconnected = false;

    @Override
    public void onError() {
        Log.i(TAG, "onError: ");

    }

    @Override
    public void onNetworkQuality() {
        Log.i(TAG, "onNetworkQuality: ");
    }

    @Override
    public void onReConnected() {
        Log.i(TAG, "onReConnected: ");
        //播报“正常通话中”
        EventBus.getDefault().post(new TipEvent("正常通话中"));
        // Setting this is what cancels the effect of any pending reconnect-failure check.
        reconnected = true;
    }

    @Override
    public void onJoinRoomFailed() {
        Log.i(TAG, "onJoinRoomFailed: ");
        // The log and tip happen immediately, while stopping the state is handed to ThreadHelper.
        SocketUtil.getInstence().sendCallLog("47",callModel);
        EventBus.getDefault().post(new TipEvent("通话失败，请重试!"));
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getCurrentState().stopCall();
            }
        });
    }

    @Override
    public void onInviteReceivedByOther() {
        // Only posts a tip; the state is not told.
        Log.i(TAG, "onInviteReceivedByOther: ");
        //呼叫成功，等待对方接受
        EventBus.getDefault().post(new TipEvent("呼叫成功，等待对方接受"));
    }

    @Override
    public void onInviteFailed() {
        Log.i(TAG, "onInviteFailed: ");
    }


    @Override
    public void onInviteAcceptedByOther() {
        Log.i(TAG, "onInviteAcceptedByOther: ");
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // Reaches the same state call as onOtherJoinedRoom, but posts no tip and leaves
                // the invite timer running.
                getCurrentState().otherAcceptedDial();
            }
        });
    }

    @Override
    public void onInviteEndByOther() {
        Log.i(TAG, "onInviteEndByOther: ");
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getCurrentState().otherHangupCall();
            }
        });
    }

    @Override
    public void onInviteEndBySelf() {
        // Only posts a tip; the state is not notified here.
        EventBus.getDefault().post(new TipEvent("正在退出通话"));
        Log.i(TAG, "onInviteEndBySelf: ");
    }

    @Override
    public void onInviteRefusedByOther() {
        Log.i(TAG, "onInviteRefusedByOther: ");
        //对方拒绝了邀请
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getCurrentState().otherRefusedDial();
            }
        });
    }

    @Override
    public void onUserAttrResult() {
        Log.i(TAG, "onUserAttrResult: ");
    }

    @Override
    public void onChannelAttrUpdate() {
        Log.i(TAG, "onChannelAttrUpdate: ");
    }

    @Override
    public void onChannelQueryUserNumResult() {
        Log.i(TAG, "onChannelQueryUserNumResult: ");
    }

    @Override
    public void onUserMutedVideo() {
        Log.i(TAG, "onUserMutedVideo: ");
    }

    @Override
    public void onReveiverGiftVideo() {
        Log.i(TAG, "onReveiverGiftVideo: ");
    }

    @Override
    public void onAudioVolumeInfo() {
        Log.i(TAG, "onAudioVolumeInfo: ");

    }

    /**
     * A null or empty key never matches, even when callModel's channel is also empty; otherwise
     * the key must equal callModel's channel exactly.
     */
    private boolean isSameChannel(String channelKey) {
        if (TextUtils.isEmpty(channelKey)) {
            return false;
        } else {
            return channelKey.equals(callModel.getChannel());
        }
    }

    @Override
    public void onCallEvents(Message msg) {
        // msg.what carries the call engine's event code
        switch (msg.what) {
            case 8247:
                Log.i(TAG, "onCallEvents: invite refused by other");
                onInviteRefusedByOther();
                break;
            case 8248:
                Log.i(TAG, "onCallEvents: invited failed");
                // Only a Map payload whose channel equals the current call's channel is acted on;
                // failures for other channels are only logged locally.
                if ((msg.obj instanceof Map)) {
                    Map<String, String> error = (Map<String, String>) msg.obj;
                    String code = error.get("ecode");
                    String channelName = error.get("channel");
                    Log.i(TAG, "Call failure code: " + code + " channel: " + channelName);
                    if (!TextUtils.isEmpty(channelName) && channelName.equals(callModel.getChannel())) {
                        if (!TextUtils.isEmpty(code)) {
                            // With a non-empty code, log code 21 is sent. Codes 700 and 703 resend
                            // the call message through signaling, 704 writes a local file log, and
                            // any other code does nothing more.
                            SocketUtil.getInstence().sendCallLog("21", callModel);
                            switch (code) {
                                case "700":
                                case "703":
                                    communication.sendCallMessage(callModel);
                                    break;
                                case "704":
                                    FileUtils.writeLog(AppApplication.getApp().getApplication(), "发生错误退出房间操作");
                                    break;
                                default:

                                    break;
                            }
                        }
                    }
                }
                break;
            case 8260:
                Log.i(TAG, "onCallEvents: user mute video");
                onUserMutedVideo();
                // The posted event carries true only when arg1 is 1; any other value gives false.
                MuteVideoEvent event = new MuteVideoEvent( (msg.arg1==1));
                EventBus.getDefault().post(event);
                break;
            case 8246:
                Log.i(TAG, "onCallEvents: invite accepted by peer");
                this.onInviteAcceptedByOther();
                break;
            case 8245:
                Log.i(TAG, "onCallEvents: inviter received by peer");
                onInviteReceivedByOther();
                break;
            case 8244:
                Log.i(TAG, "onCallEvents: joined failed");
                this.onJoinRoomFailed();
                break;

            case 8217:
                Log.i(TAG, "onCallEvents: user joined");
                // Log code 5 is sent before the joined handling, which cancels the invite timer.
                SocketUtil.getInstence().sendCallLog("5", callModel);
                onOtherJoinedRoom();
                break;

            case 8224:
                Log.i(TAG, "onCallEvents: user left");
                onOtherLeaveRoom();

                break;

            case 8226:
                onSelfJoinedRoom();
                break;
            case 8225:

                onSelfLeaveRoom();
                break;
            case 8227:
                onConnectionInterrupted();
                break;
            case 8228:
                Log.i(TAG, "onCallEvents: agora errer : " + msg.obj);
                // msg.obj must be an Integer here or the cast throws; the code is sent as text
                // with order id and channel.
                int errorCode = (int) msg.obj;
                SocketUtil.getInstence().sendCallError("21",callModel.getOrderId(),callModel.getChannel(),""+errorCode);
                break;
            case 8262:
                Log.i(TAG, "onCallEvents: audio volume : " + msg.obj);
                onAudioVolumeInfo();
                // The raw volume payload is sent with a "v:" prefix.
                SocketUtil.getInstence().sendCallError("36", callModel.getOrderId(), callModel.getChannel(), "v:" + msg.obj);
                break;
            case 8261:
                Log.i(TAG, "onCallEvents: receive gift video");
                // The payload must be a CharSequence, which is shown as a toast.
                ToastUtils.show((CharSequence) msg.obj);
                break;
            case 8259:
                Log.i(TAG, "onCallEvents: channel query user num result : " + msg.obj);
                onChannelQueryUserNumResult();
                break;
            case 8256:
                Log.i(TAG, "onCallEvents: invite end by self");
                onInviteEndBySelf();
                break;
            case 8249:
                Log.i(TAG, "onCallEvents: invite end");
                // The end is handled only when msg.obj is a String naming the current call's
                // channel, so ends of other calls are ignored.
                if (isSameChannel((String) msg.obj)) {
                    onInviteEndByOther();
                }
                break;
            case 8257:
                Log.i(TAG, "onCallEvents: user attri result");
                onUserAttrResult();
                break;
            case 8258:
                Log.i(TAG, "onCallEvents: channel attri update");
                onChannelAttrUpdate();
                break;
            case 8241:
                //last mile resource : tx - rx
                Log.i(TAG, "onCallEvents: last miile queality ," + "tx ->" + msg.arg1 + "/" + " rx ->" + msg.arg2);
                // Passed to the state on the caller's thread, unlike the ThreadHelper-wrapped
                // callbacks.
                getCurrentState().onNetworkQuality(msg.arg1, msg.arg2);
                break;
            case 8242:
                Log.i(TAG, "onCallEvents: rejoin channel");
                //重连状态成功
                //播报“正常对话中”
                onReConnected();
                // Log code 33 is sent after the reconnected flag has been set.
                SocketUtil.getInstence().sendCallLog("33", callModel);
                break;
            case 8243:
                android.util.Log.i(TAG, "onCallEvents: reconnetted failed");
                onReConnectFailed();
                break;
            default:
                break;


        }
    }
}
