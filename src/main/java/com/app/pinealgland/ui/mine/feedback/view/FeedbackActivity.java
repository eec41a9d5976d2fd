/*
 * Lets the user type feedback and submit it with one button. The click reads the text field, and
 * submit posts it under "content" through the app-wide DataManager. The reply's msg is toasted
 * whatever the code, and the screen closes only when code is 0. Network errors are only printed,
 * so the text stays in the field for another try.
 */
package com.app.pinealgland.ui.mine.feedback.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 意见反馈，从主页和个人中心打开：写下反馈提交（feedback），显示服务器的答复，成功后关闭。
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        final EditText content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time and sent as it is, including when it is empty.
                submit(content.getText().toString());
            }
        });
    }

    private void submit(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        addSubscription(AppApplication.getComponent().dataManager().feedback(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject reply) {
                ToastUtils.show(reply.optString("msg"));
                // Any non-zero code keeps the screen open with the user's text in place.
                if (reply.optInt("code") == 0) {
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }
}
