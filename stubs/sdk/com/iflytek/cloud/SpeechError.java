/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be had here.
 * A speech error: its code and its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The description, followed by the code when showCode is true, e.g. "...(错误码:21001)".
     */
    public String getPlainDescription(boolean showCode) {
        return showCode ? description + "(错误码:" + errorCode + ")" : description;
    }
}
