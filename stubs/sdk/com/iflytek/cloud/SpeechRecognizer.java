/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be had here.
 * The dictation recognizer. Speech recognition is not available here: creating one reports
 * ERROR_ENGINE_NOT_SUPPORTED to its InitListener, and startListening reports a "not available"
 * SpeechError to the RecognizerListener and returns that code. The parameters set are kept.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final String NOT_AVAILABLE = "speech recognition is not available";

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED);
        }
        return new SpeechRecognizer();
    }

    /**
     * SpeechConstant.PARAMS with a null value clears every parameter.
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED, NOT_AVAILABLE));
        return ErrorCode.ERROR_ENGINE_NOT_SUPPORTED;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
