/*
 * Draws a vertical list of texts centered on the selected index, shrinking and fading each
 * neighbour with its distance from the middle. Touch moves accumulate into offset. Whenever offset
 * passes half an item height, the selection steps by one and offset moves back by an item height,
 * so the drawing stays continuous. On release or cancel, offset snaps to zero and the listener
 * receives the selected index. setData and setSelected reset offset too.
 */
package com.base.pinealagland.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: shows the chosen text in the middle, two neighbours above and below fading out. A
 * vertical drag moves through the texts; on release the nearest one is chosen and the listener is
 * told its index.
 */
public class PickerView extends View {

    public interface PickerListener {
        void onSelected(int index);
    }

    /**
     * Texts shown on each side of the center; measurement reserves 2*2+1 = 5 item heights.
     */
    private static final int VISIBLE_NEIGHBOURS = 2;

    private final List<String> data = new ArrayList<>();
    private int selected;
    private PickerListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    /**
     * Distance between neighbouring text centers: 2.2 times the 18sp text size.
     */
    private final float itemHeight;

    /**
     * Drag distance not yet turned into a change of selection.
     */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only the new delta to offset.
     */
    private float lastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
    }

    /**
     * Replaces the texts; the first one is chosen.
     */
    public void setData(List<String> texts) {
        data.clear();
        data.addAll(texts);
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        offset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public void setPickerListener(PickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five item heights plus vertical padding; the width is left to the parent's spec.
        int height = (int) (itemHeight * (VISIBLE_NEIGHBOURS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Runs from -3 to 3, one text beyond the visible neighbours on each side, so a text
        // sliding in during a drag is already drawn.
        for (int i = -VISIBLE_NEIGHBOURS - 1; i <= VISIBLE_NEIGHBOURS + 1; i++) {
            int index = selected + i;
            // Near the first or last text, the missing neighbours are skipped.
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Distance is 0 at the center and reaches 1 at 3 item heights. For example, a text 1.5
            // item heights away has distance 0.5, so 85% of the size and alpha 255*0.6 = 153.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_NEIGHBOURS + 1)));
            paint.setTextSize(textSize * (1f - 0.3f * distance));
            paint.setAlpha((int) (255 * (1f - 0.8f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs on y instead of
            // resting them on the baseline.
            canvas.drawText(data.get(index), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents such as scroll containers from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down shows earlier texts, dragging up later ones.
                while (offset > itemHeight / 2 && selected > 0) {
                    // With itemHeight 100 px, an offset of 130 steps back one text and leaves 30.
                    // At index 0 the loop stops, so offset keeps growing until release.
                    selected--;
                    offset -= itemHeight;
                }
                // Same stepping toward the last text, which stops at data.size() - 1.
                while (offset < -itemHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the chosen text back to the center.
                offset = 0;
                invalidate();
                // Called on every release or cancel, even when the selection did not change.
                if (listener != null && !data.isEmpty()) {
                    listener.onSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
