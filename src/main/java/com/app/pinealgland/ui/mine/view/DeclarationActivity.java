package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 编辑话题标签的宣言：标签在 "label"，已有宣言在 "content"（第一次没有），"background" 为是否用浅色背景。
 */
public class DeclarationActivity extends BaseActivity {
    private String label;
    private String content;
    private boolean background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
        label = getIntent().getStringExtra("label");
        content = getIntent().getStringExtra("content");
        background = getIntent().getBooleanExtra("background", false);
    }
}
