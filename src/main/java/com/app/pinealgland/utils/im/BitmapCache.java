/*
 * Holds decoded bitmaps in one process-wide LRU cache keyed by string, created on first use
 * through a synchronized accessor. Capacity is one eighth of the VM's maximum heap in bytes, and
 * each entry is charged its row bytes times height.
 */
package com.app.pinealgland.utils.im;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {

    private static BitmapCache instance = null;
    private LruCache<String, Bitmap> cache = null;

    private BitmapCache() {
        // With a 256 MB heap limit, the cache budget is 32 MB of pixel data.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 8);// 分配总内存的1/8
        cache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {

                return getBitmapSize(key, value);
            }

            protected int getBitmapSize(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }

    public Bitmap addBitmap(String key, Bitmap bitmap) {

        // LruCache.put returns the bitmap previously stored under this key, or null if there was
        // none.
        return cache.put(key, bitmap);
    }

    public Bitmap getBitmap(String key) {

        return cache.get(key);
    }
}
