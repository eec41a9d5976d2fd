/*
 * Event wrapping one SGMessage in a public field, so receivers read it directly and must handle
 * null.
 */
package com.app.pinealgland.event;

import com.app.pinealgland.im.SGMessage;

/**
 * 请求弹出开始/继续文字订单的对话框，message 是触发的消息（可为 null）。
 */
public class ShowContinueTextOrderEvent {

    public SGMessage message;

    public ShowContinueTextOrderEvent(SGMessage message) {
        this.message = message;
    }
}
