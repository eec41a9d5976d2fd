/*
 * A form for creating or editing a shared package. An optional combo extra prefills the form in
 * edit mode, and sharePackage collects the name, category id, introduction and charge as the user
 * edits them. The name, introduction and charge come back from editor screens through
 * onActivityResult. The category is picked from a dialog built from the list the presenter
 * delivers to showCates. Saving validates sharePackage, calls presenter.saveCombo with comboId,
 * and the success callbacks set RESULT_OK and finish.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageCate;
import com.app.pinealgland.data.entity.MessageComboInfo;
import com.app.pinealgland.data.entity.SharePackageBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.find.addpackage.PackageIntroduceActivity;
import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;
import com.app.pinealgland.ui.mine.view.CommonEditActivity;
import com.base.pinealagland.ui.DialogUtil;
import com.base.pinealagland.ui.ItemSelectListener;
import com.base.pinealagland.util.StringUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 添加套餐
 *
 */

public class AddSharePackageActivity extends RBaseActivity implements EditComboView {

    @Inject
    ComboPresenter presenter;

    /**
     * The values sent on save, filled both by the edit-mode prefill and by the user's edits.
     */
    private SharePackageBean sharePackage = new SharePackageBean();
    private List<MessageCate.CateListBean> cateList = new ArrayList<>();
    /**
     * Parallel arrays in the same order as cateList, so one picker index addresses all three.
     */
    private String[] cateNames, cateIds;
    /**
     * Passed to the picker dialog as the current choice.
     */
    private String selectedCateName = "";
    /**
     * Empty when creating. In edit mode it holds the combo's id, which is passed to both saveCombo
     * and submitCustomCombo.
     */
    private String comboId = "";

    private final static String PARAM_COMBO = "param_combo";

    /**
     * Request codes for the three editor screens; onActivityResult uses them to tell the results
     * apart.
     */
    private static final int REQUEST_NAME = 0x50;
    private static final int REQUEST_INTRODUCE = 0x51;
    private static final int REQUEST_CHARGE = 0x52;

