/*
 * Runs the user's promotion screen: it shows the balance and unit price, starts or pauses
 * promotion, and routes clicks to the help, top-up, settings, history and statistics screens. The
 * presenter is injected in setUpView and used in setUpData, so setUpView must run first. The
 * presenter holds the money, price, started and green-channel values that onClick checks, and
 * updateMoney, updatePrice and updateGeneralizeBtnStyle keep them in step with the views. The
 * settings, top-up and green-channel screens return through request codes 301, 302 and 303 in
 * onActivityResult. Two SharePref flags, clicked_top_up and clicked_generalize, decide whether
 * first-time hints appear.
 */
package com.app.pinealgland.ui.mine.generalize.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pinealgland.R;
import com.app.pinealgland.event.PromotionMoneyEvent;
import com.app.pinealgland.tools.web.SimpleWebActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.generalize.presenter.GeneralizeActivityPresenter;
import com.app.pinealgland.ui.mine.generalize.view.GeneralizeView;
import com.app.pinealgland.ui.mine.generalize.view.GreenAisleActivity;
import com.app.pinealgland.ui.mine.view.TransactionStatisticsActivity;
import com.app.pinealgland.widget.dialog.ConfirmDialog;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.file.SharePref;
import com.base.pinealagland.util.toast.ToastUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 我的推广界面
 */

