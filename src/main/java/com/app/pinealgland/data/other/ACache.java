/*
 * Each method rebuilds the directory path and the key's file name and keeps no state between
 * calls. Entries therefore persist across restarts until they expire or are removed, and
 * getAsString deletes an expired entry when it reads it.
 */
package com.app.pinealgland.data.other;

import com.app.pinealgland.AppApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件缓存：每个键一个文件，放在应用缓存目录的 ACache 下，文件名为键的 hashCode。存入时可给保存的秒数，
 * 过期的内容读不到。
 */
public class ACache {

    private static File getCacheDir() {
        return new File(AppApplication.getAppContext().getCacheDir(), "ACache");
    }

    /**
     * 删除某个键的缓存。
     *
     * @return 是否删除了文件
     */
    public static boolean remove(String key) {
        return new File(getCacheDir(), String.valueOf(key.hashCode())).delete();
    }

    /**
     * 存入 value，保存 saveTime 秒；文件里是到期时刻（毫秒）、一个空格、value。
     */
    public static void put(String key, String value, int saveTime) {
        getCacheDir().mkdirs();
        try (FileWriter out = new FileWriter(new File(getCacheDir(), String.valueOf(key.hashCode())))) {
            // Example: a saveTime of 60 at 1000000 ms writes "1060000 value". Multiplying by 1000L
            // keeps the sum in long arithmetic, so a large saveTime does not overflow int.
            out.write((System.currentTimeMillis() + saveTime * 1000L) + " " + value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存入的 value；没有或已过期（过期的随即删除）时为 null。
     */
    public static String getAsString(String key) {
        File file = new File(getCacheDir(), String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String saved = in.readLine();
            int split = saved.indexOf(' ');
            if (System.currentTimeMillis() > Long.parseLong(saved.substring(0, split))) {
                remove(key);
                return null;
            }
            return saved.substring(split + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
