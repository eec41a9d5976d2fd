/*
 * Encodes the text as UTF-8, digests it with MessageDigest and formats each digest byte as two hex
 * digits.
 */
package com.app.pinealgland.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32 位小写十六进制），可作缓存的键。
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff maps a signed byte to 0–255. For example, -1 becomes 255 and prints
                // "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must provide MD5 and UTF-8, so this path is not expected; the
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
