/*
 * Shows the buyer's name from the launch extras and, on submit, sends the typed text and tag
 * together with the buyer uid and order id that onCreate read once. The server's message is
 * toasted whatever the result, and the screen closes only when the response code is 0; a thrown
 * error shows a fixed retry message and keeps the typed text.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 订单结束后给下单的人写鼓励。推送的参数整个放在 extras 里："orderId"、"buyer"、"buy_uid"、"url"，
 * "skip" 为 true。鼓励的话和标签经 addEncourageComment 交给服务器，成功后关闭。
 */
public class WriteEncourageActivity extends BaseActivity {
    /**
     * putExtras copies every entry of bundle into the intent, so the keys onCreate reads must be
     * present in that bundle.
     */
    public static Intent newIntent(Context context, Bundle bundle) {
        return new Intent(context, WriteEncourageActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_encourage);
        // Both ids are read once and captured by the click listener; if an extra is missing,
        // getStringExtra returns null and that null is passed to addEncourageComment.
        final String orderId = getIntent().getStringExtra("orderId");
        final String buyUid = getIntent().getStringExtra("buy_uid");
        ((TextView) findViewById(R.id.tv_buyer)).setText(getIntent().getStringExtra("buyer"));
        final EditText detail = (EditText) findViewById(R.id.et_detail);
        final EditText tag = (EditText) findViewById(R.id.et_tag);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request with the fields' text at tap time; nothing here
                // blocks a second tap while one is in flight.
                addSubscription(AppApplication.getComponent().dataManager()
                        .addEncourageComment(detail.getText().toString(), tag.getText().toString(), buyUid, orderId)
                        .subscribe(new Action1<MessageWrapper<JSONObject>>() {
                            @Override
                            public void call(MessageWrapper<JSONObject> response) {
                                ToastUtils.show(response.getMsg());
                                // A non-zero code keeps the screen open, so the user can edit the
                                // text and submit again.
                                if (response.getCode() == 0) {
                                    finish();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtils.show("发送失败，请重试");
                            }
                        }));
            }
        });
    }
}
