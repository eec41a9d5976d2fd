/*
 * Screen for a listener's labels, with fields for the selected, topic, language and more label
 * groups, plus a static emptiness check. Setting the content view is its only lifecycle work;
 * setUpView and setUpData have no body.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.UnderGoBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.FlowLayout;

import java.util.List;

/**
 * 倾听者的标签：已选标签、话题、语言和更多标签。
 */
public class BadgeActivity extends RBaseActivity {

    TextView naviFinishTv;
    TextView toolbarTitle;
    TextView actionSendTv;
    Toolbar toolbar;
    TextView selectBadgeTv;
    FlowLayout selectBadgeFl;
    TextView topicBadgeTv;
    FlowLayout topicBadgeFl;
    TextView languageBadgeTv;
    FlowLayout languageBadgeFl;
    TextView moreBadgeTv;
    FlowLayout moreBadgeFl;
    TextView fateTv;

    /**
     * 经历和自定义标签都为空（或为 null）时为 true
     */
    public static boolean sContainerNull(List<UnderGoBean> undergoBeans, List<String> custom) {
        // Example: null experiences and an empty custom list give true; one custom label gives
        // false.
        return (undergoBeans == null || undergoBeans.isEmpty()) && (custom == null || custom.isEmpty());
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_badge);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData() {
    }
}
