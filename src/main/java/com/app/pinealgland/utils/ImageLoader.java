/*
 * Loads an image from a URL into the given ImageView through Glide, bound to that view's context.
 */
package com.app.pinealgland.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 按 url 加载图片到 ImageView。
 */
public class ImageLoader {

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
