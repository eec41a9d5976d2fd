/*
 * A title-less dialog with one text field whose buttons report to InputDialogListener. Both
 * callbacks receive the dialog itself, so the listener can keep it open on bad input or dismiss
 * it. The EditText only exists after onCreate, so setInputType stores the type and onCreate
 * applies it. This works whether setInputType is called before or after the dialog is shown.
 */
package com.app.pinealgland.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * 带一个输入框的对话框，确定/取消都交给 listener 处理（由 listener 决定是否关闭）。
 */
public class InputDialog extends Dialog {

    private final String title;
    private final InputDialogListener listener;
    private EditText inputEt;
    /**
     * -1 means no type was set, and the layout's own input type is kept.
     */
    private int inputType = -1;

    public InputDialog(Context context, String title, InputDialogListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        inputEt = (EditText) findViewById(R.id.et_input);
        if (inputType != -1) {
            inputEt.setInputType(inputType);
        }
        findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed, so "  12 " arrives as "12" and an
                // all-space entry arrives as an empty string.
                listener.onConfirm(InputDialog.this, inputEt.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(InputDialog.this);
            }
        });
    }

    /**
     * 输入类型，如 InputType.TYPE_CLASS_NUMBER
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        // inputEt is null until onCreate runs; in that case onCreate applies the stored value.
        if (inputEt != null) {
            inputEt.setInputType(inputType);
        }
    }

    public interface InputDialogListener {
        void onConfirm(Dialog dialog, String input);

        void onCancel(Dialog dialog);
    }
}
