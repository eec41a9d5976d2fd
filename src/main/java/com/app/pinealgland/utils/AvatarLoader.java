/*
 * Loads avatars by uid through PicUtils, at NORMAL size, circular or plain. It loads images by URL
 * through Glide. load ties the Glide request to the given activity and logs the caller's tag and
 * the URL first, while loadImage uses the given context.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.base.pinealagland.ui.PicUtils;
import com.bumptech.glide.Glide;

/**
 * 头像与图片加载：按 uid 取头像地址（PicUtils），按 url 加载图片。
 */
public class AvatarLoader {

    private static final String TAG = "AvatarLoader";

    /**
     * 圆形头像。
     */
    public static void loadAvatar(Context context, ImageView imageView, String uid) {
        PicUtils.loadCircleHead(imageView, PicUtils.NORMAL, uid);
    }

    /**
     * 方形头像（视图自己裁圆角或圆形）。
     */
    public static void loadByUid(Activity activity, ImageView imageView, String uid) {
        // Differs from loadAvatar only by calling loadHead instead of loadCircleHead.
        PicUtils.loadHead(imageView, PicUtils.NORMAL, uid);
    }

    /**
     * 随 activity 生命周期加载 url；tag 标明请求来自哪个页面，写在日志里。
     */
    public static void load(Activity activity, ImageView imageView, String url, String tag) {
        Log.d(TAG, tag + " load " + url);
        // Glide.with(activity) binds the request to that activity's lifecycle, so it is paused or
        // cleared along with it.
        Glide.with(activity).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
