/*
 * Active-call state, entered from startCall; creating it starts the session timer and joins the
 * signaling channel. The call ends on a remote hangup, on timeOut, or after the user confirms a
 * local hangup. timeOutWarn plays a closing hint chosen by whether the user is the buyer. When the
 * other side leaves the channel, the call is kept and the invite timer restarts. Network quality
 * reports are always sent to the server and can also trigger a warning toast on voice calls.
 */
package com.app.pinealgland.ui.songYu.call.voice;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.PlayWarnEvent;
import com.app.pinealgland.event.ToastEvent;
import com.app.pinealgland.service.call.module.SGCallService;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Desction: 通话中状态
 */
public class SGCall_StateCalling extends SGCall_State {
    private static final String TAG = "SGCall_State_Calling";
    private Timer dialTimer;
    private TimerTask dialTimerTask;

    public SGCall_StateCalling() {
        // The base constructor has already run, so callManager, callModel and callCommunicator are
        // set before the timer starts and the channel is joined.
        callManager.getCallSession().startTimer();
        sigJoinChannel();
        Log.i(TAG, "SGCall_State_Calling: ");
    }

    @Override
    public void otherHangupCall() {
        // The base version logs and toasts; stopCall then moves to idle and releases both
        // channels.
        super.otherHangupCall();
        stopCall();
        Log.i(TAG, "otherHangupCall: ");
    }

    @Override
    public void clickHangUp() {
        Log.i(TAG, "clickHangUp: ");
        super.clickHangUp();
        // A local hangup only asks for confirmation. The call stops in onConfirmed, and cancelling
        // leaves it running.
        CallEvent callEvent = new CallEvent("0x23");
        callEvent.setCallback(new CallEvent.CallEventCallback() {
            @Override
            public void onConfirmed() {
                stopCall();
            }

            @Override
            public void onCancelled() {

            }
        });
        // Nothing stops yet; the callback decides once the event's receiver answers.
        EventBus.getDefault().post(callEvent);

    }

    @Override
    public int getState() {
        return STATE_CALLING;
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    public void timeOutWarn() {
        super.timeOut();
        Log.i(TAG, "timeOutWarn: ");
        // The raw resource id is appended to SGCallService.rawUrl to form the sound's address;
        // buyers and non-buyers get different hint sounds.
        if (callModel.isBuyer()) {
            EventBus.getDefault().post(new PlayWarnEvent(SGCallService.rawUrl+R.raw.end_service_hint,false));
        }else {
            EventBus.getDefault().post(new PlayWarnEvent(SGCallService.rawUrl+R.raw.customer_end_service_hint,false));
        }
    }

    @Override
    public void timeOut() {
        super.timeOut();
        Log.i(TAG, "timeOut: ");
        stopCall();
    }

    @Override
    public void otherLeaveChannel() {
        super.otherLeaveChannel();
        EventBus.getDefault().post(new ToastEvent("对方退出了通话，正在重新连接"));
        SocketUtil.getInstence().sendCallLog("29", callModel);
        Log.i(TAG, "otherLeaveChannel: ");
        // Instead of stopping, the call stays in this state and restarts the manager's invite
        // timer.
        callManager.startInviteTimer();
    }

    @Override
    protected void onNetworkQuality(int rtx, int rrx) {
        super.onNetworkQuality(rtx, rrx);
        Log.i(TAG, "onNetworkQuality: tx:" + rtx + " rx:" + rrx);
        // Every report is sent with code "24" and both values, for voice and video calls alike.
        SocketUtil.getInstence().sendCallError("24", callModel.getOrderId(), callModel.getChannel(), "tx:" + rtx + "rx:" + rrx);
        // Warnings appear only for voice calls with rtx above 3, and buyers get a different hint:
        // rtx 4 for a buyer shows the first message, and rtx 3 shows none.
        if (!callModel.isVideo()) {
            if (rtx > 3 && callModel.isBuyer()) {
                ToastUtils.show(AppApplication.getAppContext(), "通话连接不佳,建议使用专线拨打", true);
            } else if (rtx > 3) {
                ToastUtils.show(AppApplication.getAppContext(), "通话连接不佳,建议在稳定的网络下通话 ", true);
            }
        }

    }
}
