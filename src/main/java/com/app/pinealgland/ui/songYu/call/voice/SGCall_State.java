/*
 * Base of a call state machine. Each subclass stands for one call phase and reacts to user actions
 * and remote events, while callManager holds the current state and replaces it through
 * changeState. The constructor injects dependencies and copies the manager's call model and
 * signaling object, so a state must be created only after the manager has a call model. Shared
 * helpers drive the transitions: startCall reports to the server and moves to the calling state,
 * and stopCall moves to idle and tears down audio and signaling. Subscriptions added by a state
 * are dropped in onStop.
 */
package com.app.pinealgland.ui.songYu.call.voice;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.event.ToastEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.CallActionListener;
import com.app.pinealgland.ui.songYu.call.CallEventListener;
import com.app.pinealgland.ui.songYu.call.communication.CallSignaling;
import com.app.pinealgland.utils.CommonUtils;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.tencent.mars.xlog.Log;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Desction:状态基类
 */
public abstract class SGCall_State implements CallActionListener,CallEventListener{

    /**
     * The STATE_ constants are the values getState returns, so callers can compare phases by
     * number.
     */
    private static final String TAG    = "SGCall_State";
    public static final  int    STATE_IDLE    = 0;// 闲置状态
    public static final  int    STATE_DIAL_OUT = 1;// 电话呼出，主动拨号者
    public static final  int    STATE_DIAL_IN  = 2;// 电话呼入，接听
    public static final  int    STATE_CALLING = 3;// 通话中

    @Inject
    DataManager dataRepository;
    @Inject
    VoiceCallManager callManager;

    CallModel callModel;

    protected CompositeSubscription subscriptions = new CompositeSubscription();
    CallSignaling callCommunicator;
    public SGCall_State() {
        // Injection must come before the next two lines, because callManager is null until the
        // component fills it.
        AppApplication.getComponent().inject(this);
        callModel=callManager.getCallModel();
        callCommunicator=callManager.communication;
    }

    /** 获取当前 State 类型 */
    public abstract int getState();

    /**
     * The action and event hooks do nothing by default, so a state overrides only the transitions
     * valid in its phase.
     */
    @Override
    public void clickCall(CallModel callModel) {
    }

    @Override
    public void clickAnswer() {
    }

    @Override
    public void clickHangUp() {
    }

    @Override
    public void clickRefuse() {
    }

    @Override
    public void otherAcceptedDial() {
    }

    @Override
    public void otherRefusedDial() {
    }

    @Override
    public void invitedFromOther(CallModel callModel) {
    }

    /**
     * Logs code "22" and posts a toast; the subclasses shown call this and then stopCall
     * themselves.
     */
    @Override
    public void otherHangupCall() {
        SocketUtil.getInstence().sendCallLog("22", callModel);
        EventBus.getDefault().post(new ToastEvent("对方结束了通话"));
    }

    public void otherLeaveChannel() {

    }

    public void timeOut() {

    }

    public void timeOutWarn() {

    }

    public void onStop() {
        // Unsubscribing a CompositeSubscription is permanent, and later adds are unsubscribed at
        // once, so a state cannot run new timers after onStop.
        subscriptions.unsubscribe();
    }

    protected void onNetworkQuality(int rtx, int rrx) {

    }

    /**
     * 开始通话
     */
    protected void startCall() {
        Log.i(TAG, "startCall: ");
        SocketUtil.getInstence().sendCallLog("13", callModel);
        callManager.audioController.setVideo(callModel.isVideo());
        CommonUtils.callVibrator();
        // Failures are only logged, and changeState below runs right after subscribing, so the
        // move to the calling state does not wait for the server's reply.
        dataRepository.startCallRequest(callManager.getCallModel().getChannel(), callModel.getAudioType()).subscribe(new Subscriber<MessageWrapper<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "start call failure error:" + e.getMessage());
            }

            @Override
            public void onNext(MessageWrapper<Object> objectMessageWrapper) {
                handleMessage(objectMessageWrapper);

            }

            public void handleMessage(MessageWrapper<Object> objectMessageWrapper) {
                Log.i(TAG, "start call successful " + objectMessageWrapper.getData());
            }
        });
        // Constructing SGCall_StateCalling starts the session timer and joins the signaling
        // channel.
        callManager.changeState(new SGCall_StateCalling());
    }

    protected void stopCall() {
        Log.i(TAG, "stopCall: ");
        CommonUtils.cancelVibartor();
        // The state becomes idle before the channels are left; audioController may be null, so
        // only its leave is guarded, and the call model is reset last.
        callManager.changeState(new IdleState());
        if (callManager.audioController != null) {
            callManager.audioController.leaveChannel(callModel);
        }
        callCommunicator.leaveChannel(callModel);
        callCommunicator.hangup(callModel);
        callManager.resetCall();
    }

    protected void joinChannel() {
        Log.i(TAG, "joinChannel: ");
        // Joins the media channel through audioController; sigJoinChannel below joins the
        // signaling channel instead.
        callManager.audioController.joinChannel(callModel);
    }

    protected void sigJoinChannel() {
        Log.i(TAG, "sigJoinChannel: ");
        callCommunicator.joinChannel(callModel);
    }
}
