package com.base.pinealagland.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.pinealagland.util.color.ColorUtils;

/**
 * 尺寸换算和几个与尺寸相关的视图工具。The methods without a Context use the application context
 * from UtilInitializer.
 */
public class DensityUtils {

    /**
     * Called when the clickable part of a prompt is tapped.
     */
    public interface PromptClickListener {
        void onPromptClick();
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static Context appContext() {
        return UtilInitializer.getInstance().getContext();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)) + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(appContext(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(appContext(), dp);
    }

    public static int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(appContext())) + 0.5f);
    }

    /**
     * Height in px of one line of text drawn at the given text size in px.
     */
    public static int getFontHeight(float textSizePx) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * 徽章标签: labels and labelColors are comma separated and paired by position ("金牌,认证" with
     * "#ff9900,#2abbb4"); each label becomes a small outlined text in its colour. A non-empty remark
     * is added last in grey. The container is hidden when there is nothing to show.
     */
    public static void addLabelViews(LinearLayout container, String labels, String labelColors, String remark) {
        container.removeAllViews();
        Context context = container.getContext();
        if (!TextUtils.isEmpty(labels)) {
            String[] names = labels.split(",");
            String[] colors = TextUtils.isEmpty(labelColors) ? new String[0] : labelColors.split(",");
            for (int i = 0; i < names.length; i++) {
                if (TextUtils.isEmpty(names[i])) {
                    continue;
                }
                int color = i < colors.length ? ColorUtils.parseColor(colors[i]) : Color.GRAY;
                container.addView(createLabel(context, names[i], color));
            }
        }
        if (!TextUtils.isEmpty(remark)) {
            container.addView(createLabel(context, remark, Color.GRAY));
        }
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private static TextView createLabel(Context context, String text, int color) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(color);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        int padding = dp2px(context, 3);
        label.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp2px(context, 2));
        background.setStroke(1, color);
        label.setBackgroundDrawable(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp2px(context, 4);
        label.setLayoutParams(params);
        return label;
    }

    /**
     * Sets prefix + clickableText on the text view; the clickable part is drawn in the given colour
     * without underline and calls the listener when tapped.
     */
    public static void setClickableText(TextView textView, String prefix, String clickableText,
                                        @ColorRes int colorRes, final PromptClickListener listener) {
        final int color = textView.getResources().getColor(colorRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int start = builder.length();
        builder.append(clickableText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPromptClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
