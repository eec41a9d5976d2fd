/*
 * Presenter for the order page, with two independent server calls. checkInfo reads the seller's
 * order settings and pushes night price, coin deduction, an optional tips dialog and an optional
 * pre-payment prompt to the view. checkHelpFriend verifies a friend's phone number and tells the
 * view to continue only when the server returns code 0. Each result is dropped when the view has
 * been detached.
 */
package com.app.pinealgland.ui.songYu.order.presenter;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderView;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 下单页：读取对方的价格信息（夜间价格、果币抵扣、支付前提示），验证帮朋友买单的号码。
 */
public class PlaceOrderPresenter extends BasePresenter<PlaceOrderView> {

    private final DataManager dataManager;

    @Inject
    public PlaceOrderPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Nothing is registered on attach or detach. Requests are kept through addToSubscriptions
     * instead.
     */
    @Override
    public void onAttachView(PlaceOrderView view) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * 读取对方 uid 的下单信息
     */
    public void checkInfo(String uid) {
        Map<String, String> params = new HashMap<>();
        // "uid" is the signed-in account and "sellUid" is the other party being ordered from.
        params.put("uid", Account.getInstance().getUid());
        params.put("sellUid", uid);
        addToSubscriptions(dataManager.checkOrderInfo(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject response) {
                // optInt defaults to -1, so a response without a code counts as a failure and
                // changes nothing.
                if (!isViewAttached() || response.optInt("code", -1) != 0) {
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    return;
                }
                // optString returns "" for missing keys, so the view receives empty strings rather
                // than null.
                getMvpView().setNightMode(data.optString("nightPrice"));
                getMvpView().quickMatchDeduction(data.optString("quickGold"), data.optString("quickMoney"));
                // Only the exact string "1" shows the tips. A missing or any other value skips
                // them.
                if ("1".equals(data.optString("isShowTips"))) {
                    getMvpView().showPlaceOrderTips();
                }
                // The prompt is optional. Its "isRecharge" equal to "1" turns into needRecharge
                // true, and anything else into false.
                JSONObject prompt = data.optJSONObject("prompt");
                if (prompt != null) {
                    getMvpView().setPrompt(new PromptInfo("1".equals(prompt.optString("isRecharge")),
                            prompt.optString("text")));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged, and the view keeps whatever it showed before.
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * 验证帮朋友买单的手机号，通过后继续支付
     */
    public void checkHelpFriend(String uid, String mobile) {
        addToSubscriptions(dataManager.verifyCallWithHelpFriendBuy(uid, mobile).subscribe(new Action1<MessageWrapper<JSONObject>>() {
            @Override
            public void call(MessageWrapper<JSONObject> wrapper) {
                // After detach, both success and rejection are discarded without any message.
                if (!isViewAttached()) {
                    return;
                }
                if (wrapper.getCode() == 0) {
                    getMvpView().onCheckHelpFriendsSuccess();
                } else {
                    // A non-zero code shows the server's own message, and payment does not
                    // continue.
                    ToastUtils.show(wrapper.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // This toast is shown even after detach, since this path has no view check.
                ToastUtils.show("网络异常");
            }
        }));
    }

    /**
     * 支付前的提示：needRecharge 为 true 时先去充值，promptText 显示在充值页
     */
    public static class PromptInfo {
        /**
         * Both fields are final, so a PromptInfo cannot change after checkInfo builds it.
         */
        private final boolean needRecharge;
        private final String promptText;

        public PromptInfo(boolean needRecharge, String promptText) {
            this.needRecharge = needRecharge;
            this.promptText = promptText;
        }

        public boolean needRecharge() {
            return needRecharge;
        }

        public String getPromptText() {
            return promptText;
        }
    }
}
