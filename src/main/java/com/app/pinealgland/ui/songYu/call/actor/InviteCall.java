/*
 * Runs the invited side of a call on top of SGCall, with one shared instance per channel handed
 * out by obtain and cleared by cancel. initCall rings the device and asks signalling for the
 * peer's username, and callPrepare and onSelfJoined post CallEvents and send call logs. The
 * signalling callbacks onUsernameReceived and onChannelAttributesUpdated copy the peer's name and
 * order into callModel and then repost the model. The timed checks after joining are held in
 * compositeSubscription.
 */
package com.app.pinealgland.ui.songYu.call.actor;

import android.support.annotation.NonNull;

import com.app.pinealgland.agoranative.AgoraSignalManager;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallFallbackEvent;
import com.app.pinealgland.event.CallResetEvent;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.utils.CommonUtils;
import com.app.pinealgland.utils.socket.SocketUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class InviteCall extends SGCall {
    /**
     * Shared across obtain calls; cancel sets it back to null so the next obtain builds a fresh
     * call.
     */
    private static InviteCall instance;

    public static InviteCall obtain(@NonNull CallModel callModel) {
        // The instance is reused only when the channel matches: the same channel refreshes it with
        // the new model, while a missing instance or a different channel builds a new one.
        // Example: with an instance on channel A, obtain with channel B returns a new InviteCall.
        if (instance == null) {
            instance = new InviteCall(callModel);
        } else if (!callModel.getChannel().equals(instance.callModel.getChannel())) {
            instance = new InviteCall(callModel);
        } else {
            instance.refresh(callModel);
        }

        return instance;
    }

    private InviteCall(CallModel callModel) {
        super(callModel);
    }

    @Override
    public void initCall() {
        // Ringing goes through the speaker; onSelfJoined later sets the speaker from
        // callModel.isVideo().
        audioSDK.setSpeakerphoneEnabled(true);
        EventBus.getDefault().post(new CallFallbackEvent(CallInService.rawUrl + "2131165188", 1));

        CommonUtils.vibrator(new long[]{1500, 1000, 1500, 1000}, 1);
        // request the peer's username
        callSig.getUserAttr(callModel.getToUid(), "username");
        AgoraSignalManager.getInstance().getSignalApi().getUserAttr(callModel.getToUid(), "username");

        // The 0x25 event carries the invite text, which is chosen by callModel.isVideo().
        CallEvent callEvent = new CallEvent("0x25");

        if (callModel.isVideo()) {
            callEvent.setMessage("正在邀请视频通话...");
        } else {
            callEvent.setMessage("邀请您通话...");
        }

        EventBus.getDefault().post(callEvent);
        startKeepAlive();
    }

    @Override
    public void callPrepare() {
        // Logs code 9, posts 0x12, then posts 0x24 with the current model before refreshing the
        // call with that same model.
        SocketUtil.getInstence().sendCallLog("9", callModel);
        EventBus.getDefault().post(new CallEvent("0x12"));

        CallEvent callEvent = new CallEvent("0x24");
        callEvent.setCallModel(callModel);
        EventBus.getDefault().post(callEvent);
        refresh(callModel);
    }

    @Override
    void onSelfJoined() {
        refresh(callModel);
        SocketUtil.getInstence().sendCallLog("13", callModel);
        EventBus.getDefault().post(new CallEvent("0x13"));

        audioSDK.setSpeakerphoneEnabled(callModel.isVideo());
        // After 20 seconds, asks signalling for the channel's user count through
        // callSig.getChannelUserNum.
        compositeSubscription.add(Observable.timer(20, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long l) {
                callSig.getChannelUserNum(callModel);
            }
        }));

        // With an order already on the model, log 28 and the order event 0x26 go out at once.
        // Otherwise a 40 second check posts 0x16 and log 38 only if no service duration exists by
        // then: a duration of 0 at 40 s triggers it, and any positive value suppresses it.
        if (!callModel.isOrderEmpty()) {
            SocketUtil.getInstence().sendCallLog("28", callModel);
            CallEvent callEvent = new CallEvent("0x26");
            callEvent.setCallModel(callModel);
            EventBus.getDefault().post(callEvent);
        } else {
            compositeSubscription.add(Observable.timer(40, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (callModel.getServiceDuration() <= 0) {
                        SocketUtil.getInstence().sendCallLog("38", callModel);
                        EventBus.getDefault().post(new CallEvent("0x16"));
                    }
                }
            }));
        }
        // CallResetEvent is posted on both branches, right after the timers are scheduled.
        EventBus.getDefault().post(new CallResetEvent());
    }

    @Override
    void onPeerJoined() {
        EventBus.getDefault().post(new CallResetEvent());
    }

    @Override
    void onUsernameReceived(String username) {
        // The name is stored first, so the 0x17 event carries the model with the peer's name
        // already set.
        callModel.setToName(username);
        CallEvent callEvent = new CallEvent("0x17");
        callEvent.setCallModel(callModel);
        EventBus.getDefault().post(callEvent);
    }

    @Override
    void onChannelAttributesUpdated(Map<String, String> attributes) {
        // Acts only while no service duration exists; once a positive duration is set, later
        // attribute updates are ignored.
        if (callModel.getServiceDuration() <= 0) {
            SocketUtil.getInstence().sendCallLog("28", callModel);

            // If the orderJsonStr attribute yields no order, the previous order info is kept but
            // 0x26 is still posted.
            MessageCallOrder.OrderBean orderBean = MessageCallOrder.OrderBean.fromJson(attributes.get("orderJsonStr"));
            if (orderBean != null) {
                callModel.setOrderInfo(orderBean);
            }
            CallEvent callEvent = new CallEvent("0x26");
            callEvent.setCallModel(callModel);
            EventBus.getDefault().post(callEvent);
        }
    }

    @Override
    public void cancel() {
        // Base cleanup runs first, then the static instance is cleared so obtain cannot hand back
        // this finished call.
        super.cancel();
        instance = null;
    }
}
