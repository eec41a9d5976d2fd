/*
 * Routes an RPC reply to its manager: the reply's callback id finds the registered Callback, which
 * may be null, and handleResponse receives all three.
 */
package unnamed;

import im.coco.sdk.callback.Callback;

/**
 * RPC响应回调
 */
class RpcResponseHandler implements RpcCallback {
    final RpcManager rpc;

    RpcResponseHandler(RpcManager rpc){
        this.rpc = rpc;
    }

    @Override
    public void onResponse(RpcResponse response, Object tag) {
        int requestId = response.getCallbackId();
        Callback callback = rpc.getCallback(requestId);
        rpc.handleResponse(response, tag, callback);
    }
}
