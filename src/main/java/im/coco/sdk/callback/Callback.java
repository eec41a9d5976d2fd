package im.coco.sdk.callback;

import unnamed.RpcManager;

/**
 * Result of one request made through IMessenger. RpcManager registers it under the request id
 * and hands it the outcome through onError, which is called for success (code 0) as well as for
 * failures; the callback then unregisters itself. An owner, when given, is the token that
 * CocoClient.removeAllCallbacks(owner) releases.
 *
 * @param <T> type of the result
 */
public abstract class Callback<T> {
    private final Object owner;
    private int requestId;
    private volatile boolean cancelled;

    public Callback() {
        this(null);
    }

    public Callback(Object owner) {
        this.owner = owner;
    }

    /**
     * The outcome of the request: code 0 and the result, or an error code, its message and the
     * partial result the request gave (often null).
     */
    public abstract void onResult(int code, String message, T result);

    public Object getOwner() {
        return owner;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public static int getRequestId(Callback callback) {
        return callback.requestId;
    }

    public void init() {
        cancelled = false;
    }

    public void release() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @SuppressWarnings("unchecked")
    public void onError(int code, String message, Object result, RpcManager rpc) {
        rpc.unregisterCallback(requestId);
        if (!cancelled) {
            onResult(code, message, (T) result);
        }
    }

    public void onTimeout(int requestId, String fn, Object arg) {
        onResult(10300, "timeout: " + fn, null);
    }
}
