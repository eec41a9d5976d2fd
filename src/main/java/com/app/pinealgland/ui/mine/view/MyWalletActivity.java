/*
 * Fetches the current account's wallet and writes its money and gold values into two text views
 * through formatted string resources. No views are prepared ahead of time; the success callback
 * looks up both text views when the reply arrives. Server errors show the returned message and
 * network failures a generic toast, and either way both texts keep what the layout gave them.
 */
package com.app.pinealgland.ui.mine.view;

import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.WalletBean;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 我的钱包，从个人中心打开：服务器上的余额和果币。
 */
public class MyWalletActivity extends RBaseActivity {

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_wallet, R.string.my_wallet_title);
    }

    /**
     * Nothing to prepare, because the text views are found on demand in the success callback.
     */
    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData() {
        addSubscription(AppApplication.getComponent().dataManager()
                .getWallet(Account.getInstance().getUid())
                .subscribe(new Action1<MessageWrapper<WalletBean>>() {
                    @Override
                    public void call(MessageWrapper<WalletBean> wrapper) {
                        // Only code 0 fills the texts. Otherwise the server message is shown and
                        // neither view changes.
                        if (wrapper.getCode() != 0) {
                            ToastUtils.show(wrapper.getMsg());
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_money)).setText(getString(R.string.format_wallet_money, wrapper.getData().getMoney()));
                        ((TextView) findViewById(R.id.tv_gold)).setText(getString(R.string.format_wallet_gold, wrapper.getData().getGold()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failed requests get a fixed network toast rather than the throwable's
                        // message.
                        ToastUtils.show(getString(R.string.toast_net_exception));
                    }
                }));
    }
}
