/*
 * Runs once an RPC deadline has passed. Unless the callback was cancelled, it removes the callback
 * from the manager and reports the timeout with the request id, function name and argument.
 */
package unnamed;

import im.coco.sdk.callback.Callback;

public class RpcTimeoutNotifier implements Runnable {
    final Callback callback;
    final RpcManager rpc;
    final int requestId;
    final String fn;
    final Object arg;

    public RpcTimeoutNotifier(Callback callback, RpcManager rpc, int requestId, String fn,
                              Object arg) {
        this.callback = callback;
        this.rpc = rpc;
        this.requestId = requestId;
        this.fn = fn;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (!callback.isCancelled()) {
            // Unregistering first means a late reply finds no callback after the timeout has been
            // reported.
            rpc.unregisterCallback(Callback.getRequestId(callback));
            callback.onTimeout(requestId, fn, arg);
        }
    }
}
