/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * The client singleton: holds the app context and options, the chat/group/chat room managers
 * (conversations are kept in memory on this device) and the connection listeners. There is no IM
 * server yet: login and account creation fail with the "not connected" error, and the client is
 * never connected.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    /** The SDK's EMError.SERVER_NOT_REACHABLE. */
    static final int ERROR_NOT_CONNECTED = 300;
    static final String NOT_CONNECTED = "not connected: there is no IM server";

    private static volatile EMClient instance;

    private Context context;
    EMOptions options;
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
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
     * @throws HyphenateException "not connected": there is no IM server to register the account on
     */
    public void createAccount(String username, String password) throws HyphenateException {
        throw new HyphenateException(ERROR_NOT_CONNECTED, NOT_CONNECTED);
    }

    /**
     * Reports the "not connected" error to the callback; no user gets logged in.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_CONNECTED, NOT_CONNECTED);
        }
    }

    /**
     * Unbinding the push token needs the IM server, so with unbindToken the callback gets the "not
     * connected" error; otherwise the (local) logout succeeds.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        if (unbindToken) {
            if (callback != null) {
                callback.onError(ERROR_NOT_CONNECTED, NOT_CONNECTED);
            }
            return;
        }
        currentUser = null;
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

    public boolean isConnected() {
        return false;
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
}
