/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be had here.
 * A recognition result: its text (JSON when the result type is "json").
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
