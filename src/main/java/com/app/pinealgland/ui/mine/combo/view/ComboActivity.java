/*
 * Shows and edits a user's package service settings: whether the call and text packages are on,
 * the three text package prices, and the custom packages, which are split into two lists. The
 * injected presenter loads a MessageComboInfo and calls back updateView, which sets the
 * checkboxes, visibility and labels from the validation flag; the two checkbox listeners then keep
 * the related sections in step. The next button sends the checked states and prices to the
 * presenter, which can call gotoPaid to open payment. Child screens started for a result report
 * through onActivityResult, which either reloads the info or finishes with RESULT_OK after
 * payment.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.data.entity.TextComboBean;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.mine.activity.PayBackActivity;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.find.addpackage.AddPackageActivity;
import com.app.pinealgland.ui.mine.combo.adapter.CustomComboAdapter;
import com.app.pinealgland.ui.mine.combo.adapter.TextComboAdapter;
import com.app.pinealgland.ui.mine.combo.presenter.ComboInfoPresenter;
import com.app.pinealgland.view.AutoListView;
import com.base.pinealagland.ui.DialogCallback;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ComboActivity extends RBaseActivity implements ComboView {
    /**
     * Intent extra keys read in setUpView and setUpData. Each factory method sets only one of
     * them, so the other falls back to its default: no dialog, or a tax rate of 1.
     */
    private static final String EXTRA_SHOW_DIALOG = "com.app.pinealgland.ui.mine.combo.view" +
            ".showdialog";
    private static final String EXTRA_TAX_RATE = "com.app.pinealgland.ui.mine.combo.view" +
            ".tax_rate";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.cb_call)
    CheckBox cbCall;
    @BindView(R.id.cb_text)
    CheckBox cbText;
    @BindView(R.id.ll_set_text)
    LinearLayout llSetText;
    @BindView(R.id.lv_set_call)
    AutoListView lvSetCall;
    @BindView(R.id.ll_set_call)
    LinearLayout llSetCall;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.ll_tiaokuan)
    LinearLayout llTiaokuan;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.rv_text_combo)
    RecyclerView rvTextCombo;
    @BindView(R.id.lv_set_text)
    AutoListView lvSetText;
    @BindView(R.id.tv_tax_tips)
    TextView tvTaxTips;

    /**
     * Adapters for the two custom package lists. setUpData builds them with the tax rate and
     * updateView fills them.
     */
    private CustomComboAdapter textAdapter;
    private CustomComboAdapter callAdapter;
    /**
     * Boxed so that null can mean the call box has not reported a change yet. While it is null,
     * updateView takes the call state from the server instead of this value.
     */
    private Boolean callChecked;

    @Inject
    ComboInfoPresenter presenter;

    /**
     * Backs the text package price list. It stays empty until updateView sees validation "1", and
     * both the unlock dialog and the next button depend on its size.
     */
    private List<TextComboBean> textComboList = new ArrayList<>();
    private TextComboAdapter textComboAdapter;
    /**
     * Kept once built, so the unlock dialog is created and shown at most once per activity even
     * when updateView runs again.
     */
    private AlertDialog.Builder unlockDialog;
    /**
     * Set from the intent in setUpData and cleared by showCallRequiredDialog.
     */
    private boolean showDialog;
    /**
     * Multiplier handed to all three adapters; it is 1 when the launching intent carries no tax
     * rate.
     */
    private float taxRate = 1f;

    /**
     * Starts the screen so that updateView may show the unlock or call-required dialog; the tax
     * rate stays at its default of 1.
     */
    public static Intent newShowDialogIntent(Context context, boolean showDialog) {
        Intent intent = new Intent(context, ComboActivity.class);
        intent.putExtra(EXTRA_SHOW_DIALOG, showDialog);
        return intent;
    }

    public static Intent newTaxRateIntent(Context context, float taxRate) {
        Intent intent = new Intent(context, ComboActivity.class);
        intent.putExtra(EXTRA_TAX_RATE, taxRate);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_combo);
    }

    @Override
    protected void setUpView() {
        // The presenter is injected here, so this must run before setUpData attaches and uses it.
        getActivityComponent().inject(this);
        taxRate = getIntent().getFloatExtra(EXTRA_TAX_RATE, 1f);
        initTextComboList();
    }

    @Override
    protected void setUpData() {
        tvTitle.setText("套餐服务");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.guranteen_payback_btn_green);
        callAdapter = new CustomComboAdapter(taxRate);
        lvSetCall.setAdapter(callAdapter);
        textAdapter = new CustomComboAdapter(taxRate);
        lvSetText.setAdapter(textAdapter);

        bindListeners();

        // Attached before loadComboInfo so the presenter has a view to call updateView or gotoPaid
        // on; onDestroy detaches it.
        presenter.attachView(this);

        // Read before the load so that updateView sees the right flag when the info arrives.
        showDialog = getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG, false);

        presenter.loadComboInfo();
    }

    private void initTextComboList() {
        rvTextCombo.setLayoutManager(new CustomLineaLayoutManager(this));
        rvTextCombo.addItemDecoration(new DividerItemDecorationLinearLayout(this, LinearLayout
                .VERTICAL));
        // The adapter gets this same list instance, which is why updateView clears and refills it
        // in place instead of replacing it.
        textComboAdapter = new TextComboAdapter(this, textComboList, taxRate);
        rvTextCombo.setAdapter(textComboAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindListeners() {
        lvSetCall.setOnItemClickListener(new AutoListView.OnItemClickListener() {
            @Override
            public void onItemClick(AutoListView parent, View view, int position, long id) {
                // Status "0" blocks editing with a toast. Otherwise packageType "1" opens the
                // regular package editor and any other type opens the share package editor, both
                // with request code 3, so a successful return reloads the info.
                String statu = callAdapter.getItem(position).getStatus();
                String packageType = callAdapter.getItem(position)
                        .getPackageType();

                if ("0".equals(statu)) {
                    ToastUtils.show("审核中");
                    return;
                }
                if ("1".equals(packageType)) {
                    startActivityForResult(AddPackageActivity.newIntent(ComboActivity.this,
                            callAdapter.getItem(position)), 3);
                } else {
                    startActivityForResult(AddSharePackageActivity.newIntent
                            (ComboActivity.this, callAdapter
                                    .getItem(position)), 3);
                }
            }
        });

        lvSetText.setOnItemClickListener(new AutoListView.OnItemClickListener() {
            @Override
            public void onItemClick(AutoListView parent, View view, int position, long id) {
                // Same rule as the call list: status "0" blocks editing, and packageType picks the
                // editor.
                String statu = textAdapter.getItem(position).getStatus();
                String packageType = textAdapter.getItem(position)
                        .getPackageType();

                if ("0".equals(statu)) {
                    ToastUtils.show("审核中");
                    return;
                }
                if ("1".equals(packageType)) {
                    startActivityForResult(AddPackageActivity.newIntent(ComboActivity.this,
                            textAdapter.getItem(position)), 3);
                } else {
                    startActivityForResult(AddSharePackageActivity.newIntent
                            (ComboActivity.this, textAdapter
                                    .getItem(position)), 3);
                }

            }
        });

        cbText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box shows the text section only when the server reports the text
                // package as bought; unchecking always hides it.
                if (isChecked) {
                    llSetText.setVisibility("1".equals(presenter
                            .getComboInfo().getIsTextBought()) ? View.VISIBLE : View.GONE);
                } else {
                    llSetText.setVisibility(View.GONE);
                }
            }
        });
        cbCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Remembered so that a reload through updateView keeps the user's choice instead
                // of the server value.
                callChecked = isChecked;
                // Guards against the listener firing after the bindings have set this field to
                // null.
                if (llSetCall != null) {
                    if (isChecked) {
                        // The tips are hidden only when the presenter reports validation, but
                        // unchecking always shows them; the call section appears only when the
                        // call package is bought.
                        if (presenter.isValidated()) {
                            tvTips.setVisibility(View.GONE);
                        }
                        llSetCall.setVisibility("1".equals(presenter
                                .getComboInfo().getIsCallBought()) ? View.VISIBLE : View.GONE);
                    } else {
                        tvTips.setVisibility(View.VISIBLE);
                        llSetCall.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void gotoPaid(String price, String name) {
        // Opens the payment screen for the package deposit with request code 2, so a successful
        // payment makes onActivityResult finish this screen with RESULT_OK.
        Intent intent = new Intent();
        intent.setClass(this, PaywayActivity.class);
        intent.putExtra("type", "4");
        intent.putExtra("name", name);
        // The price must parse as a float, or parseFloat throws NumberFormatException. The same
        // text is also passed unparsed as danjia.
        intent.putExtra("needmoney", Float.parseFloat(price));
        intent.putExtra("fuWuId", "30000");
        intent.putExtra("danjia", price);
        //套餐服务状态
        intent.putExtra("isCall", presenter.getComboInfo().getIsCall());
        intent.putExtra("isText", presenter.getComboInfo().getIsText());

        intent.putExtra("guranteenType", "6");
        intent.putExtra("guranteenName", "套餐设置");
        startActivityForResult(intent, 2);
    }

    @Override
    public void updateView(MessageComboInfo comboInfo) {
        // Custom packages are split by packageType: type "1" goes to one list and all other types
        // to the other, and each adapter has its data replaced.
        if (comboInfo.getCustom() != null) {

            List<MessageComboInfo.CustomBean.ListBean> textList = new ArrayList<>();
            List<MessageComboInfo.CustomBean.ListBean> callList = new ArrayList<>();

            for (MessageComboInfo.CustomBean.ListBean customInfo : comboInfo.getCustom().getList()) {
                if ("1".equals(customInfo.getPackageType())) {
                    textList.add(customInfo);
                } else {
                    callList.add(customInfo);
                }
            }

            callAdapter.setData(textList);
            textAdapter.setData(callList);
        }

        // Validation "0" hides the refund deposit button; any other value leaves it as setUpData
        // set it.
        if ("0".equals(comboInfo.getValidation())) {
            ivRight.setVisibility(View.GONE);
        }

        // Validated users get the editing layout: three text package prices with fixed minimum
        // hints, the tax tip, and a save label.
        if ("1".equals(comboInfo.getValidation())) {
            // Cleared first so that repeated loads don't add duplicates. This branch always leaves
            // exactly three entries, which showUnlockDialog requires.
            textComboList.clear();
            textComboList.add(new TextComboBean("一周套餐", comboInfo.getTextPrice1(), "最低价格￥50"));
            textComboList.add(new TextComboBean("两周套餐", comboInfo.getTextPrice2(), "最低价格￥60"));
            textComboList.add(new TextComboBean("一月套餐", comboInfo.getTextPrice3(), "最低价格￥100"));
            textComboAdapter.notifyDataSetChanged();

            textView5.setVisibility(View.GONE);
            llTiaokuan.setVisibility(View.GONE);

            tvTaxTips.setVisibility(View.VISIBLE);

            if ("1".equals(comboInfo.getIsText())) {
                llSetText.setVisibility(View.VISIBLE);
                cbText.setChecked(true);
            } else {
                cbText.setChecked(false);
                llSetText.setVisibility(View.GONE);
            }
            // setChecked fires the call box listener only when the state changes, and that
            // listener also sets the call section and tips. The else branch sets them directly as
            // well, so they are right even when no listener fired.
            if (callChecked != null) {
                cbCall.setChecked(callChecked);
            } else {
                cbCall.setChecked("1".equals(comboInfo.getIsCall()));
                if ("1".equals(comboInfo.getIsCall())) {
                    llSetCall.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.GONE);
                } else {
                    llSetCall.setVisibility(View.GONE);
                    tvTips.setVisibility(View.VISIBLE);
                }
            }
            ivTop.setVisibility(View.GONE);
            tvNext.setText("保存设置");
        } else {
            // Unvalidated users start with both services checked and the intro views shown, and
            // the button reads as a next step.
            tvTips.setVisibility(View.VISIBLE);
            textView5.setVisibility(View.VISIBLE);
            llTiaokuan.setVisibility(View.VISIBLE);
            tvTaxTips.setVisibility(View.GONE);

            cbCall.setChecked(true);
            cbText.setChecked(true);
            ivTop.setVisibility(View.VISIBLE);
            tvNext.setText("下一步");
        }
        tvNext.setEnabled(true);

        // Applies only when the screen was opened with the dialog flag. A call package not yet
        // bought takes priority and shows the unlock dialog; otherwise a call service that is
        // switched off shows the call-required notice. For example, isCallBought "1" with isCall
        // "0" leads to the second dialog.
        if (!"1".equals(comboInfo.getIsCallBought()) && showDialog) {
            showUnlockDialog();
        } else if (!"1".equals(comboInfo.getIsCall()) && showDialog) {
            showCallRequiredDialog();
        }
    }

    private void showUnlockDialog() {
        // Needs the three text prices from a validated load. With fewer entries, or once the
        // dialog has been built, nothing is shown.
        if (unlockDialog == null && textComboList.size() >= 3) {
            unlockDialog = DialogUtil.createDialog(this, "无法创建主题套餐", "创建主题套餐需开通并开启通话套餐服务" +
                    "（需缴纳50元保证金，可退回）", "取消", "去开通", new DialogCallback() {
                @Override
                public void onConfirm(String s) {
                    super.onConfirm(s);
                    // Confirming saves with call on and text off, reusing the current three text
                    // prices.
                    presenter.saveComboInfo(true, false, textComboList.get(0).getPrice(),
                            textComboList.get(1).getPrice(), textComboList.get(2).getPrice());
                }
            });
            unlockDialog.setCancelable(false);
            unlockDialog.show();
        }
    }

    private void showCallRequiredDialog() {
        // Cleared so that later reloads don't show this notice again.
        showDialog = false;
        DialogUtil.createDialog(this, "无法创建主题套餐", "创建主题套餐需先开启通话套餐服务，点击下一步将开启通" +
                "话套餐并创建主题套餐", "", "好的", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Only successful results matter. Codes 1, 3 and 4 come from the package editors and
        // reload the info; code 2 comes from payment and closes this screen with RESULT_OK.
        if (result == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 3:
                case 4:
                    presenter.loadComboInfo();
                    break;
                case 2:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.ll_add_custom, R.id.tv_text_share, R.id.tv_law, R
            .id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right: // 退保证金
                // Opens the deposit refund screen, passing refundToThird from the loaded info.
                Intent intent = new Intent(this, PayBackActivity.class);
                intent.putExtra("type", "6");
                intent.putExtra("title", "申请退保证金");
                intent.putExtra("refundToThird", presenter.getComboInfo().getRefundToThird());
                startActivity(intent);
                break;
            case R.id.ll_add_custom:
                // These request codes match onActivityResult: 1 for a new package and 4 for a
                // share package, and both reload on success.
                startActivityForResult(AddPackageActivity.newIntent(this), 1);
                break;
            case R.id.tv_text_share:
                startActivityForResult(new Intent(ComboActivity.this, AddSharePackageActivity
                        .class), 4);
                break;
            case R.id.tv_law:
                startActivity(SimpleWebActivity.getStartIntent(this, NetworkBase
                        .getDOMAIN() + HttpUrl.COMBO_));

                break;
            case R.id.tv_next:
                // Saving is allowed when at least one box is checked or the user is validated.
                // Missing prices fall back to 50, 60 and 100; for an unvalidated user the list is
                // empty, so those three defaults are sent.
                if (cbCall.isChecked() || cbText.isChecked() || presenter.isValidated()) {
                    presenter.saveComboInfo(cbCall.isChecked(), cbText.isChecked(), textComboList
                            .size() <= 0 ? "50" : textComboList.get(0).getPrice(), textComboList
                            .size() <= 1 ? "60" : textComboList.get(1).getPrice(), textComboList
                            .size() <= 2 ? "100" : textComboList.get(2).getPrice());
                } else {
                    ToastUtils.show("最少必须选择一项");
                }

                break;
            default:
                break;
        }
    }
}
