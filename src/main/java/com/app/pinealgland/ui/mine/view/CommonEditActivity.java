/*
 * Generic one-field editor that the caller configures entirely through intent extras. onCreate
 * applies the extras to the input box, and the save button runs save. save either rejects the text
 * with the hint as a toast or returns the trimmed text to the caller and closes. The numeric check
 * runs only when the second factory method supplied a positive minimum.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;

/**
 * 通用的单项编辑：标题、提示、最大长度和原内容由调用方给出；给了最小值时按数字校验。
 * 保存后以 RESULT_OK 返回，结果在 "param_result"。
 */
public class CommonEditActivity extends BaseActivity {
    private static final String PARAM_TITLE = "param_title";
    private static final String PARAM_HINT = "param_hint";
    private static final String PARAM_MAX_LENGTH = "param_max_length";
    private static final String PARAM_MIN_VALUE = "param_min_value";
    private static final String PARAM_CONTENT = "param_content";
    private static final String PARAM_RESULT = "param_result";

    private EditText contentEt;
    private int minValue;
    private String hint;

    public static Intent getStartIntent(Context context, String title, String hint, int maxLength, String content) {
        return new Intent(context, CommonEditActivity.class)
                .putExtra(PARAM_TITLE, title)
                .putExtra(PARAM_HINT, hint)
                .putExtra(PARAM_MAX_LENGTH, maxLength)
                .putExtra(PARAM_CONTENT, content);
    }

    /**
     * Same extras as the first factory method plus a minimum value, which makes save treat the
     * text as a number.
     */
    public static Intent getStartIntent(Context context, String title, String hint, int maxLength, int minValue, String content) {
        return getStartIntent(context, title, hint, maxLength, content).putExtra(PARAM_MIN_VALUE, minValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit);
        hint = getIntent().getStringExtra(PARAM_HINT);
        // 0 is the default when no minimum was given, and save skips the numeric check for any
        // value of 0 or less.
        minValue = getIntent().getIntExtra(PARAM_MIN_VALUE, 0);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(PARAM_TITLE));
        contentEt = (EditText) findViewById(R.id.et_content);
        contentEt.setHint(hint);
        // If no maximum length was passed, Integer.MAX_VALUE is used, so length is not limited in
        // practice. This call replaces any filters the layout set.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getIntent().getIntExtra(PARAM_MAX_LENGTH, Integer.MAX_VALUE))});
        contentEt.setText(getIntent().getStringExtra(PARAM_CONTENT));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String content = contentEt.getText().toString().trim();
        // Example: minValue 10 and input "5" parses to 5.0, which is below 10, so the hint is
        // shown and the screen stays open. With minValue 0, empty text is accepted.
        if (minValue > 0 && (TextUtils.isEmpty(content) || NumberUtils.toDouble(content) < minValue)) {
            ToastUtils.show(hint);
            return;
        }
        // The result is always the trimmed text, even when a number was required.
        setResult(RESULT_OK, new Intent().putExtra(PARAM_RESULT, content));
        finish();
    }
}
