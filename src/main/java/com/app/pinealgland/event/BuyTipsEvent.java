package com.app.pinealgland.event;

/**
 * 请求在单聊页弹出购买提示。
 */
public class BuyTipsEvent {
}
