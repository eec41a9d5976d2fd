/*
 * Runs a one-to-one chat screen: it adds the other user's profile card, order button, call entry
 * points and status banners to the base chat screen. setUpView builds the right-hand menu window
 * and the ChatPresenter, and setUpData attaches the presenter unless the user data is invalid. The
 * presenter then calls back through the ChatView methods (membershipView or averagePersonView,
 * setPlaceOrderStatus, setTopPrompt and others), and these bind the loaded ChatBean into the
 * views. EventBus subscribers, all run on the main thread, react to events from fragments and
 * sockets by reading the presenter's ChatBean, so most of them assume the bean and its user, order
 * and expand parts are already loaded.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.GiftBagActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.ChatMembershipEntity;
import com.app.pinealgland.data.entity.ChatOrderEntity;
import com.app.pinealgland.data.entity.ChatOrderInfoEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.event.LoadingShowEvent;
import com.app.pinealgland.event.ShowContinueTextOrderEvent;
import com.app.pinealgland.event.UpdateChatBeanEvent;
import com.app.pinealgland.event.AudioCallEvent;
import com.app.pinealgland.event.IntroduceEvent;
import com.app.pinealgland.event.RefreshChatEvent;
import com.app.pinealgland.event.DescribeEvent;
import com.app.pinealgland.event.BuyTipsEvent;
import com.app.pinealgland.event.ShowPhoneEvent;
import com.app.pinealgland.event.GotoCallPromptEvent;
import com.app.pinealgland.event.LeaveDialogEvent;
import com.app.pinealgland.event.UserInfoSlideEvent;
import com.app.pinealgland.event.TopPromptEvent;
import com.app.pinealgland.event.PlaceOrderEvent;
import com.app.pinealgland.event.EditViewEvent;
import com.app.pinealgland.event.VideoCallEvent;
import com.app.pinealgland.fragment.NewChatPhoneFragment2;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.model.CallModel;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.ViewPagerActivity;
import com.app.pinealgland.ui.mine.view.UserCommentActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.utils.BinGoUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.MessageUidHelper;
import com.app.pinealgland.utils.LoadingUtil;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.widget.dialog.ChatLeaveDialog;
import com.app.pinealgland.window.RightBtnWindow;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class SingleChatAcitity extends ChatActivity implements ChatView {
    /**
     * Created lazily by initChatFragment and added to the pager adapter as page 1; it stays null
     * until a ChatBean has been bound.
     */
    protected NewChatPhoneFragment2 chatPhoneFragment;
    public ChatPresenter presenter;
    /**
     * Timestamp in milliseconds of the latest "edit_inputting" prompt for this chat; 0 until the
     * first one arrives.
     */
    public long lastInputEventTime = 0;
    private RightBtnWindow rightBtnWindow;
    private Dialog ticketDialog;
    private Dialog buyTipsDialog;

    /**
     * Keeps the presenter's ChatBean in step with changes made from the right-hand menu, so
     * isBlack and the next showRightBtnWindow read the new black-list value.
     */
    private final RightBtnWindow.ActionListener windowListener = new RightBtnWindow.ActionListener() {
        @Override
        public void onBlackChanged(String blacker) {
            presenter.getChatBean().getUser().setIsMyBlack(blacker);
        }

        @Override
        public void onFocusToggled() {
            presenter.toggleFocus();
        }
    };
    /**
     * Emitter captured from the debounced Observable in showInputtingStatus; it is null until the
     * first "inputting" prompt, and later prompts reuse it.
     */
    private Subscriber inputSubscriber;
    private Subscription subscription;

    /**
     * Text from the "place_order" intent extra, forwarded to PlaceOrderActivity by openPlaceOrder
     * and exposed through getPleceOrder.
     */
    private String placeOrderText;

    @Override
    protected void setUpView() {
        super.setUpView();
        // Needs uid and ivHead from the base class, so it has to run after super.setUpView.
        updateLastChatTime();
        // The window and the presenter are created here; most later methods dereference both, so
        // setUpView must run before any of them.
        rightBtnWindow = new RightBtnWindow(this, uid, windowListener);
        presenter = new ChatPresenter(this);
        // The top estimate entry is shown only for the chat whose uid is "80000".
        tvEstimateTop.setVisibility("80000".equals(uid) ? View.VISIBLE : View.GONE);
    }

    private void updateLastChatTime() {
        // The key is per chat partner, so each uid keeps its own timestamp in SharePref; 0 means
        // no visit has been recorded.
        long last = SharePref.getInstance().getLong("last_chat_time_" + uid, 0);
        if (last == 0) {
            SharePref.getInstance().setLong("last_chat_time_" + uid, System.currentTimeMillis());
        } else {
            // Reloads the avatar while skipping the image cache when more than one hour (3,600,000
            // ms) has passed, then restamps the time; for example a last visit 90 minutes ago
            // triggers a reload, but one 20 minutes ago changes nothing and keeps the old stamp.
            if (System.currentTimeMillis() - last > 1000 * 60 * 60) {
                PicUtils.loadCircleHeadNoCache(ivHead, 2, uid);
                SharePref.getInstance().setLong("last_chat_time_" + uid, System.currentTimeMillis());
            }
        }
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        // The spinner stays visible until an UpdateChatBeanEvent arrives and updateChatBean hides
        // it.
        pbLoading.setVisibility(View.VISIBLE);
        if (!userDataInvalid) {
            // With invalid user data the presenter is never attached, so no ChatView callbacks
            // bind the screen.
            presenter.attachView(this);
        }
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether leaving is allowed; when canExit returns false the back
        // press is swallowed.
        if (presenter.canExit()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        PicUtils.loadCircleHead(ivHead, 2, presenter.getChatBean().getUser().getUid());
        super.onResume();
        // Caches the mute flag from the current ChatBean each time the screen comes back to the
        // front.
        imMute = getChatBean().isMute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loading indicator still showing before the presenter is detached.
        LoadingUtil.show(false, this);
        presenter.detachView();
    }

    private void initFragments() {
        if (!userDataInvalid) {
            if (messageFragment.adapter != null) {
                messageFragment.adapter.getData().clear();
            }
        }
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // END_ORDER and 4101 are handled whatever the result code is; only the remaining request
        // codes need RESULT_OK.
        if (requestCode == END_ORDER) {
            EventBus.getDefault().post(new RefreshChatEvent());
        } else if (requestCode == 4101) {
            setPageChangeListener();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PLACE_ORDER:
                    if (data != null)
                        if (data.getExtras().getBoolean("continuePausedOrder", false)) {
                            EventBus.getDefault().post(new ShowContinueTextOrderEvent(null));
                        }
                    break;
                case GIVE_GIFT_BAG:
                    // After a gift is sent the whole chat info is reloaded, so the order state and
                    // the button refresh.
                    presenter.loadChatInfo();
                    break;
            }
        }
    }

    private void setPageChangeListener() {
        // Passes the current free_chat_skip flag from the expand data to the ticket request; the
        // ChatBean must already be loaded.
        presenter.requestFreeTicket(presenter.getChatBean().getExpand().getFree_chat_skip());
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Overrides the title with a fixed string for uid "80000", matching the special case in
        // setUpView.
        if ("80000".equals(uid)) {
            title = "示例客服";
        }
        placeOrderText = getIntent().getStringExtra("place_order");
    }

    @Override
    protected void onTitleClick() {
        // Ignores clicks until the presenter holds a ChatBean.
        if (presenter.getChatBean() == null) {
            return;
        }
        // Acts only when no mainUid is set and neither the account nor the partner is a system uid
        // and the partner is not a service uid; non-member partners open their zone page, while
        // member partners have their info card toggled.
        if (TextUtils.isEmpty(mainUid) && !MessageUidHelper.isSystemUid(Account.getInstance().getUid())
                && !MessageUidHelper.isSystemUid(uid) && !MessageUidHelper.isServiceUid(uid)) {
            if (!MessageUidHelper.isMemberType(presenter.getChatBean().getUser().getType())) {
                startActivity(new Intent(this, NewZoneActivity.class).putExtra("uid", uid));
                return;
            }
            userInfoIsShow(rlUserInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onRightClick() {
        showRightBtnWindow();
    }

    public void showRightBtnWindow() {
        // Closes the keyboard so it does not cover the popup window.
        messageFragment.keyboardIsShow(false);
        StatisticsUtils.getInstance().uploadData("1008");
        rightBtnWindow.setOriginalName(presenter.getChatBean().getUser().getOriginalName());
        rightBtnWindow.setFocus(presenter.isFocus());
        // Black toggling is enabled for any value other than "0", including null or empty.
        rightBtnWindow.setBlackEnabled(!"0".equals(presenter.getChatBean().getUser().getIsMyBlack()));
        rightBtnWindow.setTitle(title);
        rightBtnWindow.show(vpContent);
    }

    @Override
    public void conciseView() {

    }

    private void showComplainPrompt() {
        ivComplain.setVisibility(View.VISIBLE);
        // The "chat_complain" flag makes the prompt popup show only once per install, while the
        // icon itself is always made visible.
        if (!SharePref.getInstance().getBoolean("chat_complain")) {
            // Read at call time, so this is 0 if the icon has not been laid out yet.
            final int left = ivComplain.getWidth();
            final PopupWindow popup = new PopupWindow();
            View view = LayoutInflater.from(this).inflate(R.layout.item_complain_prompt, null);
            popup.setContentView(view);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            // Offsets the popup horizontally by a third of the icon width minus a third of 98 dp;
            // for example a 90 px wide icon at density 3 gives 30 - 98 = -68 px, and it is lifted
            // 30 px upward.
            popup.showAsDropDown(ivComplain, left / 3 - DensityUtils.dp2px(98) / 3, -30);
            SharePref.getInstance().setBoolean("chat_complain", true);
        }
    }


    /**
     * Shared by membershipView and averagePersonView; it sets up the title bar, the order area and
     * the menu window state, then makes sure the phone page exists.
     */
    private void bindChatBean(ChatBean bean) {
        showComplainPrompt();

        final ChatUserEntity user = bean.getUser();

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.btn_more_gray);

        setTitle(user.getUsername());

        rlOrderOperate.setVisibility(View.VISIBLE);

        ChatBean chatBean = presenter.getChatBean();

        int count = chatBean.getOrder().getOrderCount();
        boolean curravilable = false;
        // Order actions in the menu window are enabled when there is at least one order and none
        // of them is a gift order; for example a count of 2 with no gift order gives true, while a
        // count of 0 or any gift order gives false.
        if (count >= 1 && !chatBean.hasGiftOrder()) {
            curravilable = true;
        }
        rightBtnWindow.setOrderInfo(curravilable, count);
        rightBtnWindow.setUid(chatBean.getUser().getUid());
        rightBtnWindow.setDescribe(chatBean.getUser().getDescribe());

        showGiftIcon();

        // Called on each bind, but the fragment is created only the first time.
        initChatFragment();
    }

    public void showGiftIcon() {
        messageFragment.ivGift.setVisibility(View.VISIBLE);
    }

    @Override
    public void membershipView(ChatBean bean) {
        ChatMembershipEntity memberShip = bean.getMemberShip();
        // A non-empty storeId adds the studio tag icon to the right of the title; setBounds is
        // needed because setCompoundDrawables uses the drawable's own bounds.
        if (!TextUtils.isEmpty(bean.getUser().getStoreId())) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_studio_tag_im);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }

        ChatUserEntity user = bean.getUser();

        // The first bind decides whether the info card is open: hidden when the pager already
        // shows the phone page (index 1), shown otherwise; later binds leave that choice alone.
        if (!userInfoShown) {
            userInfoIsShow(vpContent.getCurrentItem() == 1 ? View.GONE : View.VISIBLE);
            userInfoShown = true;
        }

        rlUserInfo.setVisibility(View.VISIBLE);
        PicUtils.loadCircleHead(ivHead, 2, user.getUid());
        PicUtils.setUserLevel(bean.getUser().getIsV(), ivLevel);
        tvConcern.setText(user.getIsFocus() ? "已关注" : "+关注");
        tvListenedCount.setText(memberShip.getListenedCount());
        tvAlreadySellTime.setText(memberShip.getTotalTime());
        tvGradeNum.setText(memberShip.getScore());
        // With no comments the avatar stays hidden and the count label is removed, but the avatar
        // image is still loaded.
        if (NumberUtils.toInt(memberShip.getCommentCount()) > 0) {
            PicUtils.loadCircleHead(ivEstimateHead, 1, memberShip.getCommentUid());
            tvEstimate.setText(memberShip.getCommentContent());
            tvEstimateNum.setText(String.format("评价(%s)", memberShip.getCommentCount()));
            tvEstimate.setGravity(Gravity.LEFT);
        } else {
            ivEstimateHead.setVisibility(View.GONE);
            PicUtils.loadCircleHead(ivEstimateHead, 1, memberShip.getCommentUid());
            tvEstimate.setGravity(Gravity.CENTER);
            tvEstimateNum.setVisibility(View.GONE);
        }
        // Recommended and psycho members replace the comment preview with tag labels; because the
        // isCommend check runs first, the divider vD appears only when both tags are shown.
        if ("1".equals(memberShip.getIsCommend())) {
            tvEstimate.setVisibility(View.GONE);
            ivEstimateHead.setVisibility(View.GONE);
            flTag.setVisibility(View.VISIBLE);
            tvManBiPei.setVisibility(View.VISIBLE);
        }
        if ("1".equals(memberShip.getIsPsycho())) {
            if (tvManBiPei.getVisibility() == View.VISIBLE) {
                vD.setVisibility(View.VISIBLE);
            }
            tvEstimate.setVisibility(View.GONE);
            ivEstimateHead.setVisibility(View.GONE);
            flTag.setVisibility(View.VISIBLE);
            tvZiZhiRenZheng.setVisibility(View.VISIBLE);
        }
        bindChatBean(bean);
    }

    @Override
    protected void onVerifyClick() {
        // Opens the verification pictures from the membership data in a pager viewer.
        startActivity(ViewPagerActivity.getStartIntent(this, presenter.getChatBean().getMemberShip().getPsychoPic()));
    }

    @Override
    public void averagePersonView(ChatBean bean) {
        // Ordinary users get no profile card; only the shared binding runs.
        rlUserInfo.setVisibility(View.GONE);
        bindChatBean(bean);
    }

    /**
     * Guards the one-time choice of info card visibility in membershipView.
     */
    private boolean userInfoShown = false;


    private void initChatFragment() {
        if (chatPhoneFragment == null) {
            chatPhoneFragment = new NewChatPhoneFragment2();
            // The fragment receives the ChatBean object the presenter holds at this moment, with
            // the partner uid passed as an argument.
            chatPhoneFragment.setChatBean(presenter.getChatBean());
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            chatPhoneFragment.setArguments(bundle);
            adapter.addFragment(chatPhoneFragment); //初始化
            // A special entry jumps straight to the phone page and tells the phone fragment to
            // show itself.
            if (isSpecial) {
                vpContent.setCurrentItem(1);
                EventBus.getDefault().post(new ShowPhoneEvent());
            }
        }
    }

    public void toGiveGiftBag() {
        // Black-list checks come first: a block in either direction shows a toast and stops the
        // gift flow before GiftBagActivity starts.
        if (isBlack()) {
            ToastUtils.show("您已将对方加入黑名单,无法赠送礼物");
            return;
        }
        if (isBeBlack()) {
            ToastUtils.show("对方已设置隐私保护，您无法赠送礼物");
            return;
        }
        // The GIVE_GIFT_BAG result makes onActivityResult reload the chat info.
        startActivityForResult(new Intent(this, GiftBagActivity.class).putExtra("toUid", uid), GIVE_GIFT_BAG);
    }

    public void toEstimateActivity(ChatUserEntity fromUserEntity, String orderId, String serviceType, String type) {
        Intent intent = new Intent(this, ServiceEstimateActivity.class);
        intent.putExtra("uid", fromUserEntity.getUid());
        intent.putExtra("username", fromUserEntity.getUsername());
        intent.putExtra("orderId", orderId);
        intent.putExtra("level", type);
        intent.putExtra("orderServiceType", serviceType);
        intent.putExtra("memberSetEntity", presenter.getChatBean().getMemberSet());
        // Request code 401 carries the order id, the service type, the level and the member
        // settings to the estimate screen.
        startActivityForResult(intent, 401);
    }

    @Override
    public void selectPhone() {
        vpContent.setCurrentItem(1);
    }

    public void endOrderCallBack(ChatOrderEntity entity) {
        // Hands the finished order to the presenter, the same path used for a hung-up text order
        // in addNewMessageByBusEvent.
        presenter.onOrderFinished(entity);
    }

    @Override
    public void setUserConcernStatus(String string) {
        tvConcern.setText(string);
        // The literal matches the followed text set in membershipView, so a followed state is
        // shown in grey and any other text in black.
        if ("已关注".equals(string)) {
            tvConcern.setTextColor(getResources().getColor(R.color.text_color_grey_9));
        } else {
            tvConcern.setTextColor(getResources().getColor(R.color.text_color_black_4));
        }
    }

    @Override
    public void notFoundUser() {
        tvTitle.setText(presenter.getChatBean().getUser().getUsername());
        tvTopPrompt.setVisibility(View.VISIBLE);
        tvTopPrompt.setText("用户不存在");
        // Hiding the bottom bar removes the message input for a user who does not exist.
        messageFragment.rlBottomBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickPlaceOrder(PlaceOrderEvent event) {
        // Goes through onPlaceOrderClick, so the one-second click guard and the current button
        // status decide what happens.
        onPlaceOrderClick();
    }

    public void openPlaceOrder() {
        if (isBlack()) {
            ToastUtils.show("您已将对方加入黑名单,无法下单");
            return;
        }
        if (isBeBlack()) {
            ToastUtils.show("对方已设置隐私保护，您无法下单");
            return;
        }
        BinGoUtils.getInstances().track("portal_place_order", "");
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        // The user and member settings are sent as Gson JSON strings, and PlaceOrderActivity also
        // receives the chat-on and paused-text-order flags.
        intent.putExtra("user", new Gson().toJson(presenter.getChatBean().getUser()));
        intent.putExtra("member_set", new Gson().toJson(presenter.getChatBean().getMemberSet()));
        intent.putExtra("store_id", presenter.getChatBean().getUser().getStoreId());
        intent.putExtra("can_place_order", presenter.getChatBean().isChatOn());
        intent.putExtra("textOrderPaused", presenter.getChatBean().getOrder().isPause());
        // The place-order text is forwarded only when the intent supplied one.
        if (getIntent() != null && !TextUtils.isEmpty(placeOrderText)) {
            intent.putExtra("place_order", placeOrderText);
        }
        startActivityForResult(intent, PLACE_ORDER);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoVideo(VideoCallEvent callEvent) {
        StatisticsUtils.getInstance().uploadData("1004");
        ChatUserEntity user = presenter.getChatBean().getUser();
        // Video and audio calls differ in the last CallModel argument, "1" here and "0" for audio;
        // both are handed to the presenter, which decides how the call starts.
        CallModel model = new CallModel(true, user.getUid(), user.getUsername(), callEvent.getOrderId(), "1");
        presenter.onCallModel(model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoCall(AudioCallEvent callEvent) {
        StatisticsUtils.getInstance().uploadData("1004");
        ChatUserEntity user = presenter.getChatBean().getUser();
        CallModel model = new CallModel(true, user.getUid(), user.getUsername(), callEvent.getOrderId(), "0");
        // Audio calls also carry the event state and an audio type of "0".
        model.setmState(callEvent.getState());
        model.setAudioType("0");
        presenter.onCallModel(model);
    }

    private boolean isSignalling() {
        // Reads the signalling flag from the expand data; "1" means signalling is on.
        return "1".equals(presenter.getChatBean().getExpand().getIsSignalling());
    }

    private void startCallIn(String order, int minute) {
        ChatUserEntity user = presenter.getChatBean().getUser();
        // Builds an incoming-call model for the current partner with the given order and minutes,
        // then opens CallInActivity in a new task.
        CallModel model = new CallModel(true, user.getUid(), user.getUsername(), order, "0");
        model.setmState(minute);
        model.setAudioType("0");
        Intent intent = new Intent(this, CallInActivity.class);
        intent.putExtra("com.app.pinealgland.ui.base.core.callInView_PAPAM_CALL", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startSignallingCallIn(String order, int minute) {
        Intent intent = new Intent(this, CallInActivity.class);
        ChatUserEntity user = presenter.getChatBean().getUser();
        CallModel info = new CallModel(true, user.getUid(), user.getUsername(), order, "0");
        info.setmState(minute);
        // Unlike startCallIn, this variant marks the model with isSignalling "0" and sets no audio
        // type.
        info.setIsSignalling("0");
        intent.putExtra("com.app.pinealgland.ui.base.core.callInView_PAPAM_CALL", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpIntroduce(IntroduceEvent editViewEvent) {
        // The "mobile" parameter is "0" only for a main account (uid equal to subuid, or subuid
        // "0") that has no bound phone number; every other case sends "1".
        if (Account.getInstance().getUid() != null && ((Account.getInstance().getUid().equals(Account.getInstance().getSubuid())) ||
                "0".equals(Account.getInstance().getSubuid())) && TextUtils.isEmpty(Account.getInstance().getMobile())) {//未绑定手机号
            startActivity(SimpleWebActivity.getStartIntent(SingleChatAcitity.this, NetworkUtil.addParam(SimpleWebActivity.WebUrls.INTRODUCE_URL, "mobile", "0"
            )));
        } else {
            startActivity(SimpleWebActivity.getStartIntent(SingleChatAcitity.this, NetworkUtil.addParam(SimpleWebActivity.WebUrls.INTRODUCE_URL, "mobile", "1"
            )));
        }
    }

    @Override
    protected void onConcernClick() {
        presenter.toggleFocus();
    }


    @Override
    protected void onEstimateClick() {
        // Opens the comment list only when real comment content exists, that is, non-empty and not
        // the fixed placeholder string.
        if (!TextUtils.isEmpty(presenter.getChatBean().getMemberShip().getCommentContent())
                && !"暂无评价".equals(presenter.getChatBean().getMemberShip().getCommentContent())) {
            StatisticsUtils.getInstance().uploadData("1007");
            BinGoUtils.getInstances().track("portal_comment", "songyu_comment");
            startActivity(UserCommentActivity.getstartIntent(SingleChatAcitity.this, uid));
        }
    }

    public String getPleceOrder() {
        return placeOrderText;
    }

    @Override
    protected void onPlaceOrderClick() {
        // Ignores clicks within 1000 ms of the previous accepted one; for example clicks at 0 ms
        // and 600 ms run the action once, and a third click at 1200 ms runs it again and resets
        // startTime.
        if (System.currentTimeMillis() - startTime > 1000) {
            startTime = System.currentTimeMillis();
        } else return;
        switch (placeOrderStatus) {
            case PLACE_ORDER_BTN:
            case PLACE_ORDER_MORE_BTN:
                openPlaceOrder();
                StatisticsUtils.getInstance().uploadData("1003");
                break;
            case GIVE_GIFT_BAG_BTN:
                toGiveGiftBag();
                StatisticsUtils.getInstance().uploadData("1005");
                break;
            case END_GTFT:
                presenter.showEndOrderDialog();
                StatisticsUtils.getInstance().uploadData("1017");
                break;
            default:
                // Any status not handled above is reported through the socket as an IM error with
                // the status value.
                SocketUtil.getInstence().sentIMError(uid, 2, "orderStatus: " + placeOrderStatus);
                break;
        }
    }

    @Override
    public void setPlaceOrderStatus(int status) {
        placeOrderStatus = status;
        // Visibility and background are reset first, so a background left by GIVE_GIFT_BAG_BTN
        // does not stay on other states; statuses not listed keep the previous text.
        tvPlaceOrder.setVisibility(View.VISIBLE);
        tvPlaceOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.betn_msxd_im));
        switch (status) {
            case HINT_ORDER_BTN:
                // INVISIBLE keeps the button's space in the layout while hiding it.
                tvPlaceOrder.setVisibility(View.INVISIBLE);
                break;
            case PLACE_ORDER_BTN:
                tvPlaceOrder.setText("马上下单");
                break;
            case PLACE_ORDER_MORE_BTN:
                tvPlaceOrder.setText("继续下单");
                break;
            case GIVE_GIFT_BAG_BTN:
                tvPlaceOrder.setText("与TA通话");
                tvPlaceOrder.setBackgroundDrawable(getResources().getDrawable(R.drawable.betn_ytth_im));
                break;
            case END_GTFT:
                tvPlaceOrder.setText("结束订单");
                break;
        }
    }

    @Override
    public void setEtContentHint(String s) {
        messageFragment.etContent.setHint(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTopPrompt(TopPromptEvent topPromptEvent) {
        setTopPrompt(topPromptEvent.getPrompt());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatBean(UpdateChatBeanEvent event) {
        // The loading spinner shown in setUpData is hidden once the chat bean has been updated.
        pbLoading.setVisibility(View.GONE);
    }

    public void closeOrder() {
        ChatBean bean = presenter.getChatBean();
        if (bean != null) {
            // Sellers complete the current order directly; buyers go to the service estimate with
            // the order id and service type picked by the helpers below.
            if (bean.isSeller()) {
                presenter.completeOrder(getOrderId());
            } else {
                presenter.openServiceEstimate(getOrderId(), bean.getUser().getUid(),
                        bean.getUser().getUsername(), getServiceType(), bean.getUser().getIsV());
            }
        }
    }

    public ChatBean getChatBean() {
        return presenter.getChatBean();
    }

    /**
     * The id is chosen by priority, with video before call before text; for example text "t1",
     * call "c2" and an empty video id give "c2", and when all three are empty the result is "".
     */
    private String getOrderId() {
        String orderId = "";
        ChatBean bean = presenter.getChatBean();
        if (bean != null) {
            orderId = bean.getOrder().getTextOrder().getId();
            String callOrderId = bean.getOrder().getCallOrder().getId();
            String videoOrderId = bean.getOrder().getVideoOrder().getId();
            if (TextUtils.isEmpty(orderId)) {
                orderId = "";
            }
            if (!TextUtils.isEmpty(callOrderId)) {
                orderId = callOrderId;
            }
            if (!TextUtils.isEmpty(videoOrderId)) {
                orderId = videoOrderId;
            }
        }
        return orderId;
    }

    /**
     * Uses the same priority as getOrderId (video, then call, then text), so the service type
     * matches the chosen order.
     */
    private String getServiceType() {
        String serviceType = "";
        ChatBean bean = presenter.getChatBean();
        if (bean != null) {
            serviceType = bean.getOrder().getTextOrder().getServiceType();
            String callServiceType = bean.getOrder().getCallOrder().getServiceType();
            String videoServiceType = bean.getOrder().getVideoOrder().getServiceType();
            if (TextUtils.isEmpty(serviceType)) {
                serviceType = "";
            }
            if (!TextUtils.isEmpty(callServiceType)) {
                serviceType = callServiceType;
            }
            if (!TextUtils.isEmpty(videoServiceType)) {
                serviceType = videoServiceType;
            }
        }
        return serviceType;
    }

    @Override
    public void setTopPrompt(String string) {
        if (TextUtils.isEmpty(string)) {
            tvTopPrompt.setVisibility(View.GONE);
        } else {
            tvTopPrompt.setVisibility(View.VISIBLE);
            tvTopPrompt.setText(string);
        }
    }

    @Override
    public void setTopPromptBg(int bgId) {
        // A bgId of 0 only switches the text to green and leaves the current background as it is;
        // any other value is used as a background resource with white text.
        if (bgId == 0) {
            tvTopPrompt.setTextColor(getResources().getColor(R.color.text_color_green_8));
        } else {
            tvTopPrompt.setTextColor(getResources().getColor(R.color.white));
            tvTopPrompt.setBackgroundResource(bgId);
        }
    }

    @Override
    public void showTopAnimation() {
        ChatBean chatBean = presenter.getChatBean();
        if (chatBean != null && chatBean.getUser() != null) {
            int visibility = 0;
            // Title types "4", "3"/"7" and "8" each pick a status icon and allow the banner
            // animation; other types only update the text.
            switch (chatBean.getUser().getTitleType()) {
                case "4":
                    ivStatus.setImageResource(R.drawable.icon_xiuxizhong);
                    visibility = 1;
                    break;
                case "3":
                case "7":
                    ivStatus.setImageResource(R.drawable.icon_tonghuazhong);
                    visibility = 1;
                    break;
                case "8":
                    ivStatus.setImageResource(R.drawable.icon_manluzhong);
                    visibility = 1;
                    break;
            }
            tvStatusTop.setText(String.format("对方%s...", chatBean.getUser().getTitleText()));
            // loadedOnce limits the slide animation to one run per activity; the 300 ms post
            // delays the first animation.
            if (visibility != 0 && !loadedOnce) {
                llStatusTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateStatusTop();
                    }
                }, 300);
            }
        }
    }

    private void animateStatusTop() {
        // Slides the banner down by its own height over one second, then after a 300 ms pause
        // slides it back to 0 over another second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llStatusTop, "translationY", 0, llStatusTop.getHeight());
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                llStatusTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator.ofFloat(llStatusTop, "translationY", llStatusTop.getHeight(), 0).setDuration(1000).start();
                    }
                }, 300);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        // Set when the animation starts, so later showTopAnimation calls only update the text and
        // icon.
        loadedOnce = true;
    }

    @Override
    public void setCallMinPrice(String string) {
        // INVISIBLE rather than GONE keeps the price label's space when there is no price.
        if (TextUtils.isEmpty(string)) {
            tvMinimumPrice.setVisibility(View.INVISIBLE);
        } else {
            tvMinimumPrice.setVisibility(View.VISIBLE);
            tvMinimumPrice.setText(string);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listViewSlide(UserInfoSlideEvent userInfoSlideEvent) {
        // Slide events open or close the info card only for member-type partners, the only ones
        // given the card in membershipView.
        if (MessageUidHelper.isMemberType(presenter.getChatBean().getUser().getType())) {
            userInfoIsShow(userInfoSlideEvent.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editViewClick(EditViewEvent editViewEvent) {
        // The card is hidden on input focus unless the account is a talker or applying, the
        // partner is a talker, and there is no current order.
        if (!(Account.getInstance().isTalkerOrApplying() && presenter.getChatBean().isTalker()
                && presenter.getChatBean().getOrder().isEmptyOrder())) {
            userInfoIsShow(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNewMessageByBusEvent(BusEvent.ChatPrompt event) {
        // Prompts for other conversations, and any that arrive before loading finishes, are
        // dropped.
        if (uid.equals(event.getUid())) {
            if (isLoadFinish) {
                ChatOrderInfoEntity orderinfo = presenter.getChatBean().getOrder();
                switch (event.getAction()) {
                    case "edit_inputting":
                        tvTitle.setText("对方正在输入...");
                        // Records the time on each typing prompt and pushes a new item into the
                        // debounced stream.
                        lastInputEventTime = System.currentTimeMillis();
                        showInputtingStatus();
                        break;
                    case "order_text_hangup":
                        ChatOrderEntity textOrder = orderinfo.getTextOrder();
                        // Finishes the order only when a text order exists and its id matches the
                        // id carried in the prompt content.
                        if (!textOrder.isEmptyOrder() && textOrder.getId().equals(event.getContent())) {
                            presenter.onOrderFinished(textOrder);
                        }
                        break;
                    case "order_payed_call_seller":
                    case "show_my_order":
                    case "server_talking_black_del":
                    case "server_talking_black_add":
                    case "gift_over_msg":
                        // These actions change order or black-list state, so the whole chat is
                        // refreshed instead of patched.
                        EventBus.getDefault().post(new RefreshChatEvent());
                        break;
                }
            }
        }
    }

    // Resets the title two seconds after the last "inputting" event
    private void showInputtingStatus() {
        if (inputSubscriber == null) {
            // Registered with the presenter's subscriptions; each onNext restarts the two-second
            // debounce, so the title resets only after the typing prompts stop.
            presenter.addToSubscriptions(Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    setSubscriber((Subscriber) o);
                }

                public void setSubscriber(Subscriber<? super String> sub) {
                    inputSubscriber = sub;
                }
            }).debounce(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object s) {
                            resetTitle((String) s);
                        }

                        public void resetTitle(String s) {
                            Log.d("cmd_inputting", "call: ");
                            tvTitle.setText(title);
                        }
                    }));
        }
        Log.d("cmd_inputting", "addNewMessageByBusEvent: start");
        // After the subscription has ended, prompts still change the title but it is no longer
        // reset.
        if (!inputSubscriber.isUnsubscribed()) {
            inputSubscriber.onNext(title);
        }
    }


    public boolean isBeBlack() {
        ChatUserEntity user = presenter.getChatBean().getUser();
        // Both flags treat null, empty and "0" as not blocked; any other value blocks gifting and
        // ordering.
        return !TextUtils.isEmpty(user.getIsMyBeBlack())
                && !"0".equals(user.getIsMyBeBlack());
    }

    public boolean isBlack() {
        ChatUserEntity user = presenter.getChatBean().getUser();
        return !TextUtils.isEmpty(user.getIsMyBlack())
                && !"0".equals(user.getIsMyBlack());
    }


    @Override
    protected boolean isGroup() {
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoading(LoadingShowEvent event) {
        // The event either shows loading with its "what" argument or hides it.
        if (event.show) {
            showLoading(event.what);
        } else {
            hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGotoCallPrompt(GotoCallPromptEvent event) {
        DialogUtil.createTipsDialog(this, null,
                "约好时间就快通话吧", "好的", "", null).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDescribe(DescribeEvent event) {
        // Null-checked because the event can arrive before setUpView creates the window.
        if (rightBtnWindow != null) {
            rightBtnWindow.setDescribe(event.getDescribe());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endOrder(BusEvent.OrderEndedEvent event) {
        if (isLoadFinish){
            ChatOrderInfoEntity info = presenter.getChatBean().getOrder();
            // Only the buyer of the current order is sent to rate the seller when an order ends.
            if (Account.getInstance().getUid().equals(info.getBuy_uid())) {
                startActivity(ServiceEstimateActivity.getStartIntent(event.getOrderID(), info.getSell_uid(), SingleChatAcitity.this));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBuyTipsDialog(BuyTipsEvent event) {
        // No tips are shown when the partner is a talker.
        if (presenter.getChatBean().isTalker()) {
            return;
        }
        long firstEnterTime = SharePref.getInstance().getLong("first_enter_time");
        long cur = System.currentTimeMillis();
        // The ticket dialog wins only when free_chat_skip is "1", no ticket has been taken, and
        // the first entry time is set and less than 24 hours (86,400,000 ms) ago; otherwise the
        // buy-tips dialog is shown.
        if ("1".equals(presenter.getChatBean().getExpand().getFree_chat_skip())
                && !SharePref.getInstance().getBoolean("action_has_got_ticket")
                && firstEnterTime != 0 && cur - firstEnterTime < 24 * 60 * 60 * 1000) {
            ticketDialog = DialogUtil.createTicketDialog(SingleChatAcitity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ticketDialog != null) {
                        // Opens the shop with request code 4101, which onActivityResult handles by
                        // requesting the free ticket again, and marks the ticket as taken so this
                        // dialog does not return.
                        ActivityIntentHelper.toShop(SingleChatAcitity.this, 4101);
                        SharePref.getInstance().setBoolean("action_has_got_ticket", true);
                        ticketDialog.dismiss();
                    }
                }
            });
            ticketDialog.show();
        } else {
            buyTipsDialog = DialogUtil.createBuyTipsDialog(this, presenter.getChatBean().isChatOn(), presenter.getChatBean().getUser().getUid(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through onPlaceOrderClick, so the one-second guard and the current
                    // button status decide the action before the dialog closes.
                    onPlaceOrderClick();
                    if (buyTipsDialog != null) {
                        buyTipsDialog.dismiss();
                    }
                }
            });
            buyTipsDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLeaveDialog(LeaveDialogEvent event) {
        // A new leave dialog is built for this partner on each event.
        new ChatLeaveDialog(this, uid).show();
    }
}
