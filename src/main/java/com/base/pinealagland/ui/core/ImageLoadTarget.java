package com.base.pinealagland.ui.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Glide target that shows the picture in the image view like into(imageView) does, and then tells
 * the listener whether it loaded.
 */
public class ImageLoadTarget extends GlideDrawableImageViewTarget {

    public interface Listener {
        void onImageLoaded(ImageView imageView, Drawable drawable);

        void onImageLoadFailed(ImageView imageView);
    }

    private final Listener listener;

    /**
     * listener may be null; the picture is then only shown.
     */
    public ImageLoadTarget(ImageView imageView, Listener listener) {
        super(imageView);
        this.listener = listener;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        super.onResourceReady(resource, animation);
        if (listener != null) {
            listener.onImageLoaded(getView(), resource);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        if (listener != null) {
            listener.onImageLoadFailed(getView());
        }
    }
}
