package com.app.pinealgland.injection.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;

import com.base.pinealagland.util.UtilInitializer;

/**
 * Builds styled text piece by piece: each append starts a piece, and the set* calls that follow
 * style that piece only.
 * <pre>
 * new SpanUtils().appendLine("简介").setBold().setForegroundColor(color).append(text).create();
 * </pre>
 */
public class SpanUtils {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private CharSequence text;
    private boolean bold;
    private int foregroundColor;
    private boolean hasForegroundColor;
    private int lineHeight;
    private int lineHeightAlign;

    public SpanUtils append(CharSequence text) {
        apply();
        this.text = text;
        return this;
    }

    /**
     * Appends a line break.
     */
    public SpanUtils appendLine() {
        return append(LINE_SEPARATOR);
    }

    /**
     * Appends the text and a line break; styles set next apply to both.
     */
    public SpanUtils appendLine(CharSequence text) {
        return append(text + LINE_SEPARATOR);
    }

    public SpanUtils setBold() {
        bold = true;
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        foregroundColor = color;
        hasForegroundColor = true;
        return this;
    }

    /**
     * Makes the lines of the piece lineHeightRes tall; align ({@link #ALIGN_TOP},
     * {@link #ALIGN_CENTER} or {@link #ALIGN_BOTTOM}) places the text in the extra room.
     */
    public SpanUtils setLineHeight(@DimenRes int lineHeightRes, int align) {
        lineHeight = UtilInitializer.getInstance().getContext().getResources().getDimensionPixelSize(lineHeightRes);
        lineHeightAlign = align;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        return builder;
    }

    /**
     * Adds the current piece with its styles and clears them for the next one.
     */
    private void apply() {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (hasForegroundColor) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (lineHeight > 0) {
            builder.setSpan(new FixedLineHeightSpan(lineHeight, lineHeightAlign), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        text = null;
        bold = false;
        hasForegroundColor = false;
        lineHeight = 0;
    }

    private static class FixedLineHeightSpan implements LineHeightSpan {

        private final int height;
        private final int align;

        FixedLineHeightSpan(int height, int align) {
            this.height = height;
            this.align = align;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                                 Paint.FontMetricsInt fm) {
            int extra = height - (fm.descent - fm.ascent);
            if (extra <= 0) {
                return;
            }
            if (align == ALIGN_TOP) {
                fm.descent += extra;
            } else if (align == ALIGN_CENTER) {
                fm.descent += extra / 2;
                fm.ascent -= extra - extra / 2;
            } else {
                fm.ascent -= extra;
            }
            fm.top = Math.min(fm.top, fm.ascent);
            fm.bottom = Math.max(fm.bottom, fm.descent);
        }
    }
}
