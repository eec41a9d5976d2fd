/*
 * Shows the result of a successful recharge: the amount passed in as the "amount" extra, then the
 * account balance fetched from the server. The fetched balance is displayed, stored in Account and
 * broadcast as "refreshBalance".
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.base.pinealagland.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeSucActivity extends BaseActivity {
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_suc);

        // The amount string set by RechargeActivity.onPaySuccess, formatted through the
        // recharge_num string.
        String amount = getIntent().getStringExtra("amount");

        TextView rechargeNumText = (TextView) findViewById(R.id.recharge_num);
        balanceText = (TextView) findViewById(R.id.balance_num);

        rechargeNumText.setText(getString(R.string.recharge_num, amount));

        ImageButton imageButton = (ImageButton) findViewById(R.id.btn_cencel);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeSucActivity.this.onBackPressed();
            }
        });

        loadBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", Account.getInstance().getUid());
        // Replaces the cached balance that RechargeActivity may have raised locally with the
        // server's value.
        httpClient.postAsync(this, HttpUrl.GET_BALANCE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                try {
                    JSONObject dataObject = result.getJSONObject("data");
                    String balance = dataObject.getString("money");// 余额
                    balanceText.setText(RechargeSucActivity.this.getString(R.string.listener_price, balance));

                    // Receivers registered for "refreshBalance" get the new balance string in the
                    // "balance" extra.
                    Intent intent = new Intent("refreshBalance");
                    Account.getInstance().setMoney(NumberUtils.toDouble(balance));
                    intent.putExtra("balance", balance);
                    RechargeSucActivity.this.sendBroadcast(intent);
                } catch (JSONException e) {
                    // A response without data.money is handled like a request failure, which only
                    // closes the loading dialog and leaves the balance text unset.
                    e.printStackTrace();
                    // 失败
                    onFailure(null,"","");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorCode, String msg) {
                cancelLoadingDialog();
            }
        });
    }

}
