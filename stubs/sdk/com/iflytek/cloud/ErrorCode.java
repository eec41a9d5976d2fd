/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be had here.
 * Its result codes: success, and the "engine not supported" code the stand-in recognizer reports.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;
}
