package com.app.pinealgland.ui.songYu.call.voice;

import android.text.TextUtils;
import android.util.Log;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.event.CallResetEvent;
import com.app.pinealgland.event.PlaceOrderEvent;
import com.app.pinealgland.event.PlayWarnEvent;
import com.app.pinealgland.event.ToastEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.module.SGCallService;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Desction: 拨出方，拨打电话，在等待时间内，取消或者等待对方接听
 */
public class SGCall_StateDialOut extends SGCall_State {
    /**
     * Set once the other side refuses or hangs up. After that, accept and invite events are
     * ignored and handleBusy runs only once.
     */
    private boolean busy = false;
    private static final String TAG = "SGCall_State_Dial_Out";

    /**
     * prepareDial is asynchronous while the timers start at once, so the 45 s stop counts from
     * state creation, not from the order reply.
     */
    public SGCall_StateDialOut() {
        super();
        prepareDial();
        scheduleTimeouts();
        Log.i(TAG, "SGCall_State_Dial_Out: ");
    }

    /**
     * Wait tone at 2 s, a hint toast and a resent call message at 20 s, and giving up at 45 s.
     */
    private void scheduleTimeouts() {
        subscriptions.add(Observable.timer(2, TimeUnit.SECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTimer((Long) o);
            }

            public void onTimer(Long time) {
                EventBus.getDefault().post(new PlayWarnEvent(SGCallService.rawUrl+R.raw.wait_hint, true));
            }
        }));
        subscriptions.add(Observable.timer(45, TimeUnit.SECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTimer((Long) o);
            }

            public void onTimer(Long time) {
                SocketUtil.getInstence().sendCallLog("46", callModel);
                // 弹出对话框
                EventBus.getDefault().post(new BusEvent.UpdateTimeAction("ACTION_SHOW_DIALOG"));
                stopCall();
            }
        }));
        // Only this timer switches to the main thread, because it shows a toast directly.
        subscriptions.add(Observable.timer(20, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTimer((Long) o);
            }

            public void onTimer(Long time) {
                ToastUtils.show("对方手机可能不在身边，建议稍后再次尝试");
                callCommunicator.sendCallMessage(callModel);
            }
        }));
    }

    @Override
    public int getState() {
        return STATE_DIAL_OUT;
    }

    /**
     * 主动拨出对象接收到对方接听
     */
    @Override
    public void otherAcceptedDial() {
        // A late accept after a refusal does not start a call.
        if (!busy) {
            super.otherAcceptedDial();
            com.tencent.mars.xlog.Log.i(TAG, "otherAcceptedDial: ");
            EventBus.getDefault().post(new ToastEvent("对方已接受呼叫请求，正在连接"));
            SocketUtil.getInstence().sendCallLog("17", callModel);
            startCallWhenReady();
        }
    }

    protected void startCallWhenReady() {
        if (!busy) {
            // For video, local video is muted before startCall.
            if (callModel.isVideo()) {
                callManager.getAudioController().muteLocalVideo(true, callModel);
            }
            startCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 主动方接收到对方邀请
     *
     * @param model
     */
    @Override
    public void invitedFromOther(CallModel model) {
        if (!busy) {
            super.invitedFromOther(model);
            com.tencent.mars.xlog.Log.i(TAG, "invitedFromOther: ");
            SocketUtil.getInstence().sendCallLog("18", model);
            callCommunicator.answerCall(model);
            startCallWhenReady();
        }
    }

    /**
     * 对方拒绝时进入两个方向
     */
    @Override
    public void otherRefusedDial() {
        com.tencent.mars.xlog.Log.i(TAG, "otherRefusedDial: ");
        handleBusy();
    }

    /**
     * Non-buyers stop at once. Buyers stay in this state for 15 s: the busy tone plays after 2 s,
     * then the call stops.
     */
    protected void handleBusy() {
        if (!busy) {
            busy = true;
            EventBus .getDefault().post(new ToastEvent("对方忙碌中，请稍后重试！"));
            EventBus.getDefault().post(new CallResetEvent());
            SocketUtil.getInstence().sendCallLog("35", callModel);
            if (!callModel.isBuyer()) {
                stopCall();
            } else {
                // clear() cancels the pending 2/20/45 s timers but leaves the composite usable,
                // unlike unsubscribe().
                subscriptions.clear();
                subscriptions.add(Observable.timer(2, TimeUnit.SECONDS).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onTimer((Long) o);
                    }

                    public void onTimer(Long time) {
                        Log.d(TAG, "start call busy warn: ");
                        EventBus.getDefault().post(new PlayWarnEvent(SGCallService.rawUrl+R.raw.call_busy, false));
                    }
                }));
                subscriptions.add(Observable.timer(15, TimeUnit.SECONDS).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onTimer((Long) o);
                    }

                    public void onTimer(Long time) {
                        Log.d(TAG, "call: refused timer out");
                        stopCall();
                    }
                }));
            }
        }
    }

    @Override
    public void otherHangupCall() {
        Log.i(TAG, "otherHangupCall: ");
        super.otherHangupCall();
        // A remote hangup while dialing is handled the same as a refusal.
        handleBusy();
    }

    @Override
    public void clickHangUp() {
        Log.i(TAG, "clickHangUp: ");
        super.clickHangUp();
        stopCall();
    }

    /**
     * 拨打前准备，获取订单信息
     */
    private void prepareDial() {
        Log.i(TAG, "prepareDial: ");
        // Fetches order info before dialing. The call is placed only when the code is 0.
        dataRepository.getCallOrder(callModel.getToUid(), callModel.getChannel(), "1", callModel.getmState()).subscribe(new Subscriber<MessageWrapper<MessageCallOrder>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the order request ends the dial.
                com.tencent.mars.xlog.Log.e("SGCaller", "get order info error: " + e.getMessage());
                ToastUtils.show("刷新订单发生错误");
                SocketUtil.getInstence().sendCallLog("40", callModel);
                stopCall();
            }

            @Override
            public void onNext(MessageWrapper<MessageCallOrder> messageCallOrderMessageWrapper) {
                handleMessage(messageCallOrderMessageWrapper);
            }

            public void handleMessage(MessageWrapper<MessageCallOrder> messageCallOrderMessageWrapper) {
                switch (messageCallOrderMessageWrapper.getCode()) {
                    case 0:
                        MessageCallOrder messageCallOrder = messageCallOrderMessageWrapper.getData();
                        // For video calls, the order's video flag is set before it is stored on
                        // the model.
                        if (callModel.isVideo()) {
                            messageCallOrder.getOrderInfo().setIsVideo("1");
                        }
                        callModel.setOrder(messageCallOrder);
                        callModel.setUsername(Account.getInstance().getUsername());
                        // A non-empty in-call room from the server replaces the channel before
                        // joining and calling.
                        if (!TextUtils.isEmpty(messageCallOrderMessageWrapper.getData().getInCallRoom())) {
                            callModel.setChannel(messageCallOrderMessageWrapper.getData().getInCallRoom());
                        }
                        // Audio init, then the media channel join, then the call signal.
                        callManager.initAudio();
                        SocketUtil.getInstence().sendCallLog("1", callModel);
                        joinChannel();
                        callCommunicator.call(callModel);
                        break;
                    // Buyers also get a PlaceOrderEvent before the stop. Codes other than 0, 2000
                    // and 1000 do nothing here, so only the 45 s timer ends the dial.
                    case 2000:
                        SocketUtil.getInstence().sendCallLog("40", callModel);
                        ToastUtils.show(messageCallOrderMessageWrapper.getMsg());
                        if (callModel.isBuyer()) {
                            EventBus.getDefault().post(new PlaceOrderEvent());
                        }
                        stopCall();
                        break;
                    case 1000://异常
                        SocketUtil.getInstence().sendCallLog("40", callModel);
                        ToastUtils.show(messageCallOrderMessageWrapper.getMsg());
                        stopCall();
                        break;
                }
            }
        });
    }
}
