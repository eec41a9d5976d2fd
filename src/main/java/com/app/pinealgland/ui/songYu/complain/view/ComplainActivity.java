/*
 * Collects a complaint about one user and hands it to customer service through a chat. The
 * reported user comes from the "uid" and "name" extras. After non-blank text is entered, the page
 * opens a single chat with SERVICE_UID and passes the prepared message in ARG_CONTENT. It then
 * closes itself.
 */
package com.app.pinealgland.ui.songYu.complain.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.songYu.chat.view.SingleChatAcitity;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.toast.ToastUtils;

/**
 * 投诉某个用户：填写投诉内容后进入客服聊天，内容通过 ARG_CONTENT 带过去由聊天页发给客服。
 * 被投诉人来自 extra "uid" 和 "name"。
 */
public class ComplainActivity extends BaseActivity {

    public static final String ARG_CONTENT = "com.app.pinealgland.ui.songYu.complain.view.ComplainActivity.ARG_CONTENT";
    public static final String ARG_PIC_LIST = "com.app.pinealgland.ui.songYu.complain.view.ComplainActivity.ARG_PIC_LIST";

    /**
     * 客服的聊天 uid
     */
    private static final String SERVICE_UID = "80000";

    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be null. The title falls back to the uid when the name is empty.
        final String uid = getIntent().getStringExtra("uid");
        final String name = getIntent().getStringExtra("name");
        int padding = DensityUtils.dp2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleTv = new TextView(this);
        titleTv.setText("投诉：" + (TextUtils.isEmpty(name) ? uid : name));
        root.addView(titleTv);

        contentEt = new EditText(this);
        contentEt.setGravity(Gravity.TOP);
        contentEt.setHint("请描述投诉的原因");
        contentEt.setMinLines(5);
        root.addView(contentEt);

        Button submit = new Button(this);
        submit.setText("提交给客服");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so text made only of spaces counts as empty and is rejected below.
                String content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请填写投诉内容");
                    return;
                }
                Intent intent = new Intent(ComplainActivity.this, SingleChatAcitity.class);
                intent.putExtra("uid", SERVICE_UID);
                intent.putExtra("chatType", "chat");
                // For name "Tom", uid "123" and content "spam" this gives "投诉用户 Tom(123)：spam". A
                // null name is concatenated as the word "null".
                intent.putExtra(ARG_CONTENT, "投诉用户 " + name + "(" + uid + ")：" + content);
                startActivity(intent);
                // Closing here means Back from the chat skips the complaint form.
                finish();
            }
        });
        root.addView(submit);
        setContentView(root);
    }
}
