/*
 * Base for RPC modules. sendRpc takes a request id, records the caller's Callback under it and,
 * when the callback has an owner, under that owner too. It then hands the request to RpcManager2
 * with an RpcResponseHandler that looks the callback up again when a reply arrives. Subclasses
 * build requests and interpret responses; parseResult reduces a response to a code and a message.
 * Callbacks leave the tables through unregisterCallback, or through removeCallbacks, which also
 * releases them. The mutating methods synchronize on the manager so the two maps change together.
 */
package unnamed;

import im.coco.sdk.callback.Callback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RPC请求基类，按请求id和所属对象管理回调
 */
public abstract class RpcManager {
    protected final String tag;

    /**
     * Pending callbacks keyed by request id.
     */
    private Map<Integer, Callback> callbacks;
    /**
     * Request ids grouped by callback owner, so that all of one owner's callbacks can be dropped
     * together.
     */
    private Map<Object, Set<Integer>> callbacksByOwner;

    protected RpcManager(){
        tag = getClass().getSimpleName();
        callbacks = new ConcurrentHashMap<Integer, Callback>();
        callbacksByOwner = new ConcurrentHashMap<Object, Set<Integer>>();
    }

    protected synchronized void registerCallback(int requestId, Callback callback) {
        if (callback != null) {
            callback.setRequestId(requestId);
            // The callback receives its id and is initialised before it becomes visible to
            // getCallback.
            callback.init();
            callbacks.put(requestId, callback);
            if (callback.getOwner() != null) {
                Set<Integer> set = callbacksByOwner.get(callback.getOwner());
                if (set == null) {
                    set = new HashSet<Integer>();
                    callbacksByOwner.put(callback.getOwner(), set);
                }
                set.add(requestId);
            }
        }
    }

    public synchronized Callback unregisterCallback(int requestId) {
        Callback callback = callbacks.remove(requestId);
        if (callback != null) {
            if (callback.getOwner() != null) {
                Set<Integer> set = callbacksByOwner.get(callback.getOwner());
                if (set != null) {
                    set.remove(requestId);
                    // Empty owner sets are dropped so the owner map does not keep the owner as a
                    // key.
                    if (set.isEmpty()) {
                        callbacksByOwner.remove(callback.getOwner());
                    }
                }
            }
        }
        return callback;
    }

    protected Callback getCallback(int requestId) {
        return callbacks.get(requestId);
    }

    public synchronized void removeCallbacks(Object owner) {
        if (owner == null) {
            LogUtil.error(tag, "removeAllCallbacks owner is null");
        } else {
            // Removing the owner's entry first means each id in the set is released at most once,
            // even if removeCallbacks is called again.
            Set<Integer> set = callbacksByOwner.remove(owner);
            if (set != null) {
                for (Integer ids : set) {
                    Callback callback = callbacks.remove(ids);
                    if (callback != null) {
                        callback.release();
                    }
                }
                set.clear();
            }
        }
    }

    protected int sendRpc(short appId, String fn, Map args, Callback callback){
        LogUtil.debug(tag, "sendRpcRequest(): appid=%d, fn=%s, map=%s", appId, fn, args);
        // Defaults: no tag and a 30000 ms timeout.
        return sendRpc(appId, fn, args, callback, null, 30000L);
    }

    protected int sendRpc(short appId, String fn, Map args, Callback callback, Object tag){
        return sendRpc(appId, fn, args, callback, tag, 30000L);
    }

    protected int sendRpc(short appId, String fn, Map args, Callback callback, Object tag, long timeout) {
        // An id is taken even for a rejected request, so the caller always gets one back.
        int requestId = RequestIdGenerator.next();
        if (fn == null) {
            LogUtil.error(this.tag, "RPC request fn==null");
            if (callback != null) {
                // A missing function name never reaches RpcManager2: the callback gets error 10303
                // and is not registered.
                notifyError(callback, 10303, "RPC request fn==null", null);
            }
            return requestId;
        }

        if (callback != null) {
            // Registered before the request is sent, so a fast reply can already find the callback
            // by its id.
            registerCallback(requestId, callback);
        }

        RpcManager2.getInstance().sendRequest(requestId, appId, fn, args, new RpcResponseHandler(this), tag,
                timeout);
        return requestId;
    }

    protected void onRegistered() {

    }

    public void register() {
        RpcManager2.getInstance().registerManager(this);
        // Hook for subclasses that runs after RpcManager2 has recorded the manager.
        onRegistered();
    }

    public abstract Map buildRequest(short appId, String fn, Map variants);

    public abstract void handleResponse(RpcResponse rpcResponse, Object context, Callback callback);

    protected void notifyError(Callback callback, int errorCode, String msg, Object paramObj){
        if (callback != null) {
            callback.onError(errorCode, msg, paramObj, this);
        }
    }

    public static RpcResult parseResult(RpcResponse rpcResponse) {
        int status = rpcResponse.getStatus();
        String message = rpcResponse.getMessage();
        RpcResult reslut = new RpcResult(status, message);
        // Status 0 means the server handled the call, so the payload's result and reason replace
        // status and message; any other status is returned as it is.
        if (status == 0) {
            Map payload = rpcResponse.getPayload();
            int result = MapUtil.getInt(payload, "result");
            String reason =  MapUtil.getString(payload, "reason");
            reslut.code = result;
            reslut.message = reason;
        }
        return reslut;
    }

    public abstract MethodKey[] getTables();
}
