/*
 * Replaces emoticon codes in text with ImageSpans. getEmoticons builds a map once, from each
 * expression's content string to its drawable id. getSmiledText scans the text for every key and
 * attaches a span at each occurrence. createSpan scales the image when scale is positive.
 */
package com.app.pinealgland.utils.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.app.pinealgland.entity.ExpressionEntity;
import com.app.pinealgland.utils.ExpressionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 把文字里的表情代码（表情面板里每个表情发送的文字，如 "[微笑]"）换成表情图片。
 */
public class SmileUtils {

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    private static Map<String, Integer> emoticons;

    /**
     * Built under the class lock on first use; later calls return the same map, so expressions
     * added to the list afterwards are not picked up.
     */
    private static synchronized Map<String, Integer> getEmoticons() {
        if (emoticons == null) {
            emoticons = new HashMap<>();
            for (Object item : ExpressionUtils.getExpressionList()) {
                ExpressionEntity entity = (ExpressionEntity) item;
                emoticons.put(entity.getContent(), entity.getResId());
            }
        }
        return emoticons;
    }

    public static boolean containsKey(String key) {
        return getEmoticons().containsKey(key);
    }

    /**
     * @param scale 表情图片相对原图的缩放，0 表示原图大小
     */
    public static Spannable getSmiledText(Context context, CharSequence text, float scale) {
        Spannable spannable = spannableFactory.newSpannable(text);
        // Indexes found in content line up with the spannable because both hold the same
        // characters.
        String content = text.toString();
        for (Map.Entry<String, Integer> entry : getEmoticons().entrySet()) {
            String key = entry.getKey();
            int start = content.indexOf(key);
            while (start >= 0) {
                int end = start + key.length();
                // Skips a range already covered by an ImageSpan. When one code contains another,
                // whichever key the HashMap yields first claims the shared characters, and this
                // also holds for spans already in the input.
                if (spannable.getSpans(start, end, ImageSpan.class).length == 0) {
                    spannable.setSpan(createSpan(context, entry.getValue(), scale), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes after the match, so "[微笑][微笑]" gets two spans and one
                // occurrence is never spanned twice.
                start = content.indexOf(key, end);
            }
        }
        return spannable;
    }

    private static ImageSpan createSpan(Context context, int resId, float scale) {
        // Zero or negative scale uses the resource at its intrinsic size.
        if (scale <= 0) {
            return new ImageSpan(context, resId);
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        // Bounds are truncated to ints: a 60x60 image at scale 0.5 becomes 30x30, and at 0.33
        // becomes 19x19.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
                (int) (drawable.getIntrinsicHeight() * scale));
        return new ImageSpan(drawable);
    }
}
