/*
 * Incoming-call state. On creation it prepares audio and vibrates, starts the ring sound after 2
 * seconds, and ends the call itself after 20 seconds unless it is answered first. Answering sends
 * the answer signal, joins the media channel and moves to the calling state through startCall. A
 * local hangup refuses the call, and a remote hangup stops it.
 */
package com.app.pinealgland.ui.songYu.call.voice;

import com.app.pinealgland.R;
import com.app.pinealgland.event.PlayWarnEvent;
import com.app.pinealgland.service.call.module.SGCallService;
import com.app.pinealgland.utils.CommonUtils;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

/**
 * Desction: 被通话方, 收到对方请求，回应或者拒绝
 */
public class SGCall_StateDialIn extends SGCall_State {
    private static final String TAG = "SGCall_State_Dial_In";

    public SGCall_StateDialIn() {
        super();
        Log.i(TAG, "SGCall_State_Dial_In: ");
        callManager.initAudio();
        // Both timers are held in this state's subscriptions, so onStop cancels the ring and the
        // automatic end together.
        subscriptions.add(Observable.timer(2, TimeUnit.SECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTimer((Long) o);
            }

            public void onTimer(Long time) {
                EventBus.getDefault().post(new PlayWarnEvent(SGCallService.rawUrl+R.raw.call_phone, true,true));
            }
        }));
        CommonUtils.vibrator(new long[]{1500, 1000, 1500, 1000}, 1);
        // 20秒后自动结束
        subscriptions.add(Observable.timer(20, TimeUnit.SECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTimer((Long) o);
            }

            public void onTimer(Long time) {
                // Logs code "49" before the shared teardown.
                SocketUtil.getInstence().sendCallLog("49", callModel);
                stopCall();
            }
        }));
    }

    private void release() {

    }

    @Override
    public int getState() {
        return STATE_DIAL_IN;
    }

    @Override
    public void clickAnswer() {
        Log.i(TAG, "clickAnswer: ");
        super.clickAnswer();
        callManager.startInviteTimer();
        callCommunicator.answerCall(callModel);
        joinChannel();
        startCall();
        // This check lives in the manager's subscriptions, not the state's, so it outlives the
        // switch to the calling state and asks for the channel's user count 20 seconds after
        // answering.
        callManager.getSubscriptions().add(Observable.timer(20, TimeUnit.SECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTimer((Long) o);
            }

            public void onTimer(Long time) {
                callManager.communication.getChannelUserNum(callModel);
            }
        }));
    }

    @Override
    public void otherHangupCall() {
        Log.i(TAG, "otherHangupCall: ");
        super.otherHangupCall();
        stopCall();
    }

    @Override
    public void clickHangUp() {
        Log.i(TAG, "clickHangUp: ");
        super.clickHangUp();
        // A local hangup here logs code "11" and sends a refusal signal before the shared
        // teardown.
        SocketUtil.getInstence().sendCallLog("11", callModel);
        callCommunicator.refuseCall(callModel);
        stopCall();
    }
}
