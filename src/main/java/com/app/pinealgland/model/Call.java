/*
 * Holds the state of one voice or video call. Most order-related accessors read or write the
 * nested order info of a MessageCallOrder. Channel, peer uid and name, phone state, duration text
 * and mState live on this object itself. Numeric durations are parsed from strings, and any parse
 * failure gives 0. The accessors dereference order.getOrderInfo() without a null check, so they
 * assume order info is present; isOrderEmpty tests for that.
 */
package com.app.pinealgland.model;

import android.text.TextUtils;

import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.global.Account.Account;

public class Call {

    public static final String STATE_CALLIN = "1";
    public static final String STATE_ANSWER = "2";
    public static final String STATE_BE_INVITED = "3";
    public static final String STATE_EACH_OTHER_BUSY = "4";

    /**
     * setOrder can replace this, even with null, which only isOrderEmpty guards against.
     */
    MessageCallOrder order = new MessageCallOrder();
    String channel = "";
    String toUid = "";
    String toName = "";
    String phoneState = "";
    String callDuration = "";
    boolean isPlayer;
    /**
     * Only a default; getSigType recomputes and overwrites it on every call, so a value from
     * setSigType is not what getSigType returns.
     */
    String sigType = "songYu.call.communication_AGORA";
    int mState = 0;

    public String getAudioType() {
        return order.getOrderInfo().getAudioType();
    }

    public void setAudioType(String audioType) {
        order.getOrderInfo().setAudioType(audioType);
    }

    public String getSigType() {
        // Any value other than "1", including null, selects the HX type.
        if (!"1".equals(order.getOrderInfo().getIsSignalling())) {
            sigType = "songYu.call.communication_HX";
        } else {
            sigType = "songYu.call.communication_AGORA";
        }
        return sigType;
    }

    public void setSigType(String sigType) {
        this.sigType = sigType;
    }

    public void setIsSignalling(String isSignalling) {
        order.getOrderInfo().setIsSignalling(isSignalling);
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int state) {
        this.mState = state;
    }

    public boolean isSignalling() {
        return "1".equals(order.getOrderInfo().getIsSignalling());
    }


    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public boolean isCalling() {
        // Only the exact string "1" counts as calling; the initial "" does not.
        return "1".equals(phoneState);
    }

    public boolean isBuyer() {
        // The empty-uid check means a logged-out account is never the buyer, even if buy_uid is
        // also empty.
        return !TextUtils.isEmpty(Account.getInstance().getUid()) && Account.getInstance().getUid().equals(order.getOrderInfo().getBuy_uid());
    }


    public void setIsVideo(String isVideo) {
        order.getOrderInfo().setIsVideo(isVideo);
    }

    public boolean isVideo() {
        return "1".equals(order.getOrderInfo().getIsVideo());
    }

    public void setBuy_uid(String buy_uid) {
        order.getOrderInfo().setBuy_uid(buy_uid);
    }

    public int getAgoraDuration() {
        int oraDuration = 0;
        try {
            // A null, empty or non-numeric value makes parseInt throw, which is swallowed so the
            // result stays 0.
            oraDuration = Integer.parseInt(order.getOrderInfo().getAgoraDuration());
        } catch (Exception e) {
        }
        return oraDuration;
    }

    public void setAgoraDuration(String duration) {
        order.getOrderInfo().setAgoraDuration(duration);
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public int getServiceDuration() {
        int serviceDuration = 0;
        try {
            // The stored value is multiplied by 60, so "30" gives 1800, and unparsable text gives
            // 0.
            serviceDuration = Integer.parseInt(order.getOrderInfo().getServiceDuration()) * 60;
        } catch (Exception e) {
        }
        return serviceDuration;
    }

    public void setServiceDuration(String duration) {
        order.getOrderInfo().setServiceDuration(duration);
    }

    public int getActualDuration() {
        int actualDuration = 0;
        try {
            actualDuration = Integer.parseInt(order.getOrderInfo().getActualDuration());
        } catch (Exception e) {
        }
        return actualDuration;
    }

    public void setActualDuration(String duration) {
        order.getOrderInfo().setActualDuration(duration);
    }

    public String getFromAgoraKey() {
        return order.getFromAgoraKey();
    }

    public void setFromAgoraKey(String fromAgoraKey) {
        order.setFromAgoraKey(fromAgoraKey);
    }

    public MessageCallOrder getOrder() {
        return order;
    }

    public void setOrder(MessageCallOrder order) {
        this.order = order;
    }

    public void setOrderInfo(MessageCallOrder.OrderBean bean) {
        order.setOrderInfo(bean);
    }

    public String getOrderId() {
        return order.getOrderInfo().getId();
    }

    public void setOrderId(String id) {
        order.getOrderInfo().setId(id);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }


    public boolean isPopup() {
        return "1".equals(order.getOrderInfo().getIsPopup());
    }

    public String getToName() {
        // When toName is null or empty, the order's username is copied into toName and kept, so a
        // later setUsername no longer changes this result.
        if (TextUtils.isEmpty(toName)) {
            toName = order.getOrderInfo().getUsername();
        }
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }


    public void setUsername(String username) {
        order.getOrderInfo().setUsername(username);
    }

    public String getPhoneState() {
        return phoneState;
    }

    public void setPhoneState(String phoneState) {
        this.phoneState = phoneState;
    }

    public boolean isOrderEmpty() {
        // Short-circuit order matters: order is checked before getOrderInfo(), and order info
        // before its service duration, so none of these nulls throws.
        if (order == null || order.getOrderInfo() == null || TextUtils.isEmpty(order.getOrderInfo().getServiceDuration())) {
            return true;
        }
        return false;
    }

}
