/*
 * Builds arrays of random lowercase letters and shifts each byte up by one (encode) or down by one
 * (decode), so decode(encode(x)) equals x. For example, 'a' (97) becomes 98, and 127 wraps to
 * -128.
 */
package unnamed;

import java.util.Random;

public class ShiftCipher {
    public static byte[] randomLetters(int len) {
        byte[] bytes = new byte[len];
        Random rd = new Random();
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) ('a' + rd.nextInt(26));
        }
        return bytes;
    }

    public static byte[] encode(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] + 1);
        }
        return result;
    }

    public static byte[] decode(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] - 1);
        }
        return result;
    }
}
