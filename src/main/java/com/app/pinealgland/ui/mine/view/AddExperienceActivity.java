/*
 * Lets a listener pick an experience label: on create it loads the available labels and adds a
 * tappable TextView for each one to ll_labels, and tapping one sends that title as the user's
 * experience. validBadge is a separate static helper that checks a title against a label list.
 * Each tap sends its own request, so repeated taps send repeated updates.
 */
package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.ExperienceBean;
import com.app.pinealgland.data.entity.ExperienceLabelEntity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 添加倾听经历的标签：列出可选的经历（getExperienceLabelList），点一个加为自己的经历（updateExperience）。
 */
public class AddExperienceActivity extends BaseActivity {

    /**
     * badge 是否已是 labels 里的一个标签
     */
    public static boolean validBadge(String badge, List<ExperienceBean> labels) {
        // Exact, case-sensitive match on title; an empty list gives false, and a null badge throws
        // NullPointerException once the list has a label.
        for (ExperienceBean label : labels) {
            if (badge.equals(label.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_experience);
        addSubscription(AppApplication.getComponent().dataManager().getExperienceLabelList().subscribe(new Action1<ExperienceLabelEntity>() {
            @Override
            public void call(ExperienceLabelEntity reply) {
                if (reply.getCode() != 0) {
                    ToastUtils.show(reply.getMsg());
                    return;
                }
                LinearLayout labels = (LinearLayout) findViewById(R.id.ll_labels);
                // One row per label, in the order of the reply.
                for (ExperienceBean label : reply.getData()) {
                    labels.addView(label(label.getTitle()));
                }
            }
        }, printError()));
    }

    private View label(final String title) {
        TextView label = new TextView(this);
        // setPadding takes pixels, so the 24 is not scaled by screen density.
        label.setPadding(0, 24, 0, 24);
        label.setText(title);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is null; the reply message is toasted whether the update
                // succeeded or not.
                addSubscription(AppApplication.getComponent().dataManager().updateExperience(title, null).subscribe(new Action1<MessageWrapper>() {
                    @Override
                    public void call(MessageWrapper reply) {
                        ToastUtils.show(reply.getMsg());
                    }
                }, printError()));
            }
        });
        return label;
    }

    /**
     * Logs the error only, so a failed request is silent to the user.
     */
    private static Action1<Throwable> printError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };
    }
}
