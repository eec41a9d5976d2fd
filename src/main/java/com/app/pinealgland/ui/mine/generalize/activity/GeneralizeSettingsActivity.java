/*
 * Drives a settings screen for a per-user price and an optional budget, and shows an estimated
 * user increase from that price. The injected presenter is attached in setUpData and pushes data
 * back through setPrice, showPriceItem, showResult and setTopUpText. The subtract, plus and
 * price-dialog controls never edit the price text themselves; they pass a new value to
 * presenter.updateRank. The save button stays disabled until setPrice has run once and sets
 * priceLoaded. Saving, from the button or the back-press prompt, calls submitSettings, and
 * setStatusText returns the price to the caller and closes the screen.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeSettingsPresenter;
import com.app.pinealgland.ui.mine.generalize.view.GeneralizeStatusView;
import com.app.pinealgland.ui.mine.view.TransactionStatisticsActivity;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.app.pinealgland.widget.dialog.InputDialog;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.toast.ToastUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import rx.functions.Action1;

import javax.inject.Inject;

public class GeneralizeSettingsActivity extends RBaseActivity implements GeneralizeStatusView {

    @BindView(R.id.tv_user_add)
    TextView tvUserAdd;
    @BindView(R.id.tv_exposure_add)
    TextView tvExposureAdd;
    @BindView(R.id.iv_subtract)
    ImageView ivSubtract;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.cb_switch_budget)
    CheckBox cbBudget;
    @BindView(R.id.ll_budget_money)
    LinearLayout llBudgetMoney;
    @Inject
    GeneralizeSettingsPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_generalize_settings, R.string.activity_generalize_setting, 0);
    }

    @Override
    protected void setUpView() {
        // Injection must run before anything touches presenter, which stays null until then;
        // setUpData relies on this running first.
        getActivityComponent().inject(this);
        // Disabled until a price has been displayed; the listeners below and setPrice re-enable
        // it.
        btnSave.setEnabled(false);
        tvTips.setText(Html.fromHtml("首页排名将由用户单价和<font color=#2abbb4>服务质量</font>共同决定，提高单价或提升服务质量都有利于您获得更靠前的首页排名"));
        cbBudget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Guards against the checkbox changing before the first price arrives, such as
                // from showResult, which would otherwise enable save too early.
                if (priceLoaded) {
                    btnSave.setEnabled(true);
                }

                // The budget amount row is shown only while the budget switch is checked.
                llBudgetMoney.setVisibility(isChecked == true ? View.VISIBLE : View.GONE);
            }
        });
        RxTextView.textChanges(etPrice).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Save needs both a non-empty budget amount and a loaded price, so clearing the
                // amount disables it. RxTextView emits the current text on subscribe, so this also
                // runs once at setup.
                if (charSequence.length() > 0 && priceLoaded) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }

            }
        });
        // Limits the budget amount to one digit after the decimal point.
        etPrice.setFilters(new InputFilter[]{new DecimalInputFilter()});


    }

    @Override
    protected void setUpData() {
        // Pairs with detachView in onDestroy.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling into a view that is
        // being torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onNavigationBtnClicked() {
        onBackPressed();
    }


    @OnClick({R.id.tv_tips, R.id.tv_price, R.id.iv_subtract, R.id.iv_plus, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                startActivity(new Intent(this, TransactionStatisticsActivity.class));
                break;
            case R.id.tv_price:
                InputDialog dialog = new InputDialog(GeneralizeSettingsActivity.this, "请输入用户单价", new InputDialog.InputDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String input) {
                        // Empty input leaves the dialog open and does nothing.
                        if (!TextUtils.isEmpty(input)) {
                            float price = NumberUtils.toFloat(input);
                            // Values below 0.5 are rejected and the dialog stays open, so "0.45"
                            // fails here.
                            if (price < 0.5f) {
                                ToastUtils.show("");
                                return;
                            }

                            // Rejects more than one fractional digit. "1.25" splits into "1" and
                            // "25", which is too long, while "1.2" passes.
                            String split[] = input.split("\\.");
                            if (split.length > 1 && split[1].length() > 1) {
                                ToastUtils.show("");
                                return;
                            }


                            // The dialog is dismissed only after a value passes both checks.
                            presenter.updateRank(price);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog.show();
                break;
            case R.id.iv_subtract:
                decreasePrice();
                break;
            case R.id.iv_plus:
                increasePrice();
                break;
            case R.id.btn_save:
                // Sends the displayed price text, the switch state and the trimmed budget amount.
                presenter.submitSettings(
                        tvPrice.getText().toString(),
                        cbBudget.isChecked() ? true : false,
                        etPrice.getText().toString().trim());
                break;
        }
    }

    private void decreasePrice() {
        float price = NumberUtils.toFloat(tvPrice.getText().toString().trim());

        // At or below the presenter's minimum, nothing happens. Otherwise it steps down by 0.1, so
        // 1.0 goes to 0.9; setPrice clamps anything that falls under the minimum.
        if (price <= presenter.getMinPrice()) return;
        presenter.updateRank(price - 0.1f);
    }

    private void increasePrice() {
        float price = NumberUtils.toFloat(tvPrice.getText().toString().trim());
        // No upper bound is applied here.
        presenter.updateRank(price + 0.1f);
    }

    // 首次显示价格之后才允许启用保存按钮
    private boolean priceLoaded = false;

    /**
     * Reports priceLoaded, which turns true at the end of the first setPrice run.
     */
    @Override
    public boolean isLoading() {
        return priceLoaded;
    }

    @Override
    public void onBackPressed() {
        // Compares as floats, so "1.0" and "1" count as unchanged and no prompt appears.
        if (NumberUtils.toFloat(tvPrice.getText().toString()) != NumberUtils.toFloat(presenter.getPrice())) {
            // A displayed price of exactly "0.5" leaves without prompting, even when it differs
            // from the presenter's price.
            if ("0.5".equals(tvPrice.getText().toString())) {
                super.onBackPressed();
                return;
            }

            // Confirm submits but does not finish here; the screen closes when setStatusText is
            // called. Cancel closes without saving.
            new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.submitSettings(
                            tvPrice.getText().toString(),
                            cbBudget.isChecked() ? true : false,
                            etPrice.getText().toString().trim());
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).setCancelable(true).setTitle("").setMessage((CharSequence) "是否保存修改").setNegativeText("").setPositiveText("").show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes the top-up dialog appear at most once per activity instance.
     */
    private boolean errorShown = false;

    @Override
    public void showPrompt(String errorDesc) {
        if (!TextUtils.isEmpty(errorDesc)) {
            String error = errorDesc.trim();
            if (error.length() > 0 && error.split("_").length <= 0) {
            }
        }
    }

    @Override
    public void setPrice(final float price) {
        // Posting to the UI thread lets the presenter call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float price1 = price;

                // Clamps to the minimum and shows the greyed subtract icon there. Above the
                // minimum, the normal icon is restored.
                if (price1 <= presenter.getMinPrice()) {
                    ivSubtract.setImageResource(R.drawable.jian_hui);
                    price1 = presenter.getMinPrice();
                } else {
                    ivSubtract.setImageResource(R.drawable.jian_gre);
                }

                // Shown with one decimal place; decreasePrice and onBackPressed later read this
                // text back.
                tvPrice.setText(NumberUtils.formatDecimal((double) price1, 1));

                if (presenter.isRankAllowed()) {
                    // 按单价与最低单价估算用户增长
                    float rate = 7.9f * (1.0f - (100 - presenter.getRank()) / 100.0f) + 2.0f;
                    // The factor 2p/(p + min) is 1 at the minimum price and approaches 2 as the
                    // price grows. With p = 1.5, min = 0.5 and rate 5.95, that gives 1.5 × 5.95 ≈
                    // 8.9.
                    float userAdd = price1 * 2.0f / (price1 + presenter.getMinPrice()) * rate;
                    String userAddStr = NumberUtils.formatDecimal((double) userAdd, 1);

                    tvUserAdd.setText(String.format("", userAddStr));
                }
                // On the first run priceLoaded is still false, so the initial display never
                // enables save. Only later price changes do, and only with a non-empty budget
                // amount.
                if (priceLoaded && etPrice.getText().toString().length() > 0) {
                    btnSave.setEnabled(true);
                }
                priceLoaded = true;
            }
        });
    }


    @Override
    public void showPriceItem(String price1, float price) {
        // Shows the exposure text, then runs the normal price display path.
        tvExposureAdd.setText(price1);
        setPrice(price);
    }

    @Override
    public void setTopUpText(String text) {
        // Only shown when the presenter disallows ranking, and only once.
        if (!errorShown && !presenter.isRankAllowed()) {
            DialogUtil.createDialog(this, "", StringUtils.notNull(text) , "", "", null, null).show();
            errorShown = true;
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {

    }

    @Override
    public void setStatusText(String price) {
        // Hands the price string back to the caller under the "price" key and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("price", price);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showResult(boolean state, String budget) {
        // setChecked fires the checkbox listener only if the state actually changes. The setText
        // call fires the text-change subscriber, which re-evaluates the save button.
        cbBudget.setChecked(state);
        etPrice.setText(budget);
    }

    /**
     * 限制小数点后可输入的位数
     */
    public class DecimalInputFilter implements InputFilter {

        /**
         * Number of digits allowed after the decimal point.
         */
        private static final int DECIMAL_PLACES = 1;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (!"".equals(source.toString())) {
                String array[] = dest.toString().split("\\.");
                if (array.length > 1) {
                    int index = array[1].length();

                    int pos = (index + 1) - DECIMAL_PLACES;
                    if (pos > 0) {
                        return source.subSequence(start, end - pos);
                    }
                }
            }
            // Returning null accepts the source unchanged, as InputFilter defines.
            return null;
        }
    }
}
