/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The client singleton: holds the app context and options, the chat/group/chat room managers
 * and the connection listeners, and the login to the IM server (the app's backend replacement,
 * see EMServer) with the user name and password. While logged in, a thread of its own fetches
 * what waits on the server for the user, every FETCH_INTERVAL_MS, and hands it to the chat
 * manager, which tells the message listeners on that thread, as the SDK does. A connection
 * that fails is reported to the connection listeners (onDisconnected) and taken up again when
 * the server answers (onConnected); a login that the server no longer knows is renewed with the
 * same name and password. When another login takes the account (206) or the account is gone
 * (207), the client is logged out and the listeners are told the code.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    /** The SDK's EMError codes. */
    static final int ERROR_NETWORK = 2;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_AUTHENTICATION_FAILED = 202;
    static final int ERROR_LOGIN_ANOTHER_DEVICE = 206;
    static final int ERROR_USER_REMOVED = 207;
    static final int ERROR_NOT_CONNECTED = 300;
    static final long FETCH_INTERVAL_MS = 100;

    private static volatile EMClient instance;

    private Context context;
    EMOptions options;
    private volatile String currentUser;
    private volatile String password;
    private volatile String token;
    private volatile boolean connected;
    private Thread receiver;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        if (instance == null) {
            synchronized (EMClient.class) {
                if (instance == null) {
                    instance = new EMClient();
                }
            }
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /**
     * Null until init has been called.
     */
    public Context getContext() {
        return context;
    }

    /**
     * @throws HyphenateException always: accounts are registered by the app's server, not by the
     *                            client
     */
    public void createAccount(String username, String password) throws HyphenateException {
        throw new HyphenateException(ERROR_AUTHENTICATION_FAILED, "registration is closed: the app's server registers the accounts");
    }

    /**
     * Logs in on the calling thread (the app calls it from a background task) and starts
     * receiving; the callback gets the server's refusal (code and text) or the network error.
     */
    public void login(String username, String password, EMCallBack callback) {
        try {
            JSONObject reply = authenticate(username, password);
            if (reply.optInt("code", -1) != 0) {
                if (callback != null) {
                    callback.onError(reply.optInt("code", -1), reply.optString("msg"));
                }
                return;
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(ERROR_NOT_CONNECTED, "server not reachable: " + e.getMessage());
            }
            return;
        }
        startReceiving();
        setConnected(true, 0);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Ends the login on the server and stops receiving. When the server can't be reached, with
     * unbindToken the callback gets the error and the user stays logged in; without, the login
     * ends on this device only.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        String user = currentUser;
        if (user != null) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("username", user);
            params.put("token", token);
            try {
                EMServer.post("im/logout", params, null);
            } catch (IOException e) {
                if (unbindToken) {
                    if (callback != null) {
                        callback.onError(ERROR_NOT_CONNECTED, "server not reachable: " + e.getMessage());
                    }
                    return;
                }
            }
        }
        endLogin();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The logged-in user, null while nobody is logged in.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Whether the last exchange with the server while logged in succeeded.
     */
    public boolean isConnected() {
        return connected;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /**
     * The parameters that name this client's login to the server.
     */
    Map<String, String> loginParams() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", user);
        params.put("token", token);
        return params;
    }

    private synchronized JSONObject authenticate(String username, String password) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", username);
        params.put("password", password);
        JSONObject reply = EMServer.post("im/login", params, null);
        if (reply.optInt("code", -1) == 0) {
            this.currentUser = username;
            this.password = password;
            this.token = reply.optJSONObject("data").optString("token");
        }
        return reply;
    }

    private synchronized void startReceiving() {
        if (receiver != null && receiver.isAlive()) {
            return;
        }
        receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        }, "hyphenate-receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    private void receive() {
        while (currentUser != null) {
            String user;
            String login;
            synchronized (this) {
                user = currentUser;
                login = token;
            }
            if (user == null) {
                return;
            }
            try {
                Map<String, String> params = new LinkedHashMap<>();
                params.put("username", user);
                params.put("token", login);
                JSONObject reply = EMServer.post("im/fetch", params, null);
                int code = reply.optInt("code", -1);
                // a fetch still on a login that this client has since renewed speaks for no one
                boolean current = login.equals(token);
                if ((code == ERROR_LOGIN_ANOTHER_DEVICE || code == ERROR_USER_REMOVED) && current) {
                    endLogin();
                    setConnected(false, code);
                    return;
                }
                if (code == ERROR_AUTHENTICATION_FAILED && current) {
                    authenticate(user, password);
                } else if (code == 0 && user.equals(currentUser)) {
                    setConnected(true, 0);
                    chatManager.onReceived(reply.optJSONObject("data").optJSONArray("list"));
                }
            } catch (IOException | RuntimeException e) {
                setConnected(false, ERROR_NETWORK);
            }
            try {
                Thread.sleep(FETCH_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void endLogin() {
        currentUser = null;
        password = null;
        token = null;
        connected = false;
        if (receiver != null && receiver != Thread.currentThread()) {
            receiver.interrupt();
        }
        receiver = null;
    }

    /**
     * Tells the connection listeners when the connection comes or goes (errorCode on going).
     */
    private void setConnected(boolean connected, int errorCode) {
        boolean changed = this.connected != connected || errorCode == ERROR_LOGIN_ANOTHER_DEVICE || errorCode == ERROR_USER_REMOVED;
        this.connected = connected;
        if (!changed) {
            return;
        }
        for (EMConnectionListener listener : connectionListeners) {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisconnected(errorCode);
            }
        }
    }
}
