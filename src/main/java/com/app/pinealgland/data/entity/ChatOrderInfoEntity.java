/*
 * Groups the text, call and video orders between both sides with the buyer and seller uids, which
 * ChatBean compares against the signed-in uid. Each order field starts as an empty
 * ChatOrderEntity, so the getters return an object unless the data sets one to null. isEmptyOrder
 * is true only when all three have no id.
 */
package com.app.pinealgland.data.entity;

/**
 * 双方之间进行中的订单：文字、通话、视频各一笔，没有的为空订单。
 */
public class ChatOrderInfoEntity {

    private String buy_uid;
    private String sell_uid;
    /**
     * As an int, orderCount is 0 when absent.
     */
    private int orderCount;
    private String freeTextKey;
    /**
     * 没有订单时每天可免费发送的消息数，以及今天已发送的（按 freeTextKey 计）。
     */
    private long freeChatNum;
    /**
     * As a long, this is 0 when absent.
     */
    private long freeChattedNum;
    private String isPause;
    private ChatOrderEntity textOrder = new ChatOrderEntity();
    private ChatOrderEntity callOrder = new ChatOrderEntity();
    private ChatOrderEntity videoOrder = new ChatOrderEntity();

    public ChatOrderEntity getTextOrder() {
        return textOrder;
    }

    public ChatOrderEntity getCallOrder() {
        return callOrder;
    }

    public ChatOrderEntity getVideoOrder() {
        return videoOrder;
    }

    /**
     * 文字订单已暂停。
     */
    public boolean isPause() {
        return "1".equals(isPause);
    }

    /**
     * 三种订单都为空。
     */
    public boolean isEmptyOrder() {
        // For example, a call order with id "12" and the other two empty makes this false.
        return textOrder.isEmptyOrder() && callOrder.isEmptyOrder() && videoOrder.isEmptyOrder();
    }

    public String getBuy_uid() {
        return buy_uid;
    }

    public String getSell_uid() {
        return sell_uid;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getFreeTextKey() {
        return freeTextKey;
    }

    public long getFreeChatNum() {
        return freeChatNum;
    }

    public long getFreeChattedNum() {
        return freeChattedNum;
    }
}
