package unnamed;

/**
 * What DataWriter tells the long connection about its socket.
 */
interface LdConnectionHandler {
    void onConnectStart();

    void onConnected();

    void onDisconnected();
}
