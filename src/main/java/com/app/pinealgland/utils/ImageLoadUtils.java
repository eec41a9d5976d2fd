/*
 * Forwards to ImageLoader.load with the same URL and view.
 */
package com.app.pinealgland.utils;

import android.widget.ImageView;

/**
 * 按 url 加载图片，同 ImageLoader.load。
 */
public class ImageLoadUtils {

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.load(url, imageView);
    }
}
