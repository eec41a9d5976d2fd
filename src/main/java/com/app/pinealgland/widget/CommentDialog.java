/*
 * Shows a title-less dialog asking the user to rate the app. The praise button and the feedback
 * button each close the dialog and then call the matching CommentDialogListener method. The close
 * icon only closes it. Views and click handlers are set up in onCreate, which runs the first time
 * the dialog is shown.
 */
package com.app.pinealgland.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.app.pinealgland.R;

/**
 * 请用户评价的对话框：好评、意见反馈或关闭。
 */
public class CommentDialog extends Dialog {

    /**
     * Both buttons call it without a null check, so it must be non-null.
     */
    private final CommentDialogListener listener;

    public CommentDialog(Context context, CommentDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.tv_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already gone when the
                // listener opens anything else.
                dismiss();
                listener.onPraise();
            }
        });
        findViewById(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onFeedback();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface CommentDialogListener {
        void onPraise();

        void onFeedback();
    }
}
