/*
 * Lets the user type one custom badge label and returns it to the caller as an activity result.
 * Intent extras set the maximum length (default MAX_SIZE), the list of existing labels to check
 * against and whether the hint is shown. A text-change stream keeps the remaining-character
 * counter and the save button's enabled state in step with the input. A throttled click stream
 * checks the text and finishes with RESULT_OK, carrying the badge under RES_BADGE.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ExperienceBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.view.AddExperienceActivity;
import com.base.pinealagland.util.toast.ToastUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AddBadgeActivity extends RBaseActivity {

    /**
     * Result extra key; the caller reads the badge back from the returned Intent under this name.
     */
    public static final String RES_BADGE = AddBadgeActivity.class.getName();

    /**
     * Length limit used when the caller passes no size extra.
     */
    public static final int MAX_SIZE = 7;

    private ArrayList<ExperienceBean> labelList;
    private boolean isTip;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddBadgeActivity.class);
    }

    @BindView(R.id.navi_finish_tv)
    TextView naviFinishTv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.action_send_tv)
    TextView actionSendTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.badge_edit)
    EditText badgeEdit;
    @BindView(R.id.remain_tv)
    TextView remainTv;
    @BindView(R.id.label_tip)
    TextView labelTip;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_add_badge, R.string.activity_add_badge, 0);
    }

    @Override
    protected void setUpView() {
        final int size = getIntent().getIntExtra("size", MAX_SIZE);
        // May be null when the caller sends no list, and the duplicate check is then skipped.
        labelList = getIntent().getParcelableArrayListExtra("labelList");
        isTip = getIntent().getBooleanExtra("isTip", false);
        if (isTip) labelTip.setVisibility(View.VISIBLE);
        else labelTip.setVisibility(View.GONE);
        // The length filter stops input past size, so the remaining count shown below stays at
        // zero or above.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(size)};
        badgeEdit.setFilters(filters);

        naviFinishTv.setVisibility(View.GONE);

        // textChanges emits the current text on subscribe as well as after each edit, so the
        // counter is filled at once; with size 7 and three characters typed it reads 4.
        RxTextView.textChanges(badgeEdit).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                updateRemainCount((CharSequence) o);
            }

            public void updateRemainCount(CharSequence charSequence) {
                if (!TextUtils.isEmpty(charSequence)) {
                    actionSendTv.setEnabled(true);
                    actionSendTv.setTextColor(getResources().getColor(R.color.text_color_green));
                } else {
                    actionSendTv.setEnabled(false);
                    actionSendTv.setTextColor(getResources().getColor(R.color.text_color_grey_13));
                }

                int remainLength = size - charSequence.length();
                remainTv.setText(String.valueOf(remainLength));
            }
        });

        // Set after subscribing, so this overrides the first emission; with an empty field both
        // give a disabled grey button.
        actionSendTv.setEnabled(false);
        actionSendTv.setTextColor(getResources().getColor(R.color.text_color_grey_13));
        // throttleFirst passes the first click and drops any others within 500 ms, so a quick
        // double tap cannot send two results.
        com.jakewharton.rxbinding.view.RxView.clicks(actionSendTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onSendClick((Void) o);
            }

            public void onSendClick(Void aVoid) {
                // Trimmed only for the empty and duplicate checks; the returned value has all
                // whitespace removed, so "a b" comes back as "ab".
                String badge = badgeEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(badge)) {
                    // A true result from validBadge against the caller's list shows the toast and
                    // keeps the screen open without setting a result.
                    if (labelList != null && AddExperienceActivity.validBadge(badge, labelList)) {
                        ToastUtils.show("不能自定义已经存在标签");
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra(RES_BADGE, badge.replaceAll("\\s+", ""));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.show("不允许输入内容为空的标签!");
                }
            }
        });
        actionSendTv.setText("保存");
    }

    @Override
    protected void setUpData() {

    }
}
