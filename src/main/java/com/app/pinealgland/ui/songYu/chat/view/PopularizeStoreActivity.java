/*
 * Lets the user send their own store into the current chat. It builds a store-name line and a send
 * button in code, then loads the store through the DataManager. The button is enabled only after a
 * store marked as allowed has arrived. A click posts a CardSelectEvent on the default EventBus
 * carrying the store name and id, then closes with RESULT_OK.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.StoreInfoBean;
import com.app.pinealgland.event.CardSelectEvent;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 在聊天里推广自己的店铺：显示自己的店铺，确认后把店铺名片发到当前聊天。
 */
public class PopularizeStoreActivity extends BaseActivity {

    private TextView storeView;
    private Button sendButton;
    /**
     * Null until getStoreInfo emits. The click handler dereferences it, which is why the button
     * starts disabled.
     */
    private StoreInfoBean storeInfo;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PopularizeStoreActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtils.dp2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        storeView = new TextView(this);
        storeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(storeView);
        sendButton = new Button(this);
        sendButton.setText("发送到当前聊天");
        // Stays disabled until a permitted store has loaded, so onClick never runs with a null
        // storeInfo.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardSelectEvent(storeInfo.getStoreName(), storeInfo.getStoreId(), -1, null));
                // The card itself travels through the event, not through the result. RESULT_OK
                // only tells the caller that something was sent.
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(sendButton);
        setContentView(root);

        DataManager dataManager = AppApplication.getComponent().dataManager();
        // On error only a toast is shown and the button stays disabled, so nothing can be sent
        // from a failed load.
        addSubscription(dataManager.getStoreInfo().subscribe(new Action1<StoreInfoBean>() {
            @Override
            public void call(StoreInfoBean bean) {
                storeInfo = bean;
                // storeInfo is saved even for a store that is not allowed. In that case the button
                // stays disabled, so that value is never sent.
                if (bean.isStoreAllowed()) {
                    storeView.setText(bean.getStoreName());
                    sendButton.setEnabled(true);
                } else {
                    storeView.setText("您还没有可推广的店铺");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show("网络异常");
            }
        }));
    }
}
