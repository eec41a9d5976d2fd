/*
 * Draws a thick orange arc covering three quarters of a circle, centered horizontally with its
 * bounding box starting 60 px from the top. Sizes come from dp values converted by DensityUtils,
 * so the arc scales with screen density.
 */
package com.app.pinealgland.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.pinealgland.R;
import com.base.pinealagland.util.DensityUtils;

public class ArcView extends View {

    private final Paint  paint;

    private final Context context;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }



    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int radius = DensityUtils.dpToPx(context, 83);
        int dp = DensityUtils.dpToPx(context, 35);
        paint.setColor(getResources().getColor(R.color.orange));
        paint.setStrokeWidth(dp + 2);
        // Each half-side of the box is radius + 1 + dp/2, and the stroke of dp + 2 is centered on
        // it, so the stroke's inner edge lands near radius. For example, radius 166 and dp 70 give
        // half-side 202 and stroke 72, spanning 166 to 238 from the center.
        RectF rectF = new RectF(getWidth()/2 - (radius+1+dp/2), 60, centerX + (radius+1+dp/2), 60 + 2*(radius+1+dp/2));
        // Sweeps 270 degrees clockwise from the 3 o'clock position, leaving the upper-right
        // quarter open.
        canvas.drawArc(rectF, 0, 270, false, paint);
        super.onDraw(canvas);
    }

}
