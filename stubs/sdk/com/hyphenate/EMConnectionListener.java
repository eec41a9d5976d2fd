/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Listener for the connection to the IM server. EMClient keeps the registered listeners and tells
 * them, on its receiving thread, when the connection comes and goes (with the error code: 206
 * another login took the account, 207 the account was removed, 2 the network).
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
