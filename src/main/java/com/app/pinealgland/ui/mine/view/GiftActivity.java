/*
 * Lists the gifts a user has received as plain text rows. The user id comes from the "uid" extra.
 * The adapter is created in setUpView and filled in setUpData from the first page of the gift
 * list. Each gift becomes one formatted line.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageGift;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.base.pinealagland.util.toast.ToastUtils;

import rx.functions.Action1;

/**
 * 倾听者收到的礼物，用户在 "uid"：送礼人、礼物、数量和时间。
 */
public class GiftActivity extends RBaseActivity {
    public static Intent getStartIntent(Context context, String uid) {
        return new Intent(context, GiftActivity.class).putExtra("uid", uid);
    }

    private ArrayAdapter<String> gifts;

    @Override
    protected void setUpContentView() {
        // Sets the layout together with the toolbar title resource through RBaseActivity's
        // two-argument setContentView.
        setContentView(R.layout.activity_gift, R.string.gift_title);
    }

    @Override
    protected void setUpView() {
        // setUpData adds to this adapter, so it must be created before setUpData runs.
        gifts = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_gift)).setAdapter(gifts);
    }

    @Override
    protected void setUpData() {
        // Requests page 1 with a page size of 20, so at most that page is shown and there is no
        // paging.
        addSubscription(AppApplication.getComponent().dataManager()
                .getGiftList(getIntent().getStringExtra("uid"), 1, 20)
                .subscribe(new Action1<MessageWrapper<MessageGift>>() {
                    @Override
                    public void call(MessageWrapper<MessageGift> wrapper) {
                        // A non-zero code shows the server message and leaves the list empty.
                        if (wrapper.getCode() != 0) {
                            ToastUtils.show(wrapper.getMsg());
                            return;
                        }
                        // The sender, gift name, count and time fill the four placeholders of
                        // format_gift in that order.
                        for (MessageGift.ListBean gift : wrapper.getData().getList()) {
                            gifts.add(getString(R.string.format_gift, gift.getUsername(), gift.getName(), gift.getNum(), gift.getTime()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any request failure shows the same generic network message.
                        ToastUtils.show(getString(R.string.toast_net_exception));
                    }
                }));
    }
}
