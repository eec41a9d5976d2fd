/*
 * Presents a one-to-one chat on top of ChatMessagePresenter: it adds account and order attributes
 * to outgoing messages, gates sending and media through a replaceable send checker, and runs order
 * and appointment flows through repository calls. State arrives over EventBus, which the presenter
 * joins in onAttachView and leaves in onDetachView; an UpdateChatBeanEvent replaces chatBean and
 * the checker and refreshes the view's controls. Messages to uid 80000 are first offered to an
 * auto-reply request, while other messages pass the checker, then the base send, a one-time status
 * note and monitoring. Repository results arrive through RxJava subscriptions kept with
 * addToSubscriptions.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.DateInviteBean;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.data.entity.MessagcancelOnTimeService;
import com.app.pinealgland.event.LoadingShowEvent;
import com.app.pinealgland.event.ShowContinueTextOrderEvent;
import com.app.pinealgland.event.UpdateChatBeanEvent;
import com.app.pinealgland.event.StartHistoryEvent;
import com.app.pinealgland.event.RefreshChatEvent;
import com.app.pinealgland.event.ResumeTextOrderEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.songYu.chat.ChatDataLoader;
import com.app.pinealgland.ui.songYu.chat.ChatSendChecker;
import com.app.pinealgland.ui.songYu.chat.DateMessageSender;
import com.app.pinealgland.ui.songYu.chat.DefaultSendChecker;
import com.app.pinealgland.ui.songYu.chat.view.ChatMessageView;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.hyphenate.chat.EMConversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class SingleChatFragmentPresenter extends ChatMessagePresenter {
    /**
     * Decides whether voice and messages may be sent; it starts as DefaultSendChecker and is
     * released and replaced on each UpdateChatBeanEvent.
     */
    private ChatSendChecker sendChecker;
    /**
     * Starts as an empty ChatBean, and updateChatBean swaps a null event value for a new one, so
     * the getters used below run on a non-null bean.
     */
    public ChatBean chatBean;
    /**
     * Each flag makes its step run once per presenter: the aid greeting in attachExtras and the
     * user status note in sendMessage.
     */
    protected boolean aidGreetingSent = false;
    protected boolean userStatusSent = false;
    /**
     * Time of the last failed auto-reply; at 0 any current time is over an hour later, so the
     * first message to 80000 always tries auto-reply.
     */
    private long lastAutoAnswerTime = 0L;
    protected Activity activity;

    public SingleChatFragmentPresenter(Activity activity, String mainUid, String uid, String type) {
        super(mainUid, uid, type);
        this.activity = activity;
        sendChecker = new DefaultSendChecker();
        chatBean = new ChatBean();
    }


    @Override
    public boolean isCanSendVoice() {
        return sendChecker.canSendVoice();
    }

    @Override
    public void sendInputtingCMD() {
        // Custom service chats send no typing indicator.
        if (!chatBean.isCustomService()) {
            super.sendInputtingCMD();
        }
    }

    @Override
    public void clickCamera() {
        // Outside custom service the camera needs an existing order; without one a toast explains
        // and the base action is skipped.
        if (!chatBean.isCustomService() && chatBean.getOrder().isEmptyOrder()) {
            ToastUtils.show("下单后可以使用相机功能");
            return;
        }
        super.clickCamera();
    }

    @Override
    public void openPhotoAlbum() {
        // Same order rule as clickCamera, applied to picking images.
        if (!chatBean.isCustomService() && chatBean.getOrder().isEmptyOrder()) {
            ToastUtils.show("下单后可以使用发送图片功能");
            return;
        }
        super.openPhotoAlbum();
    }

    @Override
    public void sendMessage(SGMessage message) {
        // A null message is dropped before any attribute or checker work.
        if (message == null) {
            return;
        } else {
            attachExtras(message);
        }
        // 发给 80000 且距上次自动回复失败超过一小时时，先请求自动回复
        if ("80000".equals(uid) && System.currentTimeMillis() - lastAutoAnswerTime > 60 * 60 * 1000) {
            // 60 * 60 * 1000 is 3,600,000 ms; after a failure at time t, messages until t +
            // 3,600,000 skip this branch and take the normal path below.
            requestAutoAnswer(message);
        } else {

            // The checker may veto the send; a refusal returns before the status note and
            // monitoring run.
            if (sendChecker.beforeSend(message)) {
                super.sendMessage(message);
            } else {
                return;
            }

            // The user status text is added as a local message only once, after the first send the
            // checker allows.
            if (!TextUtils.isEmpty(chatBean.getExpand().getUserStatusContent()) && !userStatusSent) {
                sendLocalMsg(chatBean.getExpand().getUserStatusContent(), "");
                userStatusSent = true;
            }
            // 发送监控数据
            sendCommendAndMonitor(chatBean);
        }

    }

    @Override
    public void downRefreshFalse() {
        super.downRefreshFalse();
        // The history entry appears only when the server gave a chat record URL, which
        // gotoMsgHistory later opens.
        if (!TextUtils.isEmpty(chatBean.getExpand().getChat_record_button())) {
            fragment.adapter.showHistory();
        }
    }

    private void requestAutoAnswer(final SGMessage message) {
        // The message digest is the text the auto-reply lookup matches against.
        String content = ImHelper.getInstance().getMessageDigest(message);
        addToSubscriptions(repository.getAutoReply(content).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A missing data object or a noMatch of 1 counts as failure; otherwise the answers
                // array is shown, as an empty string if absent.
                if (data != null) {
                    int noMatch = NumberUtils.toInt(data.optString("noMatch"));
                    if (noMatch == 1) {
                        onAutoAnswerFailed(message);
                    } else {
                        JSONArray answerArr = data.optJSONArray("answerArr");
                        showAutoAnswers(message, answerArr != null ? answerArr.toString() : "");
                    }
                } else {
                    onAutoAnswerFailed(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // Request errors take the same failure path, which also starts the one-hour pause.
                onAutoAnswerFailed(message);
            }
        }));
    }

    private void onAutoAnswerFailed(SGMessage message) {
        // Stamping the time makes sendMessage skip auto-reply for the next hour.
        lastAutoAnswerTime = System.currentTimeMillis();
        // Only the checker's beforeSend runs here, not the base sendMessage; the input box is then
        // cleared.
        sendChecker.beforeSend(message);
        view.cleanContent();
    }

    /**
     * Shows the user's message with status 4 and a local reply from the peer carrying the answers
     * JSON, and inserts both into the conversation; neither goes through the base sendMessage.
     */
    private void showAutoAnswers(SGMessage message, String json) {
        message.setStatus(4);
        view.addItem(message);
        SGMessage sgMessage = SGMessage.createTextMessage("", Account.getInstance().getUid());
        sgMessage.setFrom(uid);
        // The answers travel in the info attribute, and local_customer_reply flags the item as a
        // reply made on this device.
        sgMessage.setAttribute("local_customer_reply", "1");
        sgMessage.setAttribute("info", json);
        view.addItem(sgMessage);
        view.notifyDataSetChanged();
        // Both messages are stored in the conversation, not only added to the adapter.
        EMConversation conversation = model.getConversation();
        conversation.insertMessage(message.getEmMessage());
        conversation.insertMessage(sgMessage.getEmMessage());
        view.cleanContent();
    }

    private void attachExtras(SGMessage message) {
        // In an aid chat the message is redirected to the aid uid and carries the peer uid as
        // mainUid; the first such send also sends a greeting from R.string.aid_server marked
        // isLocalMsg.
        if (chatBean.isAid()) {
            message.setTo(chatBean.getExpand().getAidUid());
            message.setAttribute("mainUid", uid);
            if (!aidGreetingSent) {
                SGMessage sgMessage = SGMessage.createTextMessage(activity.getString(R.string.aid_server), uid);
                sgMessage.setAttribute("isLocalMsg", "1");
                if (!TextUtils.isEmpty(Account.getInstance().getUsername())) {
                    sgMessage.setAttribute("name", Account.getInstance().getUsername());
                }
                AppApplication.getApp().imHelper.sendMessage(sgMessage, null);
                aidGreetingSent = true;
            }
        } else if (!TextUtils.isEmpty(mainUid)) {
            // Outside aid chats, mainUid is attached only when the presenter was given one.
            message.setAttribute("mainUid", mainUid);
        }
        // placeType comes from the hosting activity's place_order extra and may be null; to_name
        // and the account name are added to every non-null message.
        message.setAttribute("placeType", activity.getIntent().getStringExtra("place_order"));
        message.setAttribute("to_name", chatBean.getUser().getOriginalName());
        if (!TextUtils.isEmpty(Account.getInstance().getUsername())) {
            message.setAttribute("name", Account.getInstance().getUsername());
        }
    }

    /**
     * The EventBus handlers here receive events only between the register in onAttachView and the
     * unregister in onDetachView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStartTextOrderDialog(final ShowContinueTextOrderEvent event) {
        showStartTextOrderDialog(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoMsgHistory(StartHistoryEvent event) {
        // Opens the chat record URL from the expand data in a web page.
        Intent intent = SimpleWebActivity.getStartIntent(activity, chatBean.getExpand().getChat_record_button());
        activity.startActivity(intent);
    }

    /**
     * On confirm a loading indicator shows while the text order's status is set to "0", and it is
     * hidden again on both success and error.
     */
    public void showStartTextOrderDialog(final SGMessage message) {
        if (chatBean != null) {
            new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    EventBus.getDefault().post(new LoadingShowEvent(true, "更新订单信息中..."));
                    addToSubscriptions(repository.updateOrderStatus(Account.getInstance().getUid(), chatBean.getOrder().getTextOrder().getId(), "0").subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            EventBus.getDefault().post(new LoadingShowEvent(false, ""));
                            try {
                                // getInt throws when code is absent or not a number, which lands
                                // in the catch and shows the failure toast; code 0 clears the
                                // input hint and asks the chat to refresh.
                                if (jsonObject.getInt("code") == 0) {
                                    view.updateEtcontentHint("");
                                    EventBus.getDefault().post(new RefreshChatEvent());
                                } else {
                                    ToastUtils.show(jsonObject.getString("msg"));
                                }
                            } catch (Exception e) {
                                ToastUtils.show("更新订单信息失败");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtils.show("网络异常");
                            EventBus.getDefault().post(new LoadingShowEvent(false, ""));
                        }
                    }));
                }

                @Override
                public void onCancel() {

                }
            }).setTitle("开始文字订单？").setMessage("文字单暂停中，继续发送消息将开启此订单").setNegativeText("取消").setPositiveText("确定").show();
        }
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Unregisters so events no longer reach a detached presenter.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 统计自己发出的消息数，第一条时插入本地推荐语，未达到监控上限时上报监控数据
     */
    private void sendCommendAndMonitor(ChatBean bean) {
        // Counts adapter items sent by the current account; for example, two own messages and
        // three from the peer give 2.
        int talkerCount = 0;
        for (int i = 0; i < getMvpView().getAdapter().getCount(); i++) {
            SGMessage tempMsg = getMvpView().getAdapter().getItem(i);
            if (tempMsg.getFrom().equals(Account.getInstance().getUid())) {
                talkerCount++;
            }
        }

        if (bean != null) {
            // 对方类型为 1 且这是自己发出的第一条消息时，插入本地推荐语
            if ("1".equals(bean.getUser().getType()) &&
                    !TextUtils.isEmpty(bean.getExpand().getCommendMsg()) && talkerCount == 1) {
                SGMessage commandMsg = SGMessage.createTextMessage(bean.getExpand().getCommendMsg(), uid);
                commandMsg.setAttribute("name", userName);
                commandMsg.setAttribute("isLocalMsg", "1");
                view.addItem(commandMsg);
            }

            // 发出的消息数未达到监控上限时，上报监控数据
            if (talkerCount < Integer.valueOf(bean.getExpand().getMonitorLimit())) {
                Map<String, String> params = new HashMap<>();
                params.put("sell_uid", uid);
                params.put("buy_uid", Account.getInstance().getUid());
                // Both the response and any error of this report are ignored.
                addToSubscriptions(repository.imListener(params).subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
            }
        }
    }


    @Override
    public void onAttachView(ChatMessageView view) {
        super.onAttachView(view);
        // The placeholder hint set next stays until updateChatBean clears it.
        EventBus.getDefault().register(this);
        fragment.updateEtcontentHint("初始化用户信息");
    }

    @Override
    public void initModel() {
        // A load error shows a toast and finishes the activity; success needs no action here.
        model = new ChatDataLoader(uid, "chat", new ChatDataLoader.ChatListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                ToastUtils.show("用户信息错误");
                activity.finish();
            }
        });
    }

    @Subscribe
    public void sentMsg(SendMsgEvent event) {
        // Only events for this chat's uid act: type 10 sends text, 11 a picture, and other types
        // are ignored. With no thread mode it runs on the posting thread.
        if (uid.equals(event.getUid())) {
            switch (event.getType()) {
                case 10:
                    sendText(event.getContent());
                    break;
                case 11:
                    sendPicture(event.getContent());
                    break;

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resumeTextOrder(final ResumeTextOrderEvent event) {
        // Resumes the text order directly, with no dialog or loading indicator.
        addToSubscriptions(repository.updateOrderStatus(Account.getInstance().getUid(), event.getOrderId(), "0").subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show("网络异常");
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                // optInt returns 0 when code is missing, so such a response counts as success and
                // triggers a refresh.
                if (jsonObject.optInt("code") == 0) {
                    EventBus.getDefault().post(new RefreshChatEvent());
                } else {
                    ToastUtils.show(jsonObject.optString("msg"));
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatBean(UpdateChatBeanEvent event) {
        fragment.updateEtcontentHint("");
        chatBean = event.chatBean;
        // A null bean is replaced so the later getters have an object to read.
        if (chatBean == null) {
            chatBean = new ChatBean();
        }
        // The old checker is released before its reference is overwritten, after which nothing
        // here can reach it.
        sendChecker.release();
        // Duration text orders show their input tips as the hint; other orders keep the hint
        // cleared above.
        if (chatBean.getOrder().getTextOrder().isTextDurationOrder()) {
            view.updateEtcontentHint(chatBean.getOrder().getTextOrder().getInputTips());
        }
        // The new checker comes from the account's user and is given this presenter.
        sendChecker = Account.getInstance().getUser().createSendChecker(this);
        view.setCanRevocation(chatBean.getExpand().getCanRevocation());
        List<GiftBean> giftList = chatBean.getExpand().getGiftList();

        if (giftList != null) {
            // Each gift's picUrl gets _live.png appended in place, so "gift/12" becomes
            // "gift/12_live.png", and the same list then goes to the view.
            for (int i = 0; i < giftList.size(); i++) {
                GiftBean temp = giftList.get(i);
                temp.setPicUrl(temp.getPicUrl() + "_live.png");
            }
        }
        view.changeGiftListExtra(chatBean.getExpand().getGiftList());
        // Combo service shows only for listeners with showTextPackage set outside custom service;
        // time service needs showBooking outside custom service.
        fragment.setComboServiceVision(chatBean.getExpand().getShowTextPackage() && Account.getInstance().isListener() && !chatBean.isCustomService());
        fragment.checkHasLoadALl();
        view.setTimeServiceVision(chatBean.getExpand().getShowBooking() && !chatBean.isCustomService());
        view.setDateService(chatBean.getExpand().getHadBooking());
    }

    @Override
    public void clickDateService() {
        // Checks run in a fixed order and the first match wins: blocked by the peer, a server
        // booking error, a talker's first use, an existing booking to cancel, a listener not
        // allowed to book, then the date window.
        if (chatBean.getUser().isMyBeBlack()) {
            ToastUtils.show("您已被对方拉黑");
            return;
        }
        final String bookingErrTip = chatBean.getExpand().getBookingErr();
        if (!TextUtils.isEmpty(bookingErrTip)) {
            showBookingError(bookingErrTip);
            return;
        }
        // The intro dialog appears for talkers only until its preference flag is stored.
        if (Account.getInstance().isTalker() && !SharePref.getInstance().getBoolean("date_service_first_dialog", false)) {
            showFirstDateDialog();
            return;
        }

        if (chatBean.getExpand().getHadBooking()) {
            confirmCancelDate();
            return;
        }
        if (Account.getInstance().isListener() && !chatBean.getExpand().getCanBooking()) {
            // A listener who cannot book is sent to the date service web page, and its result
            // returns under ChatMessageView.DATE_SERVICE.
            Intent intent=SimpleWebActivity.getStartIntent(fragment.getActivity(),
                    NetworkBase.getDOMAIN()+ HttpUrl.DATE_SERVICE);
            fragment.startActivityForResult(intent,ChatMessageView.DATE_SERVICE);
            return;
        }
        openDateWindow();
    }

    protected void openDateWindow() {
        fragment.showDateWindow();
    }

    protected void confirmCancelDate() {
        DialogUtil.createConfirmDialog(fragment.getActivity(), "提示", "是否确定取消该预约?", "否", "是", new DialogCallback() {
            @Override
            public void onPositive(String s) {
                super.onPositive(s);
                addToSubscriptions(repository.cancelDateService(Account.getInstance().getUid(), uid)
                        .subscribe(new Action1<MessagcancelOnTimeService>() {
                            @Override
                            public void call(MessagcancelOnTimeService temp) {
                                SGMessage sgMessage = SGMessage.createTextMessage("我发起了取消服务预约", uid);
                                // A cancel result without startTime is sent as msgType 30003 and
                                // one with it as 30002; the other fields are copied from the
                                // result.
                                if (temp.getStartTime() == null) {
                                    sgMessage.setAttribute("msgType", 30003);
                                } else {
                                    sgMessage.setAttribute("msgType", 30002);
                                }
                                sgMessage.setAttribute("startTime", temp.getStartTime());
                                sgMessage.setAttribute("title", temp.getTitle());
                                sgMessage.setAttribute("content", temp.getContent());
                                sgMessage.setAttribute("action", temp.getAction());
                                sgMessage.setAttribute("to_name", chatBean.getUser().getOriginalName());
                                if (!TextUtils.isEmpty(Account.getInstance().getUsername())) {
                                    sgMessage.setAttribute("name", Account.getInstance().getUsername());
                                }
                                DateMessageSender dateSender = new DateMessageSender(SingleChatFragmentPresenter.this);
                                dateSender.send(sgMessage);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Cancel errors are only printed, with no toast.
                                throwable.printStackTrace();
                            }
                        }));
            }
        }).show();
    }

    protected void showBookingError(String bookingErrTip) {
        // Shows the server's reason in a tip dialog whose button only closes it.
        DialogUtil.createTipDialog(fragment.getActivity(), "无法预约时间", bookingErrTip, "我知道了", new DialogCallback() {
            @Override
            public void onPositive(String s) {
                super.onPositive(s);
            }
        }).show();
    }

    protected void showFirstDateDialog() {
        DialogUtil.createConfirmDialog(fragment.getActivity(), "约定服务时间", "若倾听者未能在约定时间5分钟内对您的订单进行服务，您可申请获得赔付；若您未能按约开始服务，倾听者可申请扣除15分钟订单时长作为补偿",
                "取消", "约时间", new DialogCallback() {
                    @Override
                    public void onPositive(String s) {
                        super.onPositive(s);
                        // The time button opens the same date window as a normal click.
                        openDateWindow();
                    }
                }).show();
        // The flag is set as soon as the dialog is shown, whichever button is pressed, so the
        // dialog appears at most once per saved preference.
        SharePref.getInstance().setBoolean("date_service_first_dialog", true);
    }

    @Override
    public void makeDate(int y, int mo, int d) {
        // The day is sent as d - 1, so d = 1 sends "0". Errors show a network toast. On success an
        // invite message with msgType 30001 is sent.
        addToSubscriptions(repository.createDateInvite(uid, formatDuration(y), formatDuration(mo), "" + (d - 1)).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show("网络异常");
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                // The invite's id, times, title, content and action are copied as attributes onto
                // a text message to this uid.
                DateInviteBean dateInvite = (DateInviteBean) o;
                SGMessage sgMessage = SGMessage.createTextMessage("我发起了服务预约", uid);
                sgMessage.setAttribute("msgType", 30001);
                sgMessage.setAttribute("id", dateInvite.getId());
                sgMessage.setAttribute("startTime", dateInvite.getStartTime());
                sgMessage.setAttribute("endTime", dateInvite.getEndTime());
                sgMessage.setAttribute("title", dateInvite.getTitle());
                sgMessage.setAttribute("content", dateInvite.getContent());
                sgMessage.setAttribute("action", dateInvite.getAction());
                sgMessage.setAttribute("to_name", chatBean.getUser().getOriginalName());
                if (!TextUtils.isEmpty(Account.getInstance().getUsername())) {
                    sgMessage.setAttribute("name", Account.getInstance().getUsername());
                }
                DateMessageSender dateSender = new DateMessageSender(SingleChatFragmentPresenter.this);
                dateSender.send(sgMessage);
            }
        }));
    }

}
