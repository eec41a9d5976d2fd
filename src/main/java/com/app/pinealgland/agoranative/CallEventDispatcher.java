/*
 * Singleton that queues event codes from engines and signalling onto the main thread. It hands
 * each code to the voice call manager and the current SGCall. sendMessage and sendMessageWithCodes
 * only enqueue, so callers on any thread return at once and handling happens later, in posting
 * order.
 */
package com.app.pinealgland.agoranative;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.ui.songYu.call.actor.SGCall;
import com.app.pinealgland.ui.songYu.call.actor.SGCallManager;
import com.app.pinealgland.ui.songYu.call.voice.SGCall_State;
import com.app.pinealgland.ui.songYu.call.voice.VoiceCallManager;

import javax.inject.Inject;

/**
 * 通话事件分发：音视频引擎、信令以及环信透传消息产生的事件码，在主线程交给
 * 正在通话的 VoiceCallManager 和当前的 SGCall（如果有）处理。
 */
public class CallEventDispatcher {

    private static CallEventDispatcher instance;

    @Inject
    VoiceCallManager voiceCallManager;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An idle manager has no call for the event.
            if (voiceCallManager.getStateValue() != SGCall_State.STATE_IDLE) {
                voiceCallManager.onCallEvents(msg);
            }
            // The current call is looked up when the message is handled, not when it was sent, so
            // a call that ended in between no longer receives it.
            SGCall call = SGCallManager.getInstance().getCurrentCall();
            if (call != null) {
                call.onCallEvents(msg);
            }
        }
    };

    private CallEventDispatcher() {
        AppApplication.getComponent().inject(this);
    }

    public static synchronized CallEventDispatcher getInstance() {
        if (instance == null) {
            instance = new CallEventDispatcher();
        }
        return instance;
    }

    public void sendMessage(int what, Object obj) {
        Message.obtain(handler, what, obj).sendToTarget();
    }

    public void sendMessageWithCodes(int what, Object obj, int arg1, int arg2) {
        // Message.obtain takes arg1 and arg2 before obj, so its argument order differs from this
        // method's.
        Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
    }
}
