/*
 * A title-less dialog shown when leaving a chat. One button only closes it; the other closes it
 * and then finishes the activity it was created with.
 */
package com.app.pinealgland.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.app.pinealgland.R;

/**
 * 离开聊天时的挽留对话框：“再聊聊”留下，“离开”关闭聊天页。
 */
public class ChatLeaveDialog extends Dialog {

    /**
     * The activity this dialog was built with; the leave button finishes it.
     */
    private final Activity activity;

    public ChatLeaveDialog(Activity activity, String uid) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_leave);
        if (getWindow() != null) {
            // Replaces the default dialog background so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.tv_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish takes the dialog window down while its activity is
                // still alive.
                dismiss();
                activity.finish();
            }
        });
    }
}
