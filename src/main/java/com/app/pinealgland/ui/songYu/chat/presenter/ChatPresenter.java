/*
 * Drives a one-to-one chat screen: it reads the chat partner and entry options from the launching
 * Intent, fetches chat info from the server, and turns the returned ChatBean into view state,
 * order buttons and locally inserted system messages. bindView must run first, because it reads
 * the Intent arguments that loadChatInfo sends and registers this presenter on EventBus;
 * onDetachView unregisters it. Later actions go through the injected DataManager and add their
 * subscription via addToSubscriptions. These actions are ending, completing or rating orders,
 * cancelling refunds, following and claiming a voucher. Most of them call loadChatInfo again, so
 * chatBean and the view are rebuilt from fresh data. Events posted by other screens arrive through
 * the @Subscribe methods and feed into the same paths.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.ChatExpandEntity;
import com.app.pinealgland.data.entity.ChatMembershipEntity;
import com.app.pinealgland.data.entity.ChatOrderEntity;
import com.app.pinealgland.data.entity.ChatOrderInfoEntity;
import com.app.pinealgland.data.entity.ChatRefundsEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.entity.MessageEncourage;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.event.PlaceOrderEvent;
import com.app.pinealgland.event.RefreshChatEvent;
import com.app.pinealgland.event.TextOrderEvent;
import com.app.pinealgland.event.UpdateChatBeanEvent;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.UserModel;
import com.app.pinealgland.http.HttpAPIException;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.EncourageActivity;
import com.app.pinealgland.ui.mine.view.TurnOrderCategoryActivity;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatView;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.app.pinealgland.utils.LoadingUtil;
import com.app.pinealgland.utils.MessageUidHelper;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.TimeUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds the state of one chat session: the latest ChatBean, plus flags that keep locally inserted
 * messages from being duplicated when loadChatInfo runs again after a refresh, a refund
 * cancellation or a finished order.
 */
public class ChatPresenter extends BasePresenter {
    private final static String TAG = "ChatPresenter";
    /**
     * Host screen. The constructor casts the given Activity to this type, and the presenter
     * reaches the message list, title, loading overlay and Intent through it.
     */
    private SingleChatAcitity activity;
    /**
     * Assigned in bindView; methods that use it must run after bindView.
     */
    private ChatView view;
    @Inject
    DataManager apiService;
    @Inject
    VoiceCallManager voiceCall;
    /**
     * Starts as an empty bean and is replaced wholesale by each successful loadChatInfo response,
     * so every getter reads the latest server snapshot.
     */
    private ChatBean chatBean = new ChatBean();
    /**
     * Set once the paused-text-order notice has been inserted, so that notice appears at most once
     * for the life of this presenter.
     */
    private boolean pauseMessageSent;
    /**
     * Guards the aid notice and common-question messages so a reload does not add them again.
     */
    private boolean localMessagesSent;
    /**
     * The local tips last added, so a reload that returns the same tips does not add them again.
     */
    private String localTipsShown;
    /**
     * Uid of the chat partner, from the Intent extra uid. It is the sender of every local message
     * and is sent as serve_uid or fuid in requests.
     */
    private String serveUid;
    /**
     * From the extra huodongType. Any non-empty value other than "0" makes renderView post a
     * PlaceOrderEvent after each load.
     */
    private String activityType;
    /**
     * From the extra huodongId. It is sent as isActivity in loadChatInfo only when non-empty.
     */
    private String activityId;
    /**
     * Always "1" or "0", derived from the boolean extra isAD, and sent as fromAD.
     */
    private String fromAD;
    /**
     * Complaint text and picture list taken from the Intent; sendComplainEvents forwards them as
     * messages.
     */
    private String complainContent;
    private ArrayList<String> complainPics;

    @Override
    public void onAttachView(MvpView view) {
        // Casts the MvpView to ChatView, so the attached view must implement ChatView or this
        // throws ClassCastException.
        bindView((ChatView) view);
    }

    public ChatPresenter(Activity activity) {
        this.activity = (SingleChatAcitity) activity;
        // Injection happens here, before bindView, because loadChatInfo needs apiService as soon
        // as bindView runs.
        AppApplication.getComponent().inject(this);
    }

    /**
     * init
     */
    public void bindView(ChatView view) {
        this.view = view;
        // Intent arguments must be read before loadChatInfo, since the request map uses serveUid,
        // fromAD and activityId.
        readIntentArgs();
        loadChatInfo();
        // Registration happens after the first request is fired; onDetachView undoes it.
        EventBus.getDefault().register(this);
    }

    //聊天信息
    public ChatBean getChatBean() {
        return chatBean;
    }

