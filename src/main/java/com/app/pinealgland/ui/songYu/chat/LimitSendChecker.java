/*
 * Wraps DateMessageSender with a LimitCounter: beforeSend counts first and only then tags and
 * sends. The counter can also call back onEnd, which posts the same BuyTipsEvent.
 */
package com.app.pinealgland.ui.songYu.chat;

import com.app.pinealgland.event.BuyTipsEvent;
import com.app.pinealgland.im.SGMessage;
import com.app.pinealgland.ui.songYu.chat.Counter.LimitCounter;
import com.app.pinealgland.ui.songYu.chat.presenter.SingleChatFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 限制条数的发送：每条消息先由计数器计数，计入时带上剩余条数（text_number，对方的聊天页显示
 * "距结束还剩N句"）发出；已到上限时不发送，弹出购买提示。
 */
public class LimitSendChecker extends DateMessageSender implements LimitCounter.CountCallback {

    private final LimitCounter counter;

    public LimitSendChecker(SingleChatFragmentPresenter presenter, LimitCounter counter) {
        super(presenter);
        this.counter = counter;
        // Registers this object as the counter's callback; release undoes this so that a replaced
        // checker gets no more calls.
        counter.setCallBack(this);
    }

    @Override
    public boolean canSendVoice() {
        return !counter.isEnd();
    }

    @Override
    public boolean beforeSend(SGMessage message) {
        if (!counter.count()) {
            EventBus.getDefault().post(new BuyTipsEvent());
            return false;
        }
        // Read after count() has recorded this message, so the attribute carries the number left
        // after it.
        message.setAttribute("text_number", String.valueOf(counter.getTextRemainNum()));
        send(message);
        return true;
    }

    @Override
    public void release() {
        counter.setCallBack(null);
    }

    /**
     * 最后一条免费消息发出后提示下单
     */
    @Override
    public void onEnd() {
        EventBus.getDefault().post(new BuyTipsEvent());
    }

    @Override
    public void onCountChanged() {
    }
}
