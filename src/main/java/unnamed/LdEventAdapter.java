/*
 * Adapts transport stream events to the account logic: each lifecycle callback forwards to one
 * getAccountLogic method. Received bytes are parsed into a ConnectEntity, decompressed in place
 * and dispatched through RpcManager2.
 */
package unnamed;

/**
 * ld stream events
 */
class LdEventAdapter implements StreamCallback {
    final LibraryApplet owner;

    LdEventAdapter(LibraryApplet applet) {
        this.owner = applet;
    }

    @Override
    public void onProgress(int progress) {
        // The progress value is passed on as the login result.
        owner.getAccountLogic().onLogined(progress);
    }

    @Override
    public void onBegin() {
        owner.getAccountLogic().onDisconnected();
    }

    @Override
    public void onError(int errorCode) {
        owner.getAccountLogic().onKick(errorCode);
    }

    @Override
    public final void onData(byte[] data, int start, int size) {
        // Null data is ignored; start and size are not used, so the whole array is parsed.
        if (data != null) {
            ConnectEntity connectEntity = ConnectEntity.fromBytes(data);
            ConnectEntity.decompress(connectEntity);
            RpcManager2.getInstance().dispatch(connectEntity);
        }
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onCancel() {
        owner.getAccountLogic().autoLogin();
    }
}
