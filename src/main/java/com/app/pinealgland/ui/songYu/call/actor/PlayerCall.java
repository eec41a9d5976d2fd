/*
 * Runs the calling side of a call on top of SGCall, with one shared instance per channel handed
 * out by obtain and cleared by cancel. callPrepare fetches the order from dataManager. On success
 * it stores the order, the account username and possibly a server-chosen channel in callModel, and
 * starts keep-alive. initCall then joins the channel with local video muted. onSelfJoined passes
 * the model to callSig.call, sets the order JSON as a channel attribute and schedules three
 * timeouts that act only while callModel is not calling. onPeerJoined posts the connected and
 * order events.
 */
package com.app.pinealgland.ui.songYu.call.actor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.event.CallEvent;
import com.app.pinealgland.event.CallFallbackEvent;
import com.app.pinealgland.event.CallResetEvent;
import com.app.pinealgland.event.PlaceOrderEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.strategy.CallStrategy;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.base.pinealagland.util.toast.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscriber;

public class PlayerCall extends SGCall implements CallStrategy {

    /**
     * Shared by obtain; cancel sets it back to null.
     */
    private static PlayerCall instance;

    public static PlayerCall obtain(@NonNull CallModel callModel) {
        // The existing call is refreshed only when the channel matches; a missing instance or a
        // different channel gives a new PlayerCall.
        if (instance == null) {
            instance = new PlayerCall(callModel);
        } else if (!callModel.getChannel().equals(instance.callModel.getChannel())) {
            instance = new PlayerCall(callModel);
        } else {
            instance.refresh(callModel);
        }

        return instance;
    }

    private PlayerCall(CallModel callModel) {
        super(callModel);
    }

    @Override
    public void initCall() {
        // The invite text is posted before jionChannel, so the UI shows it while joining.
        CallEvent callEvent = new CallEvent("0x25");

        if (callModel.isVideo()) {
            callEvent.setMessage("正在邀请视频通话...");
        } else {
            callEvent.setMessage("正在邀请通话...");
        }

        EventBus.getDefault().post(callEvent);

        jionChannel();
        // Local video is muted right after the join request.
        muteLocalVideoStream(true);
    }

    @Override
    void onSelfJoined() {
        // Requires a successful callPrepare, because getOrder().getOrderInfo() is dereferenced
        // here without a null check.
        callSig.call(callModel);
        callSig.setChannelAttr(callModel.getChannel(), callModel.getOrder().getOrderInfo().toJson());
        // Three main-thread timers follow, and each acts only if callModel is still not calling
        // when it fires: at 2 s a fallback event, at 20 s a toast and chengeSig, and at 45 s the
        // dialog action and callEnd. A peer that never answers therefore triggers all three in
        // that order.
        compositeSubscription.add(Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!callModel.isCalling()) {
                            EventBus.getDefault().post(new CallFallbackEvent(CallInService.rawUrl + "2131165186", 1));
                        }
                    }
                }));

        compositeSubscription.add(Observable.timer(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!callModel.isCalling()) {
                            // The toast says the peer's phone may not be nearby and suggests
                            // trying again later.
                            ToastUtils.show("对方手机可能不在身边，建议稍后再次尝试");
                            chengeSig();
                        }
                    }
                }));

        compositeSubscription.add(Observable.timer(45, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!callModel.isCalling()) {
                            // The dialog action is posted before callEnd runs.
                            EventBus.getDefault().post(new BusEvent.UpdateTimeAction("ACTION_SHOW_DIALOG"));
                            callEnd();
                        }
                    }
                }));
    }

    @Override
    void onUsernameReceived(String username) {

    }

    @Override
    void onChannelAttributesUpdated(Map<String, String> attributes) {

    }

    @Override
    public void callPrepare() {
        // Posts 0x15, then asks dataManager for the order using the peer uid, the channel, the
        // literal "1" and the model's state. The reply decides whether the call goes ahead.
        EventBus.getDefault().post(new CallEvent("0x15"));
        compositeSubscription.add(dataManager.getCallOrder(callModel.getToUid(), callModel.getChannel(), "1", callModel.getmState())
                .subscribe(new Subscriber<MessageWrapper<MessageCallOrder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is handled like a rejected order: toast, 0x16 and log
                        // 40.
                        Log.e("SGCaller", "get order info error: " + e.getMessage());
                        ToastUtils.show("刷新订单发生错误");
                        EventBus.getDefault().post(new CallEvent("0x16"));
                        SocketUtil.getInstence().sendCallLog("40", callModel);
                    }

                    @Override
                    public void onNext(MessageWrapper<MessageCallOrder> wrapper) {
                        handleWrapper(wrapper);
                    }

                    public void handleWrapper(MessageWrapper<MessageCallOrder> wrapper) {
                        // Code 0 accepts the order, while 1000 and 2000 reject it with the server
                        // message, and 2000 also posts PlaceOrderEvent when the user is the buyer.
                        // Any other code posts no event and leaves the call unprepared.
                        switch (wrapper.getCode()) {
                            case 0:
                                if (callModel.isVideo()) {
                                    // The video flag is written into the order info before the
                                    // order is stored, so it is part of the JSON that onSelfJoined
                                    // sets as a channel attribute.
                                    wrapper.getData().getOrderInfo().setIsVideo("1");
                                }

                                callModel.setOrder(wrapper.getData());
                                callModel.setUsername(Account.getInstance().getUsername());
                                // A non-empty in-call room from the server replaces the channel
                                // before refresh, so the refreshed call and later events use that
                                // room.
                                if (!TextUtils.isEmpty(wrapper.getData().getInCallRoom())) {
                                    callModel.setChannel(wrapper.getData().getInCallRoom());
                                }

                                refresh(callModel);
                                SocketUtil.getInstence().sendCallLog("1", callModel);
                                CallEvent callEvent = new CallEvent("0x24");
                                callEvent.setCallModel(callModel);
                                EventBus.getDefault().post(callEvent);

                                // Exposes the accepted model through the static
                                // CallModel.callModel field; keep-alive starts only on this
                                // accepted path.
                                CallModel.callModel = callModel;
                                startKeepAlive();

                                break;
                            case 1000:
                                SocketUtil.getInstence().sendCallLog("40", callModel);
                                ToastUtils.show(wrapper.getMsg());
                                EventBus.getDefault().post(new CallEvent("0x16"));
                                break;
                            case 2000:
                                SocketUtil.getInstence().sendCallLog("40", callModel);
                                ToastUtils.show(wrapper.getMsg());
                                EventBus.getDefault().post(new CallEvent("0x16"));

                                if (callModel.isBuyer()) {
                                    EventBus.getDefault().post(new PlaceOrderEvent());
                                }
                                break;
                        }
                    }
                }));
    }

    @Override
    void onPeerJoined() {
        // When the peer joins, the speaker stays on for video and off for voice. Logs 13 and 28
        // surround the reset event, and 0x26 hands the order-bearing model to subscribers.
        audioSDK.setSpeakerphoneEnabled(callModel.isVideo());
        EventBus.getDefault().post(new CallEvent("0x13"));
        //log
        SocketUtil.getInstence().sendCallLog("13", callModel);
        EventBus.getDefault().post(new CallResetEvent());
        //log
        SocketUtil.getInstence().sendCallLog("28", callModel);

        CallEvent callEvent = new CallEvent("0x26");
        callEvent.setCallModel(callModel);
        EventBus.getDefault().post(callEvent);
    }

    @Override
    public void cancel() {
        // Base cleanup runs first, then the static instance is cleared so obtain cannot return
        // this finished call.
        super.cancel();
        instance = null;
    }
}
