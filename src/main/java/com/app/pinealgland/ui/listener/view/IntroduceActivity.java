/*
 * Gives RBaseActivity the introduce layout through setUpContentView; the view and data setup hooks
 * add nothing beyond it, so the layout shows as inflated.
 */
package com.app.pinealgland.ui.listener.view;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;

/**
 * 编辑倾听者的自我介绍。
 */
public class IntroduceActivity extends RBaseActivity {

    TextView naviFinishTv;
    TextView toolbarTitle;
    TextView actionSendTv;
    Toolbar toolbar;
    EditText introduceEdit;
    TextView textCountTv;
    TextView captionTv;
    RelativeLayout bottomContainerRl;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_introduce);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData() {
    }
}
