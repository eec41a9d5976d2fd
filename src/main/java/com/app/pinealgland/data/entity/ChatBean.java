/*
 * Holds the one-to-one chat page's data: the other user, the expand settings, the orders between
 * both sides, the other side's service profile and the price settings. The derived checks combine
 * these parts. isSeller and isBuyer compare the signed-in uid from Account with the order's seller
 * and buyer uids. isAid reads the expand part, and hasGiftOrder reads all three orders. String
 * flags count as on only when they equal "1".
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.utils.MessageUidHelper;

/**
 * 单聊页的聊天信息（loadChatUserInfo 返回）：对方用户、扩展信息、双方之间的订单和对方的服务资料。
 * A new ChatBean holds empty parts, so the getters never return null.
 */
public class ChatBean {

    private ChatUserEntity user = new ChatUserEntity();
    private ChatExpandEntity expand = new ChatExpandEntity();
    public ChatOrderInfoEntity order = new ChatOrderInfoEntity();
    private ChatMembershipEntity memberShip = new ChatMembershipEntity();
    /**
     * Unlike the other parts, memberSet has no default, so getMemberSet returns null unless the
     * data supplies it.
     */
    private ChatMemberSetEntity memberSet;
    private String isMute;
    private String isChatOn;

    public ChatExpandEntity getExpand() {
        return expand;
    }

    public ChatOrderInfoEntity getOrder() {
        return order;
    }

    public ChatMembershipEntity getMemberShip() {
        return memberShip;
    }

    public ChatMemberSetEntity getMemberSet() {
        return memberSet;
    }

    public boolean isMute() {
        // A null or missing flag is false, as is any value other than "1".
        return "1".equals(isMute);
    }

    /**
     * 对方是否开着文字服务，可以下单。
     */
    public boolean isChatOn() {
        return "1".equals(isChatOn);
    }

    /**
     * 自己是订单的卖家。
     */
    public boolean isSeller() {
        // The emptiness check matters because an empty order can carry empty uids. Without it, an
        // empty own uid would match an empty sell_uid and report seller.
        return !TextUtils.isEmpty(Account.getInstance().getUid())
                && Account.getInstance().getUid().equals(order.getSell_uid());
    }

    /**
     * 自己是订单的买家。
     */
    public boolean isBuyer() {
        // Uses the same guard as isSeller, against buy_uid. When the order has no buyer or seller
        // uid, both checks are false.
        return !TextUtils.isEmpty(Account.getInstance().getUid())
                && Account.getInstance().getUid().equals(order.getBuy_uid());
    }

    /**
     * 对方是倾诉者。
     */
    public boolean isTalker() {
        // A null type makes both isTalker and isListerner false.
        return UserBase.TYPE_TALKER.equals(user.getType());
    }

    /**
     * 对方是倾听者。
     */
    public boolean isListerner() {
        return UserBase.TYPE_LISTENER.equals(user.getType());
    }

    /**
     * 对方由助理代聊，消息发给 expand 的 aidUid。
     */
    public boolean isAid() {
        // A null, empty or "0" aidUid all mean no aid.
        return !TextUtils.isEmpty(expand.getAidUid()) && !"0".equals(expand.getAidUid());
    }

    public boolean isCustomService() {
        // The decision rests on MessageUidHelper, applied to the other user's uid.
        return MessageUidHelper.isServiceUid(user.getUid());
    }

    /**
     * 三种订单中有一笔是赠送的。
     */
    public boolean hasGiftOrder() {
        // Each sub-order is an empty ChatOrderEntity by default, so its null isGift reads as false
        // and none of the three calls meets null.
        return order.getTextOrder().isGift() || order.getCallOrder().isGift() || order.getVideoOrder().isGift();
    }

    public ChatUserEntity getUser() {
        return user;
    }
}
