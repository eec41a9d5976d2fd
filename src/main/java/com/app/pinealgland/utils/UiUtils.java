/*
 * Builds common UI feedback widgets: indeterminate progress dialogs with a fixed or caller-given
 * message, a horizontal progress bar and a card toast.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.app.pinealgland.R;
import com.base.pinealagland.ui.DialogUtil;
import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;

public class UiUtils {

    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog dialog = DialogUtil.createProgressDialog(context);
        dialog.setMessage(context.getString(R.string.prompt_loading));
        // Indeterminate mode shows a spinner with the message and no percentage.
        dialog.setIndeterminate(true);
        return dialog;
    }

    public static ProgressDialog createMessageDialog(Context context, String message) {
        ProgressDialog dialog = DialogUtil.createProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);  //false-有准确值  true-没有准确值,只有message
        return dialog;
    }

    public static ProgressBar createHorizontalProgressBar(Context context) {
        // Passing the horizontal style attribute as the default style gives a bar, not the default
        // spinner.
        return new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }


    public static SuperCardToast createCardToast(Context context, SuperToast.Type type) {
        // The context is cast to Activity, so any other Context type causes a ClassCastException.
        return new SuperCardToast((Activity) context, type);
    }
}
