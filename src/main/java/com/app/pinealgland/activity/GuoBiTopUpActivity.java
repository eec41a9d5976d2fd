/*
 * Lets the user buy coins. The typed amount is converted to a money price on every edit for
 * display. The pay button converts it again and starts PaywayActivity with the coin order type,
 * the typed count, and the price as both a string and a float. The coin balance is shown once at
 * creation and is not refreshed here.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.global.Account.Account;
import com.base.pinealagland.util.NumberUtils;

/**
 * 果币充值，果币不足时从快速匹配打开：填写果币数（10 果币 1 元），到支付页（PaywayActivity，类型 "17"，
 * 果币数在 "number"）付款。
 */
public class GuoBiTopUpActivity extends BaseActivity {
    /**
     * Order type value sent as the "type" extra, so the pay screen treats the order as a coin
     * purchase.
     */
    private static final String TYPE_COIN = "17";

    private EditText number;
    private TextView price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guobi_top_up);
        ((TextView) findViewById(R.id.tv_gold)).setText("果币余额 " + Account.getInstance().getGoldNum());
        number = (EditText) findViewById(R.id.et_number);
        price = (TextView) findViewById(R.id.tv_price);
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the price label follows the current text, including an
                // empty field.
                price.setText(NumberUtils.goldToMoney(s.toString()) + "元");
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is recomputed from the field at tap time with the same conversion as
                // the label, so the two agree.
                String money = NumberUtils.goldToMoney(number.getText().toString());
                Intent intent = new Intent(GuoBiTopUpActivity.this, PaywayActivity.class);
                intent.putExtra("type", TYPE_COIN);
                // The raw typed text is passed on as the coin count, unconverted.
                intent.putExtra("number", number.getText().toString());
                intent.putExtra("danjia", money);
                // needmoney carries the same price parsed as a float, next to the string form in
                // "danjia".
                intent.putExtra("needmoney", Float.parseFloat(money));
                startActivity(intent);
            }
        });
    }
}
