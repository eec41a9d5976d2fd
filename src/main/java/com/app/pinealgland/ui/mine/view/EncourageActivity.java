/*
 * Tipping screen for a listener. It shows the listener's name, detail and tag. Tapping reward
 * opens the payment screen in reward mode with the typed amount. The screen closes only when that
 * payment returns RESULT_OK.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.base.pinealagland.util.NumberUtils;

/**
 * 服务结束后打赏倾听者：倾听者在 "uid"、"username"，"detail" 和 "tag" 为他写的鼓励和标签。
 * 填上金额去支付页付打赏（PaywayActivity 打赏类型），付款成功后关闭。
 */
public class EncourageActivity extends BaseActivity {
    /**
     * Request code that identifies the payment result in onActivityResult.
     */
    private static final int REQUEST_PAY = 1;

    public static Intent getStartIntent(Context context, String uid, String username, String detail, String tag) {
        return new Intent(context, EncourageActivity.class)
                .putExtra("uid", uid)
                .putExtra("username", username)
                .putExtra("detail", detail)
                .putExtra("tag", tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encourage);
        final String uid = getIntent().getStringExtra("uid");
        final String username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.tv_username)).setText(username);
        ((TextView) findViewById(R.id.tv_detail)).setText(getIntent().getStringExtra("detail"));
        ((TextView) findViewById(R.id.tv_tag)).setText(getIntent().getStringExtra("tag"));
        final EditText money = (EditText) findViewById(R.id.et_money);
        findViewById(R.id.tv_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is sent twice: as the raw trimmed string under "danjia" and parsed to
                // float under "needmoney". No validation happens here, so the payment screen
                // receives whatever was typed.
                String amount = money.getText().toString().trim();
                // The listener's uid travels under "fuWuId" and the name under "name", the keys
                // the payment screen reads for this flow.
                startActivityForResult(new Intent(EncourageActivity.this, PaywayActivity.class)
                        .putExtra("type", PaywayActivity.TYPE_REWARD)
                        .putExtra("fuWuId", uid)
                        .putExtra("name", username)
                        .putExtra("danjia", amount)
                        .putExtra("needmoney", NumberUtils.toFloat(amount)), REQUEST_PAY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment leaves this screen open so the user can change the amount
        // and try again.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            finish();
        }
    }
}
