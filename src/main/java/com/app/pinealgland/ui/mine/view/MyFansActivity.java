/*
 * Loads the current account's fans and shows each username as a plain text row. setUpView builds
 * the ArrayAdapter and attaches it to the list. setUpData then subscribes to the fans request and
 * appends to that adapter, so it relies on setUpView having run first. A nonzero server code or a
 * failed request ends in a toast and adds no rows.
 */
package com.app.pinealgland.ui.mine.view;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageMyFans;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 我的粉丝，从个人中心打开：服务器上关注自己的用户。
 */
public class MyFansActivity extends RBaseActivity {
    /**
     * Usernames shown in the list. Created in setUpView and only ever appended to, never cleared
     * here.
     */
    private ArrayAdapter<String> fans;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_fans, R.string.my_fans_title);
    }

    @Override
    protected void setUpView() {
        fans = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_fans)).setAdapter(fans);
    }

    @Override
    protected void setUpData() {
        addSubscription(AppApplication.getComponent().dataManager()
                .getFansList(Account.getInstance().getUid(), 1, 20)
                .subscribe(new Action1<MessageWrapper<MessageMyFans>>() {
                    @Override
                    public void call(MessageWrapper<MessageMyFans> wrapper) {
                        // Code 0 marks success. Any other code shows the server's message and
                        // leaves the list as it was.
                        if (wrapper.getCode() != 0) {
                            ToastUtils.show(wrapper.getMsg());
                            return;
                        }
                        for (MessageMyFans.ListBean fan : wrapper.getData().getList()) {
                            fans.add(fan.getUsername());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport failure shows a fixed network toast rather than the
                        // throwable's message.
                        ToastUtils.show(getString(R.string.toast_net_exception));
                    }
                }));
    }
}
