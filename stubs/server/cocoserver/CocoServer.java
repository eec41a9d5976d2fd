/*
 * Binds only to the loopback address and reads each accepted connection on its own daemon thread,
 * turning every frame into a MessagePack map (AES-decrypted when marked, inflated when flagged)
 * that is dispatched by app id and cmd. Connection commands set the session's keys and login, and
 * a newer login of the same uid replaces the older session. RPC calls are served only after login
 * and read or write the shared conversation and ack maps under the server's lock. Chats reach the
 * receiver's current session, only the "user" category is answered, and all state is kept in
 * memory.
 */
package cocoserver;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the IM server of the im.coco.sdk client library, which can't be had here. It
 * speaks the protocol as that client frames it and keeps its state in memory:
 * <ul>
 * <li>frame: length of what follows (4 bytes, big endian), a 2-byte big-endian mark (1 = the
 * packet is AES/ECB/PKCS5-encrypted with the key of that direction), the packet;</li>
 * <li>packet: the ConnectEntity header (little endian: app id, cmd, eid, flag, version, uid
 * length, uid) and a MessagePack body, zlib-compressed when the flag has 0x10;</li>
 * <li>app 0: cmd 0 key exchange (the client's key shifted by +1; this side answers with its own
 * key the same way), cmd 1 login (uid and token, checked against the users file), cmd 2
 * heartbeat, cmd 3 logout, cmd 4 kick (sent to an older login of the same user);</li>
 * <li>app 4, cmd 0: RPC {fn, cb, arg} answered with {fn, cb, ok, msg, hr}: message.chat,
 * message.confirm, message.unread_msg, message.msg_history, im.upload_file; cmd 1: the push
 * message.notify_msg to the receiver of a chat while it is logged in.</li>
 * </ul>
 * Chats between two users ("user" category) are kept per pair, numbered by a version that
 * grows by one with each message; confirm records the version a user has read up to.
 * Start: java cocoserver.CocoServer (settings coco.port, default 7701, and coco.users, default
 * stubs/server/coco-users.properties).
 */
public class CocoServer {
    private static final int COMPRESS_FROM = 4096;
    private static final int FLAG_COMPRESSED = 16;

    private final Map<String, String> tokens;
    private final ServerSocket serverSocket;
    private final AtomicInteger eids = new AtomicInteger();
    private final Map<String, Session> online = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> conversations = new HashMap<>();
    private final Map<String, Integer> acks = new HashMap<>();

    public CocoServer(int port, Map<String, String> tokens) throws IOException {
        this.tokens = tokens;
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("coco.port", 7701);
        CocoServer server = new CocoServer(port, loadUsers(System.getProperty("coco.users", "stubs/server/coco-users.properties")));
        server.start();
        System.out.println("IM server stand-in listening on 127.0.0.1:" + server.getPort());
    }

