/*
 * Settings screen for peak-time service with two independent save paths. Prices: a radio group
 * picks the multiplier, and each change reloads the four service switches and prices for that
 * multiplier. The save button sends them back together with the two "from" values kept from the
 * last load. Time window: the on/off flag, start, end and per-day checkboxes are pre-filled from
 * Account. On save they are sent to the server and copied back into Account only when the server
 * accepts them. Network errors are only printed.
 */
package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.FastigiumPriceEntity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 快速服务设置，从个人中心打开：高峰期的倍数（1.5 或 2 倍）和各项服务的高峰价格（getFastigiumPrice 读、
 * setFastigiumPrice 存），以及自动进入高峰期的时段（setFastTime）。
 */
public class FastServiceActivity extends BaseActivity {
    private DataManager dataManager;
    /**
     * Multiplier used for both loading and saving prices. It starts at 1.5 until the radio group
     * reports a selection.
     */
    private float multiple = 1.5f;
    /**
     * Null until the first successful price load, and savePrices does nothing while it is null. It
     * also supplies the call and video "from" values that the form does not edit.
     */
    private FastigiumPriceEntity prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_service);
        dataManager = AppApplication.getComponent().dataManager();
        ((RadioGroup) findViewById(R.id.rg_multiple)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_multiple_2, including -1 when the group is cleared,
                // maps to 1.5.
                multiple = checkedId == R.id.rb_multiple_2 ? 2f : 1.5f;
                // Prices are stored per multiplier, so the form is refilled to match the new
                // choice.
                loadPrices();
            }
        });
        findViewById(R.id.btn_save_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePrices();
            }
        });
        Account account = Account.getInstance();
        ((CheckBox) findViewById(R.id.cb_fast_time)).setChecked(account.isFastigiumTimeOn());
        ((EditText) findViewById(R.id.et_start_time)).setText(account.getFastStartTime());
        ((EditText) findViewById(R.id.et_end_time)).setText(account.getFastEndTime());
        // The week is stored as underscore-separated flags, one per day checkbox. For example,
        // "1_0_1" checks the first and third children. A missing value leaves every box unchecked.
        String[] week = account.getFastWeek() == null ? new String[0] : account.getFastWeek().split("_");
        LinearLayout days = (LinearLayout) findViewById(R.id.ll_week);
        // Bounded by both counts, so a shorter stored string leaves the remaining boxes untouched
        // and a longer one is cut off.
        for (int i = 0; i < days.getChildCount() && i < week.length; i++) {
            ((CheckBox) days.getChildAt(i)).setChecked("1".equals(week[i]));
        }
        findViewById(R.id.btn_save_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTime();
            }
        });
        // The first load uses the default multiplier of 1.5.
        loadPrices();
    }

    private void loadPrices() {
        addSubscription(dataManager.getFastigiumPrice(multiple).subscribe(new Action1<MessageWrapper<FastigiumPriceEntity>>() {
            @Override
            public void call(MessageWrapper<FastigiumPriceEntity> reply) {
                // A non-zero code shows the server message and leaves the form and prices
                // unchanged.
                if (reply.getCode() != 0) {
                    ToastUtils.show(reply.getMsg());
                    return;
                }
                prices = reply.getData();
                // Each service has a switch and a price field that are filled as a pair. The ids
                // here must match the ones savePrices reads.
                price(R.id.cb_call, R.id.et_call_price, prices.isFastCallOn(), prices.getFastCallPrice());
                price(R.id.cb_text, R.id.et_text_price, prices.isFastTextOn(), prices.getFastTextPrice());
                price(R.id.cb_text_number, R.id.et_text_number_price, prices.isFastTextNumberOn(), prices.getFastTextNumberPrice());
                price(R.id.cb_video, R.id.et_video_price, prices.isFastVideoOn(), prices.getFastVideoPrice());
            }
        }, printError()));
    }

    /**
     * Writes one switch-and-price pair. The price is shown as text exactly as the server returned
     * it.
     */
    private void price(int switchId, int priceId, boolean on, String price) {
        ((CheckBox) findViewById(switchId)).setChecked(on);
        ((EditText) findViewById(priceId)).setText(price);
    }

    private void savePrices() {
        if (prices == null) {
            return;
        }
        // Prices and switches come from the current fields. The call and video "from" values are
        // passed through unchanged from the last load, and they may belong to a different
        // multiplier if the last reload failed.
        addSubscription(dataManager.setFastigiumPrice(multiple, text(R.id.et_call_price), prices.getFastCallFrom(),
                text(R.id.et_text_price), text(R.id.et_text_number_price), text(R.id.et_video_price), prices.getFastVideoFrom(),
                checked(R.id.cb_call), checked(R.id.cb_text), checked(R.id.cb_text_number), checked(R.id.cb_video))
                .subscribe(new Action1<MessageWrapper>() {
                    @Override
                    public void call(MessageWrapper reply) {
                        ToastUtils.show(reply.getMsg());
                    }
                }, printError()));
    }

    private void saveTime() {
        // All values are captured before the request, so later edits do not change what gets
        // stored into Account on success.
        final boolean open = checked(R.id.cb_fast_time);
        final String start = text(R.id.et_start_time);
        final String end = text(R.id.et_end_time);
        StringBuilder days = new StringBuilder();
        LinearLayout week = (LinearLayout) findViewById(R.id.ll_week);
        for (int i = 0; i < week.getChildCount(); i++) {
            // Builds the same format the loader parses. For example, boxes checked, unchecked,
            // checked give "1_0_1".
            days.append(i == 0 ? "" : "_").append(((CheckBox) week.getChildAt(i)).isChecked() ? "1" : "0");
        }
        final String fastWeek = days.toString();
        // The server expects the switch as "1" or "0" rather than a boolean.
        addSubscription(dataManager.setFastTime(open ? "1" : "0", start, end, fastWeek).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject reply) {
                ToastUtils.show(reply.optString("msg"));
                // Account is updated only on code 0, so after a rejected save the next opening of
                // this screen still shows the previous saved values.
                if (reply.optInt("code") == 0) {
                    Account account = Account.getInstance();
                    account.setFastigiumTimeOn(open);
                    account.setFastStartTime(start);
                    account.setFastEndTime(end);
                    account.setFastWeek(fastWeek);
                }
            }
        }, printError()));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private boolean checked(int id) {
        return ((CheckBox) findViewById(id)).isChecked();
    }

    /**
     * Shared error handler. It only prints the stack trace, so failed requests give the user no
     * feedback.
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
