/*
 * Draws a 3x3 grid of circles and turns one touch gesture into a digit string. onTouchEvent asks
 * cellAt which circle a point lies in and appends new hits to the shared cells list. onDraw fills
 * the touched circles and joins them with lines in touch order. Lifting the finger hands the
 * digits to the listener and empties the list for the next gesture.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：手指依次划过的点（0 到 8，从左上按行数）在抬起时连成图案交给监听者，如 "0125"。
 */
public class GestureLockView extends View {

    public interface OnPatternListener {
        void onPattern(String pattern);
    }

    /**
     * Touched cells in touch order, with no repeats. It holds at most nine entries and is emptied
     * on every down and up.
     */
    private final List<Integer> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break here: after clearing, the down event falls through so the cell
                // under the first touch is recorded too.
                cells.clear();
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(event.getX(), event.getY());
                if (cell >= 0 && !cells.contains(cell)) {
                    cells.add(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pattern = new StringBuilder();
                for (int drawn : cells) {
                    pattern.append(drawn);
                }
                cells.clear();
                // A gesture that touched no circle produces an empty string and is not reported.
                if (pattern.length() > 0 && listener != null) {
                    listener.onPattern(pattern.toString());
                }
                break;
        }
        // Redraws after every event. Returning true keeps this view receiving the move and up
        // events of the gesture.
        invalidate();
        return true;
    }

    /**
     * 落在某个点的圆里（半径为格宽的三分之一）时为该点，否则为 -1。
     */
    private int cellAt(float x, float y) {
        // Example with a 300x300 view: size is 100 and the hit radius is 100/3, about 33. The
        // point (160, 50) gives column 1, row 0, dx 10 and dy 0, so it is cell 1. The point (190,
        // 50) has dx 40, falls outside the circle and gives -1.
        float size = getWidth() / 3f;
        int column = (int) (x / size);
        int row = (int) (y / (getHeight() / 3f));
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return -1;
        }
        float dx = x - (column + 0.5f) * size;
        float dy = y - (row + 0.5f) * getHeight() / 3f;
        // The radius compared against is size/3, and size comes from the width only, while dy is
        // measured against row centers derived from the height.
        return dx * dx + dy * dy <= size * size / 9 ? row * 3 + column : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f;
        float height = getHeight() / 3f;
        for (int i = 0; i < 9; i++) {
            // Circles use radius width/3 of a cell, the same radius cellAt accepts, so the filled
            // area matches the area that counted as a hit.
            paint.setStyle(cells.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((i % 3 + 0.5f) * width, (i / 3 + 0.5f) * height, width / 3, paint);
        }
        // Each line joins a cell to the one touched after it, so n cells give n-1 segments.
        for (int i = 1; i < cells.size(); i++) {
            int from = cells.get(i - 1);
            int to = cells.get(i);
            canvas.drawLine((from % 3 + 0.5f) * width, (from / 3 + 0.5f) * height, (to % 3 + 0.5f) * width, (to / 3 + 0.5f) * height, paint);
        }
    }
}