    /**
     * Runs on the main thread when a SkipEvent is posted, and starts the review-or-reward lookup
     * for that event's order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(final SkipEvent skipEvent) {
        skipToService(skipEvent.getOrderId());
    }

    /**
     * Handles a TextHolder event. Its value is sent to turnOrder as the transfer type, and a
     * successful response opens the category screen for the order id the server returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnOrderEvent(TextHolder textHolder) {
        String turnType = textHolder.getValue();
        //转接订单
        addToSubscriptions(apiService.turnOrder(turnType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("请求失败，请重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleTurnOrderResponse((JSONObject) o);
                    }

                    private void handleTurnOrderResponse(JSONObject result) {
                        try {
                            // A missing code counts as -1, so it is a failure. For example,
                            // {"code":0,"data":{"orderId":"42"}} reaches startTurnOrder("42"),
                            // while {"code":3,"msg":""} shows the generic failure toast.
                            int code = result.optInt("code", -1);
                            if (code != 0) {
                                // getString throws when msg is absent, and the catch below then
                                // shows the generic retry toast.
                                String msg = result.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg);
                                } else ToastUtils.show("请求失败");
                            } else {
                                JSONObject data = result.getJSONObject("data");
                                if (data != null) {
                                    String orderId = data.getString("orderId");
                                    // An empty orderId is treated as a failed transfer, not passed
                                    // on.
                                    if (TextUtils.isEmpty(orderId)) {
                                        ToastUtils.show("请求失败，请重试");
                                    } else {
                                        startTurnOrder(orderId);
                                    }
                                } else {
                                    ToastUtils.show("请求失败，请重试");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("请求失败，请重试");
                        }
                    }
                }));
    }


    /**
     * Opens the transfer category screen for the order returned by turnOrder.
     */
    private void startTurnOrder(String orderId) {
        Intent intent = TurnOrderCategoryActivity.getStartIntent(activity, orderId);
        activity.startActivity(intent);
    }

