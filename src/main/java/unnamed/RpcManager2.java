/*
 * Sends RPC requests and routes replies and server-initiated calls. sendRequest records each
 * request by callback id in a static pending map and posts a timeout on a dedicated handler thread
 * before sending. dispatch hands each incoming frame to a two-thread pool running RpcMessageTask,
 * which completes a pending request or finds an RpcManager registered under app id plus function
 * name. handleResponse is the shared completion path for replies, send errors, the not-logged-in
 * case and timeouts. The maps are concurrent because these paths run on different threads.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RpcManager2 {

    protected static final String TAG = RpcManager2.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile RpcManager2 instance;

    /**
     * The registry key is the id's decimal text followed by the name, e.g. id 3 and "login" give
     * "3login"; the first manager registered for a key keeps it.
     */
    private static final ConcurrentHashMap<String, RpcManager> managersByKey = new ConcurrentHashMap<>();

    /**
     * Holds each sent request from registration until a reply, a timeout or a send failure removes
     * it.
     */
    private static ConcurrentHashMap<Integer, RpcRequest> pendingRequests = new ConcurrentHashMap<>();

    private static ConcurrentHashMap<Integer, RpcTimeoutTask> timeoutTasks = new ConcurrentHashMap<>();

    /**
     * Two fixed threads with an unbounded queue, so replies may complete out of arrival order.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("RPC_"));

    private Handler timeoutHandler;

    // 心跳返回的服务器时间（毫秒）
    long serverTime = 0;

    long lastHeartbeatElapsed = 0;

    public void initTimeoutThread() {
        HandlerThread t = new HandlerThread("RPC_timeout_Thread");
        t.start();
        timeoutHandler = new Handler(t.getLooper());
    }

    private RpcManager2() {
        initTimeoutThread();
    }

    public static RpcManager2 getInstance() {
        if (instance == null) {
            synchronized (RpcManager2.class) {
                if (instance == null) {
                    instance = new RpcManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Ignores a null manager or a null table; a duplicate key is only logged, leaving the earlier
     * manager in place.
     */
    void registerManager(RpcManager manager) {
        if (manager != null) {
            MethodKey[] methodKeyArray = manager.getTables();
            if (methodKeyArray != null) {
                for (MethodKey methodKey : methodKeyArray) {
                    String key = methodKey.methodId + methodKey.methodName;
                    LogUtil.i(TAG, "register key = " + key + " manager = " + manager);
                    if (managersByKey.containsKey(key)) {
                        LogUtil.w(TAG, "key = " + key + " is already register to " + managersByKey.get(key));
                    } else {
                        managersByKey.put(key, manager);
                    }
                }
            }
        }
    }

    /**
     * Builds the key as registerManager does, so appId 3 with fn "login" matches id 3 and name
     * "login"; returns null otherwise.
     */
    final RpcManager getManager(int appId, String fn) {
        String key = appId + fn;
        RpcManager manager = managersByKey.get(key);
        LogUtil.i(TAG, "get manager for key = " + key + " manager = " + manager);
        return manager;
    }

    /**
     * Returns null when the request was already completed, timed out or never registered, which
     * callers use to drop the reply.
     */
    RpcRequest removePendingRequest(int callbackId) {
        return pendingRequests.remove(callbackId);
    }

    public void dispatch(ConnectEntity connectEntity) {
        executor.submit(new RpcMessageTask(this, connectEntity));
    }

    public void sendRequest(int callbackId, short appId, String fn, Map arg, RpcCallback callback,
            Object tag, long timeout) {
        RpcRequest request = new RpcRequest();
        request.setAppId(appId);
        request.setFn(fn);
        request.setArgs(arg);
        request.setTimeout(timeout);
        request.setCallback(callback);
        request.setTag(tag);
        request.setCallbackId(callbackId);

        try {
            LogUtil.d(TAG, "send RPC request =%s", request);
            String ldUid = MsgPackDecoder.getLdUid();
            if (TextUtils.isEmpty(ldUid)) {
                throw new IllegalArgumentException("the ldUid can't null or empty");
            }
            int eid = MsgPackDecoder.getEid();
            if (eid <= 0) {
                throw new IllegalArgumentException("the eid must > 0");
            }
            byte[] bytes = request.encode(ldUid, eid);

            // Only login status 2 sends; any other status reports 10302 at once, without a pending
            // entry or timeout.
            if (LibraryApplet.getInstance().getAccountLogic().getLoginStatus() == 2) {
                RpcTimeoutTask rpcTimeoutTask = new RpcTimeoutTask(request);
                timeoutHandler.postDelayed(rpcTimeoutTask, timeout);

                pendingRequests.put(callbackId, request);
                timeoutTasks.put(callbackId, rpcTimeoutTask);
                // Sent once the request is pending, so that an answer cannot come back first.
                MsgPackDecoder.send(bytes);
            } else {
                LogUtil.w(TAG, "send RPC request failed RPC_ERROR_NOT_LOGINED");
                handleResponse(request, 10302, "网络连接失败",
                        null);
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "build RPC request error", e);
            // If send throws after registration, this drops the pending entry and handleResponse
            // cancels the timeout, so the timeout does not answer the callback a second time.
            pendingRequests.remove(callbackId);
            handleResponse(request, 10301, e.getLocalizedMessage(),
                    null);
        }
    }

    /**
     * The callback runs on whichever thread calls this: a pool thread for replies, the timeout
     * thread for timeouts, the sender's thread for send failures.
     */
    final void handleResponse(RpcRequest request, int status, String message, Map result) {
        LogUtil.d(TAG, "RPC response: hr=%s, cb=%d, ok=%d, fn=%s, msg=%s", result, request
                .getCallbackId(), status, request.getFn(), message);

        int callbackId = request.getCallbackId();
        // Clears the timeout bookkeeping for every outcome; when the timeout task itself is the
        // caller, removeCallbacks finds nothing pending.
        RpcTimeoutTask rpcTimeoutTask = timeoutTasks.remove(callbackId);
        if (rpcTimeoutTask != null) {
            timeoutHandler.removeCallbacks(rpcTimeoutTask);
        }

        RpcCallback callback = request.getCallback();

        // 失败（未登录除外）时整理统计参数
        if (status != 0 && status != 10302) {
            try {
                Map<String, String> param = new HashMap<>();
                param.put("APPID", Integer.toString(request.getAppId()));
                param.put("FN", request.getFn());
                param.put("STATUS", Integer.toString(status));
                if (!TextUtils.isEmpty(message)) {
                    param.put("MSG", message);
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "MobclickAgent.onEvent Exception", e);
            }
        }

        if (callback != null) {
            RpcResponse response = new RpcResponse();
            response.setAppId(request.getAppId());
            response.setCallbackId(request.getCallbackId());
            response.setFn(request.getFn());
            response.setStatus(status);
            response.setMessage(message);
            response.setPayload(result);
            callback.onResponse(response, request.getTag());
        }

    }

    class RpcTimeoutTask implements Runnable {

        private RpcRequest request;

        public RpcTimeoutTask(RpcRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Removing the pending entry first means a later server reply finds nothing in
            // RpcMessageTask and is only logged.
            pendingRequests.remove(request.getCallbackId());
            handleResponse(request, 10300, "网络连接超时",
                    null);
        }
    }

}
