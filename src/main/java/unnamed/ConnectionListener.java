package unnamed;

/**
 * Events of the socket that DataWriter keeps open.
 */
interface ConnectionListener {
    void onConnected();

    void onDisconnect(int code, String reason);

    void onData(byte[] bytes);

    void onHeartbeat();
}
