/*
 * Receives an RPC response together with a caller-supplied tag object.
 */
package unnamed;

public interface RpcCallback {
    void onResponse(RpcResponse response, Object tag);
}
