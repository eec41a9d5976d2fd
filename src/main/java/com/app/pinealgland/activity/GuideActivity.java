package com.app.pinealgland.activity;

import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.logic.ActivityIntentHelper;

/**
 * 引导页: shown on the first launch, then the main screen; opened from the settings
 * ("fromSetting"), it only closes.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getIntent().getBooleanExtra("fromSetting", false)) {
                    ActivityIntentHelper.toMainActivity(GuideActivity.this);
                }
                finish();
            }
        });
    }
}
