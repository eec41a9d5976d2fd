package com.app.pinealgland.data.other;

import com.app.pinealgland.AppApplication;

import java.io.File;

/**
 * 文件缓存：每个键一个文件，放在应用缓存目录的 ACache 下，文件名为键的 hashCode。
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
}
