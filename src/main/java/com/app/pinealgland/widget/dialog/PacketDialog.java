/*
 * A title-less dialog that shows a money amount followed by the yuan sign and closes only from its
 * close icon.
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

/**
 * 签到领到的红包，显示金额。
 */
public class PacketDialog extends Dialog {

    /**
     * Kept as text and shown as given; "5.20" is displayed as "5.20元".
     */
    private final String money;

    public PacketDialog(Context context, String money) {
        super(context);
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_packet);
        if (getWindow() != null) {
            // Replaces the default dialog background so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_money)).setText(String.format("%s元", money));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
