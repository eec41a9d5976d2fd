/*
 * Wraps a plain Dialog instead of extending one. The whole layout and both button handlers are
 * built in the constructor, so the chained setters can change texts before show. Each button
 * dismisses the dialog first and then, if a listener was given, calls onConfirm or onCancel.
 * setTitle and setNegativeText also toggle visibility.
 */
package com.app.pinealgland.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * 标题 + 内容 + 确定/取消 的确认框，set 方法可链式调用。
 * listener 可以为空（只做提示，按钮只关闭对话框）。
 */
public class ConfirmDialog {

    /**
     * Created and laid out in the constructor, so the TextView fields below exist before any
     * setter runs.
     */
    private final Dialog dialog;
    private final TextView titleTv;
    private final TextView messageTv;
    private final TextView positiveTv;
    private final TextView negativeTv;
    private final ConfirmDialogListener listener;

    public ConfirmDialog(Context context, ConfirmDialogListener listener) {
        this(context, listener, true);
    }

    /**
     * @param cancelable 为 false 时返回键和点外部都不能关闭，只能点按钮
     */
    public ConfirmDialog(Context context, ConfirmDialogListener listener, boolean cancelable) {
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // When true, the back key can close the dialog, and that path calls neither listener
        // method.
        dialog.setCancelable(cancelable);
        titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        messageTv = (TextView) dialog.findViewById(R.id.tv_message);
        positiveTv = (TextView) dialog.findViewById(R.id.tv_positive);
        negativeTv = (TextView) dialog.findViewById(R.id.tv_negative);
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback, so anything the listener shows appears after
                // this dialog is gone.
                dialog.dismiss();
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.onConfirm();
                }
            }
        });
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.onCancel();
                }
            }
        });
    }

    /**
     * 标题为空时不显示标题
     */
    public ConfirmDialog setTitle(String title) {
        titleTv.setText(title);
        // TextUtils.isEmpty counts null as empty, so a null title also hides the view.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        messageTv.setText(message);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        positiveTv.setText(text);
        return this;
    }

    /**
     * 文字为空时不显示取消按钮
     */
    public ConfirmDialog setNegativeText(String text) {
        negativeTv.setText(text);
        // As with the title, null or an empty string hides the cancel button, leaving only the
        // confirm button.
        negativeTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Overrides the value given to the three-argument constructor, and can be called at any time
     * before or after show.
     */
    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the dialog through Dialog.cancel. No cancel listener is set on the inner dialog, so
     * neither ConfirmDialogListener method is called.
     */
    public void cancel() {
        dialog.cancel();
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
