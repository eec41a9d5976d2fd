/*
 * Lets the user write a declaration for one topic label and hands it back to the caller. The label
 * comes in read-only and the previous declaration is pre-filled. On save, a new TopicLabelBean
 * carrying the label and the trimmed text is returned with RESULT_OK, and the screen closes.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.TopicLabelBean;

/**
 * 编辑话题标签的宣言：标签在 "label"，已有宣言在 "content"（第一次没有），"background" 为是否用浅色背景。
 * 保存时以 AddTopicActivity.INTENT_TOPIC 返回标签和宣言。
 */
public class DeclarationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
        final String label = getIntent().getStringExtra("label");
        TextView labelText = (TextView) findViewById(R.id.tv_label);
        labelText.setText(label);
        // The flag only picks which of two drawables backs the label. It defaults to false, which
        // gives green_3.
        labelText.setBackgroundResource(getIntent().getBooleanExtra("background", false)
                ? R.drawable.common_btn_focused_green_5 : R.drawable.common_btn_focused_green_3);
        final EditText content = (EditText) findViewById(R.id.et_content);
        content.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicLabelBean bean = new TopicLabelBean();
                bean.setTitle(label);
                // Trimmed, so text made only of spaces comes back empty. Nothing stops an empty
                // declaration from being saved.
                bean.setContent(content.getText().toString().trim());
                // The key is owned by AddTopicActivity, and the caller reads the bean back under
                // it.
                setResult(RESULT_OK, new Intent().putExtra(AddTopicActivity.INTENT_TOPIC, bean));
                finish();
            }
        });
    }
}
