/*
 * Lets the user correct voice-recognised text before using it. The initial text comes from
 * ARG_TEXT and fills an editor that takes all space above a two-button row. Both buttons go
 * through finishWith, which puts the current text in RES_AUDIO_TEXT. They differ only in the
 * result code, so the caller tells "done" from "send" by that code alone.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.pinealgland.activity.BaseActivity;
import com.base.pinealagland.util.DensityUtils;

/**
 * 编辑语音输入识别出的文字。"完成"返回 RESULT_OK，"发送"返回结果码 76（调用方直接发送），
 * 两者都把文字放在 RES_AUDIO_TEXT 里。
 */
public class VoiceInputEditActivity extends BaseActivity {

    public static final String RES_AUDIO_TEXT = "com.app.pinealgland.ui.songYu.chat.view.VoiceInputEditActivity.RES_AUDIO_TEXT";
    private static final String ARG_TEXT = "com.app.pinealgland.ui.songYu.chat.view.VoiceInputEditActivity.ARG_TEXT";
    /**
     * Must stay different from RESULT_OK (-1) and RESULT_CANCELED (0), or the caller could not
     * tell the send path apart.
     */
    private static final int RESULT_SEND = 76;

    private EditText editText;

    public static Intent getStartIntent(Context context, String text) {
        return new Intent(context, VoiceInputEditActivity.class).putExtra(ARG_TEXT, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtils.dp2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        editText = new EditText(this);
        editText.setGravity(Gravity.TOP);
        // A missing extra yields null, which the EditText shows as empty.
        editText.setText(getIntent().getStringExtra(ARG_TEXT));
        // Moves the cursor past the last character so typing continues at the end. For "hello" the
        // selection is 5.
        editText.setSelection(editText.length());
        // Zero height with weight 1 makes the editor fill whatever height the button row leaves.
        root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_OK);
            }
        });
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_SEND);
            }
        });
        // Zero width with equal weights splits the row evenly between the two buttons.
        buttons.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(send, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Leaving with Back never reaches this method, so the caller gets RESULT_CANCELED and no text.
     */
    private void finishWith(int resultCode) {
        setResult(resultCode, new Intent().putExtra(RES_AUDIO_TEXT, editText.getText().toString()));
        finish();
    }
}
