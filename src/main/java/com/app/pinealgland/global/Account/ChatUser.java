/*
 * Chooses the send checker for a buyer-side user: createChatView always delegates to
 * createBuyerChatView, which picks a checker based on the chat's order.
 */
package com.app.pinealgland.global.Account;

import com.app.pinealgland.data.entity.LoginBean;
import com.app.pinealgland.ui.songYu.chat.ChatSendChecker;
import com.app.pinealgland.data.entity.ChatOrderInfoEntity;
import com.app.pinealgland.ui.songYu.chat.DateMessageSender;
import com.app.pinealgland.ui.songYu.chat.LimitSendChecker;
import com.app.pinealgland.ui.songYu.chat.Counter.StampLimitCounter;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;

/**
 * 会下单的用户：作为买家聊天。
 */
public class ChatUser extends User {

    public ChatUser(LoginBean bean) {
        super(bean);
    }

    @Override
    public ChatSendChecker createChatView(SingleChatFragmentPresenter singleChatFragmentPresenter) {
        // createBuyerChatView is protected, so subclasses can reuse the buyer rules from their own
        // createChatView.
        return createBuyerChatView(singleChatFragmentPresenter);
    }

    /**
     * 买家有订单时消息不限条数；没有订单时只能免费发送服务器给的条数（按当天的 freeTextKey 计）。
     */
    protected ChatSendChecker createBuyerChatView(SingleChatFragmentPresenter singleChatFragmentPresenter) {
        ChatOrderInfoEntity order = singleChatFragmentPresenter.chatBean.getOrder();
        // With no order, the limit checker gets a StampLimitCounter built from getFreeChattedNum
        // and getFreeChatNum, in that order; with an order, a DateMessageSender without any
        // counter is returned.
        if (order.isEmptyOrder()) {
            return new LimitSendChecker(singleChatFragmentPresenter,
                    new StampLimitCounter(singleChatFragmentPresenter, order.getFreeChattedNum(), order.getFreeChatNum()));
        }
        return new DateMessageSender(singleChatFragmentPresenter);
    }

    /**
     * 聊天界面每发出一条消息时回调（倾听者之间的聊天）；默认不做处理。
     */
    protected void handleChatViewEvent() {
    }
}
