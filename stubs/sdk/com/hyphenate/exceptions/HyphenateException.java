/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The SDK's checked exception, carrying an error code (-1 when none applies) and its description.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private int errorCode = -1;

    public HyphenateException(String description) {
        super(description);
    }

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