    /**
     * The combo, if given, travels as a Parcelable extra that setUpData reads back. Passing null
     * opens an empty create form.
     */
    public static Intent newIntent(Context context, MessageComboInfo.CustomBean.ListBean combo) {
        Intent intent = new Intent(context, AddSharePackageActivity.class);
        intent.putExtra(PARAM_COMBO, combo);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_add_share_package, R.string.activity_add_package, 0);
    }

    @Override
    protected void setUpView() {
         // Injection must come before attachView, because presenter stays null until then.
         getActivityComponent().inject(this);
        presenter.attachView(this);
        // Hidden by default; setUpData shows it again only in edit mode.
        actionSendTv.setVisibility(View.GONE);
    }

    @Override
    public void showCates(MessageCate messageCate) {
        List<MessageCate.CateListBean> list = messageCate.getCateList();
        // An empty or missing list leaves the picker state unchanged.
        if (!StringUtils.isEmpty(list)) {
            // Appends to cateList and rebuilds both arrays from its full contents. For example,
            // two deliveries of 3 categories produce arrays of 6.
            cateList.addAll(list);
            cateNames = new String[cateList.size()];
            cateIds = new String[cateList.size()];
            for (int i = 0; i < cateList.size(); i++) {
                MessageCate.CateListBean cateBean = cateList.get(i);
                cateNames[i] = cateBean.getCateName();
                cateIds[i] = cateBean.getCateId();
            }
        }
    }

    @Override
    protected void setUpData() {

        MessageComboInfo.CustomBean.ListBean combo = getIntent().getParcelableExtra(PARAM_COMBO);

        if(combo != null) {
            // Both the labels and sharePackage are filled, so saving works without touching any
            // field again. The category is stored as its id, while the label shows its name.
            tvPromptPackageName.setText(combo.getName());
            tvPromptPackageSelect.setText(combo.getCateName());
            tvPromptPackageIntroduce.setText(combo.getIntroduction());
            tvPromptServiceCharge.setText(combo.getTotalPrice());

            sharePackage.setName(combo.getName());
            sharePackage.setCharge(combo.getTotalPrice());
            sharePackage.setIntroduce(combo.getIntroduction());
            sharePackage.setType(combo.getCateId());

            selectedCateName = combo.getCateName();
            comboId = combo.getId();

            // Statuses "0" and "-2" hide the action. Any other status turns it into a red 删除
            // action that passes comboId to presenter.submitCustomCombo; onCustomSuccess is the
            // matching callback.
            if("-2".equals(combo.getStatus()) || "0".equals(combo.getStatus())) {
                actionSendTv.setVisibility(View.GONE);
            } else {
                actionSendTv.setText("删除");
                actionSendTv.setTextColor(getResources().getColor(R.color.text_color_red_1));
                actionSendTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.submitCustomCombo(comboId);
                    }
                });
                actionSendTv.setVisibility(View.VISIBLE);
            }
        }

        // Categories load in both create and edit mode, and showCates fills the picker.
        presenter.loadMessageCates();
    }

    @BindView(R.id.action_send_tv)
    TextView actionSendTv;
    @BindView(R.id.tv_prompt_package_name)
    TextView tvPromptPackageName;
    @BindView(R.id.tv_prompt_package_select)
    TextView tvPromptPackageSelect;
    @BindView(R.id.tv_prompt_package_introduce)
    TextView tvPromptPackageIntroduce;
    @BindView(R.id.tv_prompt_service_charge)
    TextView tvPromptServiceCharge;
    @BindView(R.id.tv_save)
    TextView tvSave;

    public void submit() {
        // Fields are checked in the order name, category, introduction, and only the first missing
        // one is reported. The charge is not checked here and may be empty.
        if (TextUtils.isEmpty(sharePackage.getName())) {
            ToastUtils.show("套餐名称不能为空");
        } else if (TextUtils.isEmpty(sharePackage.getType())) {
            ToastUtils.show("套餐类型不能为空");
        } else if (TextUtils.isEmpty(sharePackage.getIntroduce())) {
            ToastUtils.show("套餐介绍不能为空");
        } else {
            presenter.saveCombo(sharePackage.getName(), "90", sharePackage.getCharge(),
                    sharePackage.getIntroduce(), sharePackage.getType(), comboId);
        }
    }

    @Override
    public void onSaveSuccess() {
        // The layout is inflated without a parent only to serve as the content of a custom toast,
        // and succ_tv is null-checked before use.
        View view = LayoutInflater.from(this).inflate(R.layout.add_package_succ, null);
        TextView succTv = (TextView) view.findViewById(R.id.succ_tv);
        if(succTv != null) {
            succTv.setText("提交成功\n系统将在24小时内审核");
        }
        ToastUtils.showCustom(this, view);
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCustomSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick({R.id.package_name_ll, R.id.package_introduce_ll,
            R.id.package_select_container_ll, R.id.service_charge_container_ll, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // 套餐名称
            case R.id.package_name_ll:
                // The current name label is handed to the editor, and its reply arrives under
                // REQUEST_NAME.
                startActivityForResult(CommonEditActivity.getStartIntent(AddSharePackageActivity.this,
                        "套餐名称", "请输入套餐名称", 18, tvPromptPackageName.getText().toString()), REQUEST_NAME);
                break;

            // 套餐介绍
            case R.id.package_introduce_ll:
                startActivityForResult(PackageIntroduceActivity.getStartIntent(AddSharePackageActivity.this,
                        tvPromptPackageIntroduce.getText().toString()), REQUEST_INTRODUCE);
                break;

            // 选择套餐类型
            case R.id.package_select_container_ll:
                // Does nothing until categories have loaded, because showCatePicker checks
                // cateList first.
                showCatePicker();
                break;

            // 服务费用
            case R.id.service_charge_container_ll:
                // The editor receives the charge from sharePackage rather than from the label. The
                // label may carry a 元起 suffix, while sharePackage holds the bare value.
                startActivityForResult(CommonEditActivity.getStartIntent(
                        AddSharePackageActivity.this, "服务价格",
                        "不低于1998元", Integer.MAX_VALUE, 1998, sharePackage.getCharge()), REQUEST_CHARGE);
                break;

            // 保存
            case R.id.tv_save:
                submit();
                break;
        }
    }

    private void showCatePicker() {
        if (cateList.size() > 0) {
            DialogUtil.createListDialog(
                    this, "套餐分类", cateNames,
                    new ItemSelectListener() {
                        @Override
                        public void onItemSelected(int which, String item) {
                            tvPromptPackageSelect.setText(item);
                            tvPromptPackageSelect.setTextColor(AddSharePackageActivity.this.getResources().getColor(R.color.newpay_coupon_text_hei));
                            // which indexes cateNames, which was built in cateList order. Choosing
                            // the second name therefore stores cateList.get(1).getCateId().
                            sharePackage.setType(cateList.get(which).getCateId());

                            selectedCateName = item;
                        }
                    }, selectedCateName , 500).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor or a missing intent leaves the form unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // Used for the name and the charge; the introduction reads its own extra key below.
            String result = StringUtils.notNull(data.getStringExtra("param_result"));
            switch (requestCode) {

                case REQUEST_NAME:
                    sharePackage.setName(result);
                    tvPromptPackageName.setText(result);
                    break;

                case REQUEST_INTRODUCE:
                    String introduce = data.getStringExtra("com.app.pinealgland.ui.find.addpackage.PackageIntroduceActivity.RES_ARG_DATA");
                    // An empty introduction is ignored, whereas an empty name or charge is stored
                    // as returned.
                    if (!TextUtils.isEmpty(introduce)) {
                        sharePackage.setIntroduce(introduce);
                        tvPromptPackageIntroduce.setText(introduce);
                    }
                    break;

                case REQUEST_CHARGE:
                    sharePackage.setCharge(result);
                    // Only the label gets the suffix. For example, "2000" shows as "2000元起" while
                    // sharePackage keeps "2000".
                    tvPromptServiceCharge.setText(String.format("%s元起", result));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in setUpView.
        presenter.detachView();
    }
}
