/*
 * Lets the user write a package introduction and returns it to the caller. Existing text arrives
 * in the intro extra, and a watcher keeps a live count of trimmed characters out of 1000. The save
 * button checks the length, then a confirm dialog returns the text with RESULT_OK. Leaving the
 * screen or choosing not to save returns nothing.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.base.pinealagland.util.toast.ToastUtils;

public class ComboIntroActivity extends RBaseActivity implements ComboIntroView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.tv_num)
    TextView tvNum;


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_combo_intro);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);

        tvTitle.setText("添加套餐介绍");
        tvRight.setVisibility(View.VISIBLE);

        etIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces are not counted, which
                // matches the check in onClick.
                tvNum.setText(s.toString().trim().length() + "/1000");
            }
        });

        // Any prefilled text comes from the caller. setText triggers the watcher, so the counter
        // starts with the right count.
        String intro = getIntent().getStringExtra("intro");
        if (!TextUtils.isEmpty(intro)){
            etIntro.setText(intro);
        }
        // Puts the cursor after the last character so that editing continues at the end.
        etIntro.setSelection(etIntro.length());
    }

    @Override
    protected void setUpData() {

    }


    @OnClick({R.id.tv_right, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // The trimmed text must be 100 to 1000 characters long. For example, 99 characters
                // shows the minimum toast and 1001 shows the maximum toast; only valid text
                // reaches the dialog.
                final String intro = etIntro.getText().toString().trim();
                if (TextUtils.isEmpty(intro)) {
                    ToastUtils.show("请添加套餐介绍");
                } else if (intro.length() > 1000) {
                    ToastUtils.show("套餐介绍最多1000字");
                } else if (intro.length() < 100) {
                    ToastUtils.show("套餐介绍字数不能少于100字哦");
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog
                            .ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Returned under the same intro key this screen reads, so a caller can
                            // pass it back in to edit it again.
                            Intent intent = new Intent();
                            intent.putExtra("intro", intro);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setTitle("提示")
                            .setMessage((CharSequence) "保存本次编辑")
                            .setNegativeText("不保存")
                            .setPositiveText("保存")
                            .show();
                }
                break;
        }
    }
}
