package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The socket of the long connection. Each packet travels in a frame: the length of what follows
 * (4 bytes, big endian), a 2-byte big-endian mark (1 when the packet is AES-encrypted with the
 * key of that direction, 0 when it is sent raw), then the packet. Writes, the handling of
 * incoming frames and the closing of a socket run in order on one thread, so what was sent before
 * close() still goes out; the heartbeat is checked every 5 seconds while connected.
 */
public class DataWriter {
    static final String TAG = "DataWriter";
    private static final int FRAME_HEADER = 6;
    private static final DataWriter instance = new DataWriter();

    LdConnectionHandler connectListener;
    private final ConnectionListener listener = new ConnectionEventRelay(this);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new NamedThreadFactory("DataWriter_"));
    private final ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Heartbeat_"));
    private RingBuffer ring;
    private volatile Socket socket;
    private Socket output;
    private volatile byte[] encryptKey;
    private volatile byte[] decryptKey;

    private DataWriter() {
        heartbeat.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    listener.onHeartbeat();
                }
            }
        }, 5, 5, TimeUnit.SECONDS);
    }

    public static DataWriter getInstance() {
        return instance;
    }

    public void setHandler(LdConnectionHandler handler) {
        connectListener = handler;
    }

    /**
     * Opens the socket on a thread of its own, named after key, which then reads it until it
     * closes.
     */
    public void connect(final String ip, final int port, String key) {
        if (connectListener != null) {
            connectListener.onConnectStart();
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(ip, port);
            }
        }, "DataWriter_" + key);
        reader.setDaemon(true);
        reader.start();
    }

    private void read(String ip, int port) {
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), 15000);
        } catch (IOException e) {
            LogUtil.w(TAG, "connect %s:%d failed: %s", ip, port, e);
            listener.onDisconnect(-1, e.toString());
            return;
        }
        socket = s;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                output = s;
                ring = new RingBuffer();
                ring.setAutoIncrease(true);
                encryptKey = null;
                decryptKey = null;
            }
        });
        listener.onConnected();
        try {
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1 && s == socket) {
                listener.onData(Arrays.copyOf(buffer, length));
            }
            disconnected(s, 0, "closed by the server");
        } catch (IOException e) {
            disconnected(s, -1, e.toString());
        }
    }

    /**
     * Only the socket in use reports its end; one that close() ended says nothing.
     */
    private void disconnected(Socket s, int code, String reason) {
        if (s == socket) {
            listener.onDisconnect(code, reason);
        }
    }

    public synchronized void close() {
        final Socket s = socket;
        socket = null;
        if (s != null) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        s.close();
                    } catch (IOException e) {
                        LogUtil.w(TAG, "close: %s", e);
                    }
                }
            });
        }
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public void setEncryptKey(byte[] key) {
        encryptKey = key;
    }

    public void setDecryptKey(byte[] key) {
        decryptKey = key;
    }

    /**
     * Sends a packet as it is (the key exchange and login).
     */
    public void sendRaw(byte[] packet) {
        write(packet, null);
    }

    /**
     * Sends a packet encrypted with the key of this side, once the keys are exchanged.
     */
    public void send(byte[] packet) {
        write(packet, encryptKey);
    }

    private void write(byte[] packet, byte[] key) {
        byte[] body = key == null ? packet : cipher(Cipher.ENCRYPT_MODE, key, packet);
        byte[] frame = new byte[FRAME_HEADER + body.length];
        ByteArrayUtils.putLongBE(frame, 0, body.length + 2);
        ByteArrayUtils.putUnsignedShortBE(frame, 4, key == null ? 0 : 1);
        System.arraycopy(body, 0, frame, FRAME_HEADER, body.length);
        worker.execute(new DeferredWrite(this, frame));
    }

    void writeData(byte[] frame) {
        Socket s = output;
        if (s == null || s.isClosed()) {
            LogUtil.w(TAG, "not connected, %d bytes not sent", frame.length);
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            LogUtil.w(TAG, "write failed: %s", e);
            try {
                s.close();
            } catch (IOException ignored) {
                // the reader reports the end of the socket
            }
        }
    }

    void onData(byte[] bytes) {
        worker.execute(new DataDispatchTask(this, bytes));
    }

    /**
     * Collects the bytes read so far and handles each whole frame among them.
     */
    void dispatchData(byte[] bytes) {
        ring.write(bytes, 0, bytes.length);
        byte[] header = new byte[FRAME_HEADER];
        while (ring.peek(header, 0, FRAME_HEADER) == FRAME_HEADER) {
            int length = ByteArrayUtils.getIntBE(header, 0);
            if (ring.size() < 4 + length) {
                break;
            }
            ring.skip(FRAME_HEADER);
            byte[] packet = new byte[length - 2];
            ring.read(packet, 0, packet.length);
            if (ByteArrayUtils.getUnsignedShortBE(header, 4) == 1) {
                packet = cipher(Cipher.DECRYPT_MODE, decryptKey, packet);
            }
            new PacketHandlerTask(this, packet).run();
        }
    }

    private static byte[] cipher(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
