/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Listener for the connection to the IM server. EMClient keeps the registered listeners; there is
 * no IM server yet, so the stand-in never connects.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
