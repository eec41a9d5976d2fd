/*
 * Draws a circular progress indicator: a filled center disk, a background ring, a progress arc
 * starting at 12 o'clock, and an optional bitmap centered with dp offsets. Style attributes are
 * parsed once in the constructor, and initPaints then bakes them into Paint objects, so parsing
 * must come first. setProgress and onDraw share the completeNotified flag, so the listener fires
 * once each time progress reaches max and is re-armed when progress leaves max. The view takes the
 * spec size when exact, otherwise the diameter plus two stroke widths.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.app.pinealgland.R;

public class CircleProgressView extends View {

    /**
     * Kept for converting the image offsets from dp at draw time.
     */
    private Context context;

    private Drawable drawable;
    /**
     * Shown instead of drawable while the view is disabled; if null, drawable is used in both
     * states.
     */
    private Drawable drawableDisabled;
    private OnProgressListener progressListener;

    public interface OnProgressListener {
        void onProgressComplete();
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // postInvalidate lets these setters be called off the UI thread, unlike the setBitmap
        // variants, which use invalidate.
        postInvalidate();
    }

    public void setDrawableUnenabled(Drawable drawable) {
        this.drawableDisabled = drawable;
        postInvalidate();
    }

    public void setBitmap(Drawable drawable, int imageOffsetX) {
        this.drawable = drawable;
        this.imageOffsetX = imageOffsetX;
        invalidate();
    }

    public void setBitmap(Drawable drawable, int imageOffsetX, int imageOffsetY) {
        this.drawable = drawable;
        this.imageOffsetX = imageOffsetX;
        this.imageOffsetY = imageOffsetY;
        this.invalidate();
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, density 2.75 and
        // 5 dp give 13.75 + 0.5, truncated to 14.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public void setScale(float scale) {
        // Zero disables scaling in scaleBitmap. There is no invalidate here, so the change appears
        // on the next draw.
        this.scale = scale;
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                // Cases are the attribute indices of the CircleProgress styleable. Field
                // initializers run before this constructor body, so the color and dimension fields
                // already hold their declared defaults, and each getter falls back to them.
                switch (attr) {
                    case 0:
                        drawable = a.getDrawable(attr);
                        break;
                    case 1:
                        drawableDisabled = a.getDrawable(attr);
                        break;
                    case 2:
                        bgColor = a.getColor(attr, bgColor);
                        break;
                    case 3:
                        // Stored as dp by dividing pixels by density, then converted back with
                        // dpToPx when drawing; for example, 30 px at density 3 becomes 10.
                        imageOffsetY = (int) (a.getDimension(attr, 0) / context.getResources().getDisplayMetrics().density);
                        break;
                    case 4:
                        imageOffsetX = (int) (a.getDimension(attr, 5) / context.getResources().getDisplayMetrics().density);
                        break;
                    case 5:
                        progressColor = a.getColor(attr, progressColor);
                        break;
                    case 6:
                        radius = a.getDimension(attr, radius);
                        break;
                    case 7:
                        strokeWidth = a.getDimension(attr, strokeWidth);
                        break;
                    case 8:
                        centerColor = a.getColor(attr, centerColor);
                        break;
                    case 9:
                        textColor = a.getColor(attr, textColor);
                        break;
                }
            }
            a.recycle();
        }
        // Must follow attribute parsing, since the paints capture the colors and stroke width as
        // they are at this point; later changes to those fields do not reach the paints.
        initPaints();
    }

    private int bgColor       = Color.WHITE;
    private int centerColor   = Color.WHITE;
    private int textColor     = Color.WHITE;
    private int progressColor = Color.CYAN;

    private float strokeWidth = 10f;
    private float radius      = 60;

    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint centerPaint;
    private int                  progress            = 0;
    private int                  max                 = 100;
    private int                  imageOffsetX        = 5;
    /**
     * Scale factor for the center bitmap; 0 means it is drawn at native size.
     */
    private float                scale               = 0;
    private int                  imageOffsetY        = 0;
    private String               text;
    private RectF                arcRect;
    private int                  measuredWidth;
    private int                  measuredHeight;
    private boolean              ascending           = true;
    /**
     * Set once the listener has been told progress reached max; setProgress clears it for any
     * value other than max.
     */
    private boolean              completeNotified;

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(bgColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // textPaint is used only as the paint for drawBitmap in drawCenterImage.
        textPaint.setTextSize(32f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureSize(widthMeasureSpec);
        measuredHeight = measureSize(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void initRect() {
        if (arcRect == null) {
            arcRect = new RectF();
            // The rect is built once on first draw and centered in the measured area; for example,
            // 140x140 with radius 60 gives width 120 and bounds 10,10 to 130,130.
            int width = (int) (radius * 2);
            int x = (measuredWidth - width) / 2;
            int y = (measuredHeight - width) / 2;
            arcRect.set(x, y, x + width, width + y);
        }
    }

    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
                // Non-exact specs get the full diameter plus one stroke width on each side; radius
                // 60 and stroke 10 give 140.
                result = (int) (radius * 2 + strokeWidth * 2);
            }
        }

        return result;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Keeps the flag only when progress stays at max, so repeating setProgress(max) does not
        // fire the listener again, while any other value re-arms it.
        completeNotified = completeNotified && progress == max;
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public boolean isAsc() {
        return ascending;
    }

    public void setAsc(boolean asc) {
        this.ascending = asc;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int direction = ascending ? 1 : -1;
        // Fraction of max times 360, negated when descending; for example, 25 of 100 gives 90
        // degrees clockwise, or -90 counterclockwise.
        float angle = (progress / (max * 1.0f)) * 360 * direction;

        initRect();
        // The disk radius stops at the inner edge of the ring stroke, because that stroke is
        // centered on radius.
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius - strokeWidth / 2, centerPaint);
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius, ringPaint);
        // Starts at -90, the 12 o'clock position.
        canvas.drawArc(arcRect, -90, angle, false, progressPaint);

        drawCenterImage(canvas);
        // Notification happens during drawing, so it comes on the first frame after progress
        // reaches max. The flag is set before calling out, so a redraw triggered by the listener
        // does not notify again.
        if (progressListener != null && progress == max && !completeNotified) {
            completeNotified = true;
            progressListener.onProgressComplete();
        }
    }

    private void drawCenterImage(Canvas canvas) {
        if (drawable != null) {
            Bitmap bmpDrawable;
            if (isEnabled() || drawableDisabled == null) {
                bmpDrawable = scaleBitmap(drawable);
            } else {
                bmpDrawable = scaleBitmap(drawableDisabled);
            }
            // Centered in the measured area, then shifted by the offsets converted from dp to
            // pixels.
            canvas.drawBitmap(bmpDrawable, (measuredWidth - bmpDrawable.getWidth()) / 2 + dpToPx(context, imageOffsetX),
                    (measuredHeight - bmpDrawable.getHeight()) / 2 + dpToPx(context, imageOffsetY),
                    textPaint);
        }
    }

    private Bitmap scaleBitmap(Drawable drawable) {
        // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (scale != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // A new scaled bitmap is created on every draw while scale is nonzero.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
