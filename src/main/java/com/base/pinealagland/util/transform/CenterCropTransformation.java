/*
 * Scales a bitmap to fill outWidth by outHeight and crops the overflow evenly on both sides. It
 * draws into a bitmap borrowed from Glide's BitmapPool and returns whichever bitmap the crop
 * helper yields.
 */
package com.base.pinealagland.util.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * The type Center crop transformation.
 */
public class CenterCropTransformation extends BitmapTransformation {

    public CenterCropTransformation(Context context) {
        super(context);
    }

    public CenterCropTransformation(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // A missing source config falls back to ARGB_8888, so the pool request always names a
        // concrete format.
        Bitmap bitmap = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap result = TransformationUtils.centerCrop(bitmap, toTransform, outWidth, outHeight);
        // The helper can return a bitmap other than the pooled one; the unused pooled bitmap then
        // goes back to the pool, or is recycled if the pool refuses it.
        if (bitmap != null && bitmap != result && !pool.put(bitmap)) {
            bitmap.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // A constant id, so every instance shares one cache key.
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }
}
