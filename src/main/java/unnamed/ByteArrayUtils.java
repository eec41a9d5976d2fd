/*
 * Reads and writes fixed-width integers at a given offset in a byte array, in little-endian (LE,
 * low byte first) or big-endian (BE, high byte first) order. Each byte is masked with 0xff so that
 * sign extension never spills into neighbouring bits. No method checks bounds, so an offset past
 * the end throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public class ByteArrayUtils {
    public static void putByte(byte[] bytes, int offset, int b) {
        bytes[offset] = (byte) (b & 0xff);
    }

    /**
     * Returns a value in 0..255, so the byte 0xff gives 255 rather than -1.
     */
    public static int getUnsignedByte(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff);
    }

    public static void putShortLE(byte[] bytes, int offset, short s) {
        bytes[offset + 0] = (byte) (s & 0xff);
        bytes[offset + 1] = (byte) ((s >>> 8) & 0xff);
    }

    /**
     * Bytes {0x34, 0x12} give 0x1234, while {0xff, 0xff} give 0xffff, which the cast to short
     * turns into -1.
     */
    public static short getShortLE(byte[] bytes, int offset) {
        return (short) (((bytes[offset + 0] & 0xff) |
                ((bytes[offset + 1] & 0xff) << 8)) & 0xffff);
    }

    public static void putUnsignedShortLE(byte[] bytes, int offset, int s) {
        bytes[offset + 0] = (byte) (s & 0xff);
        bytes[offset + 1] = (byte) ((s >>> 8) & 0xff);
    }

    /**
     * Reads the same two bytes as getShortLE but keeps the result as an int, so it always lies in
     * 0..65535.
     */
    public static int getUnsignedShortLE(byte[] bytes, int offset) {
        return (((bytes[offset + 0] & 0xff) |
                ((bytes[offset + 1] & 0xff) << 8)) & 0xffff);
    }

    /**
     * Writes the high byte first, so 0x1234 becomes {0x12, 0x34}.
     */
    public static void putUnsignedShortBE(byte[] bytes, int offset, int s) {
        bytes[offset + 1] = (byte) (s & 0xff);
        bytes[offset + 0] = (byte) ((s >>> 8) & 0xff);
    }

    public static int getUnsignedShortBE(byte[] bytes, int offset) {
        return (((bytes[offset + 1] & 0xff) |
                ((bytes[offset + 0] & 0xff) << 8)) & 0xffff);
    }

    public static void putIntLE(byte[] bytes, int offset, int i) {
        bytes[offset + 0] = (byte) (i & 0xff);
        bytes[offset + 1] = (byte) ((i >>> 8) & 0xff);
        bytes[offset + 2] = (byte) ((i >>> 16) & 0xff);
        bytes[offset + 3] = (byte) ((i >>> 24) & 0xff);
    }

    /**
     * Bytes {0x78, 0x56, 0x34, 0x12} give 0x12345678, and a top byte of 0x80 or more makes the
     * result negative.
     */
    public static int getIntLE(byte[] bytes, int offset) {
        return ((bytes[offset + 0] & 0xff) |
                ((bytes[offset + 1] & 0xff) << 8) |
                ((bytes[offset + 2] & 0xff) << 16) |
                ((bytes[offset + 3] & 0xff) << 24));
    }

    public static int getIntBE(byte[] bytes, int offset) {
        return ((bytes[offset + 3] & 0xff) |
                ((bytes[offset + 2] & 0xff) << 8) |
                ((bytes[offset + 1] & 0xff) << 16) |
                ((bytes[offset + 0] & 0xff) << 24));
    }

    public static void putLongLE(byte[] bytes, int offset, long i) {
        bytes[offset + 0] = (byte) (i & 0xff);
        bytes[offset + 1] = (byte) ((i >>> 8) & 0xff);
        bytes[offset + 2] = (byte) ((i >>> 16) & 0xff);
        bytes[offset + 3] = (byte) ((i >>> 24) & 0xff);
    }

    public static void putLongBE(byte[] bytes, int offset, long i) {
        bytes[offset + 3] = (byte) (i & 0xff);
        bytes[offset + 2] = (byte) ((i >>> 8) & 0xff);
        bytes[offset + 1] = (byte) ((i >>> 16) & 0xff);
        bytes[offset + 0] = (byte) ((i >>> 24) & 0xff);
    }
}
