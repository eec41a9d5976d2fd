/*
 * Turns picking off, so coupon rows are listed but ignore taps.
 */
package com.app.pinealgland.mine.activity;

/**
 * 我的优惠券，从个人中心打开：与选择优惠券同样列出可用的优惠券，只看不选。
 */
public class Coupon1Activity extends CouponActivity {
    @Override
    protected boolean picks() {
        return false;
    }
}
