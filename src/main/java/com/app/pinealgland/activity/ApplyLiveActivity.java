/*
 * Collects a start time and a guobi amount for a public-class application, then pays for it
 * through GuobiPayHelper. The fee grid and the fee label share the fee field. The time comes back
 * over EventBus from the date-time picker into startTime, which is why the screen registers in
 * onCreate and unregisters in onDestroy. On submit, GuobiPayHelper is asked first whether the fee
 * can be paid; if not, the user goes to recharge instead.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.mine.activity.RechargeActivity;
import com.app.pinealgland.utils.DateTimePickDialogUtil;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.base.pinealagland.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请公开课（直播）：选开讲时间（三天后起，DateTimePickDialogUtil）和果币数（GuobiPayHelper.getAddNeedGuobi），
 * 用果币支付（GuobiPayHelper.createOrder）；果币和余额都不够时去充值。
 */
public class ApplyLiveActivity extends BaseActivity {

    /**
     * 果币支付结果
     */
    public interface GuobiPayCallback {
        void onPaySuccess();

        void onPayFailed();
    }

    /**
     * The selectable amounts come from GuobiPayHelper. The list must hold at least one entry,
     * because the next field reads index 0 as the default.
     */
    private final List<String> fees = GuobiPayHelper.getAddNeedGuobi();
    private String fee = fees.get(0);
    /**
     * Stays empty until the picker posts a time, so a submit without a pick sends an empty
     * startTime.
     */
    private String startTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_live);
        EventBus.getDefault().register(this);
        final EditText timeEdit = (EditText) findViewById(R.id.et_time);
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker fills the edit text. Its chosen time reaches this screen only through
                // the EventBus event that onTimeSet handles.
                new DateTimePickDialogUtil(ApplyLiveActivity.this).dateTimePicKDialog(timeEdit, true);
            }
        });
        final TextView feeText = (TextView) findViewById(R.id.tv_fee);
        feeText.setText(fee + "果币");
        GridView feeGrid = (GridView) findViewById(R.id.gv_fee);
        feeGrid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fees));
        feeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fee = fees.get(position);
                feeText.setText(fee + "果币");
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        // A result of 0 from hudgePay sends the user to RechargeActivity and creates no order; any
        // other result goes on to createOrder.
        if (GuobiPayHelper.getInstance().hudgePay(Float.parseFloat(fee)) == 0) {
            startActivity(new Intent(this, RechargeActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        params.put("toUid", "30000");
        // The same fee string is sent both as the cost and as the amount paid from balance; e.g.
        // choosing "50" sends cost=50 and balancePayMoney=50.
        params.put("cost", fee);
        params.put("balancePayMoney", fee);
        params.put("startTime", startTime);
        GuobiPayHelper.getInstance().createOrder(params, new GuobiPayCallback() {
            @Override
            public void onPaySuccess() {
                ToastUtils.show("申请已提交");
                // The screen closes only after a successful payment. On failure it stays open with
                // the choices kept, so the user can try again.
                finish();
            }

            @Override
            public void onPayFailed() {
                ToastUtils.show("支付失败");
            }
        });
    }

    /**
     * DateTimePickDialogUtil 选好的时间（秒）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeSet(Map<String, String> data) {
        // Every Map posted on the default bus reaches this subscriber, so only events whose action
        // is DateTimePickDialogUtil.ACTION_TIME are taken.
        if (DateTimePickDialogUtil.ACTION_TIME.equals(data.get("action"))) {
            startTime = data.get("value");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
