/*
 * Editor for a package introduction: the caller's current text arrives through ARG_DATA and is
 * prefilled with the cursor at the end, while a live counter tracks length against a 500-character
 * cap. Save returns the trimmed text under RES_ARG_DATA with RESULT_OK; leaving any other way sets
 * no result, so the caller keeps its old text.
 */
package com.app.pinealgland.ui.find.addpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;

/**
 * 编辑套餐介绍（最多 MAX_LENGTH 字），保存后以 RES_ARG_DATA 返回。
 */
public class PackageIntroduceActivity extends RBaseActivity {

    /**
     * Public so callers can read the returned text from the result Intent.
     */
    public static final String RES_ARG_DATA = "com.app.pinealgland.ui.find.addpackage.PackageIntroduceActivity.RES_ARG_DATA";
    private static final String ARG_DATA = "com.app.pinealgland.ui.find.addpackage.PackageIntroduceActivity.ARG_DATA";
    private static final int MAX_LENGTH = 500;

    private EditText introduceEt;
    private TextView countTv;

    public static Intent getStartIntent(Context context, String introduce) {
        Intent intent = new Intent(context, PackageIntroduceActivity.class);
        intent.putExtra(ARG_DATA, introduce);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_package_introduce, R.string.activity_package_introduce);
    }

    @Override
    protected void setUpView() {
        introduceEt = (EditText) findViewById(R.id.et_introduce);
        countTv = (TextView) findViewById(R.id.tv_count);
        // setFilters replaces any filters set in the layout; LengthFilter stops typing or pasting
        // beyond 500 characters, so the counter tops out at 500/500.
        introduceEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        introduceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length against the cap, e.g. 120 characters gives "120/500"; it runs
                // after every edit, including a programmatic setText.
                countTv.setText(String.format("%d/%d", s.length(), MAX_LENGTH));
            }
        });
        addClickListener(findViewById(R.id.tv_save));
    }

    @Override
    protected void setUpData() {
        introduceEt.setText(getIntent().getStringExtra(ARG_DATA));
        // The cursor moves to the end of the prefilled text so typing continues it.
        introduceEt.setSelection(introduceEt.length());
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_save) {
            Intent data = new Intent();
            // Trimmed before returning, so whitespace-only text comes back empty.
            data.putExtra(RES_ARG_DATA, introduceEt.getText().toString().trim());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
