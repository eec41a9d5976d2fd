package com.app.pinealgland.ui.songYu.call.strategy;

/**
 * 通话状态的切换
 */
public interface CallStrategy {

    /**
     * 点击呼叫
     */
    void clickCall();

    /**
     * 点击挂断
     */
    void clickHangup();

    /**
     * 对方拒绝了邀请
     */
    void inviteRefusedByPeer();
}
