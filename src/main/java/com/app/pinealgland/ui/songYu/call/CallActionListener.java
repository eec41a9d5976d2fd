package com.app.pinealgland.ui.songYu.call;

import com.app.pinealgland.model.CallModel;

/**
 * Call界面事件接口
 */
public interface CallActionListener {
    /* 用户挂断 */
    void clickHangUp();

    /* 用户拒接 */
    void clickRefuse();

    /* 用户接听 */
    void clickAnswer();

    /* 用户拨打 */
    void clickCall(CallModel callModel);
}
