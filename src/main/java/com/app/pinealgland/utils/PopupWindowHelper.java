/*
 * Wraps a PopupWindow around a given content view: full width, as tall as its content, and
 * focusable. Show, dismiss and dismiss-listener calls are forwarded to that window.
 */
package com.app.pinealgland.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 包住一个内容 View 的下拉弹窗：宽度占满，高度随内容，点外面关闭。
 */
public class PopupWindowHelper {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final PopupWindow popupWindow;

    public PopupWindowHelper(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background, even a transparent one, is what lets outside touches close the
        // window on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Adapts the helper's own listener interface to PopupWindow's. A null listener throws only
     * when the window closes, not when it is set.
     */
    public void setOnDismissListener(final OnDismissListener listener) {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
