/*
 * Lets a presenter toggle the main loading state and read the message id of the refund notice
 * being handled.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface RefundReasonView extends MvpView {

    void showMainLoading(boolean isShow);

    /**
     * 当前处理的退款通知的消息 id
     */
    String getmMsgID();
}