public class GeneralizeActivity extends RBaseActivity implements GeneralizeView {
    /**
     * Null until setUpView injects it; every click, event and result handler below reads state
     * from it.
     */
    @Inject
    GeneralizeActivityPresenter presenter;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.fl_generalize_setting)
    FrameLayout flGeneralizeSetting;
    @BindView(R.id.tv_generalize_record)
    TextView tvGeneralizeRecord;
    @BindView(R.id.tv_generalize)
    TextView tvGeneralize;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_service_level)
    TextView tvServiceLevel;
    @BindView(R.id.tv_money_prompt)
    TextView tvMoneyPrompt;
    @BindView(R.id.tv_top_up_prompt)
    TextView tvTopUpPrompt;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_generalize);
    }

    @Override
    protected void setUpView() {
        // Injection happens here rather than in setUpData, so presenter exists before setUpData
        // attaches it.
        getActivityComponent().inject(this);
        tvTitle.setText("我的推广");
        ivRight.setImageResource(R.drawable.wenhao);
        ivRight.setVisibility(View.VISIBLE);
        // The red-dot top-up hint shows while clicked_top_up is not stored as true; the first
        // top-up click while the dot shows stores it.
        if (!SharePref.getInstance().getBoolean("clicked_top_up"))
            tvTopUpPrompt.setVisibility(View.VISIBLE);
        // 确认按钮第一次显示时给予提示
        if (!SharePref.getInstance().getBoolean("clicked_generalize")) {
            // Builds the terms prompt with a tappable part that opens the terms page; the prompt
            // is hidden and the flag stored once the button first switches to running.
            DensityUtils
                    .setClickableText(tvPrompt, "开始推广代表同意", "《推广服务相关条款》", R.color.default_blue, new DensityUtils.PromptClickListener() {
                        @Override
                        public void onPromptClick() {
                            startActivity(SimpleWebActivity.getStartIntent(GeneralizeActivity.this, SimpleWebActivity.WebUrls.GENERALIZE_TERMS));
                        }
                    });
            tvPrompt.setVisibility(View.VISIBLE);
        }
        tvServiceLevel.setText(Html.fromHtml(getResources().getString(R.string.generalize_service_title)));
        // Registers these views so that onClick(int) handles their clicks by view id.
        addClickListener(ivLeft, ivRight, tvTopUp, flGeneralizeSetting, tvGeneralizeRecord, tvGeneralize, tvServiceLevel);
    }

    @Override
    protected void setUpData() {
        // Attaching before registering means an event that arrives right after registration finds
        // an attached presenter; onDestroy undoes both in reverse order.
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister before detaching, so that no event calls presenter.refreshButtonStyle on a detached
        // presenter.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it reads and writes tvMoney.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromotionMoneyChanged(PromotionMoneyEvent event) {
        switch (event.getCmd()) {
            case "cmd_promotion_money": {// 余额更新：显示的余额大于事件中的余额时更新显示并同步
                // Example: shown 50.0 and event 30.0 gives 50 > 30, so the display drops to 30.0
                // and the style is refreshed; an event of 80.0 returns early and leaves the
                // display unchanged.
                if (NumberUtils.parseFloat(tvMoney.getText().toString()) <= event.getMoney()) {
                    return;
                }

                updateMoney(event.getMoney());
                // Runs after updateMoney, so the presenter already holds the new balance when it
                // restyles the button.
                presenter.refreshButtonStyle();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(@IdRes int id) {
        switch (id) {
            case R.id.iv_right:// 帮助
                startActivity(SimpleWebActivity.getStartIntent(this, SimpleWebActivity.WebUrls.GENERALIZE_HELP));
                break;
            case R.id.tv_top_up:// 充值
                // Only the click made while the dot is visible writes the flag; later clicks skip
                // the SharePref write.
                if (tvTopUpPrompt.getVisibility() == View.VISIBLE) {
                    // 按钮响应后消红点提示消失
                    SharePref.getInstance().setBoolean("clicked_top_up", true);
                    tvTopUpPrompt.setVisibility(View.INVISIBLE);
                }
                // Request code 302 makes onActivityResult add the returned amount to the shown
                // balance.
                startActivityForResult(new Intent(this, GeneralizeTopUpActivity.class), 302);
                break;
            case R.id.fl_generalize_setting:// 设置
                // Request code 301 makes onActivityResult read back the new unit price.
                startActivityForResult(new Intent(this, GeneralizeSettingsActivity.class), 301);
                break;
            case R.id.tv_generalize_record:// 推广记录
                startActivity(PromotionHistoryActivity.createIntent(this));
                break;
            case R.id.tv_service_level:// 交易统计
                startActivity(new Intent(this, TransactionStatisticsActivity.class));
                break;
            case R.id.tv_generalize:// 开始/暂停推广
                // Checks run in order: green-channel state, then running state, then price and
                // balance. When the green flag is off, a running promotion is paused without any
                // price or balance check. Action 4 opens the green-channel screen with request 303
                // on confirm.
                if (presenter.isGreen() && !presenter.isGreenAudit()) {// 资格为未认证时弹出通道选择提示框
                    showDialogPrompt("温馨提示", "已售时长大于2小时的倾听者才能开始推广，您可以选择进入绿色通道，申请推广资格", "取消", "绿色通道",
                            4);
                } else if (presenter.isGreen() && presenter.isGreenAudit()) {// 审核中
                    ToastUtils.showToast("正在审核中，请耐心等待");
                } else if (presenter.isStarted()) {// 推广中时停止推广
                    presenter.pauseGeneralize();
                } else {
                    // A price of 0 counts as unset; updatePrice shows empty text for any price at
                    // or below 0.
                    if (presenter.getPrice() == 0) {// 单价未设置
                        showDialogPrompt("提示", "请先设置推广所需信息", getResources().getString(R.string.cancel), "去设置",
                                2);
                    } else if (presenter.getMoney() < presenter.getPrice()) {// 余额低于设置值
                        showDialogPrompt("提示", "推广余额低于用户单价，无法进行推广", getResources().getString(R.string.cancel),
                                "去充值", 1);
                    } else {
                        // Reached only with a nonzero price and a balance at least equal to it.
                        presenter.toggleGeneralize();
                    }
                }
                break;
            // Calls finish directly, so unlike onBackPressed it sets no RESULT_OK.
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onNavigationBtnClicked() {
        // Goes through onBackPressed so the result code is set the same way as for the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A running promotion reports RESULT_OK to the caller; otherwise the result is left unset.
        if (presenter.isStarted()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing for any request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 301: {// 推广设置
                    // The settings screen returns the price as a string extra, parsed with
                    // NumberUtils.parseFloat.
                    if (data != null)
                        updatePrice(NumberUtils.parseFloat(data.getStringExtra("price")));
                }
                break;
                case 302: {// 充值
                    // The top-up screen returns the added amount as an int, which is summed with
                    // the shown balance and passed through NumberUtils.round with 1, e.g. shown
                    // 12.5 plus 20 gives 32.5.
                    if (data != null)
                        updateMoney(NumberUtils.round(data.getIntExtra("money", 0) + NumberUtils.parseFloat(tvMoney.getText().toString()), 1));
                }
                break;
                case 303: {// 绿色通道
                    // After the green-channel screen the presenter reloads all promotion info
                    // instead of this screen patching one value.
                    presenter.loadGeneralizeInfo();
                }
                break;
            }
        }
    }

    @Override
    public void updateMoney(float money) {
        // The presenter's copy is updated first, because click checks read getMoney() rather
        // than the text.
        presenter.setMoney(money);
        // String.valueOf prints the float form, e.g. 30.0, which the event handler and the top-up
        // path later parse back from tvMoney.
        tvMoney.setText(String.valueOf(money));
        // The low-balance hint shows only when 0 < money < 100 and the top-up dot is hidden.
        // Otherwise it is hidden.
        if (0 < money && money < 100 && tvTopUpPrompt.getVisibility() != View.VISIBLE) {
            tvMoneyPrompt.setVisibility(View.VISIBLE);
        } else {
            tvMoneyPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePrice(float price) {
        presenter.setPrice(price);
        // Example: 2.5 is formatted by NumberUtils.format with 1 and followed by 元/人; 0 or a
        // negative price clears the text.
        if (price <= 0) {
            tvPrice.setText("");
        } else {
            tvPrice.setText(String.format("%s元/人", NumberUtils.format(price, 1)));
        }
    }

    @Override
    public void setTopUpPrompt(String message) {
        // TextUtils.isEmpty is true for null as well, so a null message becomes empty text.
        if (TextUtils.isEmpty(message)) message = "";
        tvTopUpPrompt.setText(message);
    }

    @Override
    public void updateGeneralizeBtnStyle(boolean isRunning) {
        // The flag is stored before the views change, so onClick and onBackPressed see the state
        // the button shows.
        presenter.setStarted(isRunning);
        if (isRunning) {
            tvGeneralize.setText("暂停推广");
            tvPrompt.setVisibility(View.GONE);
            // 第一次点击提示消失
            SharePref.getInstance().setBoolean("clicked_generalize", true);
        } else {
            tvGeneralize.setText("开始推广");
            // Once the flag is stored, the terms prompt stays hidden when switching back to not
            // running; without it the prompt keeps whatever visibility setUpView gave it.
            if (SharePref.getInstance().getBoolean("clicked_generalize", false)) {
                tvPrompt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showStatusDialog(String desc) {
        // Shows a dialog with only a confirm text and no listeners, used for status messages from
        // the presenter.
        DialogUtil.createDialog(this, "提示", desc, "知道了", "", null, null).show();
    }

    @Override
    public void showDialogPrompt(String title, String prompt, String left, String right, final int action) {
        new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                switch (action) {
                    case 2:// 去设置
                        startActivityForResult(new Intent(GeneralizeActivity.this, GeneralizeSettingsActivity.class),
                                301);
                        break;
                    case 1:// 去充值
                        startActivityForResult(new Intent(GeneralizeActivity.this, GeneralizeTopUpActivity.class),
                                302);
                        break;
                    case 3:// 开始推广
                        presenter.toggleGeneralize();
                        break;
                    case 4:// 绿色通道
                        startActivityForResult(new Intent(GeneralizeActivity.this, GreenAisleActivity.class),
                                303);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        }).setTitle(title).setMessage(prompt).setNegativeText(left).setPositiveText(right).setCancelable(true).show();

    }
}