    public static Map<String, String> loadUsers(String file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        Map<String, String> users = new HashMap<>();
        for (String uid : properties.stringPropertyNames()) {
            users.put(uid, properties.getProperty(uid));
        }
        return users;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void start() {
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread reader = new Thread(new Session(socket), "coco-session");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "coco-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    /**
     * Keeps a chat message from one user to another and pushes it to the receiver when it is
     * logged in. Returns the message's version in that conversation.
     */
    public int chat(String from, String to, String msgtype, Map<?, ?> content) {
        Map<String, Object> message = new LinkedHashMap<>();
        Session receiver;
        synchronized (this) {
            List<Map<String, Object>> conversation = conversations.computeIfAbsent(pair(from, to), k -> new ArrayList<>());
            message.put("senderid", from);
            message.put("recverid", to);
            message.put("category", "user");
            message.put("msgtype", msgtype);
            message.put("content", content);
            message.put("version", conversation.size() + 1);
            message.put("time", System.currentTimeMillis() / 1000);
            conversation.add(message);
            receiver = online.get(to);
        }
        if (receiver != null) {
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("fn", "message.notify_msg");
            push.put("cb", -1);
            push.put("arg", message);
            receiver.send((short) 4, (short) 1, push);
        }
        return (Integer) message.get("version");
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    private static String peerOf(String pair, String me) {
        String[] users = pair.split("\\|");
        return users[0].equals(me) ? users[1] : users[0];
    }

    private synchronized Map<String, Object> confirm(String me, String peer, int version) {
        acks.merge(me + "|" + peer, version, Math::max);
        return result(0, null, "version", version);
    }

    private synchronized Map<String, Object> unread(String me) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : conversations.entrySet()) {
            String[] users = entry.getKey().split("\\|");
            if (!users[0].equals(me) && !users[1].equals(me)) {
                continue;
            }
            String peer = peerOf(entry.getKey(), me);
            int ack = acks.getOrDefault(me + "|" + peer, 0);
            List<Map<String, Object>> messages = entry.getValue();
            Map<String, Object> lastFromPeer = null;
            for (Map<String, Object> message : messages) {
                if (peer.equals(message.get("senderid")) && (Integer) message.get("version") > ack) {
                    lastFromPeer = message;
                }
            }
            if (lastFromPeer != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("msgtype", lastFromPeer.get("msgtype"));
                item.put("obj", peer);
                item.put("last_version", messages.size());
                item.put("ack_version", ack);
                item.put("last", lastFromPeer);
                info.add(item);
            }
        }
        return result(0, null, "info", info);
    }

    private synchronized Map<String, Object> history(String me, String peer, int lastVersion, int lines) {
        List<Map<String, Object>> messages = conversations.getOrDefault(pair(me, peer), new ArrayList<>());
        int end = lastVersion > 0 ? Math.min(lastVersion - 1, messages.size()) : messages.size();
        int start = Math.max(0, end - Math.max(lines, 0));
        return result(0, null, "info", new ArrayList<>(messages.subList(start, end)));
    }

    private static Map<String, Object> result(int code, String reason, Object... pairs) {
        Map<String, Object> hr = new LinkedHashMap<>();
        hr.put("result", code);
        if (reason != null) {
            hr.put("reason", reason);
        }
        for (int i = 0; i < pairs.length; i += 2) {
            hr.put((String) pairs[i], pairs[i + 1]);
        }
        return hr;
    }

    /** One client connection, read on its own thread. */
    private class Session implements Runnable {
        private final Socket socket;
        private byte[] clientKey;
        private byte[] serverKey;
        private String uid;
        private int eid;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    int mark = in.readUnsignedShort();
                    byte[] packet = new byte[length - 2];
                    in.readFully(packet);
                    handle(mark == 1 ? cipher(Cipher.DECRYPT_MODE, clientKey, packet) : packet);
                }
            } catch (EOFException e) {
                // the client closed the connection
            } catch (IOException | RuntimeException e) {
                System.err.println("IM server stand-in: session " + uid + " ended: " + e);
            } finally {
                synchronized (CocoServer.this) {
                    online.remove(uid, this);
                }
                closeSocket();
            }
        }

        private void handle(byte[] packet) throws IOException {
            int appId = le16(packet, 0);
            int cmd = le16(packet, 2);
            int flag = le32(packet, 8);
            int uidLength = le16(packet, 16);
            byte[] data = java.util.Arrays.copyOfRange(packet, 18 + uidLength, packet.length);
            if ((flag & FLAG_COMPRESSED) != 0) {
                data = inflate(data);
            }
            Map<?, ?> body = (Map<?, ?>) unpack(data);
            if (appId == 0) {
                handleConnection(cmd, body);
            } else if (appId == 4 && cmd == 0 && uid != null) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("fn", body.get("fn"));
                reply.put("cb", body.get("cb"));
                reply.put("ok", 0);
                reply.put("msg", "");
                reply.put("hr", call(String.valueOf(body.get("fn")), (Map<?, ?>) body.get("arg")));
                send((short) 4, (short) 0, reply);
            } else {
                System.err.println("IM server stand-in: dropped app " + appId + " cmd " + cmd + (uid == null ? " before login" : ""));
            }
        }

        private void handleConnection(int cmd, Map<?, ?> body) throws IOException {
            switch (cmd) {
                case 0:
                    clientKey = shift(((String) body.get("key")).getBytes(StandardCharsets.UTF_8), -1);
                    serverKey = new byte[16];
                    SecureRandom random = new SecureRandom();
                    for (int i = 0; i < serverKey.length; i++) {
                        serverKey[i] = (byte) ('a' + random.nextInt(26));
                    }
                    Map<String, Object> exchange = result(0, null, "key", shift(serverKey, 1));
                    write((short) 0, (short) 0, exchange, false);
                    break;
                case 1:
                    login(String.valueOf(body.get("uid")), (String) body.get("sign"));
                    break;
                case 2:
                    send((short) 0, (short) 2, result(0, null, "svrtime", System.currentTimeMillis() / 1000));
                    break;
                case 3:
                    synchronized (CocoServer.this) {
                        online.remove(uid, this);
                    }
                    uid = null;
                    closeSocket();
                    break;
                default:
                    System.err.println("IM server stand-in: unknown cmd " + cmd);
            }
        }

        private void login(String user, String token) {
            if (token == null || !token.equals(tokens.get(user))) {
                String reason = tokens.containsKey(user) ? "wrong token for user " + user : "no such user " + user;
                send((short) 0, (short) 1, result(1, reason));
                return;
            }
            Session previous;
            synchronized (CocoServer.this) {
                uid = user;
                eid = eids.incrementAndGet();
                previous = online.put(user, this);
            }
            send((short) 0, (short) 1, result(0, null));
            if (previous != null && previous != this) {
                previous.send((short) 0, (short) 4, result(1, "logged in on another connection"));
                previous.closeSocket();
            }
        }

        private Map<String, Object> call(String fn, Map<?, ?> arg) {
            String category = String.valueOf(arg.get("category"));
            switch (fn) {
                case "message.chat":
                    if (!"user".equals(category)) {
                        return result(2, "category " + category + " is not served");
                    }
                    String to = String.valueOf(arg.get("recverid"));
                    if (!tokens.containsKey(to)) {
                        return result(3, "no such user " + to);
                    }
                    int version = chat(uid, to, String.valueOf(arg.get("msgtype")), (Map<?, ?>) arg.get("content"));
                    return result(0, null, "version", version);
                case "message.confirm":
                    return confirm(uid, String.valueOf(arg.get("senderid")), ((Number) arg.get("version")).intValue());
                case "message.unread_msg":
                    return unread(uid);
                case "message.msg_history":
                    return history(uid, String.valueOf(arg.get("obj")), ((Number) arg.get("last_version")).intValue(),
                            ((Number) arg.get("lines")).intValue());
                case "im.upload_file":
                    return result(0, null, "url", "upload/" + uid + "/" + UUID.randomUUID());
                default:
                    return result(404, "no method " + fn);
            }
        }

        /** Sends a packet, encrypted once the keys are exchanged. */
        void send(short appId, short cmd, Map<String, Object> body) {
            try {
                write(appId, cmd, body, serverKey != null);
            } catch (IOException e) {
                closeSocket();
            }
        }

        private synchronized void write(short appId, short cmd, Map<String, Object> body, boolean encrypt) throws IOException {
            byte[] data = pack(body);
            int flag = 0;
            if (data.length >= COMPRESS_FROM) {
                data = deflate(data);
                flag = FLAG_COMPRESSED;
            }
            byte[] uidBytes = uid == null ? new byte[0] : uid.getBytes(StandardCharsets.UTF_8);
            byte[] packet = new byte[18 + uidBytes.length + data.length];
            putLe16(packet, 0, appId);
            putLe16(packet, 2, cmd);
            putLe32(packet, 4, eid);
            putLe32(packet, 8, flag);
            putLe16(packet, 16, uidBytes.length);
            System.arraycopy(uidBytes, 0, packet, 18, uidBytes.length);
            System.arraycopy(data, 0, packet, 18 + uidBytes.length, data.length);
            byte[] payload = encrypt ? cipher(Cipher.ENCRYPT_MODE, serverKey, packet) : packet;
            OutputStream out = socket.getOutputStream();
            byte[] header = {(byte) (payload.length + 2 >>> 24), (byte) (payload.length + 2 >>> 16),
                    (byte) (payload.length + 2 >>> 8), (byte) (payload.length + 2), 0, (byte) (encrypt ? 1 : 0)};
            out.write(header);
            out.write(payload);
            out.flush();
        }

        void closeSocket() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    static byte[] shift(byte[] bytes, int by) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] + by);
        }
        return result;
    }

    static byte[] cipher(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && inflater.needsInput()) {
                    throw new IOException("incomplete compressed data");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    private static int le32(byte[] b, int off) {
        return le16(b, off) | le16(b, off + 2) << 16;
    }

    private static void putLe16(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
    }

    private static void putLe32(byte[] b, int off, int v) {
        putLe16(b, off, v);
        putLe16(b, off + 2, v >>> 16);
    }

    static byte[] pack(Object value) throws IOException {
        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
        packValue(packer, value);
        packer.close();
        return packer.toByteArray();
    }

    private static void packValue(MessageBufferPacker packer, Object value) throws IOException {
        if (value == null) {
            packer.packNil();
        } else if (value instanceof String) {
            packer.packString((String) value);
        } else if (value instanceof byte[]) {
            packer.packBinaryHeader(((byte[]) value).length);
            packer.writePayload((byte[]) value);
        } else if (value instanceof Boolean) {
            packer.packBoolean((Boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            packer.packDouble(((Number) value).doubleValue());
        } else if (value instanceof Number) {
            packer.packLong(((Number) value).longValue());
        } else if (value instanceof Map) {
            packer.packMapHeader(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                packValue(packer, entry.getKey());
                packValue(packer, entry.getValue());
            }
        } else if (value instanceof Collection) {
            packer.packArrayHeader(((Collection<?>) value).size());
            for (Object item : (Collection<?>) value) {
                packValue(packer, item);
            }
        } else {
            packer.packString(value.toString());
        }
    }

    static Object unpack(byte[] data) throws IOException {
        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data)) {
            return unpackValue(unpacker);
        }
    }

    private static Object unpackValue(MessageUnpacker unpacker) throws IOException {
        ValueType type = unpacker.getNextFormat().getValueType();
        switch (type) {
            case NIL:
                unpacker.unpackNil();
                return null;
            case BOOLEAN:
                return unpacker.unpackBoolean();
            case INTEGER:
                long value = unpacker.unpackLong();
                return value == (int) value ? (Object) (int) value : (Object) value;
            case FLOAT:
                return unpacker.unpackDouble();
            case STRING:
                return unpacker.unpackString();
            case BINARY:
                return unpacker.readPayload(unpacker.unpackBinaryHeader());
            case ARRAY:
                int size = unpacker.unpackArrayHeader();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    list.add(unpackValue(unpacker));
                }
                return list;
            case MAP:
                int entries = unpacker.unpackMapHeader();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < entries; i++) {
                    map.put(unpackValue(unpacker), unpackValue(unpacker));
                }
                return map;
            default:
                unpacker.skipValue();
                return null;
        }
    }
}
