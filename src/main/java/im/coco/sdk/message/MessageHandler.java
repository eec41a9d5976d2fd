/*
 * Base class for handling received messages and the results of message requests, keyed by an int
 * session id. handledFlags records which session ids have already had onFirstHandle called. That
 * callback therefore fires once per session even when both handleOnce and handleRequest are used
 * for it.
 */
package im.coco.sdk.message;

import android.util.SparseIntArray;

/**
 * 消息处理类,对接消息接收后的处理和对自定发消息的处理
 *
 */

public abstract class MessageHandler {
    private static final String TAG = "MessageHandler";

    /**
     * Maps a session id to HANDLED; ids not present read as NOT_HANDLED.
     */
    private final SparseIntArray handledFlags = new SparseIntArray();
    private static final int NOT_HANDLED = 0;
    private static final int HANDLED = 1;
    /**
     * 第一次处理某个 session id 的消息时,回调此方法
     *
     * @param msg       消息实体对象
     * @param sessionId 消息请求的session id 值
     */
    public void onFirstHandle(CocoMessage msg, int sessionId) {
    }

    public final void handle(CocoMessage msg) {
        onMessage(msg);
    }

    public final void handleOnce(CocoMessage msg, int sessionId) {
        // The check, the callback and the mark all happen under the lock. The mark stays in place
        // until handleRequest for that session removes it.
        synchronized (handledFlags) {
            if (handledFlags.get(sessionId, NOT_HANDLED) == NOT_HANDLED) {//本次消息没有处理情况下
                onFirstHandle(msg, sessionId);
                handledFlags.put(sessionId, HANDLED);//消息请求session字段已处理标记
            }
        }
    }

    public final void handleRequest(int resultCode, String message, CocoMessage msg, int sessionId) {
        boolean isFirst;
        // Only the check-and-mark runs under the lock; the callbacks run outside it. For example,
        // handleOnce(m, 7) followed by handleRequest(0, null, m, 7) calls onFirstHandle once and
        // onRequest once.
        synchronized (handledFlags) {
            if (handledFlags.get(sessionId, NOT_HANDLED) == NOT_HANDLED) {
                isFirst = true;
                handledFlags.put(sessionId,HANDLED);
            } else {
                isFirst = false;
            }
        }
        if (isFirst) {
            onFirstHandle(msg, sessionId);
        }
        onRequest(resultCode, message, msg, sessionId);
        // The session's mark is cleared after the result, so a later call with the same session id
        // counts as first again.
        synchronized (handledFlags) {
            handledFlags.delete(sessionId);
        }
    }

    /**
     * 用于接收消息请求的反馈结果并处理
     *
     * @param resultCode 反馈结果代码
     * @param message    反馈结果的消息
     * @param msg        对应的消息实体引用
     * @param sessionId  消息请求的session id 值
     */
    public abstract void onRequest(int resultCode, String message, CocoMessage msg, int sessionId);

    /**
     * 处理收到的消息
     *
     * @param msg 已收到的消息实体
     */
    public abstract void onMessage(CocoMessage msg);


}
