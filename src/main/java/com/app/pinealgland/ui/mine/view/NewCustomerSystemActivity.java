/*
 * Starts three independent requests in onCreate, each filling its own part of the layout: the
 * summary (switch state, customer count, gain), page 1 of new customers, and the current month's
 * gains. Ticking the checkbox sends the new state through setFlowService, which rolls the box back
 * if the server refuses. addRow adds each list row as a plain TextView. Any request error is only
 * printed, so that section simply stays empty.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.MessageCustomergainList;
import com.app.pinealgland.data.entity.MessageMyFans;
import com.app.pinealgland.data.entity.MessageNewCustomer;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 新客体系，从个人中心打开：新客服务的开关（winCustomerSwitch）、赢得的新客户数和收益（winCustomerView）、
 * 新客户（winCustomerList）和他们本月带来的收益（customerGainList）。
 */
public class NewCustomerSystemActivity extends BaseActivity {
    /**
     * Taken from the app component in onCreate before any request is made.
     */
    private DataManager dataManager;
    /**
     * Its state comes both from the server summary and from the user's clicks.
     */
    private CheckBox flowService;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, NewCustomerSystemActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customer_system);
        dataManager = AppApplication.getComponent().dataManager();
        flowService = (CheckBox) findViewById(R.id.cb_flow_service);
        // This is a click listener, not a checked-change listener, so the setChecked calls from
        // the summary and from a rollback do not send another switch request.
        flowService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlowService(flowService.isChecked());
            }
        });
        addSubscription(dataManager.winCustomerView().subscribe(new Action1<MessageNewCustomer>() {
            @Override
            public void call(MessageNewCustomer view) {
                // The switch arrives as a string. Only "1" shows as on; anything else, null
                // included, shows as off.
                flowService.setChecked("1".equals(view.getFlowService()));
                ((TextView) findViewById(R.id.tv_customer_num)).setText("新客户 " + view.getCustomerNum() + " 位");
                ((TextView) findViewById(R.id.tv_gain_money)).setText("新客收益 " + view.getGainMoney() + " 元");
            }
        }, printError()));
        addSubscription(dataManager.winCustomerList(1).subscribe(new Action1<List<MessageMyFans.ListBean>>() {
            @Override
            public void call(List<MessageMyFans.ListBean> customers) {
                LinearLayout rows = (LinearLayout) findViewById(R.id.ll_customers);
                for (MessageMyFans.ListBean customer : customers) {
                    addRow(rows, customer.getUsername());
                }
            }
        }, printError()));
        // Month key in year-dash-two-digit-month form, taken from the device clock in the default
        // time zone.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        addSubscription(dataManager.customerGainList(month, 1, "0").subscribe(new Action1<MessageCustomergainList>() {
            @Override
            public void call(MessageCustomergainList gains) {
                ((TextView) findViewById(R.id.tv_month_total)).setText("本月收益 " + gains.getTotal() + " 元");
                LinearLayout rows = (LinearLayout) findViewById(R.id.ll_gains);
                for (MessageCustomergainList.ListBean gain : gains.getList()) {
                    // Each gain row is username, amount followed by 元, then time, separated by two
                    // spaces.
                    addRow(rows, gain.getUsername() + "  " + gain.getMoney() + "元  " + gain.getTime());
                }
            }
        }, printError()));
    }

    /**
     * Sends the new state and toasts the server message for both success and failure. A nonzero
     * code resets the box to !on, the value before the click. On a network error the box keeps the
     * user's new value.
     */
    private void setFlowService(final boolean on) {
        addSubscription(dataManager.winCustomerSwitch(on).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject reply) {
                ToastUtils.show(reply.optString("msg"));
                if (reply.optInt("code") != 0) {
                    // Reverts the checkbox without a new request, because setChecked does not fire
                    // the click listener.
                    flowService.setChecked(!on);
                }
            }
        }, printError()));
    }

    /**
     * Appends one unstyled row. Rows are never removed, so each list shows exactly what its one
     * load returned.
     */
    private void addRow(LinearLayout rows, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        rows.addView(row);
    }

    /**
     * Error handler shared by all four requests. It only logs the stack trace and shows no toast.
     */
    private static Action1<Throwable> printError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };
    }
}
