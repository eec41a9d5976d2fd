/*
 * Builds, but does not show, a support AlertDialog with a message and two buttons; the caller must
 * call show.
 */
package com.app.pinealgland.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 只有内容的确认框：左边按钮关闭，右边按钮执行 positiveListener。
 */
public class ConfirmDialog2 {

    public static AlertDialog create(Activity activity, String message, DialogInterface.OnClickListener positiveListener,
                                     String negativeText, String positiveText) {
        // The negative button has no listener, so tapping it only closes the dialog, which
        // AlertDialog does after any button tap.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }
}
