/*
 * Handles actions once the call has started on the player side. Hangup logs 12 and posts a 0x23
 * event whose callback hangs up signaling only when confirmed; unlike ActiveCallStrategy, no
 * time-update action is posted. A peer refusal posts 0x16, and clickCall does nothing.
 */
package com.app.pinealgland.ui.songYu.call.strategy;

import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.utils.socket.SocketUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 通话已开始（演员端）
 */
public class ActivePlayerCallStrategy implements CallStrategy{
    private CallModel callModel;
    private SGCall sgCall;

    public ActivePlayerCallStrategy(CallModel callModel, SGCall sgCall) {
        this.callModel = callModel;
        this.sgCall = sgCall;
    }
    @Override
    public void clickCall() {

    }

    @Override
    public void clickHangup() {
        SocketUtil.getInstence().sendCallLog("12", callModel);
        CallEvent callEvent = new CallEvent("0x23");
        callEvent.setCallback(new CallEvent.CallEventCallback() {
            @Override
            public void onConfirmed() {
                sgCall.callSig.hangup(callModel);
            }

            // Cancelling keeps the call going.
            @Override
            public void onCancelled() {

            }
        });
        EventBus.getDefault().post(callEvent);
    }

    @Override
    public void inviteRefusedByPeer() {
        EventBus.getDefault().post(new CallEvent("0x16"));
    }
}
