/*
 * Shows the username and content from a system message's ext info in a title-less dialog. The grab
 * button closes the dialog and then calls OnGrabListener.onGrab. The close icon only closes it.
 */
package com.app.pinealgland.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageIMExtend;

/**
 * 抢单提示：显示系统消息里的用户和内容，点“抢单”交给 OnGrabListener。
 */
public class GrabOrderDialog extends Dialog {

    /**
     * Read only in onCreate, so the info is taken when the dialog is first shown, not when it is
     * constructed.
     */
    private final MessageIMExtend extend;
    private final OnGrabListener listener;

    public GrabOrderDialog(Context context, MessageIMExtend extend, OnGrabListener listener) {
        super(context);
        this.extend = extend;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_grab_order);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The chain reads ext and then info without checks, so both must be present before show is
        // called.
        MessageIMExtend.ExtBean.InfoBean info = extend.getExt().getInfo();
        ((TextView) findViewById(R.id.tv_username)).setText(info.getUsername());
        ((TextView) findViewById(R.id.tv_content)).setText(info.getContent());
        findViewById(R.id.tv_grab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Called without a null check, so listener must be non-null.
                listener.onGrab();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnGrabListener {
        void onGrab();
    }
}
