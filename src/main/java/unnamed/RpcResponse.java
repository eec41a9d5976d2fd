/*
 * Plain holder for a decoded RPC reply: app id, function name, callback id, payload map, and a
 * status with its message.
 */
package unnamed;

import java.util.Map;

public class RpcResponse {
    private short appId;
    private String fn;
    private int callbackId;
    /**
     * When status is 0, parseResult reads the result and reason entries from this map.
     */
    private Map payload;

    //0服务端成功,其他服务端失败
    private int status;
    /**
     * Status text; parseResult reports it unchanged when status is not 0.
     */
    private String message;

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

    public Map getPayload() {
        return payload;
    }

    public void setPayload(Map payload) {
        this.payload = payload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass prints under its own name.
        return String.format(
                    "%s{appid=%d, fn=%s, cb=%d, hr=%s, status=%d, msg=%s}",
                    this.getClass().getName(),
                    appId, fn, callbackId, payload, status, message
                );
    }
}
