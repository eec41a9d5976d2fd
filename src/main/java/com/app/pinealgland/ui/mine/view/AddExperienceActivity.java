package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.ExperienceBean;

import java.util.List;

/**
 * 添加倾听经历的标签。
 */
public class AddExperienceActivity extends BaseActivity {

    /**
     * badge 是否已是 labels 里的一个标签
     */
    public static boolean validBadge(String badge, List<ExperienceBean> labels) {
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
    }
}
