/*
 * Holds one outgoing RPC call: its app id, function name, callback id and arguments, plus local
 * timeout, callback and tag. encode packs the fn, cb and arg entries into a packet addressed to
 * the given user and eid.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RpcRequest {
    private short appId;
    private String fn;
    private int callbackId;
    private Map args;

    private long timeout;
    /**
     * Absolute deadline in ms, set by setTimeout; calling setTimeout again restarts it from the
     * current time.
     */
    private long expireTime;
    private RpcCallback callback;
    private Object tag;

    public short getAppId() {
        return appId;
    }

    public void setAppId(short appId) {
        this.appId = appId;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(int callbackId) {
        this.callbackId = callbackId;
    }

    public void setArgs(Map args) {
        this.args = args;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
        // Example: a timeout of 30000 set at time t gives expireTime t + 30000.
        this.expireTime = System.currentTimeMillis() + timeout;
    }

    public RpcCallback getCallback() {
        return callback;
    }

    public void setCallback(RpcCallback callback) {
        this.callback = callback;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public byte[] encode(String userId, int eid){
        Map map = new HashMap();
        map.put("fn", fn);
        map.put("cb", callbackId);
        map.put("arg", args);
        // Sent as command 0 under the request's app id; timeout, callback and tag are not part of
        // the packet.
        return PacketBuilder.build(appId, (short)0, eid, userId, 0, 0, map);
    }

    @Override
    public String toString() {
        return String.format("RPCRequest{appid=%d,fn=%s,cb=%d,arg=%s,timeout=%d,expire=%d}",
                        appId, fn, callbackId, args, timeout, expireTime);
    }
}
