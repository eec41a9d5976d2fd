/*
 * Carries a numeric code and message from an API reply; the message also goes to the superclass,
 * so getMessage() and getResultMessage() return the same text.
 */
package com.app.pinealgland.http;

/**
 * 接口返回 code != 0（或数据无法解析）时抛出。Unchecked, so it can leave an Rx Func1.
 */
public class HttpAPIException extends RuntimeException {

    private final int resultCode;
    private final String resultMessage;

    public HttpAPIException(int resultCode, String resultMessage) {
        super(resultMessage);
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
