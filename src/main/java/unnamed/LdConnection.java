/*
 * Drives one long-lived connection to the LD server through DataWriter. login stores credentials
 * and connects, and onConnected sends a key-exchange packet. The exchange reply installs the send
 * and receive keys and triggers the login packet, whose reply reports the eid, or -1 on failure,
 * to LoginStateManager. handleMessage routes incoming packets by command number to these reply
 * handlers and to heartbeat and kick handling. checkHeartbeat sends a heartbeat once the interval
 * has passed and closes the link if the previous one went unanswered; its state lives in a lazily
 * created singleton and static counters.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Longconnect manager
 */
class LdConnection implements LdConnectionHandler{
    private static final String TAG = LdConnection.class.getSimpleName();

    private static LdConnection instance;
    /**
     * Heartbeats sent since the last login; every second one also triggers autoLogin.
     */
    private static int heartbeatCount = 0;
    /**
     * Minimum milliseconds between heartbeat actions; 120 * 1000 = 120000, two minutes.
     */
    public static long heartbeatInterval = 120 * 1000;
    public static long lastHeartbeatTime = System.currentTimeMillis();
    /**
     * Set to 1 by sendHeartbeat and back to 0 by onHeartbeatResponse; still 1 at the next due
     * check means no reply came within a whole interval.
     */
    private static int heartbeatPending = 0; // 检查时上次心跳是否回复

    private String ip;
    private int port;
    private String uid;
    private int eid;
    private String unique;
    private long timestamp;
    private String sign;
    private int appState;
    /**
     * Random 16-byte key made for each exchange, kept until the server accepts it and then
     * installed as the outgoing key.
     */
    private byte[] aesKey = null;

    private Context context;

    private LdConnection() {
    }

    public void init(Context context) {
        this.context = context;
        // The constructor is private and only getInstance creates the object, so instance is
        // already set when init runs and becomes the transport's event handler.
        DataWriter.getInstance().setHandler(instance);
    }

