/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be had here.
 * The event types of RecognizerListener.onEvent and their bundle keys.
 */
package com.iflytek.cloud;

public class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";
}
