/*
 * A title-less dialog whose single confirm button is wired straight to the caller's click
 * listener.
 */
package com.app.pinealgland.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.app.pinealgland.R;

/**
 * 倾听者审核通过后进入实习期的提示，按钮交给 onClickListener。
 */
public class InternshipDialog extends Dialog {

    private final View.OnClickListener onClickListener;

    public InternshipDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_internship);
        if (getWindow() != null) {
            // Replaces the default dialog background so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog does not close itself here. The given listener must call dismiss if the
        // dialog should go away.
        findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
    }
}
