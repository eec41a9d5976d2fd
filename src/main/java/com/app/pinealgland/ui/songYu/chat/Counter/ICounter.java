package com.app.pinealgland.ui.songYu.chat.Counter;

/**
 * 聊天条数计数器
 */
public interface ICounter {

    /**
     * 计一条，已到上限时不计并返回 false
     */
    boolean count();

    /**
     * 剩余可发条数
     */
    long getTextRemainNum();

    /**
     * 是否已到上限
     */
    boolean isEnd();
}
