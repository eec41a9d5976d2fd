/*
 * Shows one topic from the values its opener puts in the extras, and lets the user comment on it
 * or, for their own topic, delete it. onCreate copies the extras into fields, fills the title,
 * owner and content views, and loads the icon when one is given. It shows the delete button only
 * when the topic's uid is the logged-in account's. comment and delete both call DataManager with
 * topicId and report the server message as a toast; on success, comment clears the input and
 * delete closes the screen.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.ui.PicUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 话题详情。由话题列表、推送和 deep link（查询参数都作为字符串 extra）打开，话题id在 "topic_id" 中：显示
 * extra 里的标题、作者、内容和图片；评论（addMoodCommentWithType）；自己的话题可以删除（deleteTheme）。
 */
public class TopicDetailActivity extends BaseActivity {
    private String topicId;
    private String title;
    private String content;
    private String topicIcon;
    private String ownName;
    private String uid;
    private boolean isLike;
    private int position;
    private boolean reload;
    private String showOrderTitle;
    private DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Every later request uses this id; if the extra is absent, it is null.
        topicId = getIntent().getStringExtra("topic_id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        topicIcon = getIntent().getStringExtra("topic_icon");
        ownName = getIntent().getStringExtra("ownname");
        uid = getIntent().getStringExtra("uid");
        isLike = getIntent().getBooleanExtra("isLike", false);
        position = getIntent().getIntExtra("position", 0);
        reload = getIntent().getBooleanExtra("reload", false);
        showOrderTitle = getIntent().getStringExtra("showOrderTitle");
        dataManager = AppApplication.getComponent().dataManager();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_owner)).setText(ownName);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // An empty or absent icon leaves iv_icon as laid out.
        if (!TextUtils.isEmpty(topicIcon)) {
            PicUtils.loadPic((ImageView) findViewById(R.id.iv_icon), topicIcon);
        }
        // A missing uid extra makes equals return false, so the button stays hidden.
        if (Account.getInstance().getUid().equals(uid)) {
            findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        }
        // The listener is set for every topic, but the button can only be tapped once it is shown.
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
    }

    private void comment() {
        final EditText input = (EditText) findViewById(R.id.et_comment);
        // The type extra is read as an int with a default of 0 and sent as its decimal string,
        // e.g. 0 becomes "0".
        String type = String.valueOf(getIntent().getIntExtra("type", 0));
        addSubscription(dataManager.addMoodCommentWithType(topicId, input.getText().toString(), type, "")
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper<Object> wrapper) {
                        ToastUtils.show(wrapper.getMsg());
                        // The text is cleared only on code 0, so a rejected comment stays in the
                        // box for another try.
                        if (wrapper.getCode() == 0) {
                            input.setText("");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show("发送失败, 请稍后重试");
                    }
                }));
    }

    private void delete() {
        addSubscription(dataManager.deleteTheme(topicId).subscribe(new Action1<MessageWrapper>() {
            @Override
            public void call(MessageWrapper wrapper) {
                ToastUtils.show(wrapper.getMsg());
                // Only a successful delete closes the screen; otherwise the user stays on it with
                // the server message shown.
                if (wrapper.getCode() == 0) {
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The exception's own message is shown as the toast.
                ToastUtils.show(throwable.getMessage());
            }
        }));
    }
}
