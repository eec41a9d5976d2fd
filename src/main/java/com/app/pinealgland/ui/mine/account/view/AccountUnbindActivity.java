/*
 * Screen that asks the user to confirm unbinding one third-party account and hands the
 * confirmation to AccountUnbindPresenter. The caller builds the intent with getStartIntent.
 * onCreate reads both extras into the prompt, creates and attaches the presenter, and has the
 * button pass the same type string to unbindAccount. onDestroy detaches the presenter.
 */
package com.app.pinealgland.ui.mine.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.mine.account.presenter.AccountUnbindPresenter;

/**
 * 解除一个第三方账号的绑定（类型在 "type"，昵称在 "nickName"），成功后关闭。
 */
public class AccountUnbindActivity extends BaseActivity implements UnbindView {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_NICK_NAME = "nickName";

    private AccountUnbindPresenter presenter;

    public static Intent getStartIntent(Context context, String type, String nickName) {
        return new Intent(context, AccountUnbindActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_NICK_NAME, nickName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_unbind);
        // Declared final so the click listener can capture it. If the extra is absent it is null:
        // the prompt shows the text "null" and the presenter receives null as is.
        final String type = getIntent().getStringExtra(EXTRA_TYPE);
        ((TextView) findViewById(R.id.tv_unbind)).setText("解除与" + type + "（" + getIntent().getStringExtra(EXTRA_NICK_NAME) + "）的绑定？");
        // The activity reaches the presenter twice, as a constructor argument and through
        // attachView. onDestroy undoes only the attachView.
        presenter = new AccountUnbindPresenter(AppApplication.getComponent().dataManager(), this);
        presenter.attachView(this);
        findViewById(R.id.btn_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.unbindAccount(type);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the attachView in onCreate and runs before the base class tears the activity
        // down.
        presenter.detachView();
        super.onDestroy();
    }
}
