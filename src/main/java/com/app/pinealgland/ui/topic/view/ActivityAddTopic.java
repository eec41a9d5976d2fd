/*
 * Posts a text mood. Callers build the launch intent with getStartIntent, which stores the
 * category under ARG_TYPE. The publish tap trims the text and toasts a prompt if it is empty.
 * Otherwise it hides the keyboard and calls publishTopic with the account's uid and username, the
 * text, null and the stored category. Loading shows on subscribe and hides on either outcome. Code
 * 0 sets RESULT_OK and finishes; other codes toast the server message and keep the screen open.
 */
package com.app.pinealgland.ui.topic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 发一条心情（文字）。发布成功后以 RESULT_OK 关闭。
 */
public class ActivityAddTopic extends RBaseActivity {

    /**
     * Extra key for the category. The fully qualified name keeps it from clashing with other
     * extras on the same intent.
     */
    private static final String ARG_TYPE = "com.app.pinealgland.ui.topic.view.ActivityAddTopic.ARG_TYPE";

    private EditText contentEt;

    /**
     * @param type 心情的分类，随发布请求发送（rid）
     */
    public static Intent getStartIntent(Context context, String type) {
        Intent intent = new Intent(context, ActivityAddTopic.class);
        intent.putExtra(ARG_TYPE, type);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_add_topic);
    }

    @Override
    protected void setUpView() {
        contentEt = (EditText) findViewById(R.id.et_content);
        addClickListener(findViewById(R.id.tv_publish));
    }

    @Override
    protected void setUpData() {
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_publish) {
            publish();
        }
    }

    private void publish() {
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("说点什么吧");
            return;
        }
        // The keyboard is closed only after the empty check passes, so a tap with no text leaves
        // it open.
        closeSoftKeyboard(contentEt, this);
        // The category is read from the intent at tap time, so a launch that did not go through
        // getStartIntent sends null for it.
        addSubscription(AppApplication.getComponent().dataManager()
                .publishTopic(Account.getInstance().getUid(), Account.getInstance().getUsername(), content, null,
                        getIntent().getStringExtra(ARG_TYPE))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading("发布中...");
                    }
                })
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        hideLoading();
                        if (jsonObject.optInt("code") == 0) {
                            ToastUtils.show("发布成功");
                            // RESULT_OK is set only on code 0, so a caller that started this
                            // screen for a result sees success only when the post was accepted.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show(jsonObject.optString("msg"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // On a thrown error the screen stays open with the text intact.
                        ToastUtils.show("发布失败，请稍后重试");
                    }
                }));
    }
}