    public void skipToService(String orderId) {
        // Shows the main loading indicator as soon as the request is subscribed. Both onError and
        // the response handler hide it again.
        addToSubscriptions(apiService.getEncourageInfo(orderId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((ChatView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ((ChatView) getMvpView()).showMainLoading(false);
                        ToastUtils.show("跳转失败,请重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSkipResponse((MessageWrapper<MessageEncourage>) o);
                    }

                    private void handleSkipResponse(MessageWrapper<MessageEncourage> resp) {
                        ((ChatView) getMvpView()).showMainLoading(false);
                        if (resp.getCode() == 0) {
                            // A noComment of exactly 1 opens the review screen and passes the
                            // encourage value. Any other value opens the reward screen with the
                            // returned uid, name, detail and tag.
                            if (1 == resp.getData().getNoComment()) {//去评论
                                activity.startActivity(ServiceEstimateActivity.getStartIntent(resp.getData().getOrderId(), resp.getData().getLevel(),
                                        resp.getData().getSell_uid(), resp.getData().getUsername(), activity, true, resp.getData().getEncourage()));
                            } else {//去打赏
                                activity.startActivity(EncourageActivity.getStartIntent(activity, resp.getData().getUid(),
                                        resp.getData().getUsername(), resp.getData().getDetail(), resp.getData().getTag()));
                            }
                        } else {
                            // A non-zero code shows the same toast as a network error.
                            ToastUtils.show("跳转失败,请重试");
                        }
                    }
                }));
    }

    /**
     * Registered without a thread mode, so EventBus calls it on the posting thread. completeOrder
     * and requestFreeTicket post RefreshChatEvent to reach this reload.
     */
    @Subscribe
    public void onRefreshEvent(RefreshChatEvent event) {
        loadChatInfo();
    }

    /**
     * Requests chat info for serveUid. The response replaces chatBean and either re-renders the
     * screen or, for a user status of "-1", reports the user as missing. It is called again after
     * most actions, so everything it triggers must tolerate repeated runs.
     */
    public void loadChatInfo() {
        String uid = serveUid;
        Map<String, String> map = new HashMap();
        map.put("serve_uid", uid);
        map.put("fromAD", fromAD);
        map.put("type", Account.getInstance().getType());
        // placeType comes from the host activity and is added only when non-empty; isActivity is
        // likewise added only when activityId is set.
        if (activity != null && !TextUtils.isEmpty(activity.getPleceOrder())) {
            map.put("placeType", activity.getPleceOrder());
        }
        if (!TextUtils.isEmpty(activityId)) {
            map.put("isActivity", activityId);
        }
        addToSubscriptions(apiService.getChatInfo(map)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.tencent.mars.xlog.Log.e(TAG, Log.getStackTraceString(e));
                        // A failed load closes the chat screen. The network toast is shown only
                        // for errors other than HttpAPIException.
                        activity.finish();
                        e.printStackTrace();
                        if (!(e instanceof HttpAPIException)) {
                            ToastUtils.show("网络异常");
                        }
                        LoadingUtil.showLoading(false, activity);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleChatBean((ChatBean) o);
                    }

                    private void handleChatBean(ChatBean bean) {
                        // The loading overlay is hidden first, so it clears on both the
                        // missing-user path and the normal path.
                        LoadingUtil.showLoading(false, activity);

                        // Marks the host as loaded before chatBean is replaced.
                        activity.setLoadFinish(true);
                        chatBean = bean;
                        // A status of "-1": if the list already holds messages, the view shows an
                        // in-place notice so the history stays visible. If the list is empty, the
                        // screen is replaced by NotFoundUserActivity, titled with the username.
                        if ("-1".equals(chatBean.getUser().getStatus())) {
                            com.tencent.mars.xlog.Log.e(TAG, "bean.user.status = -1 , user not found");
                            if (activity.messageFragment.adapter.getCount() > 0) {
                                view.notFoundUser();
                            } else {
                                Intent intent = new Intent(activity, NotFoundUserActivity.class);
                                intent.putExtra("title", chatBean.getUser().getUsername());
                                intent.putExtra("msg", "用户不存在");
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        } else {
                            // Rendering comes before UpdateChatBeanEvent, so the view and local
                            // messages already reflect the new bean when other subscribers are
                            // told.
                            renderView();

                            com.tencent.mars.xlog.Log.i(TAG, "load user info success ");
                            //通知聊天信息已更新
                            EventBus.getDefault().post(new UpdateChatBeanEvent(chatBean));
                            // Copies the partner's uid, name and type into the local user store.
                            updateUserInfo(chatBean.getUser());

                            //向该账号发送投诉内容
                            if ("80000".equals(bean.getUser().getUid())) {
                                sendComplainEvents();
                            }
                            // A non-short-circuit & of two booleans: the static mute flag is true
                            // only while the host is resumed and the server marks the chat as
                            // muted.
                            ChatActivity.imMute = activity.isOnResume & bean.isMute();
                        }
                    }
                }));

    }

    private void sendComplainEvents() {
        // Posts one SendMsgEvent for the text with type code 10, then one per picture with type
        // code 11, all addressed to serveUid. Pictures are sent only when there is complaint text.
        if (!TextUtils.isEmpty(complainContent)) {
            SendMsgEvent event = new SendMsgEvent(complainContent, 10, serveUid);
            EventBus.getDefault().post(event);
            if(!StringUtils.isEmpty(complainPics)){
                for (String pic : complainPics) {
                    SendMsgEvent event1 = new SendMsgEvent(pic, 11, serveUid);
                    EventBus.getDefault().post(event1);
                }
            }
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(ChatUserEntity user) {
        UserModel.updateUserInfo(user.getUid(), user.getUsername(),user.getType());
    }

    private void renderView() {
        // Chooses the layout by role. Listener takes precedence over talker, and any other case
        // gets the concise view. Local messages and order buttons are then rebuilt from the same
        // bean.
        if (chatBean.isListerner()) {
            view.membershipView(chatBean);
        } else if (chatBean.isTalker()) {
            view.averagePersonView(chatBean);
        } else {
            view.conciseView();
        }

        sendLocalMessages();
        updatePlaceOrderView();

        // A null, empty or "0" activity type posts nothing.
        if(!TextUtils.isEmpty(activityType) && !"0".equals(activityType)) {
            EventBus.getDefault().post(new PlaceOrderEvent());
        }
    }

    //取消退款
    private void showRefundDialog(String content, final String oid) {
        // Asks before cancelling the refund for oid. On confirm, a code of 0 reloads chat info and
        // a non-zero code shows the server message; the loading overlay is hidden in every
        // outcome.
        new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                activity.showLoading("取消退款中...");
                addToSubscriptions(
                        apiService.cancelRefund(oid)
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        handleCancelResult((MessageWrapper<Object>) o);
                                    }

                                    private void handleCancelResult(MessageWrapper<Object> result) {
                                        if (result.getCode() == 0) {
                                            ToastUtils.show(activity, "取消退款成功");
                                            loadChatInfo();
                                        } else {
                                            ToastUtils.show(result.getMsg());
                                        }
                                        activity.hideLoading();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleCancelError(throwable);
                                    }

                                    private void handleCancelError(Throwable throwable) {
                                        ToastUtils.show(activity, "取消退款失败");
                                        activity.hideLoading();
                                    }
                                })
                );

            }

            @Override
            public void onCancel() {

            }
        }).setNegativeText("暂不取消").setPositiveText("取消退款")
                .setMessage(content)
                .setTitle("提示").show();

    }

    //依次取消两笔退款
    private void showRefundPairDialog(final ChatRefundsEntity.Type type1, final ChatRefundsEntity.Type type2) {
        // Cancels type2's refund first, and type1's only after that returns code 0. If the first
        // returns a non-zero code, the second request is never sent. The dialog text comes from
        // type2.
        new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                addToSubscriptions(
                        apiService.cancelRefund(type2.getId())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        handleFirstCancelResult((MessageWrapper<Object>) o);
                                    }

                                    private void handleFirstCancelResult(MessageWrapper<Object> result) {
                                        if (result.getCode() == 0) {
                                            // The second result is not inspected. Both its success
                                            // path and its error path reload chat info, so the
                                            // screen shows whatever state the server ended in.
                                            addToSubscriptions(
                                                    apiService.cancelRefund(type1.getId())
                                                            .subscribe(new Action1<Object>() {
                                                                @Override
                                                                public void call(Object o) {
                                                                    handleSecondCancelResult((MessageWrapper<Object>) o);
                                                                }

                                                                private void handleSecondCancelResult(MessageWrapper<Object> result) {
                                                                    ToastUtils.show(activity, "取消退款成功");
                                                                    activity.hideLoading();
                                                                    loadChatInfo();

                                                                }
                                                            }, new Action1<Throwable>() {
                                                                @Override
                                                                public void call(Throwable throwable) {
                                                                    handleSecondCancelError(throwable);
                                                                }

                                                                private void handleSecondCancelError(Throwable result) {
                                                                    ToastUtils.show(activity, "取消退款失败");
                                                                    activity.hideLoading();
                                                                    loadChatInfo();
                                                                }
                                                            }));
                                        } else {
                                            ToastUtils.show(result.getMsg());
                                        }
                                        // Runs right after the second request is subscribed, not
                                        // after it finishes.
                                        activity.hideLoading();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleFirstCancelError(throwable);
                                    }

                                    private void handleFirstCancelError(Throwable throwable) {
                                        ToastUtils.show(activity, "取消退款失败");
                                        activity.hideLoading();
                                    }
                                }));
            }

            @Override
            public void onCancel() {

            }
        }).setNegativeText("暂不取消").setPositiveText("取消退款")
                .setMessage(type2.getMsg())
                .setTitle("提示").show();
    }

    /**
     * 发送本地消息
     */
    private void sendLocalMessages() {
        // Inserts locally generated system messages into the list and guards each kind against
        // repeats across reloads. Nothing happens when the bean has no expand section, and in that
        // case localMessagesSent stays unset.
        final ChatExpandEntity expand = chatBean.getExpand();
        if (expand != null) {
            // The intro, setting, recommendation, notice and fast-multiple-title messages are
            // added only when the list is empty, in that order. A reload after any message is
            // shown adds none of them.
            if (activity.messageFragment.adapter.getCount() <= 0) {
                //1 显示系统介绍
                final String introduce = expand.getIntroduce();
                if (!(TextUtils.isEmpty(introduce))) {
                    sendLocalMessage(introduce, "local_intro");
                }
                //2 低调设置
                final String dtMsg = expand.getdTMsg();
                if (!(TextUtils.isEmpty(dtMsg))) {
                    sendLocalMessage(dtMsg, "isLocalMsg");
                }
                //3 推荐信息
                String isCommend = expand.getIsCommendMsg();
                if (!(TextUtils.isEmpty(isCommend))) {
                    sendLocalMessage(isCommend, "isLocalMsg");
                }
                String notice = expand.getNoticeMsg();
                if (!(TextUtils.isEmpty(notice))) {
                    sendLocalMessage(notice, "rachel_prompt_msg");
                }
                String fastMultipleTitle =
                        expand.getFast_multiple_title();
                if (!(TextUtils.isEmpty(fastMultipleTitle))) {
                    sendLocalMessage(fastMultipleTitle, "isLocalMsg");
                }

            }
            //供本地tip 标识语消息使用 用于特定条件数据展示
            String localTips = expand.getLocalTips();
            // Re-added only when the tips text differs from the last one shown. For example, tips
            // "A" then "A" again adds one message, while "A" then "B" adds two.
            if (!TextUtils.isEmpty(localTips) && !localTips.equals(localTipsShown)) {
                localTipsShown = localTips;
                sendLocalMessage(localTips, "isLocalMsg");
            }
            //倾听者处于特定状态时提示文字订单暂停
            String title_type = chatBean.getUser().getTitleType();
            // Title types 3, 4, 7 and 8, together with a confirmed text order start, produce the
            // pause notice. The notice carries the text order id and the title text as attributes.
            if (("3".equals(title_type)
                    || "4".equals(title_type)
                    || "7".equals(title_type)
                    || "8".equals(title_type))
                    && chatBean.getUser().getIsTextBeginConfirm() && !pauseMessageSent) {
                pauseMessageSent = true;
                SGMessage message2 = SGMessage.createTextMessage(String.format("倾听者正在%s，文字订单将自动暂停，您可点击",
                        chatBean.getUser().getTitleText()),
                        Account.getInstance().getUid());
                message2.setAttribute("local_text_pause", "1");
                message2.setAttribute("titleText", chatBean.getUser().getTitleText());
                message2.setAttribute("orderId", chatBean.getOrder().getTextOrder().getId());
                // Uses the same addressing and direction code 51 as sendLocalMessage, but without
                // the name attribute.
                message2.setTo(Account.getInstance().getUid());
                message2.setFrom(serveUid);
                message2.setDirect(51);
                activity.messageFragment.addItem(message2);
            }
            if (chatBean.isAid()) {
                // Saved on every load, even when the notice itself is not re-sent. The key is the
                // aid uid + "CheckZhuLi" + the current uid, and the value is the partner name with
                // a suffix.
                SharePref.getInstance().saveString(expand.getAidUid() + "CheckZhuLi" + Account.getInstance().getUid(), chatBean.getUser().getUsername()+"助理");
                if (!localMessagesSent) {
                    sendLocalMessage(activity.getString(R.string.aid_server), "isLocalMsg");
                }
            }
            ArrayList<ChatExpandEntity.CommonService> s = expand.getCommonQuestion();
            boolean hiddenServices = activity.getIntent().getBooleanExtra("notShowService", false);
            // Skipped when the Intent sets notShowService, or when an earlier load has already
            // sent the local messages.
            if (s != null && s.size() > 0 && !hiddenServices && !localMessagesSent) {
                // The message text is the first entry's title; all titles travel in service_title.
                SGMessage message3 = SGMessage.createTextMessage(s.get(0).getTitle(), Account.getInstance().getUid());
                String types = "";
                String params = "";
                String title = "";
                // Joins the type, params and title of each entry with the separator "#%_@#", and
                // the substrings below strip the final separator. For example, types "a" and "b"
                // give "a#%_@#b". The list is non-empty here, so each string has a trailing
                // separator to strip.
                for (ChatExpandEntity.CommonService o : s) {
                    types += o.getType() + "#%_@#";
                    params += o.getParams() + "#%_@#";
                    title += o.getTitle() + "#%_@#";
                }
                types = types.substring(0, types.length() - "#%_@#".length());
                params = params.substring(0, params.length() - "#%_@#".length());
                title = title.substring(0, title.length() - "#%_@#".length());
                message3.setAttribute("isService", "1");
                message3.setAttribute("service_type", types);
                message3.setAttribute("service_params", params);
                message3.setAttribute("service_title", title);
                sendMessage(message3);
            }
            // Set after the first pass that has an expand section, so the aid notice and the
            // question card are added at most once per presenter.
            localMessagesSent = true;
        }
    }

    public boolean canExit() {
        // Returns false and shows a confirmation when the chat is with a system aid (isAid and
        // isSystemAid "1"). Confirming finishes the activity from inside the dialog. Otherwise the
        // caller may exit directly.
        if (chatBean.isAid() && "1".equals(chatBean.getExpand().getIsSystemAid())) {
            new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }

                @Override
                public void onCancel() {
                    //do nothing
                }
            })
                    .setTitle("提示")
                    .setMessage("助理正在接待中，退出本界面将消除聊天记录，是否退出")
                    .setNegativeText("取消").setPositiveText("确定").show();
            return false;
        } else {
            return true;
        }

    }


    public void submitEstimate(int score, String detail, String orderId, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", Account.getInstance().getUid());
        map.put("username", Account.getInstance().getUsername());
        map.put("serve_uid", serveUid);
        map.put("detail", detail);
        // The score is doubled before sending; for example, 4 becomes "8". Only the server's msg
        // is shown back to the user.
        map.put("score", String.valueOf(score * 2));
        map.put("oid", orderId);
        map.put("tag", tag);
        addToSubscriptions(apiService.submitEstimate(map)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleEstimateSubmit((JSONObject) o);
                    }

                    private void handleEstimateSubmit(JSONObject result) {
                        try {
                            // A response without msg throws JSONException, and nothing is shown.
                            ToastUtils.show(result.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Every child of the layout must be a CheckBox. Checked labels are joined with spaces and the
     * trailing space is removed; for example, "A" and "C" checked gives "A C", and none checked
     * gives an empty string.
     */
    public String getCheckedTags(FlowLayout flowLayout) {
        String res = "";
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
            res = checkBox.isChecked() ? res + checkBox.getText().toString() + " " : res;
        }
        if (!TextUtils.isEmpty(res)) {
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }

    /**
     * Builds a text message that is only added to the local list. It is addressed to the current
     * user from serveUid, with direction code 51 and the host title as name. A non-empty flag is
     * added as an attribute set to "1".
     */
    public void sendLocalMessage(String content, String flag) {
        SGMessage message = SGMessage.createTextMessage(content,
                Account.getInstance().getUid());
        message.setAttribute("name", activity.title);
        message.setTo(Account.getInstance().getUid());
        message.setFrom(serveUid);
        message.setDirect(51);
        if (!TextUtils.isEmpty(flag))
            message.setAttribute(flag, "1");
        activity.messageFragment.addItem(message);
    }

    /**
     * Applies the same name, addressing and direction code as sendLocalMessage to a prebuilt
     * message and keeps its existing attributes.
     */
    public void sendMessage(SGMessage message) {
        message.setAttribute("name", activity.title);
        message.setTo(Account.getInstance().getUid());
        message.setFrom(serveUid);
        message.setDirect(51);
        activity.messageFragment.addItem(message);
    }


    private void readIntentArgs() {
        // Extras come from the host activity's launching Intent; absent string extras leave their
        // fields null.
        Intent intent = activity.getIntent();
        serveUid = intent.getStringExtra("uid");
        activityType = intent.getStringExtra("huodongType");
        activityId = intent.getStringExtra("huodongId");
        fromAD = activity.getIntent().getBooleanExtra("isAD", false) ? "1" : "0";
        complainContent = intent.getStringExtra("com.app.pinealgland.ui.songYu.complain.view.ComplainActivity.ARG_CONTENT");
        complainPics = intent.getStringArrayListExtra("com.app.pinealgland.ui.songYu.complain.view.ComplainActivity.ARG_PIC_LIST");
        // Publishes the partner uid in a static application field.
        AppApplication.chatingUid = serveUid;
    }

    @Override
    public void onDetachView() {
        // Balances the registration in bindView; without it, EventBus would keep delivering events
        // to this presenter.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 结束聊天订单
     * 显示结束订单对话框
     */
    public void showEndOrderDialog() {
        // On confirm, ends the first non-empty order in the order text, call, video. With all
        // three empty, nothing is sent.
        DialogUtil.createConfirmDialog(activity, "提示", "确认结束订单?", "取消", "确定", new DialogCallback() {
            @Override
            public void onPositive(String msg) {
                super.onPositive(msg);

                ChatOrderEntity chatOrderEntity = null;
                if (!chatBean.order.getTextOrder().isEmptyOrder()) {
                    chatOrderEntity = chatBean.getOrder().getTextOrder();
                } else if (!chatBean.order.getCallOrder().isEmptyOrder()) {
                    chatOrderEntity = chatBean.getOrder().getCallOrder();
                } else if (!chatBean.order.getVideoOrder().isEmptyOrder()) {
                    chatOrderEntity = chatBean.getOrder().getVideoOrder();
                }

                if (chatOrderEntity != null) {
                    finishOrder(chatOrderEntity);
                }
            }
        }).show();
    }

    /**
     * 文字订单完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextOrderEvent(TextOrderEvent event) {
        // Ends the current text order; finishOrder does nothing when that order is empty.
        ChatOrderEntity entity = chatBean.getOrder().getTextOrder();
        finishOrder(entity);
    }

    public void finishOrder(final ChatOrderEntity chatOrderEntity) {
        // Sends the order's actual duration to finishOrder, plus agoraDur when one is recorded.
        // The response body is not examined: any response opens the rating screen for non-gift
        // orders and reloads chat info. An error only hides the loading overlay.
        if (!chatOrderEntity.isEmptyOrder()) {
            // Records a statistics event before the request.
            StatisticsUtils.getInstance().uploadData("1010");
            LoadingUtil.showLoading(true, activity);
            final String orderId = chatOrderEntity.getId();
            Map<String, String> m = new HashMap<>();
            m.put("orderId", orderId);
            m.put("duration", chatOrderEntity.getActualDuration());
            if (!TextUtils.isEmpty(chatOrderEntity.getAgoraDuration())) {
                m.put("agoraDur", chatOrderEntity.getAgoraDuration());
            }
            addToSubscriptions(
                    apiService.finishOrder(m)
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingUtil.showLoading(false, activity);
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleEndOrder((JSONObject) o);
                                }

                                private void handleEndOrder(JSONObject response) {
                                    if (!chatOrderEntity.isGift()) {
                                        activity.toEstimateActivity(chatBean.getUser(), orderId, "", chatBean.getMemberShip().getIsV());
                                    }
                                    loadChatInfo();
                                    LoadingUtil.showLoading(false, activity);
                                }
                            }));
        }
    }

    /**
     * Runs the same steps as finishOrder's response handler for an order that has already ended.
     * It opens rating unless the order is a gift, reloads chat info, and inserts a completion
     * notice stamped with the current time and flagged isTextOrderPayMsg.
     */
    public void onOrderFinished(ChatOrderEntity chatOrderEntity) {
        //评分
        if (!chatOrderEntity.isGift()) {
            activity.toEstimateActivity(chatBean.getUser(), chatOrderEntity.getId(), "", chatBean.getMemberShip().getIsV());
        }
        //刷新界面
        loadChatInfo();
        //发送完成订单消息本地消息
        String text = String.format("服务已于%s完成，谢谢你的支持", TimeUtils.getStandardDate(System.currentTimeMillis(), false));
        sendLocalMessage(text, "isTextOrderPayMsg");
    }

    /**
     * A code of 0 posts RefreshChatEvent, which onRefreshEvent turns into loadChatInfo while this
     * presenter is registered. Any other code shows the server message.
     */
    public void completeOrder(String orderId) {
        Map<String, String> m = new HashMap<>();
        m.put("orderId", orderId);
        LoadingUtil.showLoading(true, activity);
        addToSubscriptions(apiService.completeOrder(m)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.showLoading(false, activity);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCompleteOrder((JSONObject) o);
                    }

                    private void handleCompleteOrder(JSONObject response) {
                        // The loading overlay is hidden before parsing, so it clears even when
                        // code or msg is missing.
                        LoadingUtil.showLoading(false, activity);
                        try {
                            if (response.getInt("code") == 0) {
                                EventBus.getDefault().post(new RefreshChatEvent());
                            } else {
                                ToastUtils.show(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 服务评分
     */
    public void openServiceEstimate(final String orderId, final String uid, final String userName, final String orderServiceType, final String level) {
        // Ends the order through the same finishOrder endpoint as finishOrder, but with only
        // orderId. On success it opens the rating screen with the given details and closes the
        // chat.
        LoadingUtil.showLoading(true, activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        addToSubscriptions(apiService.finishOrder(map)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.showLoading(false, activity);
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleEstimateResponse((JSONObject) o);
                    }

                    private void handleEstimateResponse(JSONObject response) {
                        LoadingUtil.showLoading(false, activity);
                        // optInt returns 0 when code is missing, so such a response takes the
                        // success path. A failure shows msg, or an empty string when it is absent.
                        if (response.optInt("code") == 0) {
                            Intent intent = new Intent(activity, ServiceEstimateActivity.class);
                            intent.putExtra("uid", uid);
                            intent.putExtra("username", userName);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("level", level);
                            intent.putExtra("orderServiceType", orderServiceType);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            ToastUtils.show(response.optString("msg"));
                        }
                    }
                }));
    }

    /**
     * Chooses the bottom order button and the price label from the current bean. With an open
     * order, a gift order gives buyers END_GTFT and a purchase order gives them
     * PLACE_ORDER_MORE_BTN. Non-buyers get HINT_ORDER_BTN either way. Without an open order, the
     * talker and special-type rules below apply.
     */
    public void updatePlaceOrderView() {
        ChatOrderInfoEntity chatOrderInfoEntity = chatBean.getOrder();
        ChatUserEntity chatUserEntity = chatBean.getUser();
        ChatMembershipEntity chatMember = chatBean.getMemberShip();
        String userPromptText = chatBean.getUser().getTitleText();
        String price = "";
        int placeOrderStatus = 0;
        if (!chatOrderInfoEntity.isEmptyOrder()) {//存在未完成订单
            if (chatBean.hasGiftOrder()) {//存在赠送订单
                if (chatBean.isBuyer()) //非倾听者
                {
                    placeOrderStatus = ChatView.END_GTFT;
                } else {//倾听者
                    placeOrderStatus = ChatView.HINT_ORDER_BTN;
                }
            } else {//存在未完成购买订单
                if (chatBean.isBuyer()) //非倾听者
                {
                    placeOrderStatus = ChatView.PLACE_ORDER_MORE_BTN;
                } else {//倾听者
                    placeOrderStatus = ChatView.HINT_ORDER_BTN;
                }
            }
        } else { //无未完成订单
            // GIVE_GIFT_BAG_BTN needs both this account to be a talker or applicant and the bean
            // to mark the partner as a talker. Otherwise special user types get PLACE_ORDER_BTN
            // and everyone else gets the hint button.
            if (Account.getInstance().isTalkerOrApplying() && chatBean.isTalker()) {//倾听者或申请者
                placeOrderStatus = ChatView.GIVE_GIFT_BAG_BTN;
            } else if (MessageUidHelper.isSpecialUserType(chatUserEntity.getType())) {
                placeOrderStatus = ChatView.PLACE_ORDER_BTN;
            } else {
                placeOrderStatus = ChatView.HINT_ORDER_BTN;
            }

            if (chatMember != null) {
                String tempPrice = chatMember.getMinPrice() // 20.0
                        .trim();
                // Drops everything from the first dot, so "20.0" becomes "20" and the label
                // becomes "￥20起". A blank value leaves the label empty, and with an open order the
                // price is never computed.
                int index = tempPrice.indexOf(".");
                if (index != -1) {// 20
                    tempPrice = tempPrice.substring(0, index);
                }
                if (!TextUtils.isEmpty(tempPrice)) {
                    price = "￥" + tempPrice + "起";// ￥20起
                }
            }
        }

        // All five view updates run on every call, including the top prompt text, its background
        // and its animation.
        view.setPlaceOrderStatus(placeOrderStatus);
        view.setCallMinPrice(price);
        view.setTopPrompt(userPromptText);
        view.setTopPromptBg(chatBean.getUser().getTitleBg());
        view.showTopAnimation();

    }

    public void toggleFocus() {
        boolean focus = chatBean.getUser().getIsFocus();
        //如果focus==1表示取消关注更新值+(-1) 否则更新值加+1
        final int num = (focus == true ? -1 : 1);
        Map<String, String> m = new HashMap<>();
        m.put("uid", Account.getInstance().getUid());
        m.put("fuid", serveUid);
        LoadingUtil.showLoading(true, activity);

        addToSubscriptions(apiService.focusUser(m, focus)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtil.showLoading(false, activity);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleFocusResponse((JSONObject) o);
                    }

                    private void handleFocusResponse(JSONObject response) {
                        try {
                            int status = response.getInt("code");
                            switch (status) {
                                case 0:
                                    // focus is the value captured before the request, so this
                                    // branch matches the action that was actually sent.
                                    if (focus) {
                                        chatBean.getUser().setIsFocus("0");
                                        view.setUserConcernStatus("+关注");
                                        ToastUtils.show("取消关注");
                                    } else {
                                        chatBean.getUser().setIsFocus("1");
                                        view.setUserConcernStatus("已关注");
                                        ToastUtils.show("关注成功");
                                    }
                                    //更新个人账户关注总数
                                    Account.getInstance().setFocuTotal(Account.getInstance().getFocuTotal() + num);
                                    break;
                                // Code 1000 shows the server message. Other non-zero codes change
                                // nothing, but the loading overlay is still hidden below.
                                case 1000:
                                    ToastUtils.show(response.getString("msg"));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LoadingUtil.showLoading(false, activity);
                    }
                }));
    }

    /**
     * 判断是否已关注
     */
    public boolean isFocus() {
        return chatBean.getUser().getIsFocus();
    }

    /**
     * 领取免费聊天代金券
     */
    public void requestFreeTicket(String mode) {
        // Asks the server to record the free_chat_skip action.
        Map<String, String> m = new HashMap<>();
        m.put("action", "free_chat_skip");
        addToSubscriptions(
                apiService.postUserAction(m)
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                handleFreeTicket((MessageWrapper) o);
                            }

                            private void handleFreeTicket(MessageWrapper result) {
                                // On code 0 it posts RefreshChatEvent so the chat reloads, plus a
                                // CommonAction msg_get_ticket for other listeners. Other codes are
                                // silent, and errors only print a stack trace.
                                if (result.getCode() == 0) {
                                    ToastUtils.show("获得一张2元代金券，快去下单吧");
                                    EventBus.getDefault().post(new RefreshChatEvent());
                                    EventBus.getDefault().post(new BusEvent.CommonAction("msg_get_ticket"));
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                            }
                        }));
    }

    public void onCallModel(CallModel model) {
        // Hands the call request to the injected VoiceCallManager.
        voiceCall.clickCall(model);
    }
}
