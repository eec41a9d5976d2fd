/*
 * Turns one MessagePack value into plain Java objects by walking the stream recursively. decode
 * handles empty input and turns any parse failure into one exception type, and read looks at the
 * type of the next value and recurses into arrays and maps.
 */
package unnamed;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a MessagePack value (the body of a ConnectEntity) into plain objects: maps, lists,
 * strings, byte[] for binary, Integer for whole numbers that fit in an int and Long otherwise,
 * Double, Boolean and null. Bytes that are not MessagePack throw IllegalArgumentException.
 */
public class ObjectDecoder {

    public static Object decode(byte[] bytes) {
        // Null or empty input gives null without creating an unpacker, so an empty body is not an
        // error.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes)) {
            return read(unpacker);
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("not MessagePack data", e);
        }
    }

    private static Object read(MessageUnpacker unpacker) throws IOException {
        ValueType type = unpacker.getNextFormat().getValueType();
        switch (type) {
            case NIL:
                unpacker.unpackNil();
                return null;
            case BOOLEAN:
                return unpacker.unpackBoolean();
            case INTEGER:
                // Every integer is read as a long and narrowed only if it fits. For example, 5
                // gives Integer 5 and 3000000000 stays a Long. MapUtil reads both kinds through
                // Number.
                long value = unpacker.unpackLong();
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            case FLOAT:
                return unpacker.unpackDouble();
            case STRING:
                return unpacker.unpackString();
            case BINARY:
                // The header gives the payload length, and readPayload returns exactly that many
                // bytes as a byte[].
                return unpacker.readPayload(unpacker.unpackBinaryHeader());
            case ARRAY:
                int size = unpacker.unpackArrayHeader();
                // Each recursive call consumes exactly one complete value, so the elements come
                // out in stream order.
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(read(unpacker));
                }
                return list;
            case MAP:
                int entries = unpacker.unpackMapHeader();
                // Each entry consumes two values, key then value, and a repeated key keeps the
                // last value read. Keys keep their decoded type, so an integer key is an Integer
                // and a String lookup will not find it.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < entries; i++) {
                    Object key = read(unpacker);
                    map.put(key, read(unpacker));
                }
                return map;
            default:
                // Any other type is skipped so that the stream stays aligned for the values after
                // it, and it reads as null.
                unpacker.skipValue();
                return null;
        }
    }
}
