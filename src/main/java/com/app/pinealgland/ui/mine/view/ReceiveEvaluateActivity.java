/*
 * Shows received comments as text rows and picks the request from the "isListener" extra.
 * Listeners get the evaluations for their own uid; everyone else gets the encouragement list. Both
 * requests yield the same wrapper type, so one subscriber turns each item into format_comment
 * (username, content, time) and appends it to the adapter built in setUpView.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 收到的评价；"isListener" 为是否倾听者：倾听者看用户给自己的评价，其他用户看倾听者给的鼓励。
 */
public class ReceiveEvaluateActivity extends RBaseActivity {
    /**
     * The boolean flag is the only extra this screen reads.
     */
    public static Intent getStratIntent(Context context, boolean isListener) {
        return new Intent(context, ReceiveEvaluateActivity.class).putExtra("isListener", isListener);
    }

    /**
     * Created in setUpView. setUpData appends to it and depends on it already existing.
     */
    private ArrayAdapter<String> comments;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_receive_evaluate, R.string.receive_evaluate_title);
    }

    @Override
    protected void setUpView() {
        comments = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_comment)).setAdapter(comments);
    }

    @Override
    protected void setUpData() {
        DataManager dataManager = AppApplication.getComponent().dataManager();
        // A missing extra reads as false, which takes the encouragement branch. Both branches ask
        // for page 1 with 20 items.
        addSubscription((getIntent().getBooleanExtra("isListener", false)
                ? dataManager.fetchMyEvaluate(1, 20, Account.getInstance().getUid()) : dataManager.fetchMyEncourage(1, 20))
                .subscribe(new Action1<MessageWrapper<MessageMyEncourage>>() {
                    @Override
                    public void call(MessageWrapper<MessageMyEncourage> wrapper) {
                        // A nonzero code shows the server message and adds no rows.
                        if (wrapper.getCode() != 0) {
                            ToastUtils.show(wrapper.getMsg());
                            return;
                        }
                        for (MessageMyEncourage.ListBean comment : wrapper.getData().getList()) {
                            comments.add(getString(R.string.format_comment, comment.getUsername(), comment.getContent(), comment.getTime()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network failures show a fixed toast instead of the throwable's message.
                        ToastUtils.show(getString(R.string.toast_net_exception));
                    }
                }));
    }
}
