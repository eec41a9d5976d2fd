/*
 * Builds a message strip as a PopupWindow for the caller to show and dismiss.
 */
package com.base.pinealagland.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.pinealagland.util.DensityUtils;

/**
 * 提示条
 */
public class PopupUtils {

    /**
     * A full width, not focusable strip showing the message in white on a translucent dark
     * background. The caller shows and dismisses it.
     */
    public static PopupWindow createPopup(String message, Context context) {
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        // The alpha byte 0xCC makes the black background about 80 percent opaque, so the screen
        // behind shows through faintly.
        textView.setBackgroundColor(0xCC000000);
        // Full width and wrapped height; not focusable, so key events such as back still go to the
        // window underneath.
        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss it, so the strip stays until the caller dismisses it.
        popupWindow.setOutsideTouchable(false);
        return popupWindow;
    }
}
