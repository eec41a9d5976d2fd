/*
 * Screen for creating one custom label: a short title plus an optional introduction, returned to
 * the caller as a TopicLabelBean under AddTopicActivity.INTENT_TOPIC. Each edit of the title
 * updates a character counter and the save button's state. The caller's label list under
 * "labelList" is read in setUpView and checked on save to reject duplicate titles.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TopicLabelBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.functions.Action1;

public class AddTopicLabelActivity extends RBaseActivity {
    /**
     * Only shown in the introduction counter; length is not checked on save.
     */
    public static final int MAX_CONTENT = 30;
    /**
     * Trimmed title length allowed for saving; also shown in the title counter.
     */
    public static final int MAX_CHARS = 4;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.action_icon_iv)
    ImageView actionIconIv;
    @BindView(R.id.action_send_tv)
    TextView actionSendTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.badge_edit)
    EditText etBadge;
    @BindView(R.id.tips_introduce_tv)
    TextView tipsIntroduceTv;
    @BindView(R.id.introduce_container_rl)
    RelativeLayout introduceContainerRl;
    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.tv_num_limit)
    TextView tvNumLimit;
    @BindView(R.id.remain_tv)
    TextView tvRemain;
    private List<TopicLabelBean> labelList;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_add_topic_label, R.string.activity_add_topic, 0);
    }

    @Override
    protected void setUpView() {
        // Same extra key AddTopicActivity fills with allLabels.
        labelList = getIntent().getParcelableArrayListExtra("labelList");
        actionSendTv.setText(getString(R.string.save));
        actionSendTv.setTextColor(getResources().getColor(R.color.text_color_grey_8));
        RxTextView.textChanges(etBadge)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        updateRemainCount((CharSequence) o);
                    }

                    public void updateRemainCount(CharSequence input) {
                        // The counter shows the untrimmed length, so "  ab " shows 5/4 while the
                        // trimmed "ab" still enables saving.
                        tvRemain.setText(input.length() + "/" + MAX_CHARS);
                        updateSendButton();
                    }
                });
        RxTextView.textChanges(etIntroduce)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        updateIntroCount((CharSequence) o);
                    }

                    public void updateIntroCount(CharSequence input) {
                        tvNumLimit.setText(input.length() + "/" + MAX_CONTENT);
                    }
                });
        // When this extra is true, the introduction hint and input are hidden.
        boolean hideintroduce = getIntent().getBooleanExtra("hideintoduce", false);
        if (hideintroduce) {
            tipsTv.setVisibility(View.GONE);
            introduceContainerRl.setVisibility(View.GONE);
            tipsIntroduceTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setUpData() {
    }

    @OnClick({R.id.action_send_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_send_tv:
                String label = etBadge.getText().toString().trim();
                // A missing label list is treated like a duplicate, so nothing can be saved.
                if (labelList == null || containsLabel(label, labelList)) {
                    ToastUtils.showToast("不能自定义已经存在标签");
                } else {
                    TopicLabelBean bean = new TopicLabelBean();
                    bean.setTitle(label);
                    String content = etIntroduce.getText().toString().trim();
                    // Line breaks in the introduction become spaces before it is returned.
                    content = content.replace("\n", " ");
                    bean.setContent(content);
                    Intent intent = new Intent();
                    intent.putExtra(AddTopicActivity.INTENT_TOPIC, bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Exact, case-sensitive comparison against each title.
     */
    private boolean containsLabel(String label, List<TopicLabelBean> list) {
        for (TopicLabelBean bean : list) {
            if (label.equals(bean.getTitle())) return true;
        }
        return false;
    }

    private void updateSendButton() {
        String label = etBadge.getText().toString().trim();
        // Enabled only for 1 to 4 characters after trimming. For example, "abcde" disables saving
        // and "abcd" enables it.
        if (TextUtils.isEmpty(label) || label.length() > MAX_CHARS) {
            actionSendTv.setEnabled(false);
            actionSendTv.setTextColor(getResources().getColor(R.color.text_color_grey_13));
        } else {
            actionSendTv.setEnabled(true);
            actionSendTv.setTextColor(getResources().getColor(R.color.text_color_green));
        }
    }
}
