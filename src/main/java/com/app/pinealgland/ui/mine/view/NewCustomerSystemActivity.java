package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * 新客体系说明，从个人中心打开。
 */
public class NewCustomerSystemActivity extends BaseActivity {
    public static Intent getStartIntent(Context context) {
        return new Intent(context, NewCustomerSystemActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_system);
    }
}
