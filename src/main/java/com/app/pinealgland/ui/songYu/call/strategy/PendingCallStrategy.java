/*
 * Handles the player side before the call starts. Hangup logs 12, hangs up signaling and posts
 * 0x16 at once, with no confirmation. When the peer refuses, it posts 0x14 and a reset event, then
 * schedules a delayed follow-up in the SGCall's compositeSubscription, so cancel drops it.
 * clickCall does nothing.
 */
package com.app.pinealgland.ui.songYu.call.strategy;

import com.app.pinealgland.R;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallFallbackEvent;
import com.app.pinealgland.event.CallResetEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.utils.socket.SocketUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class PendingCallStrategy implements CallStrategy {
    private CallModel callModel;
    private SGCall sgCall;

    public PendingCallStrategy(CallModel callModel, SGCall sgCall) {
        this.callModel = callModel;
        this.sgCall = sgCall;
    }

    @Override
    public void clickCall() {
    }

    @Override
    public void clickHangup() {
        SocketUtil.getInstence().sendCallLog("12", callModel);
        sgCall.callSig.hangup(callModel);
        EventBus.getDefault().post(new CallEvent("0x16"));
    }

    @Override
    public void inviteRefusedByPeer() {
        //对方拒绝
        EventBus.getDefault().post(new CallEvent("0x14"));
        EventBus.getDefault().post(new CallResetEvent());
        // Buyers wait 2 s and then, if the call still has not started, get a fallback event with
        // the raw audio URL and 2; others wait 15 s and then get 0x16 under the same check.
        if (callModel.isBuyer()) {
            sgCall.compositeSubscription.add(Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Checked when the timer fires, so a call that started during the wait
                            // is left alone.
                            if (callModel.isCalling()) {
                                return;
                            }
                            EventBus.getDefault().post(new CallFallbackEvent(CallInService.rawUrl + R.raw.call_under_line, 2));
                        }
                    }));
        } else {
            sgCall.compositeSubscription.add(Observable.timer(15, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (callModel.isCalling()) {
                                return;
                            }
                            EventBus.getDefault().post(new CallEvent("0x16"));
                        }
                    }));
        }
    }
}
