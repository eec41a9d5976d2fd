/*
 * Serializes request parameters into a packet. build fills a ConnectEntity header, puts the
 * parameters in its data, and ConnectEntity.toBytes produces the bytes to send. pack and the
 * recursive write map Java types onto MessagePack types, so that ObjectDecoder reads them back as
 * maps, lists, strings, byte[], numbers and booleans.
 */
package unnamed;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Builds one packet: a ConnectEntity header and the parameters packed as MessagePack (see
 * ObjectDecoder for the way back).
 */
public class PacketBuilder {

    public static byte[] build(short appId, short cmd, Map parameter) {
        // Short form for packets without a user: eid, flag and version are 0 and uid is null.
        return build(appId, cmd, 0, null, 0, 0, parameter);
    }

    public static byte[] build(short appId, short cmd, int eid, String uid, int flag, int version, Map parameter) {
        ConnectEntity entity = new ConnectEntity();
        entity.setAppId(appId);
        entity.setCmd(cmd);
        entity.setEid(eid);
        entity.setUid(uid);
        entity.setFlag(flag);
        entity.setVersion(version);
        entity.setData(pack(parameter));
        return ConnectEntity.toBytes(entity);
    }

    /**
     * A null value packs as a single nil, which ObjectDecoder reads back as null rather than as an
     * empty body.
     */
    static byte[] pack(Object value) {
        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
        try {
            write(packer, value);
            // close flushes the packer before toByteArray reads the bytes. An IOException while
            // writing becomes an IllegalArgumentException that names the value.
            packer.close();
        } catch (IOException e) {
            throw new IllegalArgumentException("can't pack " + value, e);
        }
        return packer.toByteArray();
    }

    private static void write(MessageBufferPacker packer, Object value) throws IOException {
        if (value == null) {
            packer.packNil();
        } else if (value instanceof String) {
            packer.packString((String) value);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            packer.packBinaryHeader(bytes.length);
            packer.writePayload(bytes);
        } else if (value instanceof Boolean) {
            packer.packBoolean((Boolean) value);
        } else if (value instanceof Float || value instanceof Double) {
            packer.packDouble(((Number) value).doubleValue());
        } else if (value instanceof Number) {
            packer.packLong(((Number) value).longValue());
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // The header carries the entry count ahead of the entries, so map.size() must equal
            // the number of entries the loop writes.
            packer.packMapHeader(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                write(packer, entry.getKey());
                write(packer, entry.getValue());
            }
        } else if (value instanceof Collection) {
            Collection<?> list = (Collection<?>) value;
            packer.packArrayHeader(list.size());
            for (Object item : list) {
                write(packer, item);
            }
        } else if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            packer.packArrayHeader(array.length);
            for (Object item : array) {
                write(packer, item);
            }
        } else {
            // Any other object falls back to its toString text, so it comes back as a String
            // rather than its own type.
            packer.packString(value.toString());
        }
    }
}
