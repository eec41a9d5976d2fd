/*
 * Loads the stored messages of one chat uid into the adapter of a SystemMessageActivity, pages
 * them by pull-to-refresh, and appends messages pushed over an Otto bus. bindChatView reads the
 * uid from the activity intent, binds AudioPlayService and builds the ChatDataLoader, so it has to
 * run before onRefresh or refreshChat can use chatManager. onDetachView undoes that binding. The
 * activity's isRefund flag splits the behaviour: system-message events and mark-as-read apply only
 * when it is false, and refund events only when it is true.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.im.SGTextMessageBody;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.songYu.chat.ChatDataLoader;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageView;
import com.base.pinealagland.util.toast.ToastUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SystemMessagePresenter extends BasePresenter implements PullRecycler.OnRefreshListener {
    DataManager chatManagerHolder;
    SystemMessageActivity activity;
    SystemMessageActivityAdapter adapter;

    Bus bus;

    private ChatDataLoader chatManager;

    @Override
    public void onAttachView(MvpView mvpView) {
        bindChatView((SystemMessageView) mvpView);
    }

    /**
     * One-based page counter. Each completed load advances it by one, so the next pull shows 20
     * more messages. Only the first page shows and hides the main loading view and scrolls to the
     * bottom.
     */
    private int pageIndex = 1;
    private String uid;

    @Inject
    public SystemMessagePresenter(DataManager chatManagerHolder, Activity activity,
                                  Bus bus, SystemMessageActivityAdapter adapter) {
        this.chatManagerHolder = chatManagerHolder;
        this.activity = (SystemMessageActivity) activity;
        this.adapter = adapter;
        this.bus = bus;
    }

    /**
     * Builds a MessageIMExtend from a template, copying the body text, time and id. The message
     * body must be an SGTextMessageBody, or the cast throws ClassCastException.
     */
    public static MessageIMExtend toMessageExtend(SGMessage message) {
        MessageIMExtend extend = MessageIMExtend.getTemplate();
        SGTextMessageBody body = (SGTextMessageBody) message.getBody();
        extend.setBody(body.getMessage());
        extend.setMsgTime(message.getMsgTime());
        extend.setMsgID(message.getMsgId());
        String strInfo = message.getStringAttribute("info", "");
        // An "info" attribute that is empty or exactly "[]" leaves the template's info unchanged.
        // Any other value is parsed by fastjson into an InfoBean.
        if (!TextUtils.isEmpty(strInfo)) {
            if (!"[]".equals(strInfo)) {
                MessageIMExtend.ExtBean.InfoBean infoBean = JSON.parseObject(strInfo, MessageIMExtend.ExtBean.InfoBean.class);
                extend.getExt().setInfo(infoBean);
            }
        }
        return extend;
    }

    public void bindChatView(SystemMessageView v) {
        // The uid falls back to "10000" when the intent carries no PARAM_CHAT_UID extra.
        // SystemMessageActivity compares this value to decide isRefund and whether to show the
        // refund entry.
        if (activity.getIntent() != null)
            uid = activity.getIntent().getExtras().getString(SystemMessageActivity.PARAM_CHAT_UID, "10000");

        // The connection is stored in audioConnection so that onDetachView can unbind the same
        // object.
        activity.bindService(new Intent(activity, AudioPlayService.class), audioConnection, Context.BIND_AUTO_CREATE);

                // The loader's listener callbacks are empty, so its success or failure never
                // reaches the view.
                chatManager = new ChatDataLoader(uid, "chat", new ChatDataLoader.ChatListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void onDetachView() {
        // Cancels the adapter's own subscriptions. The refresh subscriptions go through
        // addToSubscriptions instead.
        getAdapter().getSubscriptions().unsubscribe();
        activity.unbindService(audioConnection);
    }

    @Override
    public void onRefresh(int currentState) {
        // The later subscribeOn(mainThread) makes doOnSubscribe run on the UI thread, while the
        // earlier subscribeOn(io) runs the loading below on an IO thread.
        addToSubscriptions(Observable.create(new Observable.OnSubscribe<List<SGMessage>>() {
            @Override
            public void call(Subscriber<? super List<SGMessage>> subscriber) {
                List<SGMessage> messageList =
                        chatManager.getLocalMessages();

                // show only the newest pageIndex * 20 messages
                if (messageList != null && messageList.size() > 0) {
                    // Earlier messages are put before the local ones, so the newest messages stay
                    // at the end of the list.
                    messageList.addAll(0,
                            chatManager.getEarlierMessages());
                    int pageShow = pageIndex * 20;
                    // Worked example: with pageIndex 2 and 55 messages, pageShow is 40, end is 40
                    // and subList(15, 55) keeps the 40 newest. With 12 messages, end is 12 and all
                    // of them are kept.
                    int end=Math.min(messageList.size(),pageShow);
                    subscriber.onNext(messageList.subList(messageList.size()-end,messageList.size()));
                } else {
                    // An empty list is passed on unchanged, which ends the refresh with nothing
                    // added.
                    subscriber.onNext(messageList);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Reads pageIndex before onCompleted increments it, so only the first load
                        // shows the full-screen loading view.
                        if (1 == pageIndex) {
                            ((SystemMessageView) getMvpView()).showMainLoading(true);
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.newThread()).map(new Func1<List<SGMessage>, List<MessageIMExtend>>() {
                    // Runs on a new thread and converts each SGMessage through toMessageExtend.
                    // Results are then delivered on the main thread so that the adapter and views
                    // can be touched.
                    @Override
                    public List<MessageIMExtend> call(List<SGMessage> messages) {
                        List<MessageIMExtend> list = new ArrayList<>();
                        for (SGMessage msg : messages) {
                            list.add(toMessageExtend(msg));
                        }
                        return list;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageIMExtend>>() {
            @Override
            public void onNext(List<MessageIMExtend> messages) {
                appendMessages(messages);
            }

            @Override
            public void onCompleted() {
                // The post-increment compares the old value and then advances the page. For
                // example, the first completion sees 1, hides the loading view and scrolls down,
                // and leaves pageIndex at 2.
                if (1 == pageIndex++) {
                    ((SystemMessageView) getMvpView()).showMainLoading(false);
                    activity.getPullRecycler().smoothToBottom();
                }

                activity.getPullRecycler().onRefreshCompleted();

                // After every successful load, the conversation is marked read, unless this is the
                // refund screen.
                refreshChat();
            }

            @Override
            public void onError(Throwable e) {
                // An error does not advance pageIndex, so the next pull asks for the same page
                // again.
                if (1 == pageIndex)
                    ((SystemMessageView) getMvpView()).showMainLoading(false);
                ToastUtils.show(activity, e.getLocalizedMessage());
                e.printStackTrace();
            }

            void appendMessages(List<MessageIMExtend> data) {
                getAdapter().addMessages(data);
                // The empty label is shown only on the refund screen, and only when the adapter
                // holds no messages.
                activity.showEmpty(adapter.getMessageCount() <= 0 && activity.isRefund);

            }
        }));
    }

    public SystemMessageActivityAdapter getAdapter() {
        return adapter;
    }


    public void registerBus() {
        if (bus != null)
            bus.register(this);
    }

    public void unregisterBus() {
        if (bus != null)
            bus.unregister(this);
    }

    @Subscribe
    public void onMsgReceive(BusEvent.ReceiveSysMsg receiveSysMsg) {
        // System-message events are ignored on the refund screen. Otherwise the message is
        // appended, the list scrolls down and the conversation is marked read.
        if (activity.isRefund){
            return;
        }
        adapter.addMessage(receiveSysMsg.getMessage());
        activity.getPullRecycler().smoothToBottom();
        refreshChat();
    }

    @Subscribe
    public void onMsgReceive(BusEvent.ReceiveRefund receiveRefund){
        // Refund events are handled only on the refund screen, and they do not mark anything read.
        if (!activity.isRefund) {
            return;
        }
        adapter.addMessage(receiveRefund.getMessage());
        activity.getPullRecycler().smoothToBottom();
    }

    private void refreshChat() {
        if (!activity.isRefund)
            chatManager.markAllRead();
    }


    @Subscribe
    public void onReceivedBoradcast(BusEvent.MediaInfo info) {
        // PREPARE sets the adapter's playing flag. COMPLETE and ERROR clear it. Any other status
        // leaves it unchanged.
        switch (info.getMediaStatus()) {
            case MEDIA_PLAYER_STATUS_PREPARE:
                getAdapter().setPlaying(true);
                break;
            case MEDIA_PLAYER_STATUS_COMPLETE:
                getAdapter().setPlaying(false);
                break;
            case MEDIA_PLAYER_STATUS_ERROR:
                getAdapter().setPlaying(false);
                break;
        }
    }

    private AudioPlayService audioPlayService;
    /**
     * Keeps the bound AudioPlayService once connected. A disconnect does not clear the field.
     */
    private ServiceConnection audioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            AudioPlayService.LocalBinder b = (AudioPlayService.LocalBinder) binder;
            audioPlayService = b.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    public ChatDataLoader getChatManager() {
        return chatManager;
    }

    /**
     * Returns null until onServiceConnected has run.
     */
    public AudioPlayService getAudioPlayService() {
        return audioPlayService;
    }

    public String getUid() {
        return uid;
    }
}
