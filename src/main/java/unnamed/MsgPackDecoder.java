package unnamed;

import android.content.Context;

import im.coco.sdk.client.IServer;

/**
 * The long connection as the rest of the library sees it: incoming MessagePack packets go to the
 * registered stream callback, outgoing ones to DataWriter, and getServer() is CocoClient's
 * IServer.
 */
public class MsgPackDecoder {
    private static final MsgPackDecoder instance = new MsgPackDecoder();

    private static final IServer server = new IServer() {
        @Override
        public void connect() {
            LoginStateManager.getInstance().autoLogin();
        }

        @Override
        public void login(String host, int port, String userId, String nickName, long timestamp, String token, String avatar) {
            LdConnection.getInstance().login(host, port, userId, nickName, timestamp, token, avatar);
        }

        @Override
        public void disconnect() {
            LdConnection.getInstance().logout();
        }
    };

    private StreamCallback callback;

    public static MsgPackDecoder getInstance() {
        return instance;
    }

    public static void register(Context context, StreamCallback callback) {
        instance.callback = callback;
        LdConnection.getInstance().init(context);
    }

    StreamCallback getCallback() {
        return callback;
    }

    public static IServer getServer() {
        return server;
    }

    public static String getLdUid() {
        return LdConnection.getInstance().getUid();
    }

    public static int getEid() {
        return LdConnection.getInstance().getEid();
    }

    public static void send(byte[] packet) {
        DataWriter.getInstance().send(packet);
    }

    /**
     * Hands one packet (a ConnectEntity with a MessagePack body) to the stream callback.
     */
    public void decode(byte[] data, int offset, int length) {
        callback.onData(data, offset, length);
    }
}
