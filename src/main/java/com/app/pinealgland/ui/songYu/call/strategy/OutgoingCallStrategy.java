/*
 * Handles the call before it starts on the non-player side: calling joins the channels and
 * answers, hanging up refuses the invite, and a peer refusal posts 0x16 only while the call has
 * not started.
 */
package com.app.pinealgland.ui.songYu.call.strategy;

import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.utils.socket.SocketUtil;

import org.greenrobot.eventbus.EventBus;

public class OutgoingCallStrategy implements CallStrategy {
    private CallModel callModel;
    private SGCall sgCall;

    public OutgoingCallStrategy(CallModel callModel, SGCall sgCall) {
        this.callModel = callModel;
        this.sgCall = sgCall;
    }

    @Override
    public void clickCall() {
        //可接受通话
        SocketUtil.getInstence().sendCallLog("10", callModel);
        // Both channels are joined before the answer is sent over signaling.
        sgCall.jionChannel();
        sgCall.callSig.answerCall(callModel);
    }

    @Override
    public void clickHangup() {
        //点击拒绝
        SocketUtil.getInstence().sendCallLog("11", callModel);
        // Refuses and posts 0x16 at once, without a confirmation step.
        sgCall.callSig.refuseCall(callModel);
        EventBus.getDefault().post(new CallEvent("0x16"));
    }

    @Override
    public void inviteRefusedByPeer() {
        if (!callModel.isCalling())
            EventBus.getDefault().post(new CallEvent("0x16"));
    }
}
