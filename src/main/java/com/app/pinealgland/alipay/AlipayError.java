/*
 * Carries the failure text that AlipayHelper takes from the memo entry of the pay result.
 */
package com.app.pinealgland.alipay;

/**
 * 支付宝支付失败的原因
 */
public class AlipayError {

    private final String message;

    public AlipayError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
