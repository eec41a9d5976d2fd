/*
 * Sends the text from et_content as a zone comment to "uid", passing "replyId", which may be null,
 * on each tap of tv_send. Code 0 sets RESULT_OK and finishes. A nonzero code shows the server
 * message and keeps the screen open with the text intact. A failed request shows a fixed retry
 * toast.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 写留言。留言给 "uid" 的个人空间，"replyId" 不为空时是回复那条留言；发送成功后以 RESULT_OK 关闭。
 */
public class WriteACommentActivity extends BaseActivity {
    public static Intent getStartIntent(Context context, String uid, String replyId) {
        return new Intent(context, WriteACommentActivity.class).putExtra("uid", uid).putExtra("replyId", replyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_a_comment);
        // Read once here; final so the click listener can use them.
        final String uid = getIntent().getStringExtra("uid");
        final String replyId = getIntent().getStringExtra("replyId");
        final EditText content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken exactly as typed at the moment of the tap.
                addSubscription(AppApplication.getComponent().dataManager()
                        .addZoneComment(uid, content.getText().toString(), replyId)
                        .subscribe(new Action1<MessageWrapper<Object>>() {
                            @Override
                            public void call(MessageWrapper<Object> response) {
                                // A nonzero code leaves the activity open, so the user can edit
                                // and tap again.
                                if (response.getCode() != 0) {
                                    ToastUtils.show(response.getMsg());
                                    return;
                                }
                                // RESULT_OK carries no data, so the caller only learns that a
                                // comment was sent.
                                setResult(RESULT_OK);
                                finish();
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
