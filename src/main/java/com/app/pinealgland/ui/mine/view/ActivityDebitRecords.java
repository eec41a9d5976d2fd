package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;

/**
 * 扣款记录。
 */
public class ActivityDebitRecords extends RBaseActivity {

    Toolbar toolbar;
    PullRecycler pullRecycler;
    ImageView emptyImg;
    RelativeLayout emptyDataRl;
    TextView tipsTv;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_debit_records);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData() {
    }
}
