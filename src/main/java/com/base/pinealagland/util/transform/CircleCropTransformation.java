/*
 * Cuts the centred square of a bitmap into a circle and can draw a coloured ring along its edge.
 * The output size comes from the source's shorter side, not from outWidth and outHeight, and the
 * result bitmap is taken from the pool when one is available.
 */
package com.base.pinealagland.util.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * The type Circle crop transformation.
 */
public class CircleCropTransformation extends BitmapTransformation {

    /**
     * Null when built without a border; circleCrop and getId both test it to decide whether a ring
     * is drawn.
     */
    private Paint borderPaint;
    private float borderWidth;

    /**
     * Instantiates a new Circle crop transformation.
     *
     * @param context the context
     */
    public CircleCropTransformation(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Circle crop transformation.
     *
     * @param context     the context
     * @param width       the width
     * @param borderColor the border color
     */
    public CircleCropTransformation(Context context, int width, int borderColor) {
        super(context);
        // width is in dp and becomes pixels through the system density; for example, width 2 at
        // density 3 gives 6 px.
        borderWidth = Resources.getSystem().getDisplayMetrics().density * width;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Half the border is taken off the shorter side. For a 200 by 300 source with a 6 px
        // border, size is 197, x is 1 and y is 51, which centres the square.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size, so a new one is made.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With a shader exactly the canvas size, CLAMP maps the square onto the circle pixel for
        // pixel.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring's outer edge at r; with r 98.5 and width 6, the ring spans 92.5 to 98.5.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }


    @Override
    public String getId() {
        // Border width and colour are part of the id, so bordered and plain variants do not share
        // cached results.
        return getClass().getName()
                + (borderPaint == null ? "" : "-" + borderWidth + "-" + borderPaint.getColor());
    }
}
