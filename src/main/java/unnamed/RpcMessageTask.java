/*
 * Decodes one incoming frame on an RpcManager2 pool thread and routes it three ways. Heartbeat
 * replies (app id 0, command 2) update the server time fields on RpcManager2. Messages with a
 * non-negative callback id complete the matching pending request. All others are server-initiated
 * calls handed to the RpcManager registered for the app id and function name. Every failure is
 * logged and swallowed, so the pool thread keeps running.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;

class RpcMessageTask implements Runnable {

    final RpcManager2 manager;

    final ConnectEntity request;

    RpcMessageTask(RpcManager2 manager, ConnectEntity request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        short appId = request.getAppId();
        byte[] bytes = request.getData();
        try {
            Map map = (Map) ObjectDecoder.decode(bytes);
            String fn = MapUtil.getString(map, "fn");
            int callbackId = MapUtil.getInt(map, "cb");

            if (appId == 0 && request.getCmd() == 2) {
                LogUtil.d(RpcManager2.TAG, " handleHartBeatResponse arg = " + map);
                // svrtime arrives in seconds and is stored in milliseconds, e.g. 1234 becomes
                // 1234000; the elapsed-realtime stamp records when it was taken.
                manager.serverTime = MapUtil.getLong(map, "svrtime") * 1000L;
                manager.lastHeartbeatElapsed = SystemClock.elapsedRealtime();
            } else if (callbackId >= 0) {
                Map result = MapUtil.getMap(map, "hr");
                int status = MapUtil.getInt(map, "ok");
                String message = MapUtil.getString(map, "msg");
                // Removing claims the request, so a duplicate reply with the same cb, or one
                // arriving after a timeout, finds null and is only logged.
                RpcRequest rpcRequest = manager.removePendingRequest(callbackId);
                if (rpcRequest == null) {
                    LogUtil.d(RpcManager2.TAG, " handleMessage response error cb = ");
                } else {
                    manager.handleResponse(rpcRequest, status, message, result);
                }
            } else {
                // do invocation（回调）
                Map arg = MapUtil.getMap(map, "arg");
                LogUtil.d(RpcManager2.TAG, " handle RPC call cb = %d fn = %s appid = %d arg =" +
                        " %s ", callbackId, fn, appId, arg);
                RpcManager manager = this.manager.getManager(appId, fn);
                if (manager == null) {
                    LogUtil.w(RpcManager2.TAG, "RPC method named %s not found", fn);
                } else {
                    // An inner catch keeps a failing handler's fn and arg in the log instead of
                    // the generic message below.
                    try {
                        manager.buildRequest(appId, fn, arg);
                    } catch (Exception e) {
                        String errorDesc = String.format("error [%s] during invocation " +
                                "[fn=%s, arg=%s]", e, fn, arg);
                        LogUtil.i(RpcManager2.TAG, errorDesc, e);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i(RpcManager2.TAG, " Exception ", e);
        }
    }
}
