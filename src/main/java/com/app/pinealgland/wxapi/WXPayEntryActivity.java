package com.app.pinealgland.wxapi;

/**
 * 微信支付结果的回调界面（微信按应用包名找 .wxapi.WXPayEntryActivity），处理与
 * com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity 相同，结果交给同一个回调。
 */
public class WXPayEntryActivity extends com.app.pinealgland.xinlizixun.wxapi.WXPayEntryActivity {
}