    public static LdConnection getInstance() {
        // Second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (null == instance) {
            synchronized (LdConnection.class) {
                if (null == instance) {
                    instance = new LdConnection();
                }
            }
        }
        return instance;
    }

    String getUid() {
        return uid;
    }

    int getEid() {
        return eid;
    }

    public void login(String ip, int port, String uid, String unique, long timestamp, String sign, String key) {
        LogUtil.info(TAG, "startConnectLD start");
        // Drops any earlier connection and resets heartbeat state before connecting, so a pending
        // flag from an old session cannot trigger a disconnect on the first check.
        DataWriter.getInstance().close();
        heartbeatCount = 0;
        heartbeatPending = 0;
        lastHeartbeatTime = System.currentTimeMillis();

        this.ip = ip;
        this.port = port;
        this.uid = uid;
        this.unique = unique;
        this.timestamp = timestamp;
        // Credentials are kept for sendLogin, which runs only after the key exchange succeeds; the
        // key argument goes straight to connect and is not stored.
        this.sign = sign;

        LogUtil.info(TAG, "start connect ld ip:%s port:%d", ip, port);
        DataWriter.getInstance().connect(ip, port, key);
    }


    @Override
    public void onConnectStart() {
    }

    @Override
    public void onDisconnected() {
        DataWriter.getInstance().close();
        LoginStateManager.getInstance().onDisconnected();
    }

    @Override
    public void onConnected() {
        // The key exchange must come before login; sendLogin is called from onExchangeKeyResult
        // once the server accepts the key.
        sendExchangeKey();
    }

    public byte[] buildExchangeKeyRequest() {
        // The raw key is kept in aesKey so onExchangeKeyResult can install it; only the encoded
        // form goes into the request.
        aesKey = ShiftCipher.randomLetters(16);
        byte[] encodeKey = ShiftCipher.encode(aesKey);

        Map parameter = new HashMap();
        parameter.put("type", 1);
        parameter.put("key", new String(encodeKey));

        // App 0, command 0 is the key exchange; handleMessage sends command 0 replies to
        // onExchangeKeyResult.
        return PacketBuilder.build((short) 0, (short) 0,parameter);
    }

    void sendExchangeKey() {
        LogUtil.info(TAG, "start startExchangeKeyWithLD()");
        byte[] data = buildExchangeKeyRequest();
        DataWriter.getInstance().sendRaw(data);
    }

    void onExchangeKeyResult(ConnectEntity message) {
        LogUtil.info(TAG, "onExchangeKeyWithLDCallback message = " + message);
        Map hashResult = (Map) ObjectDecoder.decode(message.getData());
        // The reply map must contain an integer result; 0 means the server accepted the key.
        int result = (Integer) hashResult.get("result");
        if (0 == result) {
            byte[] decodeKey = ShiftCipher.decode((byte[]) hashResult.get("key"));
            // Outgoing data uses the locally generated key, and incoming data uses the key the
            // server returned after decoding.
            DataWriter.getInstance().setEncryptKey(aesKey);
            DataWriter.getInstance().setDecryptKey(decodeKey);

            // after exchangekey success start login
            sendLogin();
        } else {
            String reason = MapUtil.getString(hashResult, "reason");
            LogUtil.error(TAG, String.format("exchange failed, reason is %s", reason));
            // A failed exchange is reported the same way as a failed login, with eid -1.
            LoginStateManager.getInstance().onLogined(-1);
        }
    }

    void sendLogin() {
        LogUtil.info(TAG, "start startLoginLD()");
        Map parameter = new HashMap();
        parameter.put("unique", unique);
        parameter.put("ts", timestamp);
        parameter.put("uid", uid);
        parameter.put("sign", sign);
        Map info = new HashMap();
        info.put("appstate", appState);
        parameter.put("info", info);

        // Command 1 is login; handleMessage sends its reply to onLoginResult.
        byte[] data = PacketBuilder.build((short) 0, (short) 1, parameter);
        DataWriter.getInstance().sendRaw(data);
    }

    void onLoginResult(ConnectEntity messageEntity) {
        Map hashResult = (Map) ObjectDecoder.decode(messageEntity.getData());
        int result = (Integer) hashResult.get("result");
        if (result == 0) {
            // eid and uid come from the reply packet, not the stored credentials, and are then
            // used to address heartbeat and logout packets.
            eid = messageEntity.getEid();
            uid = messageEntity.getUid();

            LogUtil.info(TAG, "login ld successful! eid = " + eid);

            LoginStateManager.getInstance().onLogined(eid);
        } else {
            String reason = MapUtil.getString(hashResult, "reason");
            LogUtil.error(TAG, "login ld fail, reason is %s", reason);

            LoginStateManager.getInstance().onLogined(-1);
        }
    }

    public void logout() {
        LogUtil.info(TAG, "logout");
        // Command 3 announces logout with the current eid and uid, and the transport is closed
        // right after sending it.
        byte[] data = PacketBuilder.build((short)0, (short)3, eid, uid, 0,0, new HashMap());
        DataWriter.getInstance().send(data);
        DataWriter.getInstance().close();
    }

    public void handleMessage(ConnectEntity connectEntity){
        short appId = connectEntity.getAppId();
        short cmd = connectEntity.getCmd();

        // Commands 5, 6 and 7 are only logged; any other unlisted command is logged as an error
        // with its app id.
        switch (cmd) {
            case 0:
                onExchangeKeyResult(connectEntity);
                break;
            case 1:
                onLoginResult(connectEntity);
                break;
            case 2:
                LogUtil.debug(TAG, "handleMessage heart beat response");
                onHeartbeatResponse();
                break;
            case 4:
                LogUtil.debug(TAG, "handleMessage CMD_Kick");
                handleKick(connectEntity);
                break;
            case 5:
                LogUtil.debug(TAG, "handleMessage relogin");
                break;
            case 6:
                LogUtil.debug(TAG, "handleMessage multioffline");
                break;
            case 7:
                LogUtil.debug(TAG, "handleMessage multionline");
                break;
            default:
                LogUtil.error(TAG, String.format("unknown appid[%d], cmd[%d]", appId, cmd));
                break;
        }
    }

    private void handleKick(ConnectEntity messageEntity) {
        LogUtil.error(TAG, "kick");
        Map hashResult = (Map) ObjectDecoder.decode(messageEntity.getData());
        int result = (Integer) hashResult.get("result");

        // The link is closed and reported as disconnected before the kick code is passed on, so
        // listeners see the disconnect first.
        DataWriter.getInstance().close();
        LoginStateManager.getInstance().onDisconnected();
        LoginStateManager.getInstance().onKick(result);

        String reason = MapUtil.getString(hashResult, "reason");
        LogUtil.error(TAG, "kicked, reason is %s", reason);
    }

    /**
     * receive after send a heartbeat
     */
    public void onHeartbeatResponse() {
        LogUtil.debug(TAG, "onReceiveHartBeatResponse");
        heartbeatPending = 0;
    }

    public synchronized void checkHeartbeat() {
        long time = System.currentTimeMillis() - lastHeartbeatTime;
        // Example: with the default 120000 ms, a call 130000 ms after the last action acts and
        // restarts the timer, while a call at 60000 ms does nothing.
        if (time > heartbeatInterval) {
            lastHeartbeatTime = System.currentTimeMillis();

            // The previous heartbeat stayed unanswered for a whole interval, so the link is
            // treated as dead and closed without sending another.
            if (heartbeatPending == 1) {
                LogUtil.error(TAG, "checkSendHeartbeat last heart beat not response, stop connect to LD");
                heartbeatPending = 0;

                DataWriter.getInstance().close();
                LoginStateManager.getInstance().onDisconnected();
            } else {
                boolean transConnected = DataWriter.getInstance().isConnected();
                if (transConnected == true) {
                    heartbeatCount++;
                    LogUtil.debug(TAG, "checkSendHeartbeat time = " + time + " sHeartbeatCount = " + heartbeatCount);
                    sendHeartbeat();
                    // Heartbeat counts 2, 4, 6 and so on also call autoLogin.
                    if (heartbeatCount % 2 == 0) {
                        LoginStateManager.getInstance().autoLogin();
                    }
                } else {
                    // When the transport is not connected, nothing is sent and LoginStateManager
                    // is asked to check the login state instead.
                    LoginStateManager.getInstance().checkLoginStatus();
                }
            }
        }
    }

    private void sendHeartbeat() {
        Map parameter = new HashMap();
        parameter.put("appstate",  appState);
        byte[] data = PacketBuilder.build((short)0, (short)2, eid, uid, 0,0, parameter);
        DataWriter.getInstance().send(data);
        // Marked pending only after the send call; onHeartbeatResponse clears it when the reply
        // arrives.
        heartbeatPending = 1;
        LogUtil.debug(TAG, "send heart beat end");
    }
}
