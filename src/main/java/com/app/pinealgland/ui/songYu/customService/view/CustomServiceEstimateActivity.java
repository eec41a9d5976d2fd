/*
 * Lets the user rate customer service. Whole stars are chosen from 1 to 5, checkboxes come from
 * server-supplied labels, and there is a free-text note. loadLabels fills two parallel lists whose
 * indexes must match, and submit reads both by index to collect the checked label ids. Submission
 * requires a score above zero. The page closes only when the server answers code 0.
 */
package com.app.pinealgland.ui.songYu.customService.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.CustomerServiceLabel;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 评价客服：打分、选标签、填写说明后提交。
 */
public class CustomServiceEstimateActivity extends BaseActivity {

    private DataManager dataManager;
    private RatingBar ratingBar;
    private LinearLayout labelsLayout;
    private EditText contentEt;
    /**
     * Filled in step with labels, so index i here and index i in labels refer to the same label.
     * submit depends on that.
     */
    private final List<CheckBox> labelBoxes = new ArrayList<>();
    private final List<CustomerServiceLabel> labels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = AppApplication.getComponent().dataManager();
        int padding = DensityUtils.dp2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // Step 1 allows only whole stars, so the int cast in submit loses nothing.
        ratingBar.setStepSize(1);
        root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        labelsLayout = new LinearLayout(this);
        labelsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(labelsLayout);

        contentEt = new EditText(this);
        contentEt.setGravity(Gravity.TOP);
        contentEt.setHint("说说您的感受");
        contentEt.setMinLines(3);
        root.addView(contentEt);

        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        setContentView(root);
        loadLabels();
    }

    private void loadLabels() {
        addSubscription(dataManager.getCustomerServiceLabel().subscribe(new Action1<MessageWrapper<List<CustomerServiceLabel>>>() {
            @Override
            public void call(MessageWrapper<List<CustomerServiceLabel>> wrapper) {
                // With null data the label section stays empty, and a rating can still be
                // submitted with no labels.
                if (wrapper.getData() == null) {
                    return;
                }
                // Each emission appends, so a second emission would add the same labels again.
                for (CustomerServiceLabel label : wrapper.getData()) {
                    CheckBox box = new CheckBox(CustomServiceEstimateActivity.this);
                    box.setText(label.getName());
                    labelsLayout.addView(box);
                    labelBoxes.add(box);
                    labels.add(label);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    private void submit() {
        int score = (int) ratingBar.getRating();
        // A rating of 0 means no star was chosen.
        if (score <= 0) {
            ToastUtils.show("请先打分");
            return;
        }
        // Checked label ids are joined with commas. For ids 3 and 7 this gives "3,7", and it is an
        // empty string when nothing is checked.
        StringBuilder checked = new StringBuilder();
        for (int i = 0; i < labelBoxes.size(); i++) {
            if (labelBoxes.get(i).isChecked()) {
                if (checked.length() > 0) {
                    checked.append(',');
                }
                checked.append(labels.get(i).getId());
            }
        }
        // The loading indicator is hidden again in both callbacks, so it never stays up after an
        // answer or a failure.
        showMainLoading(true);
        addSubscription(dataManager.submitServiceEvaluate(String.valueOf(score), checked.toString(),
                contentEt.getText().toString(), "").subscribe(new Action1<MessageWrapper>() {
            @Override
            public void call(MessageWrapper wrapper) {
                showMainLoading(false);
                // The server message is shown on success and failure alike. Only code 0 closes the
                // page, so after a rejection the user can edit and submit again.
                if (!TextUtils.isEmpty(wrapper.getMsg())) {
                    ToastUtils.show(wrapper.getMsg());
                }
                if (wrapper.getCode() == 0) {
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMainLoading(false);
                ToastUtils.show("网络异常");
            }
        }));
    }
}
